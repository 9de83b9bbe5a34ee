/*
 * Shows, in a full-screen landscape table, how much stock of one goods item each store holds, with
 * one column per size. The goods, brand, city and size list come from the launching intent and
 * build the title row before any view is set up. getGoodsInchData sends a request through
 * HttpRequestUtils, or reads its cache when offline, and the MyJsonListenerCache callbacks parse
 * the reply with Gson and rebuild the table adapter. Pulling to refresh, tapping the hint view or
 * clicking a size title requests the data again without the cache. Two broadcast receivers close
 * the screen or show an account-exception dialog.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mibedor.baselibrary.util.DialogUtil;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.baselibrary.util.ToastUtil;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.GoodsInchDistributeTableAdapter;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.GoodsInchSwipeRefreshLayout;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.httpresponse.GoodsInchResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

public class GoodsInchDistributeActivity extends Activity implements MyJsonListenerCache,
        SwipeRefreshLayout.OnRefreshListener, GoodsInchDistributeTableAdapter.OnInchTitleClickListener,
        View.OnClickListener {
    private static final String TAG = "GoodsInchDistributeActivity";
    private TextView tvCloseInchTable;
    private TableView mTableView;
    private LoadingView loadingView;
    private HintView hintView;
    /**
     * Size numbers joined by a double comma; initTitleList splits them into the size columns, so
     * this extra must be present.
     */
    private String citySizeNos;
    private GoodsInchSwipeRefreshLayout refreshLayout;
    private String businessCityNo;
    private String goodsNo;
    private String goodsBrand;
    //更新状态
    private boolean isRefresh;
    /**
     * Size chosen by clicking a title; starts empty, is sent again on pull-to-refresh and is
     * handed to each new adapter.
     */
    private String selectInchSize = "";
    private IntentFilter accountExceptionFilter = new IntentFilter("accountException");
    /**
     * Always two fixed heads (store short name, stock) followed by one entry per size.
     */
    private ArrayList<String> titleList = new ArrayList<>();
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };
    /**
     * Set once a dialog has been shown and never cleared in this class, so each instance shows at
     * most one account-exception dialog.
     */
    private boolean isShowing = false;
    private BroadcastReceiver accountExceptionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isShowing && !isFinishing()) {
                int code = intent.getIntExtra(
                        "result_code", 0);
                Logger.d(TAG + "====>context=" + context);
                Dialog mDialog = DialogUtil.createAccountExceptionDialog(context,
                        code);
                mDialog.show();
                isShowing = true;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        setContentView(R.layout.activity_goods_inch_distribute);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        IntentFilter finishIntentFilter = new IntentFilter();
        finishIntentFilter.addAction("finishActivity");
        registerReceiver(finishReceiver, finishIntentFilter);
        // Order matters: initView reads titleList, which handleIntent fills, and initData touches
        // refreshLayout and hintView, which initView finds.
        handleIntent();
        initView();
        initData();
        setListener();
    }

    private void setListener() {
        refreshLayout.setOnRefreshListener(this);
        hintView.setOnRefreshListener(this);
        tvCloseInchTable.setOnClickListener(this);
    }

    private void handleIntent() {
        goodsNo = getIntent().getStringExtra("goodsNo");
        goodsBrand = getIntent().getStringExtra("goodsBrand");
        businessCityNo = getIntent().getStringExtra("BusinessCityNo");
        citySizeNos = getIntent().getStringExtra("CitySizeNos");
        Logger.d(TAG, "goodsNo:" + goodsNo);
        Logger.d(TAG, "businessCityNo:" + businessCityNo);
        Logger.d(TAG, "citySizeNos:" + citySizeNos);
        initTitleList();
    }

    private void initTitleList() {
        titleList.clear();
        titleList.add("店铺简称");
        titleList.add("存量");
        // The regex matches a comma followed by a comma, so "S,,M,,L" gives S, M and L and the
        // list grows to 5 entries.
        String[] citySizeNo = citySizeNos.split("\\,,");
        Collections.addAll(titleList, citySizeNo);
        Logger.d(TAG, "goods inch titles size():" + titleList.size());
    }

    private void initView() {
        tvCloseInchTable = (TextView) findViewById(R.id.tv_close_goods_inch_table);
        mTableView = (TableView) findViewById(R.id.goods_table_view);
        // Six titles means exactly four sizes, which gets the larger set of cell sizes; any other
        // count gets the smaller set.
        if (titleList.size() == 6) {
            mTableView.setTableSize(200, 125, 45);
        } else {
            mTableView.setTableSize(160, 110, 45);
        }
        mTableView.setTableFirstColumnLines(true, 2);
        mTableView.setTitleRowIsSlide(false);
        hintView = (HintView) findViewById(R.id.goods_fail_hint_view);
        refreshLayout = (GoodsInchSwipeRefreshLayout) findViewById(R.id.goods_inch_refresh_layout);
        loadingView = (LoadingView) findViewById(R.id.goods_loading);
    }


    /**
     * 加载数据
     */
    private void initData() {
        getGoodsInchData(true, "");
    }

    /**
     * 获取商品尺码表明细信息
     */
    private void getGoodsInchData(boolean isCanGetCache, String inchSize) {
        MyRequestParams params = new MyRequestParams();
        String brandCode = PreferenceUtils.getPrefString(this, "currentBrandCode", "");
        String longOrgCode = PreferenceUtils.getPrefString(this, "currentLongOrgCode", "");
        if (TextUtils.isEmpty(brandCode) || TextUtils.isEmpty(longOrgCode)) {
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
            return;
        }
        params.putParam("GoodsBrand", goodsBrand);
        params.putParam("LongOrgCode", longOrgCode);
        params.putParam("GoodsNo", goodsNo);
        params.putParam("Size", inchSize);
        params.putParam("CitySizeNos", citySizeNos);
        // Sort is always sent as 2, whatever sort value a title click reports.
        params.putParam("Sort", 2);
        params.putParam("BusinessCityNo", businessCityNo);
        //访问服务器，请求数据
        HttpRequestUtils requestUtils = HttpRequestUtils.getInstance(this);
        if (NetUtil.isNetworkAvailable(this)) {
            // Request tag 0; the reply arrives through onCache, onHttpStart, onHttpSucceed,
            // onHttpFailed and onHttpFinish on this activity.
            requestUtils.getGoodsInchDistributeData(0, params, this, isCanGetCache, true);
        } else {
            hintView.hint();
            // Without a network, a forced refresh cannot fall back to the cache and fails at once.
            if (!isCanGetCache) {
                showFailMsg(2, "网络不稳定，请检查网络或刷新");
            } else {
                // The cache key is built from the same params, so a hit needs the same goods,
                // size, city and other values as an earlier request.
                JSONObject response = requestUtils.getCache(requestUtils.getGoodsInchDistributeDataCacheKey(params));
                if (response != null) {
                    setData(response);
                } else {
                    showFailMsg(2, "网络不稳定，请检查网络或刷新");
                }
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
            }
        }
    }

    /**
     * The tag picks the hint view's style; this class uses 1 for no data, 2 for network, 4 for
     * page error and 5 for other request failures. The refresh layout, and the table inside it, is
     * hidden.
     */
    public void showFailMsg(int tag, String msg) {
        refreshLayout.setVisibility(View.GONE);
        hintView.show(tag, msg);
    }

    private void setData(JSONObject response) {
        GoodsInchResponse mGoodsInchResponse = new Gson().fromJson(response.toString(), GoodsInchResponse.class);
        int result = mGoodsInchResponse.getResult();
        // Only result 1 counts as success; any other value is logged and shown as no data.
        if (1 == result) {
            postGetGoodsInchSuccess(mGoodsInchResponse.getGoodsInchInfos());
        } else {
            Logger.d(TAG, "onHttpSucceed GoodsInchResponse.getMessage=" + mGoodsInchResponse.getMessage());
            showFailMsg(1, "暂时没有数据");
        }
    }

    /**
     * Undoes showFailMsg by making the table's layout visible again before filling it.
     */
    private void postGetGoodsInchSuccess(ArrayList<GoodsInchResponse.StoreGoodsInchInfo> goodsInchInfos) {
        refreshLayout.setVisibility(View.VISIBLE);
        hintView.hint();
        setTableData(goodsInchInfos);
    }

    private void setTableData(ArrayList<GoodsInchResponse.StoreGoodsInchInfo> goodsInchInfos) {
        // Copied into a BaseBean list because that is the list type the adapter takes.
        ArrayList<BaseBean> reportDatas = new ArrayList<>();
        reportDatas.addAll(goodsInchInfos);
        // A fresh adapter is built on every load, carrying selectInchSize so the current size
        // choice reaches the new table.
        GoodsInchDistributeTableAdapter mAdapter = new GoodsInchDistributeTableAdapter(this,
                titleList, reportDatas, 10, mTableView, selectInchSize);
        mAdapter.setInchTitleClickListener(this);
        mTableView.setAdapter(mAdapter);
        // The refresh layout is given the table and its right-hand list view each time, since the
        // adapter and rows have just been replaced.
        refreshLayout.setmTableView(mTableView);
        refreshLayout.setmListView(mTableView.getListviewRight());
    }

    @Override
    public void onCache(final int httpTag, JSONObject response) {
        isRefresh = false;
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        if (!isRefresh) {
            loadingView.hide();
            loadingView.setVisibility(View.GONE);
        }
        setData(response);
    }

    @Override
    public void onHttpStart(int httpTag) {
        loadingView.display();
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(false);
        hintView.hint();
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        // A null body is shown as the page error instead of being passed to setData.
        if (response == null) {
            Logger.d(TAG, "onHttpSucceed response==null");
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
        } else {
            setData(response);
        }
    }

    @Override
    public void onSessionSucceed(int httpTag) {

    }

    @Override
    public void onHttpFailed(int httpTag, String e) {
        Logger.d(TAG, "onHttpFailed response=" + "页面出错啦~再下拉刷新试试" + e);
        if (e.equals("页面出错啦~再下拉刷新试试")) {
            showFailMsg(4, e);
        } else {
            showFailMsg(5, e);
        }
    }

    @Override
    public void onHttpFinish(int httpTag) {
        isRefresh = false;
        loadingView.hide();
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onRefresh() {
        isRefresh = true;
        getGoodsInchData(false, selectInchSize);
    }

    @Override
    protected void onDestroy() {
        // Cancels by the request's path so a late reply does not reach this activity.
        // finishReceiver, registered in onCreate, is released here.
        HttpRequestUtils.getInstance(this).cancelHttpRequest("mobile/bc/getGoodsSizeStock.do");
        super.onDestroy();
        unregisterReceiver(finishReceiver);
    }

    @Override
    public void onInchTitleClick(String inchSize, int sort) {
        selectInchSize = inchSize;
        //获取所选尺码对应的店铺明细信息
        getGoodsInchData(false, inchSize);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close_goods_inch_table) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        Logger.d(getClass().getSimpleName() + "====>onResume");
        super.onResume();
        //注册账号异常广播
        registerReceiver(accountExceptionReceiver, accountExceptionFilter);
    }

    @Override
    protected void onPause() {
        Logger.d(getClass().getSimpleName() + "====>onPause");
        super.onPause();
        // Clears any toast still showing before the screen leaves the foreground.
        ToastUtil.cancelToast();
        unregisterReceiver(accountExceptionReceiver);
    }

}
