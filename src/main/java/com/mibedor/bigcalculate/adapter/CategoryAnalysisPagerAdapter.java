/*
 * Supplies three fixed pages to a ViewPager, built lazily and cached in fields so that each
 * position reuses one fragment instance. getItemPosition reports every page as changed, so
 * notifyDataSetChanged rebuilds the pages. The two parameter strings are only stored and read back
 * here.
 */
package com.mibedor.bigcalculate.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.mibedor.bigcalculate.fragment.BaseLazyLoadFragment;
import com.mibedor.bigcalculate.fragment.ClothesStyleFragment;
import com.mibedor.bigcalculate.fragment.SaleInventoryPercentFragment;
import com.mibedor.bigcalculate.fragment.ShoesSeriesFragment;

public class CategoryAnalysisPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Null until getItem(0) first runs, then reused on each later call.
     */
    SaleInventoryPercentFragment saleInventoryPercentFragment;

    ShoesSeriesFragment shoesSeriesFragment;

    ClothesStyleFragment clothesStyleFragment;

    /**
     * Has a setter but no getter in this adapter.
     */
    private String shoesSeriesParams;

    private String clothesStyleParams;

    /** 类目分析Fragmnet个数 */
    private static final int TOTAL_CATEGORY_ANALYSIS_FRAGMENT_NUM = 3;

    public void setShoesSeriesParams(String shoesSeriesParams) {
        this.shoesSeriesParams = shoesSeriesParams;
    }

    public String getClothesStyleParams() {
        return clothesStyleParams;
    }

    public void setClothesStyleParams(String clothesStyleParams) {
        this.clothesStyleParams = clothesStyleParams;
    }

    public CategoryAnalysisPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseLazyLoadFragment fragment = null;
        // Only positions 0 to 2 have a case; any other position returns null.
        switch (position) {
            case 0:
                if (null == saleInventoryPercentFragment){
                    saleInventoryPercentFragment = new SaleInventoryPercentFragment();
                }
                fragment = saleInventoryPercentFragment;
                break;
            case 1:
                if (null == shoesSeriesFragment) {
                    shoesSeriesFragment = new ShoesSeriesFragment();
                }
                fragment = shoesSeriesFragment;
                break;
            case 2:
                if (null == clothesStyleFragment) {
                    clothesStyleFragment = new ClothesStyleFragment();
                }
                fragment = clothesStyleFragment;
                break;
        }
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and re-add each page on notifyDataSetChanged instead
        // of keeping the attached ones.
        return POSITION_NONE;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // Must equal the number of cases in getItem, or the pager would ask for a position that
        // returns null.
        return TOTAL_CATEGORY_ANALYSIS_FRAGMENT_NUM;
    }
}
