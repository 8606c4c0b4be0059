/*
 * Shows a two-page ranking screen: a ViewPager filled by RankPagerAdapter, tabs kept in step with
 * it, a title and a back action.
 */
package com.eldatec.rykueryeqrg.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.app.resources.R;
import com.eldatec.rykueryeqrg.adapter.RankPagerAdapter;

import butterknife.ButterKnife;

/**
 * 排行榜：魅力榜与土豪榜两页
 */
public class RankActivity extends BaseFragmentActivity {

    ViewPager mViewPager;
    TabLayout mTabLayout;
    TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rank);
        ButterKnife.bind(this);
        titleName.setText("排行榜");
        mViewPager.setAdapter(new RankPagerAdapter(getSupportFragmentManager()));
        // setupWithViewPager creates one tab per adapter page and keeps tab selection and the
        // current page in step.
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Any view wired to this handler closes the screen.
     */
    public void onClick(View view) {
        finish();
    }
}
