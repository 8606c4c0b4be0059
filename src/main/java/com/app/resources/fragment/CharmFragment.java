/*
 * Shows the charm ranking as a list: the view is inflated from fragment_charm, ButterKnife fills
 * mListView from it, and only then is a CharmRankAdapter built on the host activity and attached.
 */
package com.app.resources.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.adapter.CharmRankAdapter;

/**
 * 魅力榜fragment
 */

public class CharmFragment extends Fragment {
    @BindView(R.id.list_view)
    ListView mListView;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charm, container, false);
        ButterKnife.bind(this, view);
        // Must come after the bind call, because initListView uses mListView, which stays null
        // until binding sets it.
        initListView();
        return view;
    }

    private void initListView(){
        CharmRankAdapter adapter = new CharmRankAdapter(getActivity());
        mListView.setAdapter(adapter);
    }
}
