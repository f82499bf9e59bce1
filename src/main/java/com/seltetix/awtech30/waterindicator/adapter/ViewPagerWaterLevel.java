/*
 * Supplies the pages of a tab pager: position 0 gets a pie chart page and every other position a
 * bar page, while the page count comes only from the tab number the caller passes.
 */
package com.seltetix.awtech30.waterindicator.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.seltetix.awtech30.waterindicator.fragments.BarFragment;
import com.seltetix.awtech30.waterindicator.fragments.PieChartFragment;

/**
 * The tank level's tabs: the current level as a pie chart, then the daily usage as bars.
 */
public class ViewPagerWaterLevel extends FragmentStatePagerAdapter {
    private final int numOfTabs;

    public ViewPagerWaterLevel(FragmentManager fm, int numOfTabs) {
        super(fm);
        this.numOfTabs = numOfTabs;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new PieChartFragment() : new BarFragment();
    }

    @Override
    public int getCount() {
        // With 3 tabs, positions 1 and 2 would both show bars.
        return numOfTabs;
    }
}
