/*
 * Fetches a sales breakdown for the stored brand and organisation and shows it either as one pie
 * chart or as a paged view with indicator dots. The choice comes from the stored "permission"
 * integer: onCreateView reads it before initViews builds the matching view, and setData later uses
 * it again to route the response. init starts the first request, and swipe-to-refresh repeats it.
 * Network results come back through the MyJsonListenerCache callbacks: onHttpSucceed passes the
 * JSON to setData, which parses it with Gson and renders only the first category. onHttpFinish
 * stops the refresh spinner.
 */
package com.mibedor.bigcalculate.fragment;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.BaseFragment;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.adapter.SaleAnalysisVpAdapter;
import com.mibedor.bigcalculate.customview.SaleAnalysisViewPager;
import com.mibedor.bigcalculate.httpresponse.SaleAnalysisResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListenerCache;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.util.ChartUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Introduce: 销售额及占比界面
 */
public class OtherPermissionFragment extends BaseFragment implements ViewPager.OnPageChangeListener, SwipeRefreshLayout.OnRefreshListener, MyJsonListenerCache {
    /**
     * Swiping calls onRefresh; the spinner is cleared in onHttpFinish, or directly in the offline
     * branches of getSaleAnalysisData.
     */
    private SwipeRefreshLayout refreshLayout;
    private TextView chartTitle;
    private RelativeLayout chartContentRl;
    /**
     * Created only by initVp, so it stays null unless the permission is 5 or 6.
     */
    private SaleAnalysisViewPager saleAnalysisVp;
    private SaleAnalysisVpAdapter mSaleAnalysisVpAdapter;
    private LinearLayout pointLl;
    private LinearLayout chartLegendLl;
    /**
     * Created only by initChart, so it stays null unless the permission is 1 to 4.
     */
    private PieChart saleChart;
    /**
     * Names of the slices with a positive value, rebuilt by setChartData and then handed to
     * ChartUtil for the custom legend.
     */
    private ArrayList<String> legendDatas = new ArrayList<>();
    public static final float CHART_LEGEND_Y_OFFSET = 20f;// 饼状图图例Y轴偏移
    public static final float CHART_LEGEND_X_SAPCE = 10f;// 饼状图显示类别和颜色间隔X轴
    public static final float CHART_LEGEND_Y_SAPCE = 0;// 饼状图显示类别和颜色Y轴
    /**
     * Applied to the pie data set in setChartData.
     */
    public static final float CHART_SLICE_SPACE = 2;// 饼块间距,即类型之间间隔
    public static final float CHART_SELECTION_SHIFT = 0;// 饼块被点击的间隔
    public static final float CHART_ANIMATOR_ROTATION_ANGLE = -90f;// 饼状图起始角度
    public static final int CHART_ANIMATOR_DURATION = 1000;// 动画时间
    public static final float CHART_TEXT_SIZE = 14f;// 标签文字大小
    public static final float CHART_LABEL_TEXT_SIZE = 0f;//饼状图类型文字大小
    private Legend legend;
    private Resources res;
    /**
     * Parallel to saleChartLableName: the same index describes the same detail row.
     */
    private Float[] saleChartItemValue;//饼状图类型占比
    private String[] saleChartLableName;//饼状图类型名称
    private LinearLayout llSaleAnalysisLegend;//类型颜色图例
    /**
     * One dot per pager page, where list index equals page position, so onPageSelected can match
     * them directly.
     */
    private ArrayList<ImageView> pointIvList = new ArrayList<>();
    /**
     * Defaults to 0 when nothing is stored, which matches no case, so no chart or pager is built.
     */
    private int userPermission;
    private boolean isViewPager = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must be read before initViews, because both view building and the request parameter Type
        // depend on it.
        userPermission = PreferenceUtils.getPrefInt(context, "permission", 0);
        mainView = inflater.inflate(R.layout.fragment_other_permission, null);
        res = context.getResources();
        initViews();
        // Runs after initViews because the request path touches refreshLayout, which initViews
        // looks up.
        init();
        setListener();
        return mainView;
    }

    @Override
    protected void initViews() {
        refreshLayout = (SwipeRefreshLayout) mainView.findViewById(R.id.refresh_layout);
        chartTitle = (TextView) mainView.findViewById(R.id.chart_title);
        chartContentRl = (RelativeLayout) mainView.findViewById(R.id.chart_content_rl);
        // Values 1 to 4 build the single pie chart and 5 to 6 build the pager; any other value
        // adds nothing to chartContentRl.
        switch (userPermission) {
            case 1:
            case 2:
            case 3:
            case 4:
                isViewPager = false;
                initChart();
                break;

            case 5:
            case 6:
                isViewPager = true;
                initVp();
                break;
        }
    }

    @Override
    protected void init() {
        getSaleAnalysisData(false);
    }

    @Override
    protected void setListener() {
        refreshLayout.setOnRefreshListener(this);
    }

    @Override
    protected void click(View view) {
    }

    /**
     * With a network, the request goes out with this fragment as listener and the result arrives
     * in onHttpSucceed. Offline, false only stops the spinner, while true looks up a cached
     * response under a key built from the same parameters and renders it if present. Both callers
     * in this class pass false.
     */
    private void getSaleAnalysisData(boolean isCanGetCache) {
        //isCanGetCache:是否可以加载缓存
        if (NetUtil.isNetworkAvailable(context)) {
            HttpRequestUtils.getInstance(context).getSaleAnalysis(0, getParams(), this, isCanGetCache, true);
        } else {
            if (!isCanGetCache) {
                refreshLayout.setRefreshing(false);
                // Re-enables the swipe gesture so the user can retry once the network returns.
                refreshLayout.setEnabled(true);
            } else {
                //获取缓存
                String cacheKey = HttpRequestUtils.getInstance(context).getSaleAnalysisCacheKey(getParams());
                JSONObject json = HttpRequestUtils.getInstance(context).getCache(cacheKey);
                if (json != null) {
                    setData(json);
                } else {
                    refreshLayout.setRefreshing(false);
                    refreshLayout.setEnabled(true);
                }
            }
        }
    }

    /**
     * Builds the request from stored preferences, using empty strings when a value is missing.
     * Type carries userPermission, so the server and the cache key both vary by permission.
     */
    private MyRequestParams getParams() {
        MyRequestParams params = new MyRequestParams();
        String brandCode = PreferenceUtils.getPrefString(context, "currentBrandCode", "");
        String longOrgCode = PreferenceUtils.getPrefString(context, "currentLongOrgCode", "");
        params.putParam("BrandCode", brandCode);
        params.putParam("LongOrgCode", longOrgCode);
        params.putParam("Type", userPermission);
        String account = PreferenceUtils.getPrefString(context, "account", "");
        params.putParam("Account", account);
        return params;
    }

    /**
     * Adds the pie layout to chartContentRl and sets up a flat, non-rotating pie. An empty
     * description and no-data text keep placeholder text from showing before data arrives.
     */
    public void initChart() {
        // 设置饼状图类型颜色线布局
        View mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sale_analysis_piechart, null);
        llSaleAnalysisLegend = (LinearLayout) mView.findViewById(R.id.ll_sale_analysis_legend);
        chartContentRl.addView(mView);
        saleChart = (PieChart) mView.findViewById(R.id.sale_chart);
        saleChart.setDescription("");
        saleChart.setExtraOffsets(5, 5, 5, 5);
        saleChart.setRotationEnabled(false);
        saleChart.setDrawHoleEnabled(false);
        // An angle of -90 degrees starts the first slice at the top of the circle.
        saleChart.setRotationAngle(-90f);
        legend = saleChart.getLegend();
        legend.setTextSize(10f);
        legend.setTextColor(ContextCompat.getColor(getActivity(), R.color.sale_chart_legend_text));
        saleChart.setEntryLabelColor(res.getColor(R.color.sale_chart_text));
        // Size 0 hides slice names on the pie itself; the names appear in llSaleAnalysisLegend
        // instead.
        saleChart.setEntryLabelTextSize(0);
        saleChart.setNoDataText("");
    }

    /**
     * Adds the pager layout to chartContentRl and registers this fragment as page listener so the
     * indicator dots follow swipes.
     */
    public void initVp() {
        View vpView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_sale_analysis_vp, null);
        pointLl = (LinearLayout) vpView.findViewById(R.id.point_ll);
        chartLegendLl = (LinearLayout) vpView.findViewById(R.id.goods_chart_legend_ll);
        chartContentRl.addView(vpView);
        saleAnalysisVp = (SaleAnalysisViewPager) vpView.findViewById(R.id.sale_analysis_vp);
        // The pager is given the refresh layout so the two gestures can be coordinated inside that
        // custom view.
        saleAnalysisVp.setRefreshLayout(refreshLayout);
        mSaleAnalysisVpAdapter = new SaleAnalysisVpAdapter(getActivity());
        saleAnalysisVp.setAdapter(mSaleAnalysisVpAdapter);
        saleAnalysisVp.addOnPageChangeListener(this);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Marks only the dot at the selected position. For example, with three dots and position 1,
     * dot 1 becomes selected and dots 0 and 2 normal. With one page the list is empty and nothing
     * changes.
     */
    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < pointIvList.size(); i++) {
            ImageView pointIv = pointIvList.get(i);
            if (i == position) {
                pointIv.setBackgroundResource(R.drawable.sale_analysis_vp_point_sel);
            } else {
                pointIv.setBackgroundResource(R.drawable.sale_analysis_vp_point_nor);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onRefresh() {
        // Always fetches fresh data; the cache is not consulted on a manual refresh.
        getSaleAnalysisData(false);
    }

    /**
     * A result of 1 means success. Any other result, or an empty category list, is only logged and
     * leaves the current display as it was.
     */
    private void setData(JSONObject response) {
        Type mType = new TypeToken<SaleAnalysisResponse>() {
        }.getType();
        SaleAnalysisResponse mSaleAnalysisResponse = new Gson().fromJson(response.toString(), mType);
        int result = mSaleAnalysisResponse.getResult();
        if (1 == result) {
            ArrayList<SaleAnalysisResponse.Category> categoryArrayList = mSaleAnalysisResponse.getCategoryList();
            if (categoryArrayList != null && categoryArrayList.size() > 0) {
                chartTitle.setVisibility(View.VISIBLE);
                switch (userPermission) {
                    case 1:
                    case 2:
                    case 3:
                    case 4:
                        // Only the first category is rendered, even if the response contains
                        // several.
                        postGetSaleAnalysisSuccessChart(mSaleAnalysisResponse.getCategoryList().get(0));
                        break;
                    case 5:
                    case 6:
                        postGetSaleAnalysisSuccessVp(mSaleAnalysisResponse.getCategoryList().get(0));
                        break;
                    default:
                        break;
                }
            } else {
                Logger.d(TAG, "onHttpSucceed categoryArrayList size=0");
            }
        } else {
            Logger.d(TAG, "onHttpSucceed SaleAnalysisResponse.getMessage=" + mSaleAnalysisResponse.getMessage());
        }
    }

    /**
     * 销售额及占比加载饼状图数据
     */
    private void postGetSaleAnalysisSuccessChart(SaleAnalysisResponse.Category mCategory) {
        ArrayList<SaleAnalysisResponse.Category.Detail> detailList = mCategory.getDetailList();
        if (detailList != null && detailList.size() > 0) {
            int size = detailList.size();
            saleChartLableName = new String[size];
            saleChartItemValue = new Float[size];
            for (int i = 0; i < size; i++) {
                SaleAnalysisResponse.Category.Detail mDetail = detailList.get(i);
                saleChartLableName[i] = mDetail.getName();
                saleChartItemValue[i] = (float) mDetail.getPercentage();
            }
            chartTitle.setVisibility(View.VISIBLE);
            chartTitle.setText(mCategory.getName());
            // Must run before ChartUtil.setSaleAnalysisLegend, because it fills legendDatas, which
            // that call reads.
            setChartData();
            ChartUtil.setSaleAnalysisLegend(llSaleAnalysisLegend, legend, context, legendDatas);// 设置饼状图图例
            legend.setWordWrapEnabled(true);
            // The built-in legend is turned off after configuration, so only the custom legend
            // layout shows categories.
            legend.setEnabled(false);
        } else {
            Logger.d(TAG, "postGetSaleAnalysisSuccessChart detailList=null or detailList.size < 0");
        }
    }

    /**
     * 设置饼状图数据
     */
    private void setChartData() {
        legendDatas.clear();
        ArrayList<PieEntry> entries = new ArrayList<>();
        for (int i = 0; i < saleChartItemValue.length; i++) {
            if (saleChartItemValue[i] > 0) {
                entries.add(new PieEntry(saleChartItemValue[i], saleChartLableName[i]));
                legendDatas.add(saleChartLableName[i]);
            }
        }
        PieDataSet pieDataSet = new PieDataSet(entries, "");
        pieDataSet.setSliceSpace(CHART_SLICE_SPACE);
        pieDataSet.setSelectionShift(CHART_SELECTION_SHIFT);
        pieDataSet.setValueLinePart1OffsetPercentage(60f);
        pieDataSet.setValueLineColor(res.getColor(R.color.pie_chart_line_color));
        pieDataSet.setValueLinePart1Length(0.6f);
        pieDataSet.setValueLinePart2Length(0.6f);
        // Values are drawn outside the slices, joined by lines whose segment lengths are set
        // above.
        pieDataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE); // 设置数据区位置

        // 饼块颜色
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(res.getColor(R.color.sale_chart_item_1));
        colors.add(res.getColor(R.color.sale_chart_item_2));
        colors.add(res.getColor(R.color.sale_chart_item_3));
        // Only three colors are supplied; the chart library cycles them, so a fourth slice reuses
        // the first color.
        pieDataSet.setColors(colors);
        PieData data = new PieData(pieDataSet);
        // PercentFormatter prints the raw percentage value with a percent suffix, e.g. 40 becomes
        // "40.0 %"; the chart itself does not convert values to percentages.
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(12f);
        data.setValueTextColor(res.getColor(R.color.pie_chart_value_color));
        saleChart.setData(data);
        // Animates both axes over 600 ms; invalidate forces a redraw with the new data.
        saleChart.animateXY(600, 600);
        saleChart.invalidate();// 重新绘制
    }

    /**
     * 销售额分析加载ViewPager数据
     */
    private void postGetSaleAnalysisSuccessVp(SaleAnalysisResponse.Category mCategory) {
        ArrayList<SaleAnalysisResponse.Category.Detail> detailList = mCategory.getDetailList();
        if (detailList != null && detailList.size() > 0) {
            mSaleAnalysisVpAdapter.setDetailList(detailList);
            mSaleAnalysisVpAdapter.notifyDataSetChanged();
            chartTitle.setVisibility(View.VISIBLE);
            chartTitle.setText(mCategory.getName());
            // Clearing both the list and the layout keeps pointIvList index-aligned with the dot
            // views and with pager positions.
            pointIvList.clear();
            pointLl.removeAllViews();
            int count = mSaleAnalysisVpAdapter.getCount();
            // Dots are shown only when there is more than one page; a single page hides the dot
            // row.
            if (count > 1) {
                for (int i = 0; i < count; i++) {
                    View mView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_guide_point, null);
                    ImageView pointIv = (ImageView) mView.findViewById(R.id.point_iv);
                    pointIvList.add(pointIv);
                    pointLl.addView(mView);
                }
                // The first dot is marked directly because every freshly inflated dot starts in
                // its layout's default state.
                pointIvList.get(0).setBackgroundResource(R.drawable.sale_analysis_vp_point_sel);
                pointLl.setVisibility(View.VISIBLE);
                // A limit of count minus 1 keeps every page alive; for example, 4 pages give a
                // limit of 3, so swiping never recreates pages.
                saleAnalysisVp.setOffscreenPageLimit(mSaleAnalysisVpAdapter.getCount() - 1);
                saleAnalysisVp.setCurrentItem(0);
            } else {
                pointLl.setVisibility(View.GONE);
            }
        } else {
            Logger.d(TAG, "postGetSaleAnalysisSuccessVp detailList=null or detailList.size<0");
        }
    }

    @Override
    public void onCache(int httpTag, JSONObject response) {
    }

    @Override
    public void onHttpStart(int httpTag) {
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        // The httpTag is ignored; every successful response from this fragment's request is
        // treated as sales data.
        setData(response);
    }

    @Override
    public void onHttpFailed(int httpTag, String e) {
    }

    @Override
    public void onSessionSucceed(int httpTag) {

    }

    @Override
    public void onHttpFinish(int httpTag) {
        // Only stops the spinner animation; whether swiping stays enabled is left as it was.
        refreshLayout.setRefreshing(false);
    }
}
