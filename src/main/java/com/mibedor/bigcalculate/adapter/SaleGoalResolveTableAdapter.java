/*
 * Supplies a two-part table from the base class's dataList. The category column shows each
 * GoalResolveReport's category in a layout_table_item row. The content part shows a TableItemView
 * row of itemTvCount text views holding the three goal values. Both parts read the same dataList
 * position, so the category and content rows at one index belong to the same report.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.TableItemView;
import com.mibedor.bigcalculate.httpresponse.SaleGoalResolveResponse;
import com.mibedor.bigcalculate.util.StringUtil;

public class SaleGoalResolveTableAdapter extends BaseTableAdapter {

    public SaleGoalResolveTableAdapter(Context mContext, BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener, int itemTvCount) {
        super(mContext, mOnItemClickListener, itemTvCount);
    }

    @Override
    RecyclerView.ViewHolder onCreateCategoryViewHolder(ViewGroup viewGroup, int viewType) {
        // Category cells are inflated from the shared table item layout.
        return getViewHolder(R.layout.layout_table_item, R.id.item_ll);
    }

    @Override
    void onBindCategoryViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerViewAdapter.ViewHolder mViewHolder = (BaseRecyclerViewAdapter.ViewHolder) holder;
        // Each dataList entry must be a GoalResolveReport for this cast to succeed.
        mViewHolder.setTextView(R.id.content_tv,
                ((SaleGoalResolveResponse.GoalResolveReport)dataList.get(position)).getCategory());
    }

    @Override
    RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int viewType) {
        // The content row is built in code with itemTvCount text views, not inflated from a
        // layout.
        TableItemView mTableItemView = new TableItemView(mContext, itemTvCount);
        return new BaseRecyclerViewAdapter.ViewHolder(mTableItemView, R.id.about_tv);
    }

    @Override
    void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerViewAdapter.ViewHolder mViewHolder = (BaseRecyclerViewAdapter.ViewHolder) holder;
        SaleGoalResolveResponse.GoalResolveReport bean =
                (SaleGoalResolveResponse.GoalResolveReport) dataList.get(position);
        // The goal100, goal110 and goal120 values fill the first three cells in that order, each
        // formatted by StringUtil.
        mViewHolder.setTextView(0, StringUtil.getNumFormatForString(bean.getGoal100()));
        mViewHolder.setTextView(1, StringUtil.getNumFormatForString(bean.getGoal110()));
        mViewHolder.setTextView(2, StringUtil.getNumFormatForString(bean.getGoal120()));
    }
}
