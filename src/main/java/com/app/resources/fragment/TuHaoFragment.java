/*
 * Shows a ListView filled by RichRankAdapter, inflated from the fragment_charm layout and bound
 * through ButterKnife.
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
import com.eldatec.rykueryeqrg.adapter.RichRankAdapter;

public class TuHaoFragment extends Fragment {
    @BindView(R.id.list_view)
    ListView mListView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_charm, container, false);
        ButterKnife.bind(this, v);
        setupAdapter();
        return v;
    }

    /**
     * The adapter is built from the hosting activity and attached once each time the view is
     * created.
     */
    private void setupAdapter() {
        RichRankAdapter adapter = new RichRankAdapter(getActivity());
        mListView.setAdapter(adapter);
    }
}
