/*
 * Shows a category-analysis screen with three tabs, each a button plus an underline image, over a
 * pager of three fixed pages: the sales/inventory share page, the shoe series page and the clothes
 * style page. onCreate must run initView before setListener and initData, because both use the
 * views it looks up. The two adapter callbacks store the chosen filter positions in shared fields
 * and join them into a comma-separated string. They pass that string to the matching fragment and
 * then switch the pager and tab highlight to it. onDestroy cancels the category-analysis request
 * by its URL.
 */
package com.mibedor.bigcalculate.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.baselibrary.BaseFragmentActivity;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.CategoryAnalysisVerticalAdapter;
import com.mibedor.bigcalculate.customview.ForbidScrollViewPager;
import com.mibedor.bigcalculate.fragment.ClothesStyleFragment;
import com.mibedor.bigcalculate.fragment.SaleInventoryPercentFragment;
import com.mibedor.bigcalculate.fragment.ShoesSeriesFragment;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.util.SystemBarTintManager;
import com.mibedor.bigcalculate.util.UmengStatisticsUtil;

import java.util.ArrayList;
import java.util.List;

public class CategoryAnalysisActivity extends BaseFragmentActivity implements CategoryAnalysisVerticalAdapter.ToShoesSeriesReportCallBack, CategoryAnalysisVerticalAdapter.ToClothesStyleReportCallBack {

    private static final String TAG = CategoryAnalysisActivity.class.getSimpleName();

    private Button btnSaleInventoryPercent;
    private Button btnShoesSeries;
    private Button btnClothesStyle;
    private ImageView ivSaleInventoryPercent;
    private ImageView ivShoesSeries;
    private ImageView ivClothesStyle;
    private ForbidScrollViewPager vpMainCategoryAnalysis;

    /**
     * Pages in pager order, index 0 sales/inventory, 1 shoe series, 2 clothes style. click and
     * both callbacks cast entries by these indexes, so the order here must not change.
     */
    List<Fragment> fragments;
    /**
     * Filter positions shared by both callbacks. They stay 0 until a callback sets them, and
     * filterStylePos is written only by the clothes-style callback.
     */
    private int filterDatePos;
    private int filterSexPos;
    private int filterBrandSeasonPos;
    private int filterStylePos;
    private ImageView ivBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_category_analysis);
        initTitleView();
        initView();
        setListener();
        initData();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        fragments = new ArrayList<>();
        fragments.add(new SaleInventoryPercentFragment());
        fragments.add(new ShoesSeriesFragment());
        fragments.add(new ClothesStyleFragment());
        // With three pages, a limit of 2 keeps every page alive from any position. So the fragment
        // fetched from the list by index is still a live instance when its handle method is
        // called.
        vpMainCategoryAnalysis.setOffscreenPageLimit(2);
        vpMainCategoryAnalysis.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // After the activity is recreated, the fragment manager may return a restored
                // fragment here instead of calling getItem. Writing it back into the list makes
                // later index lookups reach the fragment that is actually shown.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                return fragment;
            }
        });
    }

    /**
     * 沉浸式状态栏
     */
    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);//通知栏所需颜色
    }

    @Override
    protected void initView() {
        btnSaleInventoryPercent = (Button) findViewById(R.id.btn_sale_inventory_percent);
        btnShoesSeries = (Button) findViewById(R.id.btn_shoes_series);
        btnClothesStyle = (Button) findViewById(R.id.btn_clothes_style);

        ivSaleInventoryPercent = (ImageView) findViewById(R.id.iv_sale_inventory_percent);
        ivShoesSeries = (ImageView) findViewById(R.id.iv_shoes_series);
        ivClothesStyle = (ImageView) findViewById(R.id.iv_clothes_style);

        vpMainCategoryAnalysis = (ForbidScrollViewPager) findViewById(R.id.vp_main_category_analysis);
        vpMainCategoryAnalysis.setScrollable(false);
        // Highlights the first tab to match the pager's starting position 0.
        setFocusView(btnSaleInventoryPercent, btnShoesSeries, btnClothesStyle, ivSaleInventoryPercent, ivShoesSeries, ivClothesStyle);
    }

    @Override
    protected void initTitleView() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(getResources().getString(R.string.category_analysis));
        TextView tvMore = (TextView) findViewById(R.id.more_tv);
        tvMore.setVisibility(View.INVISIBLE);
        ivBack = (ImageView) findViewById(R.id.back_ib);
        ivBack.setVisibility(View.VISIBLE);
    }

    protected void setListener() {
        // The activity itself is the listener for all four views, and click(View) tells them apart
        // by view id.
        ivBack.setOnClickListener(this);
        btnSaleInventoryPercent.setOnClickListener(this);
        btnShoesSeries.setOnClickListener(this);
        btnClothesStyle.setOnClickListener(this);
    }

    @Override
    protected void click(View view) {
        switch (view.getId()) {
            case R.id.btn_sale_inventory_percent://销售库存占比
                setFocusView(btnSaleInventoryPercent, btnShoesSeries, btnClothesStyle, ivSaleInventoryPercent, ivShoesSeries, ivClothesStyle);
                vpMainCategoryAnalysis.setCurrentItem(0);
                break;
            case R.id.btn_shoes_series://鞋系列
                // Shows the shoe page reset with "0,0,0", every filter position zero. The stored
                // filter fields are not reset, so getShoesSeriesParams still returns the last
                // callback's values.
                setFocusView(btnShoesSeries, btnSaleInventoryPercent, btnClothesStyle, ivShoesSeries, ivSaleInventoryPercent, ivClothesStyle);
                ShoesSeriesFragment shoesSeriesFragment = (ShoesSeriesFragment) fragments.get(1);
                if (null != shoesSeriesFragment)
                    shoesSeriesFragment.handleShoesSeries("0,0,0");
                vpMainCategoryAnalysis.setCurrentItem(1);
                break;
            case R.id.btn_clothes_style://服装风格
                setFocusView(btnClothesStyle, btnSaleInventoryPercent, btnShoesSeries, ivClothesStyle, ivSaleInventoryPercent, ivShoesSeries);
                ClothesStyleFragment clothesStyle2Fragment = (ClothesStyleFragment) fragments.get(2);
                if (null != clothesStyle2Fragment)
                    clothesStyle2Fragment.handleClothesStyle("0,0,0,0");
                vpMainCategoryAnalysis.setCurrentItem(2);
                break;
            case R.id.back_ib://返回
                finish();
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        /**友盟统计Activity开始页面*/
        UmengStatisticsUtil.activityResume(CategoryAnalysisActivity.this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**友盟统计Activity结束页面**/
        UmengStatisticsUtil.activityPause(CategoryAnalysisActivity.this);
    }

    /**
     * 统一控制几个tab选中时的样式变化
     *
     * @param btnSelected         被选中的btn
     * @param btnUnselected1      需要重置的btn1
     * @param btnUnselected2      需要重置的btn2
     * @param ivFocused           被选中的iv
     * @param ivReset1            需要重置的iv1
     * @param ivReset2            需要重置的iv2
     */
    public void setFocusView(Button btnSelected, Button btnUnselected1, Button btnUnselected2, ImageView ivFocused, ImageView ivReset1, ImageView ivReset2) {
        // The first button and first image are the selected tab, and the other two of each are
        // reset, so callers must pass the chosen tab first. The reset order of the other two does
        // not matter.
        btnSelected.setTextColor(ContextCompat.getColor(this, R.color.fragment_tab_select));
        btnUnselected1.setTextColor(Color.parseColor("#666666"));
        btnUnselected2.setTextColor(Color.parseColor("#666666"));

        // Animations are cleared before visibility changes, so a running animation does not keep
        // showing an underline that is set to INVISIBLE.
        ivFocused.clearAnimation();
        ivFocused.setVisibility(View.VISIBLE);
        ivFocused.setBackgroundColor(ContextCompat.getColor(this, R.color.fragment_tab_select));
        ivReset1.clearAnimation();
        ivReset1.setVisibility(View.INVISIBLE);
        ivReset2.clearAnimation();
        ivReset2.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onShoesSeriesParams(int filterDatePos, int filterSexPos, int filterBrandSeasonPos) {
        // Keeps filterStylePos unchanged, so a later getClothesStyleParams still carries the last
        // style position.
        this.filterDatePos = filterDatePos;
        this.filterSexPos = filterSexPos;
        this.filterBrandSeasonPos = filterBrandSeasonPos;
        Logger.d(TAG, "filterDatePos: " + filterDatePos);
        Logger.d(TAG, "filterSexPos: " + filterSexPos);
        Logger.d(TAG, "filterBrandSeasonPos: " + filterBrandSeasonPos);
        ShoesSeriesFragment shoesSeriesFragment = (ShoesSeriesFragment) fragments.get(1);
        if (null != shoesSeriesFragment)
            shoesSeriesFragment.handleShoesSeries(getShoesSeriesParams());
        vpMainCategoryAnalysis.setCurrentItem(1);
        setFocusView(btnShoesSeries, btnSaleInventoryPercent, btnClothesStyle, ivShoesSeries, ivSaleInventoryPercent, ivClothesStyle);
    }

    /**
     * @return 得到查询鞋系列需要的参数
     */
    public String getShoesSeriesParams() {
        // Example: onShoesSeriesParams(2, 1, 3) gives "2,1,3".
        return filterDatePos + "," + filterSexPos + "," + filterBrandSeasonPos;
    }

    /**
     * @return 得到查询服装风格需要的参数
     */
    public String getClothesStyleParams() {
        // Example: onClothesStyleItemBtnClick(2, 1, 3, 4) gives "2,1,3,4". Called after only the
        // shoe callback, the last field is still 0, for instance "2,1,3,0".
        return filterDatePos + "," + filterSexPos + "," + filterBrandSeasonPos + "," + filterStylePos;
    }

    @Override
    public void onClothesStyleItemBtnClick(int filterDatePos, int filterSexPos, int filterBrandSeasonPos, int filterStylePos) {
        this.filterDatePos = filterDatePos;
        this.filterSexPos = filterSexPos;
        this.filterBrandSeasonPos = filterBrandSeasonPos;
        this.filterStylePos = filterStylePos;
        ClothesStyleFragment clothesStyle2Fragment = (ClothesStyleFragment) fragments.get(2);
        if (null != clothesStyle2Fragment)
            clothesStyle2Fragment.handleClothesStyle(getClothesStyleParams());
        vpMainCategoryAnalysis.setCurrentItem(2);
        // The two unselected tabs are passed in the opposite order to click(), which gives the
        // same result because both are simply reset.
        setFocusView(btnClothesStyle, btnShoesSeries, btnSaleInventoryPercent, ivClothesStyle, ivShoesSeries, ivSaleInventoryPercent);
        Logger.d(TAG, "onClothesStyleItemBtnClick() filterDatePos: " + filterDatePos);
        Logger.d(TAG, "filterSexPos: " + filterSexPos);
        Logger.d(TAG, "filterBrandSeasonPos: " + filterBrandSeasonPos);
        Logger.d(TAG, "filterStylePos: " + filterStylePos);
    }

    @Override
    public void onDestroy() {
        // The pending request is cancelled by its URL before super.onDestroy(), so its response is
        // not delivered to a destroyed screen.
        HttpRequestUtils.getInstance(this).cancelHttpRequest("mobile/bc/getCategoryAnalysisData.do");
        super.onDestroy();
    }

}
