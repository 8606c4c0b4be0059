package io.rong.imkit.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the RongCloud IM kit's conversation fragment (a cloud service that can't be had here): shows
 * the kept messages of the private chat named by the activity's rong:// intent (targetId), each with its
 * sender's portrait, and an input to send a text. A message that failed is resent on a tap unless
 * onResendItemClick handles it.
 */
public class ConversationFragment extends Fragment {

    private final List<Message> failed = new ArrayList<>();
    private LinearLayout messageList;
    private String targetId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only targetId is read from the URI; the RongCloud kit also takes the conversation type
        // from the URI's path, while this stub handles every chat as private.
        targetId = getActivity().getIntent().getData().getQueryParameter("targetId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        messageList = new LinearLayout(getActivity());
        messageList.setOrientation(LinearLayout.VERTICAL);
        root.addView(messageList, new LinearLayout.LayoutParams(-1, 0, 1));
        // The bar holds only a text field and a send button, without the kit's emoticon tabs or
        // plugin panel.
        LinearLayout inputBar = new LinearLayout(getActivity());
        final EditText input = new EditText(getActivity());
        Button send = new Button(getActivity());
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (input.getText().length() > 0) {
                    send(Message.obtain(targetId, Conversation.ConversationType.PRIVATE, TextMessage.obtain(input.getText().toString())));
                    input.setText("");
                }
            }
        });
        inputBar.addView(input, new LinearLayout.LayoutParams(0, -2, 1));
        inputBar.addView(send);
        root.addView(inputBar);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Messages reload only here and after a send, so a received one appears at the next
        // resume, while the kit shows it at once.
        refresh();
    }

    private void send(Message message) {
        RongIM.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                refresh();
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                // Failed messages are kept only in this fragment, not in the kit's local message
                // store.
                failed.add(message);
                refresh();
            }
        });
    }

    private void refresh() {
        messageList.removeAllViews();
        List<Message> messages = new ArrayList<>(RongIM.getInstance().readConversation(targetId));
        messages.addAll(failed);
        for (final Message message : messages) {
            LinearLayout row = new LinearLayout(getActivity());
            TextView portrait = new TextView(getActivity());
            final UserInfo sender = RongIM.getUserInfo(message.getSenderUserId());
            portrait.setText(sender == null ? String.valueOf(message.getSenderUserId()) : sender.getName());
            portrait.setBackgroundColor(Color.rgb(0xcc, 0xe5, 0xff));
            portrait.setPadding(8, 4, 8, 4);
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener != null && message.getSenderUserId() != null) {
                        listener.onUserPortraitClick(getActivity(), Conversation.ConversationType.PRIVATE, sender != null ? sender
                                : new UserInfo(message.getSenderUserId(), message.getSenderUserId(), null));
                    }
                }
            });
            TextView content = new TextView(getActivity());
            content.setText(RongIM.textOf(message) + (message.isFailed() ? "（发送失败，点击重发）" : ""));
            content.setPadding(12, 4, 8, 4);
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message.isFailed()) {
                        if (!onResendItemClick(message)) {
                            failed.remove(message);
                            message.setFailed(false);
                            send(message);
                        }
                    } else if (RongIM.getConversationBehaviorListener() != null) {
                        RongIM.getConversationBehaviorListener().onMessageClick(getActivity(), v, message);
                    }
                }
            });
            row.addView(portrait);
            row.addView(content);
            messageList.addView(row);
        }
    }

    public boolean onResendItemClick(Message message) {
        return false;
    }
}
