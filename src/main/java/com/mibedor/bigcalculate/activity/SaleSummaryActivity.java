/*
 * Shows three sales pages in a ViewPager that does not react to swipes, so the three tab buttons
 * and a fragment callback are the only ways to change page. onCreate sets up the status bar,
 * layout, title bar, views and listeners, then init attaches the adapter and selects page 0 with
 * its tab highlighted. Last, a tip activity is started the first time the screen is ever created,
 * tracked by the "hasLoaded" preference. Each page change goes together with a setFocusView call
 * so the highlighted tab matches the page shown.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.baselibrary.BaseFragmentActivity;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.SaleSummaryPagerAdapter;
import com.mibedor.bigcalculate.customview.ForbidScrollViewPager;
import com.mibedor.bigcalculate.fragment.SaleSummaryFragment;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

public class SaleSummaryActivity extends BaseFragmentActivity implements SaleSummaryFragment.FSaleSummaryClickListener {
    private ImageView ivBack;
    private TextView moreTv;
    private Button btnSaleSummary;
    private Button btnSaleTrend;
    private Button btnSaleGoalResolve;
    private ForbidScrollViewPager vpMainSaleSummary;
    private ImageView ivSaleSummary, ivSaleTrend, ivSaleGoalResolve;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_sale_summary);
        initTitleView();
        initView();
        setListener();
        init();
        initMaskLayer();
    }

    private void initMaskLayer() {
        // Defaults to false, so the tip activity opens on the first creation only.
        boolean hasSaleSummaryLoaded = PreferenceUtils.getPrefBoolean(this, "hasLoaded", false);
        if (!hasSaleSummaryLoaded) {
            showMaskTipActivity();
        }
    }

    private void showMaskTipActivity() {
        Intent intent = new Intent(this, MaskTipActivity.class);
        startActivity(intent);
        // The flag is set as soon as the tip activity is started, so later creations skip it even
        // if the tip was closed at once.
        PreferenceUtils.setPrefBoolean(this, "hasLoaded", true);
    }

    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

    @Override
    protected void initTitleView() {
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        titleTv.setText(getResources().getString(R.string.sales_summary));
        moreTv = (TextView) findViewById(R.id.more_tv);
        // INVISIBLE keeps the view's space in the title bar; a click listener is still attached to
        // it in setListener.
        moreTv.setVisibility(View.INVISIBLE);
        ivBack = (ImageView) findViewById(R.id.back_ib);
        ivBack.setVisibility(View.VISIBLE);
    }

    @Override
    protected void initView() {
        btnSaleSummary = (Button) findViewById(R.id.btn_sale_summary);
        btnSaleTrend = (Button) findViewById(R.id.btn_sale_trend);
        btnSaleGoalResolve = (Button) findViewById(R.id.btn_sale_goal_resolve);
        ivSaleSummary = (ImageView) findViewById(R.id.iv_sale_summary);
        ivSaleTrend = (ImageView) findViewById(R.id.iv_sale_trend);
        ivSaleGoalResolve = (ImageView) findViewById(R.id.iv_sale_goal_resolve);
        vpMainSaleSummary = (ForbidScrollViewPager) findViewById(R.id.vp_main_sale_summary);
        // Swiping is turned off so pages change only through the tabs or onFOneBtnClick; init and
        // every tab click set it off again.
        vpMainSaleSummary.setScrollable(false);
    }

    protected void setListener() {
        ivBack.setOnClickListener(this);
        moreTv.setOnClickListener(this);
        btnSaleSummary.setOnClickListener(this);
        btnSaleTrend.setOnClickListener(this);
        btnSaleGoalResolve.setOnClickListener(this);
    }

    protected void init() {
        // Uses the platform fragment manager from getFragmentManager.
        SaleSummaryPagerAdapter saleSummaryPagerAdapter = new SaleSummaryPagerAdapter(getFragmentManager());
        vpMainSaleSummary.setAdapter(saleSummaryPagerAdapter);
        vpMainSaleSummary.setCurrentItem(0);
        setFocusView(btnSaleSummary, btnSaleTrend, btnSaleGoalResolve, ivSaleSummary, ivSaleTrend, ivSaleGoalResolve);
        vpMainSaleSummary.setScrollable(false);
    }

    @Override
    protected void click(View v) {
        switch (v.getId()) {
            case R.id.btn_sale_summary:
                // Each case passes its own button and underline first; page 0, 1 or 2 matches the
                // order of the three tabs.
                setFocusView(btnSaleSummary, btnSaleTrend, btnSaleGoalResolve, ivSaleSummary, ivSaleTrend, ivSaleGoalResolve);
                vpMainSaleSummary.setCurrentItem(0);
                vpMainSaleSummary.setScrollable(false);
                break;
            case R.id.btn_sale_trend:
                setFocusView(btnSaleTrend, btnSaleSummary, btnSaleGoalResolve, ivSaleTrend, ivSaleSummary, ivSaleGoalResolve);
                vpMainSaleSummary.setCurrentItem(1);
                vpMainSaleSummary.setScrollable(false);
                break;
            case R.id.btn_sale_goal_resolve:
                setFocusView(btnSaleGoalResolve, btnSaleSummary, btnSaleTrend, ivSaleGoalResolve, ivSaleTrend, ivSaleSummary);
                vpMainSaleSummary.setCurrentItem(2);
                vpMainSaleSummary.setScrollable(false);
                break;
            case R.id.back_ib:
                finish();
                break;
            default:
                break;

        }
    }

    /**
     * The first button and image become the selected tab, and the other two are reset. For
     * example, the trend case passes btnSaleTrend and ivSaleTrend first, so trend text turns
     * fragment_tab_select while summary and goal text turn black and their underlines are hidden.
     * The order of the second and third arguments has no effect.
     */
    public void setFocusView(Button btn, Button btn2, Button btn3, ImageView iv, ImageView iv2, ImageView iv3) {
        btn.setTextColor(ContextCompat.getColor(this, R.color.fragment_tab_select));
        btn2.setTextColor(Color.BLACK);
        btn3.setTextColor(Color.BLACK);
        // Stops any running animation on each underline before its visibility is set.
        iv.clearAnimation();
        iv.setVisibility(View.VISIBLE);
        iv.setBackgroundColor(ContextCompat.getColor(this, R.color.fragment_tab_select));
        iv2.clearAnimation();
        iv2.setVisibility(View.INVISIBLE);
        iv3.clearAnimation();
        iv3.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onFOneBtnClick() {
        // Page 2 is the goal-resolve page, so this highlights the same tab as the
        // btn_sale_goal_resolve click case.
        vpMainSaleSummary.setCurrentItem(2);
        setFocusView(btnSaleGoalResolve, btnSaleSummary, btnSaleTrend, ivSaleGoalResolve, ivSaleTrend, ivSaleSummary);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("tag", "Activity Destroy");
    }
}
