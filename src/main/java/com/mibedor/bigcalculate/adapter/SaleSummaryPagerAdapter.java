/*
 * Supplies the three sales summary pages to the shared fragment pager adapter, creating a new
 * fragment for each position.
 */
package com.mibedor.bigcalculate.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import com.mibedor.bigcalculate.fragment.SaleGoalResolveFragment;
import com.mibedor.bigcalculate.fragment.SaleSummaryFragment;
import com.mibedor.bigcalculate.fragment.SaleTrendFragment;

/**
 * 销售汇总的三页：0 销售总结，1 销售趋势，2 目标分解
 */
public class SaleSummaryPagerAdapter extends BaseAppFragmentPagerAdapter {

    public SaleSummaryPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than 0 or 1 goes to the goal breakdown page; getCount keeps positions
        // at 2 or below.
        switch (position) {
            case 0:
                return new SaleSummaryFragment();
            case 1:
                return new SaleTrendFragment();
            default:
                return new SaleGoalResolveFragment();
        }
    }

    @Override
    public int getCount() {
        return 3;
    }
}
