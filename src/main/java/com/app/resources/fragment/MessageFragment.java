/*
 * Shows RongIM conversations in a ListView built in code. The adapter is created along with the
 * view and refilled from RongIM's conversation list on every onResume, so returning to the page
 * shows current conversations. Tapping a row opens a private chat using that conversation's target
 * id and title.
 */
package com.app.resources.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.eldatec.rykueryeqrg.adapter.ConversationItemAdapter;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

/**
 * 消息页：融云会话列表，点击进入私聊
 */
public class MessageFragment extends Fragment {

    private ConversationItemAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ConversationItemAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is taken from the adapter, so the chat opened matches what was on screen
                // at tap time.
                UIConversation conversation = adapter.getItem(position);
                RongIM.getInstance().startPrivateChat(getActivity(), conversation.getConversationTargetId(),
                        conversation.getUIConversationTitle());
            }
        });
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume follows onCreateView in the fragment lifecycle, so adapter already exists here.
        adapter.setConversations(RongIM.getInstance().getConversationList());
    }
}
