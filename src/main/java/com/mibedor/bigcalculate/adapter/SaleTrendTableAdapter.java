/*
 * Shows the sales trend as a RecyclerView table built on BaseTableAdapter: a category column
 * inflated from layout_table_item and a content row of itemTvCount cells in a TableItemView. Both
 * halves read the entry in dataList at the same position as a SaleTrendResponse.SaleTrendReport.
 * No row background is set here, so rows are not highlighted by category.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.TableItemView;
import com.mibedor.bigcalculate.httpresponse.SaleTrendResponse;
import com.mibedor.bigcalculate.util.StringUtil;

/**
 * 销售趋势表格的adapter
 */
public class SaleTrendTableAdapter extends BaseTableAdapter {
    public SaleTrendTableAdapter(Context mContext, BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener, int itemTvCount) {
        super(mContext, mOnItemClickListener, itemTvCount);
    }

    @Override
    RecyclerView.ViewHolder onCreateCategoryViewHolder(ViewGroup viewGroup, int position) {
        return getViewHolder(R.layout.layout_table_item, R.id.item_ll);
    }

    @Override
    void onBindCategoryViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseRecyclerViewAdapter.ViewHolder mViewHolder= (BaseRecyclerViewAdapter.ViewHolder) viewHolder;
        // Only the category text is bound for the left column.
        SaleTrendResponse.SaleTrendReport bean= (SaleTrendResponse.SaleTrendReport) dataList.get(position);
        mViewHolder.setTextView(R.id.content_tv, bean.getCategory());
    }

    @Override
    RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int position) {
        // One TableItemView per content row, sized by the itemTvCount given to the constructor.
        TableItemView mTableItemView=new TableItemView(mContext,itemTvCount);
        return new BaseRecyclerViewAdapter.ViewHolder(mTableItemView,R.id.about_tv);
    }

    @Override
    void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        BaseRecyclerViewAdapter.ViewHolder mViewHolder= (BaseRecyclerViewAdapter.ViewHolder) viewHolder;
        SaleTrendResponse.SaleTrendReport bean = (SaleTrendResponse.SaleTrendReport) dataList.get(position);
        // Cells 0 to 3 are written, so itemTvCount must be at least 4. They hold the sale amount,
        // then discount and achieve rate as one-decimal percentages, then sale volume.
        mViewHolder.setTextView(0,StringUtil.getNumFormatForString(bean.getSaleAccount()));
        mViewHolder.setTextView(1,StringUtil.getPercentageForOneDecimal(bean.getDiscount()));
        mViewHolder.setTextView(2,StringUtil.getPercentageForOneDecimal(bean.getAchieveRate()));
        mViewHolder.setTextView(3,StringUtil.getNumFormatForString(bean.getSaleVolume()));
    }
}
