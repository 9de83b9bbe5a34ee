/*
 * Binds rows of a holiday report table that has a category column on the left and a TableItemView
 * of text cells on the right, created and bound through BaseTableAdapter's hooks. The type field
 * picks the row model: 11 reads SpecialDayReport entries and 12 reads SpecialDayDetailReport
 * entries, each filling ten cells in a fixed order. For type 11 the row at position 1 is yellow in
 * both the category cell and the content row, and all other rows are white; type 12 rows are
 * always white. Other type values bind nothing.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.TableItemView;
import com.mibedor.bigcalculate.httpresponse.SpecialDayDetailResponse;
import com.mibedor.bigcalculate.httpresponse.SpecialDayResponse;
import com.mibedor.bigcalculate.util.StringUtil;

/**
 * Title:特殊节假日表格适配器
 */
public class SpecialDayTableAdapter extends BaseTableAdapter {

    /**
     * Resolved once from the table_present_bg color resource so binds don't look it up again.
     */
    private final int colorYellow;
    private final int colorWhite;
    /**
     * Decides both the cast applied to dataList entries and the cell order; it must match the
     * response type the list was filled from.
     */
    private int type;

    public SpecialDayTableAdapter(Context mContext, OnItemClickListener mOnItemClickListener,
                                  int itemTvCount, int type) {
        super(mContext, mOnItemClickListener, itemTvCount);
        this.type = type;
        colorWhite = Color.WHITE;
        colorYellow = ContextCompat.getColor(mContext, R.color.table_present_bg);
    }


    @Override
    RecyclerView.ViewHolder onCreateCategoryViewHolder(ViewGroup viewGroup, int position) {
        // Category cells inflate layout_table_item, with item_ll as the view whose background is
        // changed in binding.
        return getViewHolder(R.layout.layout_table_item, R.id.item_ll);
    }

    @Override
    void onBindCategoryViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //此处绑定数据
        ViewHolder mViewHolder = (ViewHolder) viewHolder;
        // The cast needs every dataList entry to be a SpecialDayReport while type is 11; a
        // mismatch throws ClassCastException.
        if (type == 11) {
            SpecialDayResponse.SpecialDayReport bean = (SpecialDayResponse.SpecialDayReport) dataList.get(position);
            //设置集合数据
            mViewHolder.setTextView(R.id.content_tv, bean.getCategory());

            View view = mViewHolder.getView(R.id.item_ll);
            // Uses the same position rule as setViewBackgorund, so both halves of row 1 turn
            // yellow together.
            if (position == 1) {
                view.setBackgroundColor(colorYellow);
            } else {
                view.setBackgroundColor(colorWhite);
            }

            mViewHolder.setTextView(R.id.content_tv, bean.getCategory());
        } else if (type == 12) {
            SpecialDayDetailResponse.SpecialDayDetailReport bean = (SpecialDayDetailResponse.SpecialDayDetailReport) dataList.get(position);
            //设置集合数据
            mViewHolder.setTextView(R.id.content_tv, bean.getCategory());
            View view = mViewHolder.getView(R.id.item_ll);
            // Detail rows always reset to white, which clears any yellow left on a recycled view.
            view.setBackgroundColor(colorWhite);
            mViewHolder.setTextView(R.id.content_tv, bean.getCategory());
        }
    }

    @Override
    RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup viewGroup, int position) {
        //实例化内容区域
        TableItemView mTableItemView = new TableItemView(mContext, itemTvCount);
        return new ViewHolder(mTableItemView, R.id.about_tv);
    }

    @Override
    void onBindContentViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        //此处绑定数据
        ViewHolder mViewHolder = (ViewHolder) viewHolder;
        if (type == 11) {
            SpecialDayResponse.SpecialDayReport bean = (SpecialDayResponse.SpecialDayReport) dataList.get(position);
            // The background is applied before the texts, and for every position, so recycled rows
            // never keep an earlier highlight.
            setViewBackgorund(mViewHolder, position);
            //设置集合数据
            mViewHolder.setTextView(0, StringUtil.getNumFormatForString(bean.getSameStock()));
            mViewHolder.setTextView(1, StringUtil.getNumFormatForString(bean.getThisSaleVolume()));
            mViewHolder.setTextView(2, StringUtil.getNumFormatForString(bean.getThisSale()));
            mViewHolder.setTextView(3, StringUtil.getNumFormatForString(bean.getSameSale()));
            mViewHolder.setTextView(4, StringUtil.getPercentageForOneDecimal(bean.getDiscount()));
            mViewHolder.setTextView(5, StringUtil.getPercentageForOneDecimal(bean.getSameDiscount()));
            mViewHolder.setTextView(6, StringUtil.getNumFormatForString(bean.getStock()));
            mViewHolder.setTextView(7, StringUtil.getNumFormatForString(bean.getDeposit()));
            // The average number is shown as returned, without StringUtil formatting, unlike its
            // neighbours.
            mViewHolder.setTextView(8, bean.getAverageNum());
            mViewHolder.setTextView(9, StringUtil.getNumFormatForString(bean.getAveragePrice()));
        } else if (type == 12) {
            SpecialDayDetailResponse.SpecialDayDetailReport bean = (SpecialDayDetailResponse.SpecialDayDetailReport) dataList.get(position);
            setViewBackgorund(mViewHolder, position);
            //设置集合数据
            mViewHolder.setTextView(0, StringUtil.getNumFormatForString(bean.getThisSaleVolume()));
            mViewHolder.setTextView(1, StringUtil.getNumFormatForString(bean.getSameSaleVolume()));
            mViewHolder.setTextView(2, StringUtil.getNumFormatForString(bean.getThisSale()));
            mViewHolder.setTextView(3, StringUtil.getNumFormatForString(bean.getSameSale()));
            mViewHolder.setTextView(4, StringUtil.getNumFormatForString(bean.getStock()));
            mViewHolder.setTextView(5, StringUtil.getNumFormatForString(bean.getSameStock()));
            mViewHolder.setTextView(6, StringUtil.getNumFormatForString(bean.getDeposit()));
            mViewHolder.setTextView(7, StringUtil.getPercentageForOneDecimal(bean.getPinRatio()));
            mViewHolder.setTextView(8, StringUtil.getNumFormatForString(bean.getSaleSku()));
            mViewHolder.setTextView(9, StringUtil.getNumFormatForString(bean.getStockSku()));
        }
    }

    /**
     * 设置 ViewHolder 中 TableItemView 的背景
     *
     * @param selectPosition type 为 11 时第 1 行高亮，其余为白色
     */
    private void setViewBackgorund(ViewHolder mViewHolder, int selectPosition) {
        // Starts from white, so only type 11 at position 1 becomes yellow; for example, type 12 at
        // position 1 stays white.
        int backgroundColor = colorWhite;
        if (type == 11 && selectPosition == 1) {
            backgroundColor = colorYellow;
        }
        // The cast relies on the content holder's itemView being the TableItemView created in
        // onCreateContentViewHolder.
        TableItemView mView = (TableItemView) mViewHolder.itemView;
        mView.setMyBackground(backgroundColor);
    }
}
