/*
 * Sets up the single product analysis screen: four fixed tabs bound to a pager that cannot be
 * swiped, and a search icon that opens the goods search screen. On creation it looks up the cached
 * account-brand response for the stored account and sends the request only when nothing is cached.
 * The request callbacks are all empty, so this activity never reads the response itself. onDestroy
 * cancels the request.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.baselibrary.BaseFragmentActivity;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.SingleAnalysisAdapter;
import com.mibedor.bigcalculate.customview.ForbidScrollViewPager;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.SystemBarTintManager;

import org.json.JSONObject;

/**
 * 单品分析Activity
 */
public class SingleAnalysisActivity extends BaseFragmentActivity implements MyJsonListenerCache {
    private static final String TAG = "SingleAnalysisActivity";
    private ImageView ivSeek;
    private TabLayout mTabLayout;
    private ForbidScrollViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Locks the screen to portrait before the base class runs its creation steps.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        initStatusBar();
        setContentView(R.layout.activity_single_analysis);
        initTitleView();
        initView();
        initData();
        initListener();
    }

    private void initStatusBar() {
        SystemBarTintManager mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(R.color.head_bg);
    }

    private void initData() {
        MyRequestParams params = new MyRequestParams();
        String account = PreferenceUtils.getPrefString(this, "account", "");
        params.putParam("Account", account);
        // The cache key comes from the same params as the request, so a cached response for this
        // account skips the network call.
        String cacheKey = HttpRequestUtils.getInstance(this).getAccountBrandCacheKey(params);
        JSONObject response = HttpRequestUtils.getInstance(this).getCache(cacheKey);
        if (response == null) {
            HttpRequestUtils.getInstance(this).getAcountBrands(0,params, this, true,true);
        }
    }

    @Override
    protected void initView() {
        ivSeek = (ImageView) findViewById(R.id.seek_iv);
        ivSeek.setVisibility(View.VISIBLE);
        mTabLayout = (TabLayout) findViewById(R.id.single_tablayout);
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        viewPager = (ForbidScrollViewPager) findViewById(R.id.viewpager);
        // Swiping is turned off, so pages change only through the tabs.
        viewPager.setScrollable(false);
        // Keeps up to two pages on each side of the current one alive; with four tabs, only the
        // page farthest from the current one can be dropped.
        viewPager.setOffscreenPageLimit(2);
        // The order of these titles sets both the tab order and the page order.
        SingleAnalysisAdapter adapter = new SingleAnalysisAdapter(getFragmentManager(), new String[]{"畅销款", "深量款", "滞销款", "单码款"});
        viewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void initTitleView() {
        ImageView backIv = (ImageView) findViewById(R.id.back_ib);
        TextView titleTv = (TextView) findViewById(R.id.title_tv);
        backIv.setVisibility(View.VISIBLE);
        titleTv.setText(R.string.single_product_analysis);
        // The back button is routed through click, which finishes the activity.
        backIv.setOnClickListener(this);
    }

    @Override
    protected void click(View view) {
        if (view.getId() == R.id.back_ib) {
            finish();
        } else if (view.getId() == R.id.seek_iv) {
            Intent intent = new Intent(this, GoodsSeekActivity.class);
            intent.putExtra("seekType", 1);
            startActivity(intent);
        }
    }

    private void initListener() {
        ivSeek.setOnClickListener(this);
        // Selecting a tab moves the pager to the same position, which is the only way pages
        // change.
        mTabLayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                viewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    /**
     * The callbacks below are required by MyJsonListenerCache but do nothing here.
     */
    @Override
    public void onHttpStart(int httpTag) {

    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {


    }

    @Override
    public void onHttpFailed(int httpTag, String e) {

    }

    @Override
    public void onSessionSucceed(int httpTag) {

    }

    @Override
    public void onHttpFinish(int httpTag) {
    }

    @Override
    protected void onDestroy() {
        // Cancels any pending account-brand request before the activity is torn down.
        HttpRequestUtils.getInstance(this).cancelHttpRequest("mobile/bc/getAcountBrands.do");
        super.onDestroy();
    }

    @Override
    public void onCache(int httpTag, JSONObject response) {

    }
}
