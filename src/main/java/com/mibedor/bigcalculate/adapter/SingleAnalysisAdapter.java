/*
 * Single-item analysis pager whose page count and tab titles come from the titles array given at
 * construction.
 */
package com.mibedor.bigcalculate.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import com.mibedor.bigcalculate.fragment.SingleAnalysisSaleFragment;

/**
 * 单品分析各页，第i页的类型为i+1，标题即Tab文字
 */
public class SingleAnalysisAdapter extends BaseAppFragmentPagerAdapter {

    private String[] titles;

    public SingleAnalysisAdapter(FragmentManager fm, String[] titles) {
        super(fm);
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 0 creates type 1, position 1 creates type 2, and so on.
        return SingleAnalysisSaleFragment.newInstance(position + 1);
    }

    @Override
    public int getCount() {
        // An empty titles array gives a pager with no pages.
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
