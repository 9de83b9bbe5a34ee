/*
 * Drives a ranking table whose left category column and right data cells are separate RecyclerView
 * holders supplied through BaseTableAdapter. The type chosen at construction selects the row
 * class: 0 binds StoreSaleRankResponse.ReportData and 1 binds StoreAdvanceRankResponse.ReportData.
 * Any other value binds nothing. In both parts the row whose getIsThisShop() equals IS_THIS_STORE
 * is painted yellow and all others white, so the selected store stays highlighted across both
 * columns.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.TableItemView;
import com.mibedor.bigcalculate.httpresponse.StoreAdvanceRankResponse;
import com.mibedor.bigcalculate.httpresponse.StoreSaleRankResponse;
import com.mibedor.bigcalculate.util.StringUtil;

/**
 * 门店排名table：适配器
 */
public class StoreRankTableAdapter extends BaseTableAdapter {

    /**
     * Flag value in getIsThisShop() that marks the selected store's row.
     */
    private final int IS_THIS_STORE = 1;//是当前所选门店

    /**
     * Both colors are resolved once in the constructor; yellow comes from the table_present_bg
     * resource.
     */
    private final int colorWhite;//白色
    private final int colorYellow;//黄色

    /**
     * 0 for sales ranking and 1 for advance ranking; it decides the cast in both bind methods.
     */
    private final int type;

    public StoreRankTableAdapter(Context mContext, BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener, int itemTvCount, int type) {
        super(mContext, mOnItemClickListener, itemTvCount);
        colorWhite = Color.WHITE;
        colorYellow = ContextCompat.getColor(mContext, R.color.table_present_bg);
        this.type = type;
    }

    @Override
    RecyclerView.ViewHolder onCreateCategoryViewHolder(ViewGroup viewGroup, int position) {
        return getViewHolder(R.layout.layout_table_item, R.id.item_ll);
    }

    /**
     * Each branch sets the content_rl background in both cases, so a reused holder never keeps a
     * previous row's highlight.
     */
    @Override
    void onBindCategoryViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder mViewHolder = (ViewHolder) viewHolder;
        if (type == 0) {
            StoreSaleRankResponse.ReportData saleBean = (StoreSaleRankResponse.ReportData) dataList.get(position);
            if (saleBean.getIsThisShop() == IS_THIS_STORE) {
                mViewHolder.getView(R.id.content_rl).setBackgroundColor(mContext.getResources().getColor(R.color.table_title_bg));
                mViewHolder.getView(R.id.content_rl).setBackgroundColor(colorYellow);
            } else {
                mViewHolder.getView(R.id.content_rl).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                mViewHolder.getView(R.id.content_rl).setBackgroundColor(colorWhite);
            }
            //类别
            mViewHolder.setTextView(R.id.content_tv, StringUtil.substring(saleBean.getCategory()));
        }
        // Checked with a separate if rather than else, so a type other than 0 or 1 leaves the
        // holder as it was.
        if (type == 1) {
            StoreAdvanceRankResponse.ReportData advanceBean = (StoreAdvanceRankResponse.ReportData) dataList.get(position);
            if (advanceBean.getIsThisShop() == IS_THIS_STORE) {
                mViewHolder.getView(R.id.content_rl).setBackgroundColor(mContext.getResources().getColor(R.color.table_title_bg));
                mViewHolder.getView(R.id.content_rl).setBackgroundColor(colorYellow);
            } else {
                mViewHolder.getView(R.id.content_rl).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                mViewHolder.getView(R.id.content_rl).setBackgroundColor(colorWhite);
            }
            //类别
            mViewHolder.setTextView(R.id.content_tv, StringUtil.substring(advanceBean.getCategory()));
        }
    }

    /**
     * The content holder is a TableItemView holding itemTvCount cells, and each cell is filled by
     * index in onBindContentViewHolder.
     */
    @Override
    RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int position) {
        TableItemView mTableItemView = new TableItemView(mContext, itemTvCount);
        mTableItemView.setBackgroundColor(Color.WHITE);
        //创建一个设置了id的RecyclerViewHolder
        return new ViewHolder(mTableItemView, R.id.about_tv);
    }

    /**
     * Both types fill cells 0 to 3: rank, formatted sale, and two one-decimal percentages; only
     * the rank getter and the first percentage differ.
     */
    @Override
    void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ViewHolder mViewHolder = (ViewHolder) viewHolder;
        if (type == 0) {
            StoreSaleRankResponse.ReportData saleBean = (StoreSaleRankResponse.ReportData) dataList.get(position);
            setViewBackGround(mViewHolder, saleBean.getIsThisShop());
            //排名
            mViewHolder.setTextView(0, saleBean.getRanking());
            //销售金额
            mViewHolder.setTextView(1,  StringUtil.getNumFormatForString(saleBean.getSale()));
            //同期销售金额百分比
            mViewHolder.setTextView(2, StringUtil.getPercentageForOneDecimal(saleBean.getSalePercent()));
            //销售达成率
            mViewHolder.setTextView(3, StringUtil.getPercentageForOneDecimal(saleBean.getPercentComplete()));
        }
        if (type == 1) {
            StoreAdvanceRankResponse.ReportData advanceBean = (StoreAdvanceRankResponse.ReportData) dataList.get(position);
            // The advance table shows getRankingUp in the rank cell, not getRanking.
            setViewBackGround(mViewHolder, advanceBean.getIsThisShop());
            //排名
            mViewHolder.setTextView(0, advanceBean.getRankingUp());
            //销售金额
            mViewHolder.setTextView(1,  StringUtil.getNumFormatForString(advanceBean.getSale()));
            //折扣率
            mViewHolder.setTextView(2, StringUtil.getPercentageForOneDecimal(advanceBean.getDiscount()));
            //底价折扣达成率
            mViewHolder.setTextView(3, StringUtil.getPercentageForOneDecimal(advanceBean.getPercentComplete()));
        }
    }

    /**
     * The second argument is the row's getIsThisShop flag, not a position: 1 gives yellow and any
     * other value gives white.
     */
    private void setViewBackGround(ViewHolder mViewHolder, int selectPosition) {
        int backGroundColor = colorWhite;
        if (selectPosition == IS_THIS_STORE) {
            backGroundColor = colorYellow;
        }
        // The cast holds because onCreateContentViewHolder always builds the item view as a
        // TableItemView.
        TableItemView mView = (TableItemView) mViewHolder.itemView;
        mView.setMyBackground(backGroundColor);
    }

}
