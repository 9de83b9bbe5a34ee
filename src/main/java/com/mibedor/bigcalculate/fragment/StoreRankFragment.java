/*
 * Fragment that shows a store ranking report in one of two modes chosen by the "type" argument: 0
 * for the sales ranking, any other value for the other ranking. On creation it binds its views,
 * loads the column titles and makes a first request that may use the cache. The time selector,
 * pull-to-refresh and the hint view's retry all lead back to getStoreRankData. The request helper
 * answers through the listener callbacks: onHttpStart shows loading, onCache and onHttpSucceed
 * pass JSON to setData, and failures hide the refresh layout and show the hint view. lastPosition
 * holds the chosen period and is sent as the Date parameter.
 */
package com.mibedor.bigcalculate.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.BaseFragment;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.StoreTableAdapter;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.LoadingView;
import com.mibedor.bigcalculate.customview.SingleSelectionView;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.httpresponse.StoreAdvanceRankResponse;
import com.mibedor.bigcalculate.httpresponse.StoreSaleRankResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.json.JSONObject;

/**
 * 门店排名报表
 */
public class StoreRankFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, MyJsonListenerCache, SingleSelectionView.OnSingleSelectionListener {
    private ScrollView mScrollView;
    private SingleSelectionView selectionView;//时间选择器
    private TextView storeRankTv;//门店排名
    private TextView rankChangeTv;//门店排名变化
    private TextView tvDuration;//日期
    private TableView mTableView;
    private SwipeRefreshLayout refreshLayout;//下拉刷新
    private LoadingView loadingView;
    private HintView hintView;

    /**
     * Also picks the hint text, title array, request method, response class and adapter code used
     * throughout.
     */
    private int type;//0表示销售门店排名报表，其他表示动销门店排名报表
    /**
     * Set by onSingleSelection from the selector index and sent as "Date". The start value 4 is
     * the same value setData treats as yesterday when it picks its empty message.
     */
    private int lastPosition = 4;
    private String[] tablesHints;
    private ArrayList<String> titleList;
    private ArrayList<BaseBean> beanList;
    /**
     * Set true by onRefresh and cleared again in onHttpFinish and onCache.
     */
    private boolean isRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // mainView and context are fields inherited from BaseFragment.
        super.onCreateView(inflater, container, savedInstanceState);
        mainView = inflater.inflate(R.layout.fragment_store_rank, container, false);
        // tablesHints and type must be set before initViews, which indexes tablesHints by type; a
        // missing "type" key makes getInt return 0, the sales mode.
        tablesHints = context.getResources().getStringArray(R.array.store_rank_table_hint);
        type = getArguments().getInt("type");
        // initViews binds the views that init and setListener use, and init sends the first
        // request, so this order is required.
        initViews();
        init();
        setListener();
        return mainView;
    }

    @Override
    protected void initViews() {
        mScrollView = (ScrollView) mainView.findViewById(R.id.store_scrollview);
        selectionView = (SingleSelectionView) mainView.findViewById(R.id.store_rank_select_view);
        storeRankTv = (TextView) mainView.findViewById(R.id.store_rank_tv1);
        rankChangeTv = (TextView) mainView.findViewById(R.id.store_rank_change);
        tvDuration = (TextView) mainView.findViewById(R.id.store_time_hint);
        refreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.store_rank_refresh);
        mTableView = (TableView) mainView.findViewById(R.id.store_table_view);
        // Gives one width per table column, along with a second sizing value.
        mTableView.setColumnWidth(new int[]{110, 65, 90, 75, 75}, 32);
        loadingView = (LoadingView) mainView.findViewById(R.id.store_rank_loading);
        loadingView.setTexts(getResources().getStringArray(R.array.loading_text));
        hintView = (HintView) mainView.findViewById(R.id.store_fail_hint_view);
        TextView tableHintTv = (TextView) mainView.findViewById(R.id.store_table_hint_tv);//表格上方提示文本
        // type is used as an array index here, so it must be within the bounds of
        // store_rank_table_hint.
        tableHintTv.setText(tablesHints[type]);
    }

    @Override
    protected void init() {
        // The option indices in this list are what onSingleSelection turns into lastPosition.
        selectionView.setSelection(Arrays.asList(getResources().getStringArray(R.array.filtrate_time_1)));//单选设置
        titleList = new ArrayList<>();
        if (type == 0) {
            String[] saleArray = context.getResources().getStringArray(R.array.store_sale_table_title);
            Collections.addAll(titleList, saleArray);
        } else {
            String[] advanceArray = context.getResources().getStringArray(R.array.store_advance_table_title);
            Collections.addAll(titleList, advanceArray);
        }
        // The first load may be served from the cache.
        getStoreRankData(true);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
        // The hint view's retry uses onRefresh as well, so it also skips the cache.
        hintView.setOnRefreshListener(this);
        selectionView.setOnSingleSelectionListener(this);
    }

    @Override
    protected void click(View view) {

    }

    /**
     * 根据变化幅度设置图标和颜色
     * 变化幅度<0  绿色  下降
     * 变化幅度>0  红色  上升
     * 变化幅度=0  持平
     *
     * @param rankingChange
     */
    private void setRankingChangeText(int rankingChange) {
        // Made visible again here because the other ranking's success path hides this view.
        rankChangeTv.setVisibility(View.VISIBLE);
        Drawable drawable ;
        // For example -3 shows "3" in green with the down icon, 5 shows "5" in red with the up
        // icon, and 0 shows no text with the flat icon.
        if (rankingChange < 0) {
            rankChangeTv.setText(String.valueOf(-rankingChange));
            rankChangeTv.setTextColor(ContextCompat.getColor(context,R.color.store_rank_text_green));
            drawable = ContextCompat.getDrawable(context,R.drawable.icon_down);
        } else if (rankingChange > 0) {
            rankChangeTv.setText(String.valueOf(rankingChange));
            rankChangeTv.setTextColor(ContextCompat.getColor(context,R.color.store_rank_text_red));
            drawable = ContextCompat.getDrawable(context,R.drawable.icon_up);
        } else{
            rankChangeTv.setText("");
            drawable = ContextCompat.getDrawable(context,R.drawable.chiping);
        }
        // setCompoundDrawables draws only within the bounds set on the drawable, so the bounds
        // must be set first.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        rankChangeTv.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * 门店排名数据获取
     */
    private void getStoreRankData(boolean isCanGetCache) {
        // The same params also build the cache key for offline reads, so a cached result matches
        // brand, org, account and Date.
        MyRequestParams params = new MyRequestParams();
        String brandCode = PreferenceUtils.getPrefString(context, "currentBrandCode", "");
        String longOrgCode = PreferenceUtils.getPrefString(context, "currentLongOrgCode", "");
        // Without a brand or org code, no request is made, a toast is shown and the refresh state
        // is cleared.
        if(TextUtils.isEmpty(brandCode)||TextUtils.isEmpty(longOrgCode)){
            showToast("页面出错啦~再下拉刷新试试");
            isRefresh = false;
            refreshLayout.setRefreshing(false);
            refreshLayout.setEnabled(true);
            return;
        }
        params.putParam("BrandCode", brandCode);
        params.putParam("LongOrgCode", longOrgCode);
        params.putParam("Account", PreferenceUtils.getPrefString(context, "account", ""));
        params.putParam("Date", Integer.valueOf(lastPosition));
        HttpRequestUtils requestUtils = HttpRequestUtils.getInstance(context);
        // With a network, the request goes through the helper with tag 0 and this fragment as
        // listener, so the onHttp callbacks drive the UI.
        if (NetUtil.isNetworkAvailable(context)) {
            if (type == 0) {
                requestUtils.getStoreSaleRank(0, params, this, isCanGetCache, true);
            } else {
                requestUtils.getStoreAdvanceRank(0, params, this, isCanGetCache, true);
            }
        } else {//没网的情况下
            // Offline path: the hint is hidden first; a pull or retry, which cannot read the
            // cache, shows the network message with tag 2.
            hintView.hint();
            if (!isCanGetCache) {//不可以读缓存
                showFailMsg(2, "网络不稳定，请检查网络或刷新");
            } else {
                JSONObject cache;
                if (type == 0) {
                    cache = requestUtils.getCache(requestUtils.getStoreSaleRankCacheKey(params));
                } else {
                    cache = requestUtils.getCache(requestUtils.getStoreAdvanceRankCacheKey(params));
                }
                if (cache != null) {
                    setData(cache);
                } else {
                    showFailMsg(2, "网络不稳定，请检查网络或刷新");
                }
                // No request is sent offline, so the refresh state is reset here instead of in
                // onHttpFinish.
                refreshLayout.setRefreshing(false);
                refreshLayout.setEnabled(true);
            }
        }
    }

    /**
     * 销售门店排名请求成功的回调
     */
    private void postStoreSaleRankDataSuccess(StoreSaleRankResponse mStoreSaleRankResponse) {
        // Scrolls to the top, hides the hint and shows the refresh layout again, since showFailMsg
        // may have hidden it.
        mScrollView.smoothScrollTo(0,0);
        hintView.hint();
        refreshLayout.setVisibility(View.VISIBLE);
        StoreSaleRankResponse.StoreSaleRanking storeSaleRanking = mStoreSaleRankResponse.getStoreSaleRanking();
        SpannableString shopRankText = null;
        // If the rank span cannot be built, shopRankText stays null, the rank text is cleared and
        // the rest of the screen still fills.
        try {
            shopRankText = StringUtil.getStoreRankSpan(ContextCompat.getColor(context, R.color.head_bg), storeSaleRanking.getStoreRanking());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDuration.setText("时间:"+storeSaleRanking.getDuration());
        storeRankTv.setText(shopRankText);
        // A rankingChange that is not an integer makes parseInt throw. The catch then shows the
        // formatted raw string in gray with no icon.
        try {
            int rank = Integer.parseInt(storeSaleRanking.getRankingChange());
            setRankingChangeText(rank);
        } catch (Exception e) {
            rankChangeTv.setTextColor(ContextCompat.getColor(context, R.color.store_rank_text_gray));
            rankChangeTv.setText(StringUtil.getNumFormatForString(storeSaleRanking.getRankingChange()));
            rankChangeTv.setCompoundDrawables(null,null,null,null);
        }
        ArrayList<StoreSaleRankResponse.ReportData> reportDataList = storeSaleRanking.getReportDataList();
        // A new list is built from each response, and a new adapter replaces the old table
        // contents.
        beanList = new ArrayList<>();
        beanList.addAll(reportDataList);
        StoreTableAdapter adapter = new StoreTableAdapter(context, titleList, beanList, 8);
        mTableView.setAdapter(adapter);
    }

    /**
     * 动销门店排名请求成功的回调
     */
    private void postStoreAdvanceRankDataSuccess(StoreAdvanceRankResponse mStoreAdvanceRankResponse) {
        mScrollView.smoothScrollTo(0,0);
        hintView.hint();
        refreshLayout.setVisibility(View.VISIBLE);
        StoreAdvanceRankResponse.StoreAdvanceRanking storeAdvanceRanking = mStoreAdvanceRankResponse.getStoreAdvanceRanking();
        SpannableString shopRankText = null;
        try {
            shopRankText = StringUtil.getStoreRankSpan(ContextCompat.getColor(context, R.color.head_bg), storeAdvanceRanking.getStoreRanking());
        } catch (Exception e) {
            e.printStackTrace();
        }
        tvDuration.setText("时间:"+storeAdvanceRanking.getDuration());
        storeRankTv.setText(shopRankText);
        // This ranking shows no rank change, so the change view is hidden.
        rankChangeTv.setVisibility(View.GONE);
        ArrayList<StoreAdvanceRankResponse.ReportData> reportDataList = storeAdvanceRanking.getReportDataList();
        beanList = new ArrayList<>();
        beanList.addAll(reportDataList);
        StoreTableAdapter adapter = new StoreTableAdapter(context, titleList, beanList, 9);
        mTableView.setAdapter(adapter);
    }

    @Override
    public void onHttpStart(int httpTag) {
        // Pull-to-refresh is disabled while a request is running, so a pull cannot start a second
        // request until onHttpFinish enables it again.
        loadingView.display();
        hintView.hint();
        refreshLayout.setEnabled(false);
        refreshLayout.setRefreshing(false);
    }

    /**
     * Hides the refresh layout with the report and shows the hint view with the given tag. This
     * class uses 1 for no data, 2 for offline, 4 for a page error and 5 for other failures.
     */
    public void showFailMsg(int tag, String msg) {
        refreshLayout.setVisibility(View.GONE);
        hintView.show(tag, msg);
    }

    /**
     * Shared by live responses, onCache and the offline cache read. The JSON is parsed into the
     * response class for the current type. A result of 1 fills the screen; any other result shows
     * an empty message, the yesterday wording when lastPosition is 4.
     */
    public void setData(JSONObject response) {
        if (type == 0) {
            Type mType = new TypeToken<StoreSaleRankResponse>() {
            }.getType();
            StoreSaleRankResponse mStoreSaleRankResponse = new Gson().fromJson(response.toString(), mType);
            int result = mStoreSaleRankResponse.getResult();
            if (1 == result) {
                postStoreSaleRankDataSuccess(mStoreSaleRankResponse);
            } else {
                Logger.d(TAG, "onHttpSucceed StoreSaleRankResponse.getMessage=" + mStoreSaleRankResponse.getMessage());
                if(lastPosition==4)
                    showFailMsg(1, "昨日无数据");
                else
                    showFailMsg(1, "暂时没有数据");
            }
        } else {
            Type mType = new TypeToken<StoreAdvanceRankResponse>() {
            }.getType();
            StoreAdvanceRankResponse mStoreAdvanceRankResponse = new Gson().fromJson(response.toString(), mType);
            int result = mStoreAdvanceRankResponse.getResult();
            if (1 == result) {
                postStoreAdvanceRankDataSuccess(mStoreAdvanceRankResponse);
            } else {
                Logger.d(TAG, "onHttpSucceed StoreAdvanceRankResponse.getMessage=" + mStoreAdvanceRankResponse.getMessage());
                if(lastPosition==4)
                    showFailMsg(1, "昨日无数据");
                else
                    showFailMsg(1, "暂时没有数据");
            }
        }
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        // A null body is shown as a page error with tag 4 instead of being parsed.
        if (response==null){
            Logger.d(TAG,"onHttpSucceed response == null");
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
            return;
        }
        setData( response);
    }

    @Override
    public void onHttpFailed(int httpTag, String e) {
        // The exact page-error message picks tag 4 and any other message tag 5; e must not be null
        // for equals to be called on it.
        if(e.equals("页面出错啦~再下拉刷新试试")){
            showFailMsg(4, e);
        }else {
            showFailMsg(5, e);
        }
    }

    @Override
    public void onSessionSucceed(int httpTag) {

    }

    @Override
    public void onHttpFinish(int httpTag) {
        // Runs after a request ends, whether it succeeded or failed, enabling pull-to-refresh
        // again and hiding the loading view.
        isRefresh = false;
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        if (!isRefresh) {
            loadingView.hide();
        }
    }

    @Override
    public void onCache(int httpTag, JSONObject response) {
        // Resets the refresh and loading state the same way as onHttpFinish, then shows the cached
        // JSON.
        isRefresh = false;
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
        if (!isRefresh) {
            loadingView.hide();
        }
        setData(response);
    }

    @Override
    public void onRefresh() {
        // A manual refresh always asks for fresh data and does not read the cache.
        isRefresh = true;
        getStoreRankData(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // mScrollView is null until onCreateView has run, so the check avoids scrolling before the
        // views exist.
        if(!hidden&&mScrollView!=null){
            mScrollView.smoothScrollTo(0,0);
        }
    }

    @Override
    public void onSingleSelection(int position) {
        // Selector index 0 becomes 5 and every index then drops by one, so 0 gives 4, 1 gives 0
        // and 3 gives 2. A new request, cache allowed, is sent only when the value changes.
        if (position == 0) {
            position = 5;
        }
        position = position - 1;
        if (lastPosition != position) {
            lastPosition = position;
            getStoreRankData(true);
        }
    }

    @Override
    public void onDestroy() {
        // Both ranking endpoints are cancelled whatever the type, so any request still running for
        // this fragment is stopped.
        HttpRequestUtils.getInstance(getActivity()).cancelHttpRequest("mobile/bc/getShopSaleRanking.do");
        HttpRequestUtils.getInstance(getActivity()).cancelHttpRequest("mobile/bc/getShopAdvanceRanking.do");
        super.onDestroy();
    }

}
