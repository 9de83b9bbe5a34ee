/*
 * Shows today's sales summary for the currently selected store above a three-column grid of menu
 * entries that open the analysis screens. onCreateView reads the stored org code and guide flag,
 * then runs initViews, init and setListener in that order. init sends the brand and brand-season
 * requests and the today-data request. Their results come back through the MyJsonListenerCache
 * callbacks, told apart by an integer tag. Today data fills either the summary panel or the
 * no-sales panel, or shows a hint. Brand seasons are joined and saved to preferences. isRefresh
 * separates pull-to-refresh loads from other loads, and stores parsed from preferences feed a
 * selection dialog that reloads the summary.
 */
package com.mibedor.bigcalculate.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.BaseFragment;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.CategoryAnalysisActivity;
import com.mibedor.bigcalculate.activity.SaleSummaryActivity;
import com.mibedor.bigcalculate.activity.ShopAssistantActivity;
import com.mibedor.bigcalculate.activity.SingleAnalysisActivity;
import com.mibedor.bigcalculate.activity.SpecialDateActivity;
import com.mibedor.bigcalculate.activity.StoreRankActivity;
import com.mibedor.bigcalculate.adapter.BaseRecyclerViewAdapter;
import com.mibedor.bigcalculate.adapter.MenuAdapter;
import com.mibedor.bigcalculate.bean.SettingStoreBean;
import com.mibedor.bigcalculate.customview.HintView;
import com.mibedor.bigcalculate.customview.StoreSelectDialog;
import com.mibedor.bigcalculate.httpresponse.CategoryBrandSeasonResponse;
import com.mibedor.bigcalculate.httpresponse.SaleAnalysisTodayResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.StringUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 销售分析
 */
public class SaleAnalysisFragment extends BaseFragment implements BaseRecyclerViewAdapter.OnItemClickListener, MyJsonListenerCache,SwipeRefreshLayout.OnRefreshListener {
    private RecyclerView menuRv;
    private String storeLongOrgCode;    //当前店铺的OrgCode串
    /**
     * Filled in init from the "otherStore" preference and handed to StoreSelectDialog when it is
     * first created; more than one entry makes the selector icon visible.
     */
    protected ArrayList<SettingStoreBean> dataList = new ArrayList<SettingStoreBean>();
    private HintView hintView;  //错误提示视图
    private SwipeRefreshLayout refreshLayout;
    private View viewNoData, viewError, viewHaveData;
    private ImageView ivSelect;
    private TextView noDataUpdataTime, tvStoreName, tvSaleNum, tvSaleAmount, tvDiscount, tvUpdateTime, tvShoesAccount, tvClothesAccount, tvAccessoriesAccount, tvOthersAccount;
    /**
     * Tag 3 marks the today-data request in every callback; tag 1 is the brand-season request and
     * tag 2 the account-brand request.
     */
    private final int TODAY_DATA_HAG = 3;
    /**
     * True from onRefresh until the today request finishes, comes from cache or is skipped
     * offline; while true, onHttpStart leaves the spinner to the swipe gesture.
     */
    private boolean isRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        mainView = inflater.inflate(R.layout.fragment_sale_analysis, null);
        storeLongOrgCode = PreferenceUtils.getPrefString(context, "currentLongOrgCode", "");
        // Defaults to true when the preference is absent, and it is read only here, so a change
        // takes effect the next time the view is created.
        isShowGuide   = PreferenceUtils.getPrefBoolean(context, "showGuide", true);
        // initViews must come first, because init and setListener both use the views it looks up.
        initViews();
        init();
        setListener();
        return mainView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the "appIsRun" flag is set, any pending today request for that path is cancelled
        // and a new one is sent; clearing the flag afterwards makes this reload happen once each
        // time the flag is set.
        boolean isForeground = PreferenceUtils.getPrefBoolean(context, "appIsRun", false);
        if (isForeground) {
            HttpRequestUtils.getInstance(context).cancelHttpRequest("mobile/bc/getToadySaleStatus.do");
            getSaleAnalysisToday();
            PreferenceUtils.setPrefBoolean(context, "appIsRun", false);
        }
        if (isShowGuide) {
            // The 300 ms delay gives the grid time to lay out; findViewByPosition returns null for
            // an item not yet laid out, and then no callback is made. Position 4 is the entry that
            // opens SpecialDateActivity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    View viewByPosition = menuRv.getLayoutManager().findViewByPosition(4);
                    if (null != viewByPosition && null != mNewFunction) {
                        mNewFunction.onNewFunction(viewByPosition);
                    }
                }
            }, 300L);
        }
    }

    private boolean isFirst = true;
    private INewFunction mNewFunction;
    private boolean isShowGuide;

    /**
     * Lets the host receive the grid item view at position 4 while the guide flag is on.
     */
    public interface INewFunction {
        void onNewFunction(View view);
    }

    public void setNewINewFunctionListener(INewFunction newFunction) {
        mNewFunction = newFunction;
    }

    @Override
    protected void initViews() {
        menuRv = mainView.findViewById(R.id.menu_rv);
        GridLayoutManager mGridLayoutManager = new GridLayoutManager(context, 3);
        menuRv.setLayoutManager(mGridLayoutManager);
        ((TextView) mainView.findViewById(R.id.title_tv)).setText(R.string.sale_analysis);
        refreshLayout = mainView.findViewById(R.id.refresh_layout);
        viewNoData = mainView.findViewById(R.id.ll_today_no_sale);
        viewError = mainView.findViewById(R.id.today_sale_layout);
        viewHaveData = mainView.findViewById(R.id.ll_today_have_sale);
        hintView = mainView.findViewById(R.id.hintview);
        ivSelect = mainView.findViewById(R.id.back_iv);
        noDataUpdataTime = mainView.findViewById(R.id.today_nodata_time);
        // This is the same view that received the title string above; init runs later and replaces
        // that text with the store name.
        tvStoreName = mainView.findViewById(R.id.title_tv);
        tvSaleNum = mainView.findViewById(R.id.tv_sale_account);
        tvSaleAmount = mainView.findViewById(R.id.tv_sale_quantity);
        tvDiscount = mainView.findViewById(R.id.tv_sale_discount);
        tvUpdateTime = mainView.findViewById(R.id.tv_update_time);
        tvShoesAccount = mainView.findViewById(R.id.tv_today_data_shoes_account);
        tvClothesAccount = mainView.findViewById(R.id.tv_today_data_clothes_account);
        tvAccessoriesAccount = mainView.findViewById(R.id.tv_today_data_accessories_account);
        tvOthersAccount = mainView.findViewById(R.id.tv_today_data_other_account);
    }

    @Override
    protected void init() {
        String shopperName = PreferenceUtils.getPrefString(context, "currentStoreName", "");
        // Without a stored store name, the empty string is passed on.
        tvStoreName.setText(StringUtil.substring(shopperName, 12));
        menuRv.setAdapter(new MenuAdapter(context, this));
        // Both calls only dispatch requests; their results arrive later through the callbacks
        // below, after setListener has started the spinner.
        getAccountDatas();
        getSaleAnalysisToday();
        // A JSON array of objects with BrandCode, StoreName and LongOrgCode; optString turns a
        // missing field into an empty string. A parse error keeps the entries added before the bad
        // element.
        String store = PreferenceUtils.getPrefString(context, "otherStore", "");
        if (!TextUtils.isEmpty(store)) {
            try {
                JSONArray array = new JSONArray(store);
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    String brandCode = object.optString("BrandCode");
                    String storeName = object.optString("StoreName");
                    String longOrgCode = object.optString("LongOrgCode");
                    dataList.add(new SettingStoreBean(brandCode, storeName, longOrgCode));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Logger.d(TAG, "parseData " + e.getMessage());
            }
        }
        // With zero or one store the icon is INVISIBLE, so it keeps its layout space but cannot be
        // tapped to open the dialog.
        if (dataList.size() > 1) {
            ivSelect.setVisibility(View.VISIBLE);
        } else {
            ivSelect.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 获取账号品牌及品牌季节数组
     */
    private void getAccountDatas() {
        MyRequestParams params = new MyRequestParams();
        String account = PreferenceUtils.getPrefString(context, "account", "");
        params.putParam("Account", account);
        // Sent with tag 2; onHttpSucceed does nothing for that tag, and failures are only logged.
        HttpRequestUtils.getInstance(context).getAcountBrands(2, params, this, false, true);
        // Tag 1 with no parameters; its result is handled by setBrandSeasonsData.
        HttpRequestUtils.getInstance(context).getCategoryAnalysisBrandSeasons(1, new MyRequestParams(), this);
    }


    /**
     * 获取今日销售数据
     */
    private void getSaleAnalysisToday() {
        if (NetUtil.isNetworkAvailable(context)) {
            HttpRequestUtils.getInstance(context).getSaleAnalysisToday(TODAY_DATA_HAG, getTodayParams(), this, false, false);
        } else {
            // No request is sent while offline. Hint tag 2 is shown instead and the spinner stops.
            showFailMsg(2, "网络不稳定，请检查网络或刷新");
            isRefresh = false;
            refreshLayout.setRefreshing(false);
        }
    }

    /**
     * 获取首页今日数据的请求参数
     *
     * @return params
     */
    private MyRequestParams getTodayParams() {
        // Each value is read from preferences on every call, so the next request uses whatever
        // store they currently hold.
        MyRequestParams params = new MyRequestParams();
        String brandCode = PreferenceUtils.getPrefString(context, "currentBrandCode", "");
        String longOrgCode = PreferenceUtils.getPrefString(context, "currentLongOrgCode", "");
        String account = PreferenceUtils.getPrefString(context, "account", "");
        params.putParam("BrandCode", brandCode);
        params.putParam("LongOrgCode", longOrgCode);
        params.putParam("Account", account);
        return params;
    }


    /**
     * 设置首页销售统计数据
     */
    private void setTodayData(JSONObject response) {
        // The hint is hidden first, so a data or no-sales response clears an earlier error hint.
        hintView.hint();
        Logger.d(TAG, "SaleAnalysisTodayResponse" + response.toString());
        SaleAnalysisTodayResponse mResponse = new Gson().fromJson(response.toString(), SaleAnalysisTodayResponse.class);
        int result = mResponse.getResult();
        // result 1 fills the summary, -1 shows the no-sales panel, and any other value shows hint
        // tag 4.
        if (1 == result) {
            SaleAnalysisTodayResponse.SaleAnalysisToday analysisToday = mResponse.getSaleAnalysisToday();
            if (null != analysisToday) {
                viewNoData.setVisibility(View.INVISIBLE);
                viewHaveData.setVisibility(View.VISIBLE);
                // substring(1) drops the first character of the formatted amount; the category
                // amounts below keep theirs.
                tvSaleNum.setText(StringUtil.getInstantDataFormat(analysisToday.getSaleAccount()).substring(1));
                tvSaleAmount.setText(analysisToday.getSaleQuantity());
                tvDiscount.setText(analysisToday.getDiscount() + "%");
                tvUpdateTime.setText("截止到今天" + analysisToday.getUpdateTime());
                ArrayList<SaleAnalysisTodayResponse.SaleAnalysisToday.Detail> detail = analysisToday.getSaleAnalysisDetailList();
                // Entries are positional: 0 shoes, 1 clothes, 2 accessories, 3 other. With two
                // entries, only the shoes and clothes texts change, and the other two keep what
                // they showed before.
                if (null != detail && detail.size() > 0) {
                    tvShoesAccount.setText(StringUtil.getInstantDataFormat(detail.get(0).getSaleAccount()));
                    if (detail.size() > 1) tvClothesAccount.setText(StringUtil.getInstantDataFormat(detail.get(1).getSaleAccount()));
                    if (detail.size() > 2) tvAccessoriesAccount.setText(StringUtil.getInstantDataFormat(detail.get(2).getSaleAccount()));
                    if (detail.size() > 3) tvOthersAccount.setText(StringUtil.getInstantDataFormat(detail.get(3).getSaleAccount()));
                }
            } else {
                Logger.d(TAG, "analysisToday == null");
                showFailMsg(4, "页面出错啦~再下拉刷新试试");
            }
        } else if (-1 == result) {
            viewNoData.setVisibility(View.VISIBLE);
            viewHaveData.setVisibility(View.INVISIBLE);
            // The no-sales case takes its update time from the top-level response, not from the
            // nested object.
            noDataUpdataTime.setText("截止到今天" + mResponse.getUpdateTime());
            Logger.d(TAG, "onHttpSucceed(): SaleAnalysisTodayResponse.getMessage: " + mResponse.getMessage());
        } else {
            showFailMsg(4, "页面出错啦~再下拉刷新试试");
        }
    }

    /**
     * 设置品牌季节数组数据
     * @param response
     */
    private void setBrandSeasonsData(JSONObject response) {
        // A TypeToken of this non-generic class gives the same Type as the class literal.
        Type mType = new TypeToken<CategoryBrandSeasonResponse>() {
        }.getType();
        Logger.d(TAG, "response: " + response.toString());
        CategoryBrandSeasonResponse brandSeasonResponse = new Gson().fromJson(response.toString(), mType);
        int result = brandSeasonResponse.getResult();
        if (1 == result) {
            ArrayList<CategoryBrandSeasonResponse.BrandSeason> brandSeasonResponseBrandSeasons = brandSeasonResponse.getBrandSeasons();
            if (brandSeasonResponseBrandSeasons != null && brandSeasonResponseBrandSeasons.size() > 0) {
                StringBuilder sb = new StringBuilder();
                for (CategoryBrandSeasonResponse.BrandSeason info : brandSeasonResponseBrandSeasons) {
                    sb.append(info.getBrandSeason()).append(",");
                }
                Logger.d(TAG, "得到的品牌季节数组是:" + sb.toString());
                // Stored under the account plus "_request_analysis_brand_seasons", joined with a
                // trailing comma; seasons A and B give "A,B,". An empty list or a non-1 result
                // leaves any earlier value in place.
                PreferenceUtils.setPrefString(context, PreferenceUtils.getPrefString(context, "account", "") + "_request_analysis_brand_seasons", sb.toString());
            } else {
                Logger.d(TAG, "onHttpSucceed brandSeasonResponseBrandSeasons size= 0");
            }
        } else {
            Logger.d(TAG, "onHttpSucceed brandSeasonResponse.getMessage=" + brandSeasonResponse.getMessage());
        }
    }

    /**
     * Hides viewError while the hint shows; onHttpFinish makes viewError visible again when the
     * today request ends.
     */
    public void showFailMsg(int tag, String msg) {
        viewError.setVisibility(View.INVISIBLE);
        hintView.show(tag, msg);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
        refreshLayout.measure(0, 0);
        // The view is measured before the spinner is started. This spinner covers the requests
        // sent from init and is stopped by onHttpFinish, by onCache or by the offline branch.
        refreshLayout.setRefreshing(true);
        // The hint view's refresh action also goes to onRefresh.
        hintView.setOnRefreshListener(this);
        ivSelect.setOnClickListener(this);
    }

    /**
     * Created on the first click and reused afterwards, so it keeps the list it got at creation.
     */
    StoreSelectDialog dialog;

    @Override
    protected void click(View view) {
        if (dialog == null) {
            dialog = new StoreSelectDialog(getActivity(), dataList);
            dialog.setOnSelectItemClick(new StoreSelectDialog.OnSelectItemClick() {
                @Override
                public void onItemClick(int position, View clickView) {
                    // After a selection, today's data is requested again, and the name and org
                    // code are read back from preferences.
                    getSaleAnalysisToday();
                    tvStoreName.setText(StringUtil.substring(PreferenceUtils.getPrefString(context, "currentStoreName", ""), 12));
                    storeLongOrgCode = PreferenceUtils.getPrefString(context, "currentLongOrgCode", "");
                }
            });
        }
        dialog.show(view);
    }

    @Override
    public void onItemClick(int position, View clickView) {
        // Positions 0 to 5 must match the item order MenuAdapter uses; any other position only
        // shows a toast.
        switch (position) {
            case 0:
                startActivity(new Intent(getActivity(), SaleSummaryActivity.class));
                break;
            case 1:
                startActivity(new Intent(getActivity(), CategoryAnalysisActivity.class));
                break;
            case 2:
                startActivity(new Intent(getActivity(), SingleAnalysisActivity.class));
                break;
            case 3:
                startActivity(new Intent(getActivity(), ShopAssistantActivity.class));
                break;
            case 4:
                startActivity(new Intent(getActivity(), SpecialDateActivity.class));
                break;
            case 5:
                startActivity(new Intent(getActivity(), StoreRankActivity.class));
                break;
            default:
                showToast("敬请期待！");
                break;
        }
    }

    /**
     * 获取到缓存数据，并且刷新数据
     * @param httpTag
     * @param response
     */
    @Override
    public void onCache(int httpTag, JSONObject response) {
        // Whatever the tag, a cached response is shown as today data, and the spinner stops at
        // once, without the 500 ms delay used in onHttpFinish.
        isRefresh = false;
        setTodayData(response);
        refreshLayout.setRefreshing(false);
        refreshLayout.setEnabled(true);
    }

    @Override
    public void onHttpStart(int httpTag) {
        hintView.hint();
        // Only loads of today's data that were not started by a pull disable the layout and show
        // the spinner; disabling blocks another pull until onHttpFinish enables it again.
        if (!isRefresh&&httpTag == TODAY_DATA_HAG) {
            refreshLayout.setEnabled(false);
            refreshLayout.setRefreshing(true);
        }
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        // Tag 2 responses are not handled.
        if (httpTag == TODAY_DATA_HAG) {
            setTodayData(response);
        } else if (httpTag == 1) {
            setBrandSeasonsData(response);
        }
    }

    @Override
    public void onHttpFailed(int httpTag, String e) {
        Logger.d(TAG, "onHttpFailed response=页面出错啦~再下拉刷新试试" + e);
        if (httpTag == TODAY_DATA_HAG) {
            // The exact message text selects hint tag 4 or 5; tag 1 and 2 failures are only logged
            // above.
            if (e.equals("页面出错啦~再下拉刷新试试")) {
                showFailMsg(4, e);
            } else {
                showFailMsg(5, e);
            }
        }
    }

    @Override
    public void onSessionSucceed(int httpTag) {

    }

    @Override
    public void onHttpFinish(int httpTag) {
        // Only the today request clears isRefresh, shows viewError again and, after 500 ms, stops
        // the spinner and re-enables pulling; finishing tags 1 and 2 changes nothing.
        if (httpTag == TODAY_DATA_HAG) {
            isRefresh=false;
            viewError.setVisibility(View.VISIBLE);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(true);
                }
            }, 500);
            // Set here only; no shown code reads it.
            isFirst = false;
        }
    }

    @Override
    public void onRefresh() {
        // Set before the request so that onHttpStart sees a pull and leaves the spinner alone.
        isRefresh=true;
        getSaleAnalysisToday();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any pending today request by its path; the brand requests sent from init are not
        // cancelled here.
        HttpRequestUtils.getInstance(context).cancelHttpRequest("mobile/bc/getToadySaleStatus.do");
    }
}
