/*
 * A two-page fragment pager: page 0 is a CharmFragment titled "魅力排行" and page 1 is a TuHaoFragment
 * titled "土豪排行". getItem and getPageTitle switch on the same positions, and getCount limits paging
 * to those two.
 */
package com.eldatec.rykueryeqrg.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.app.resources.fragment.CharmFragment;
import com.app.resources.fragment.TuHaoFragment;

public class RankPagerAdapter extends FragmentPagerAdapter {

    /**
     * This value must match the cases in getItem; any other position would return a null fragment.
     */
    private static final int pageCount = 2;

    public RankPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls getItem only when the FragmentManager has no fragment for
        // that position yet, so each page is normally created once.
        Fragment fragment = null;
        switch (position) {
            case 0:
                fragment = new CharmFragment();
                break;
            case 1:
                fragment = new TuHaoFragment();
                break;

        }
        return fragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Any position other than 0 or 1 gets an empty tab title.
        String title = "";
        switch (position) {
            case 0:
                title = "魅力排行";
                break;
            case 1:
                title = "土豪排行";
                break;
            default:
                break;
        }
        return title;
    }
}
