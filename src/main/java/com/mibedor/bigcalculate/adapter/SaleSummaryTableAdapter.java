/*
 * Renders the sales summary report as a two-part table: a category column inflated from
 * layout_table_item and a content row drawn by a TableItemView with itemTvCount cells. Both bind
 * methods read the same dataList entry at the same position and cast it to SaleSummaryReportBean.
 * Rows whose category is one of the two summary labels get colorYellow in both halves, and all
 * other rows get colorWhite, so the two halves of a row match.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.SaleSummaryReportBean;
import com.mibedor.bigcalculate.customview.TableItemView;
import com.mibedor.bigcalculate.util.StringUtil;

/**
 * 销售汇总表格的Adapter
 */
public class SaleSummaryTableAdapter extends BaseTableAdapter {

    private int colorWhite = 0xFFFFFFFF;
    private int colorYellow;

    public SaleSummaryTableAdapter(Context mContext, BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener,int itemTvCount) {
        super(mContext, mOnItemClickListener, itemTvCount);
        // Resolved once here, so every bind reuses the same color int instead of looking up the
        // resource for each row.
        colorYellow = ContextCompat.getColor(mContext, R.color.table_present_bg);
    }

    @Override
    RecyclerView.ViewHolder onCreateCategoryViewHolder(ViewGroup viewGroup, int position) {
        return getViewHolder(R.layout.layout_table_item, R.id.item_ll);
    }

    @Override
    void onBindCategoryViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseRecyclerViewAdapter.ViewHolder mViewHolder= (BaseRecyclerViewAdapter.ViewHolder) viewHolder;
        SaleSummaryReportBean bean = (SaleSummaryReportBean) dataList.get(position);
        View view=mViewHolder.getView(R.id.content_rl);
        // The background is set in both branches, so a row always ends up with the color its own
        // category calls for. getCategory() must be non-null because equals is called on it.
        if(bean.getCategory().equals("合计")||bean.getCategory().equals("总计")){
            view.setBackgroundColor(colorYellow);
        }else{
            view.setBackgroundColor(colorWhite);
        }
        mViewHolder.setTextView(R.id.content_tv, bean.getCategory());
    }

    @Override
    RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int position) {
        // Each content row is one TableItemView holding itemTvCount text cells.
        TableItemView mTableItemView=new TableItemView(mContext,itemTvCount);
        return new BaseRecyclerViewAdapter.ViewHolder(mTableItemView,R.id.about_tv);
    }

    @Override
    void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseRecyclerViewAdapter.ViewHolder mViewHolder= (BaseRecyclerViewAdapter.ViewHolder) viewHolder;
        SaleSummaryReportBean bean = (SaleSummaryReportBean) dataList.get(position);
        TableItemView mView= (TableItemView) mViewHolder.itemView;
        if(bean.getCategory().equals("合计")||bean.getCategory().equals("总计")){
            mView.setMyBackground(colorYellow);
        }else{
            mView.setMyBackground(colorWhite);
        }
        // This bind writes nine cells, positions 0 through 8, so itemTvCount has to cover them.
        // Counts and amounts go through getNumFormatForString, and rates and discounts go through
        // getPercentageForOneDecimal. The order here decides which value appears under each header
        // position.
        mViewHolder.setTextView(0,StringUtil.getNumFormatForString(bean.getSaleNum()));
        mViewHolder.setTextView(1,StringUtil.getNumFormatForString(bean.getSaleAccount()));
        mViewHolder.setTextView(2, StringUtil.getPercentageForOneDecimal(bean.getSaleDiscount()));
        mViewHolder.setTextView(3,StringUtil.getPercentageForOneDecimal(bean.getSaleAccountRate()));
        mViewHolder.setTextView(4,StringUtil.getPercentageForOneDecimal(bean.getPercentSaleSameShop()));
        mViewHolder.setTextView(5,StringUtil.getNumFormatForString(bean.getSalesVolumeSamePeriod()));
        mViewHolder.setTextView(6,StringUtil.getNumFormatForString(bean.getSaleSamePeriod()));
        mViewHolder.setTextView(7,StringUtil.getPercentageForOneDecimal(bean.getDiscountSamePerio()));
        mViewHolder.setTextView(8,StringUtil.getPercentageForOneDecimal(bean.getPercentSaleSamePeriod()));
    }
}
