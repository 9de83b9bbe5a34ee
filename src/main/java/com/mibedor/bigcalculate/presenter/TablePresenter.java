/*
 * Presenter for TableActivity. It picks the table adapter matching the report type and passes
 * download events from its TableModle to a TableView. createAdapter must run before initTableView,
 * which uses the adapter it stores. downloadData hands the request parameters to the model. The
 * model's callbacks toggle the progress indicator, deliver data, or show a toast. A session
 * callback triggers the download again.
 */
package com.mibedor.bigcalculate.presenter;

import android.content.Context;
import android.widget.TextView;

import com.mibedor.baselibrary.util.ToastUtil;
import com.mibedor.bigcalculate.activity.TableActivity;
import com.mibedor.bigcalculate.adapter.BaseTableAdapter;
import com.mibedor.bigcalculate.adapter.CategoryAnalysisTableAdapter;
import com.mibedor.bigcalculate.adapter.SaleGoalResolveTableAdapter;
import com.mibedor.bigcalculate.adapter.SaleSummaryTableAdapter;
import com.mibedor.bigcalculate.adapter.SaleTrendTableAdapter;
import com.mibedor.bigcalculate.adapter.ShopAssistantFullTableAdapter;
import com.mibedor.bigcalculate.adapter.SpecialDayTableAdapter;
import com.mibedor.bigcalculate.adapter.StoreRankTableAdapter;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.httputils.MyRequestParams;

import java.util.ArrayList;

public class TablePresenter implements TableModle.TableDownloadListener{
    public static final String TAG = TablePresenter.class.getSimpleName();
    private Context mContext;
    public interface TableView{
        /**
         * 更新数据
         * @param data
         */
        void newData(ArrayList<BaseBean> data);
        /**
         * 显示自定义进度条
         */
        void showProgress();

        /**
         * 隐藏自定义进度条
         */
        void hideProgress();
    }
    private TableModle mTableModle;
    private TableView mTableView;
    /**
     * The constructor casts the Context, so it throws ClassCastException unless it is given a
     * TableActivity.
     */
    private TableActivity mTableActivity;
    /**
     * Report type that selects the adapter here and the request in TableModle. The model only
     * sends a request for type 0.
     */
    private int type;
    /**
     * 发送给服务器的数据
     */
    private MyRequestParams params;
    /**
     * 表格适配器
     */
    private BaseTableAdapter mTableAdapter;

    public TablePresenter(Context mContext,int type,TableView mTableView) {
        this.mContext = mContext;
        this.mTableActivity = (TableActivity) mContext;
        mTableModle = new TableModle(mContext,type,this);
        this.type = type;
        this.mTableView = mTableView;
    }

    /**
     * 创建适配器
     * @param itemTvCount
     * @return
     */
    public BaseTableAdapter createAdapter(int itemTvCount){

        // Returns the adapter for the type and also stores it for initTableView. Type 10 and
        // unknown types leave the previous value, null on a first call.
        switch (type){
            /**
             * 销售汇总
             */
            case 0:
                mTableAdapter = new SaleSummaryTableAdapter(mContext,mTableActivity,itemTvCount);
                break;
            /**
             * 销售趋势
             */
            case 1:
                mTableAdapter = new SaleTrendTableAdapter(mContext,mTableActivity,itemTvCount);
                break;
            /**
             * 销售达成
              */
            case 2:
                mTableAdapter = new SaleGoalResolveTableAdapter(mContext,mTableActivity,itemTvCount);
                break;
            /**
             * 品类分析
             */
            case 3:
            // Types 3, 4 and 5 share the same adapter with no extra argument, while type 6 passes
            // 6 to it.
            case 4:
            case 5:
                mTableAdapter = new CategoryAnalysisTableAdapter(mContext,mTableActivity,itemTvCount);
                break;
            /**
             * 品类分析
             */
            case 6:
                mTableAdapter = new CategoryAnalysisTableAdapter(mContext,mTableActivity,itemTvCount,6);
                break;
            /**
             * 店员查询
             */
            case 7:
                mTableAdapter = new ShopAssistantFullTableAdapter(mContext,mTableActivity,itemTvCount);
                break;
            /**
             * 门店排名
             */
            case 8:
                // Types 8 and 9 use the same adapter, told apart by the last argument, 0 or 1.
                mTableAdapter = new StoreRankTableAdapter(mContext,mTableActivity,itemTvCount,0);
                break;
            /**
             * 门店排名
             */
            case 9:
                mTableAdapter = new StoreRankTableAdapter(mContext,mTableActivity,itemTvCount,1);
                break;
            /**
             * 特殊日期
             */
            case 11:
                // Types 11 and 12 pass their own type value to the special-day adapter.
                mTableAdapter = new SpecialDayTableAdapter(mContext,mTableActivity,itemTvCount,11);
                break;
            case 12:
                mTableAdapter = new SpecialDayTableAdapter(mContext,mTableActivity,itemTvCount,12);
                break;
            default:
                break;

        }

        return mTableAdapter;
    }

    /**
     * 初始化头布局
     * @param mTextView
     * @param position
     */
    public void initTableView(TextView mTextView,int position){
        // Only type 7 sets up a header view. It needs the adapter from createAdapter and throws
        // NullPointerException if none was created.
        switch (type){
            /**
             * 店员查询
             */
            case 7:
                mTableAdapter.setTableTitleView(mTextView,position);
                break;
            default:
                break;

        }
    }

    /**
     * 下载数据
     */
    public void downloadData() {
        // Sends the current params field to the model.
        mTableModle.downloadData(params);
    }

    @Override
    public void onHttpStart() {
        mTableView.showProgress();
    }

    @Override
    public void onHttpSucceed(ArrayList<BaseBean> data) {
        // Data is delivered before the progress indicator is hidden.
        mTableView.newData(data);
        mTableView.hideProgress();

    }

    @Override
    public void onHttpFailed(String e) {
        // A toast is shown and the progress indicator is hidden.
        ToastUtil.toasts(mContext,e);
        mTableView.hideProgress();

    }

    @Override
    public void onSessionSucceed() {
        // A session event starts the same download again with the same params.
        downloadData();
    }
}
