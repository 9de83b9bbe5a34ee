/*
 * Renders category analysis reports in a RecyclerView table through BaseTableAdapter's two hooks:
 * one binds the category label cell and the other binds a TableItemView of numeric cells. Both
 * hooks read the same dataList entry by position and apply the same background rule. The first row
 * is highlighted yellow unless type is 6.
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
import com.mibedor.bigcalculate.httpresponse.CategoryAnalysisResponse;
import com.mibedor.bigcalculate.util.StringUtil;

public class CategoryAnalysisTableAdapter extends BaseTableAdapter {
    private final int colorWhite;
    private final int colorYellow;
    /**
     * Stays 0 when the three-argument constructor is used, so row 0 is then highlighted.
     */
    private int type;

    public CategoryAnalysisTableAdapter(Context mContext, BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener, int itemTvCount) {
        super(mContext, mOnItemClickListener, itemTvCount);
        colorWhite = Color.WHITE;
        // Resolved once per adapter instead of on every bind.
        colorYellow = ContextCompat.getColor(mContext, R.color.table_present_bg);
    }

    public CategoryAnalysisTableAdapter(Context mContext, BaseRecyclerViewAdapter.OnItemClickListener mOnItemClickListener, int itemTvCount, int type) {
        super(mContext, mOnItemClickListener, itemTvCount);
        this.type = type;
        colorWhite = Color.WHITE;
        colorYellow = ContextCompat.getColor(mContext, R.color.table_present_bg);
    }

    @Override
    RecyclerView.ViewHolder onCreateCategoryViewHolder(ViewGroup parent, int viewType) {
        return getViewHolder(R.layout.layout_table_item, R.id.item_ll);
    }

    @Override
    void onBindCategoryViewHolder(final RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerViewAdapter.ViewHolder mViewHolder = (BaseRecyclerViewAdapter.ViewHolder) holder;
        // Every dataList entry must be a CategoryAnalysisReport, or the cast throws
        // ClassCastException.
        CategoryAnalysisResponse.CategoryAnalysisReport bean = (CategoryAnalysisResponse.CategoryAnalysisReport) dataList.get(position);
        mViewHolder.setTextView(R.id.content_tv, bean.getCategory());
        final View view = mViewHolder.getView(R.id.item_ll);
        // Both branches set a color because recycled views keep their old background. For example,
        // with type 3, row 0 turns yellow and row 1 white; with type 6, every row is white.
        if(position==0&&type!=6){
            view.setBackgroundColor(colorYellow);
        }else {
            view.setBackgroundColor(colorWhite);
        }

        mViewHolder.setTextView(R.id.content_tv, bean.getCategory());
    }

    @Override
    RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent, int viewType) {
        // One TableItemView holds itemTvCount text cells, so itemTvCount must cover indexes 0 to
        // 19 bound below.
        TableItemView mTableItemView = new TableItemView(mContext, itemTvCount);
        return new BaseRecyclerViewAdapter.ViewHolder(mTableItemView, R.id.about_tv);
    }

    @Override
    void onBindContentViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseRecyclerViewAdapter.ViewHolder mViewHolder = (BaseRecyclerViewAdapter.ViewHolder) holder;

        CategoryAnalysisResponse.CategoryAnalysisReport bean = (CategoryAnalysisResponse.CategoryAnalysisReport) dataList.get(position);

        setViewBackgorund(mViewHolder, position);

        // Cells 0 to 9 show the report's sale and stock figures, shares, quantities, SKUs, pin
        // ratio and discount. Counts use number formatting and ratios use one-decimal percentages.
        mViewHolder.setTextView(0, StringUtil.getNumFormatForString(bean.getReportSale()));
        mViewHolder.setTextView(1, StringUtil.getNumFormatForString(bean.getReportStock()));
        mViewHolder.setTextView(2, StringUtil.getPercentageForOneDecimal(bean.getReportSalePercent()));
        mViewHolder.setTextView(3, StringUtil.getPercentageForOneDecimal(bean.getReportStockPercent()));

        mViewHolder.setTextView(4, StringUtil.getNumFormatForString(bean.getSaleQuantity()));
        mViewHolder.setTextView(5, StringUtil.getNumFormatForString(bean.getStockQuantity()));
        mViewHolder.setTextView(6, StringUtil.getNumFormatForString(bean.getSaleSku()));
        mViewHolder.setTextView(7, StringUtil.getNumFormatForString(bean.getStockSku()));
        mViewHolder.setTextView(8, StringUtil.getPercentageForOneDecimal(bean.getReportPinRatio()));
        mViewHolder.setTextView(9, StringUtil.getPercentageForOneDecimal(bean.getReportDiscount()));
        // Cells 10 to 19 repeat the order of 0 to 9 using the Same-prefixed getters, so column
        // titles must follow that order.
        mViewHolder.setTextView(10, StringUtil.getNumFormatForString(bean.getReportSameSale()));
        mViewHolder.setTextView(11, StringUtil.getNumFormatForString(bean.getReportSameStock()));
        mViewHolder.setTextView(12, StringUtil.getPercentageForOneDecimal(bean.getReportSameSalePercent()));
        mViewHolder.setTextView(13, StringUtil.getPercentageForOneDecimal(bean.getReportSameStockPercent()));
        mViewHolder.setTextView(14, StringUtil.getNumFormatForString(bean.getSameSaleQuantity()));
        mViewHolder.setTextView(15, StringUtil.getNumFormatForString(bean.getSameStockQuantity()));
        mViewHolder.setTextView(16, StringUtil.getNumFormatForString(bean.getSameSaleSku()));
        mViewHolder.setTextView(17, StringUtil.getNumFormatForString(bean.getSameStockSku()));
        mViewHolder.setTextView(18, StringUtil.getPercentageForOneDecimal(bean.getReportSamePinRatio()));
        mViewHolder.setTextView(19, StringUtil.getPercentageForOneDecimal(bean.getReportSameDiscount()));
    }

    /**
     * Uses the same rule as the category column (yellow only for row 0 when type is not 6), so the
     * two halves of a row match.
     */
    private void setViewBackgorund(BaseRecyclerViewAdapter.ViewHolder mViewHolder, int selectPosition) {
        int backgroundColor=colorWhite;
        if(type!=6&& selectPosition==0){
            backgroundColor=colorYellow;
        }
        TableItemView mView = (TableItemView) mViewHolder.itemView;
        mView.setMyBackground(backgroundColor);
    }

}
