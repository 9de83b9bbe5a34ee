/*
 * Shows a ranking screen with two tabs, each backed by a StoreRankFragment whose "type" argument
 * equals its tab index. On first creation, init() adds both fragments once, tagged "0" and "1",
 * and shows only the first. Tab changes hide and show these fragments instead of replacing them.
 * lastIndex records the visible fragment and is saved across recreation. After recreation the
 * fragments are found again by tag instead of being rebuilt.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.baselibrary.BaseActivity;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.fragment.StoreRankFragment;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

/**
 * 店铺的排名
 */
public class StoreRankActivity extends BaseActivity implements TabLayout.OnTabSelectedListener {


    private TabLayout titleTabLayout;

    private ImageView backIv;

    private FragmentManager manager;
    private Fragment[] mFragments;
    private int lastIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_store_rank);

        initHeadView();
        initViews();
        // The fragment manager restores its fragments after recreation, so new ones are created
        // only on a fresh start; otherwise the array is rebuilt from the index tags.
        if (savedInstanceState == null) {
            init();
        } else {
            manager = getFragmentManager();
            mFragments = new Fragment[titleTabLayout.getTabCount()];
            for (int i = 0; i < mFragments.length; i++) {
                mFragments[i] = manager.findFragmentByTag(String.valueOf(i));
            }
        }
        // The listener is attached after initViews adds the tabs, so adding the tabs does not
        // trigger onTabSelected.
        setListener();
    }

    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

    @Override
    protected void initHeadView() {
        backIv = (ImageView) findViewById(R.id.back_ib);
        backIv.setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.title_tv)).setText(R.string.ranking);
    }

    @Override
    protected void initViews() {
        titleTabLayout = (TabLayout) findViewById(R.id.store_rank_tablayout);
        titleTabLayout.addTab(titleTabLayout.newTab().setText(R.string.ranking_sale));
        titleTabLayout.addTab(titleTabLayout.newTab().setText(R.string.ranking_advance));

    }

    @Override
    protected void setListener() {
        backIv.setOnClickListener(this);
        titleTabLayout.setOnTabSelectedListener(this);
    }

    @Override
    protected void init() {
        // Adds both fragments in one transaction and hides each one, then shows index 0. This
        // matches lastIndex's default of 0 and the first tab.
        int STORE_RANK_FRAGMENT_NUM = 2;
        mFragments = new Fragment[STORE_RANK_FRAGMENT_NUM];
        manager = getFragmentManager();
        FragmentTransaction mTransaction = manager.beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            StoreRankFragment fragment=new StoreRankFragment();
            Bundle bundle=new Bundle();
            bundle.putInt("type", i);
            fragment.setArguments(bundle);
            mFragments[i] = fragment;
            mTransaction.add(R.id.store_rank_framelayout, fragment, String.valueOf(i));
            mTransaction.hide(fragment);
        }
        mTransaction.show(mFragments[0]);
        mTransaction.commit();
    }

    @Override
    protected void click(View view) {
        // Only the back button is registered with this handler, so every click closes the screen.
        finish();
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // Hides the fragment recorded in lastIndex and shows the selected one, then updates
        // lastIndex. For example, moving from tab 0 to tab 1 hides "0" and shows "1".
        FragmentTransaction transaction = manager.beginTransaction();
        transaction.hide(mFragments[lastIndex]);
        transaction.show(mFragments[tab.getPosition()]);
        transaction.commit();
        lastIndex = tab.getPosition();
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Restores which fragment counts as visible, so the next tab change hides the right one.
        lastIndex = savedInstanceState.getInt("position");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("position", lastIndex);
    }
}
