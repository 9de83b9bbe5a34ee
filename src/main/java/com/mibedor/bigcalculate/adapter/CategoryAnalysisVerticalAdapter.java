/*
 * Fills a category analysis table and turns row clicks into navigation callbacks.
 * setTableContentLeft styles the category cell by tableType and row. setTableContentRight writes
 * twenty numeric cells per row. OnClickContentItem reads the category text and the filter
 * positions stored through the setters, then calls back into the context or the sub-clothes
 * listener. The setters must run before a click, since the callbacks pass whatever is stored at
 * click time (0 by default).
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.httpresponse.CategoryAnalysisResponse;
import com.mibedor.bigcalculate.util.StringUtil;

import java.util.ArrayList;

/**
 * Description: 周期分析，类目分析
 * */
public class CategoryAnalysisVerticalAdapter extends BaseTableDataAdapter {

    /**
     * Log tag used by the click logging.
     */
    private static final String TAG = CategoryAnalysisVerticalAdapter.class.getSimpleName();

    /**
     * Null until setToSubClothesListener is called; clicks on table type 5 dereference it.
     */
    private ToSubClothesListener toSubClothesListener;

    /**
     * 季节筛选框位置
     */
    private int filterDatePosition;

    /**
     * 性别筛选框位置
     */
    private int filterSexPosition;

    /**
     * 品牌季节筛选框位置
     */
    private int filterBrandSeasonPosition;

    /**
     * 款式筛选框位置
     */
    private int filterStylePosition;

    /**
     * 使用款式来确定是否是鞋子
     */
    private String filterStyle;

    /**
     * filterStyle的Getter方法
     *
     * @return filterStyle
     */
    public String getFilterStyle() {
        // Returns null until set, and the type 5 branches call equals on it, so it must be set
        // before type 5 rows are drawn or clicked.
        return filterStyle;
    }

    /**
     * filterStyle的Setter方法
     *
     * @param filterStyle
     */
    public void setFilterStyle(String filterStyle) {
        this.filterStyle = filterStyle;
    }


    public CategoryAnalysisVerticalAdapter(Context context, ArrayList<String> titles, ArrayList<BaseBean> contentData, int tableType) {
        super(context, titles, contentData, tableType);
    }

    @Override
    public void setTableContentLeft(BaseBean data, int row, TextView textview) {
        // The bean must be a CategoryAnalysisReport, or the cast throws ClassCastException.
        final CategoryAnalysisResponse.CategoryAnalysisReport report = (CategoryAnalysisResponse.CategoryAnalysisReport) data;
        textview.setText(report.getCategory());
        if (tableType == 3) {
            // && binds tighter than ||, so the plain text color applies to a first row named 总计 or
            // a last row named 配; for example, a middle row 男鞋 gets blue text.
            if (row == 0 && contentData.get(row).getCategory().equals("总计") || row == contentData.size() - 1 && contentData.get(row).getCategory().equals("配")) {
                textview.setTextColor(ContextCompat.getColor(context, R.color.table_text_color));
            } else {
                textview.setTextColor(ContextCompat.getColor(context, R.color.table_blue_text));
            }
        } else if (tableType == 4) {
            // Row 0 gets a background color here, but the row 0 check at the end of the method
            // replaces it with the yellow drawable.
            if (row == 0) {
                textview.setBackgroundColor(ContextCompat.getColor(context, R.color.category_analysis_report_total_bg));
            }
        } else if (tableType == 6) {
            // Every row in table type 6 gets a white background, and the final row 0 highlight is
            // skipped for this type.
            textview.setBackgroundResource(R.drawable.table_bg_white);
        } else if (tableType == 5) {
            // Only row 0 gets the plain text color unconditionally. Other rows are blue for style
            // 0 and plain for style 1. Any other style leaves the current color, which a reused
            // TextView may carry over from another row.
            if (row != 0) {
                if ((getFilterStyle()).equals("0")) {
                    textview.setTextColor(ContextCompat.getColor(context, R.color.table_blue_text));
                } else if ((getFilterStyle()).equals("1")) {
                    textview.setTextColor(ContextCompat.getColor(context, R.color.table_text_color));
                }
            } else {
                textview.setTextColor(ContextCompat.getColor(context, R.color.table_text_color));
            }
        }
        // Every pass sets the same resource, so the result equals one call. It runs after the type
        // branches, so it overrides their backgrounds on row 0.
        if (row == 0 && tableType != 6) {
            for (int i = 0; i < titles.size(); i++) {
                textview.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
            }
        }
    }

    @Override
    public void setTableContentRight(BaseBean data, int row, TextView[] viewsInRow) {
        // viewsInRow needs at least 20 views, or indexing throws. The cells use the same order and
        // formatting as CategoryAnalysisTableAdapter's content cells.
        final CategoryAnalysisResponse.CategoryAnalysisReport report = (CategoryAnalysisResponse.CategoryAnalysisReport) data;
        viewsInRow[0].setText(StringUtil.getNumFormatForString(report.getReportSale()));
        viewsInRow[1].setText(StringUtil.getNumFormatForString(report.getReportStock()));
        viewsInRow[2].setText(StringUtil.getPercentageForOneDecimal(report.getReportSalePercent()));
        viewsInRow[3].setText(StringUtil.getPercentageForOneDecimal(report.getReportStockPercent()));
        viewsInRow[4].setText(StringUtil.getNumFormatForString(report.getSaleQuantity()));
        viewsInRow[5].setText(StringUtil.getNumFormatForString(report.getStockQuantity()));
        viewsInRow[6].setText(StringUtil.getNumFormatForString(report.getSaleSku()));
        viewsInRow[7].setText(StringUtil.getNumFormatForString(report.getStockSku()));
        viewsInRow[8].setText(StringUtil.getPercentageForOneDecimal(report.getReportPinRatio()));
        viewsInRow[9].setText(StringUtil.getPercentageForOneDecimal(report.getReportDiscount()));
        viewsInRow[10].setText(StringUtil.getNumFormatForString(report.getReportSameSale()));
        viewsInRow[11].setText(StringUtil.getNumFormatForString(report.getReportSameStock()));
        viewsInRow[12].setText(StringUtil.getPercentageForOneDecimal(report.getReportSameSalePercent()));
        viewsInRow[13].setText(StringUtil.getPercentageForOneDecimal(report.getReportSameStockPercent()));
        viewsInRow[14].setText(StringUtil.getNumFormatForString(report.getSameSaleQuantity()));
        viewsInRow[15].setText(StringUtil.getNumFormatForString(report.getSameStockQuantity()));
        viewsInRow[16].setText(StringUtil.getNumFormatForString(report.getSameSaleSku()));
        viewsInRow[17].setText(StringUtil.getNumFormatForString(report.getSameStockSku()));
        viewsInRow[18].setText(StringUtil.getPercentageForOneDecimal(report.getReportSamePinRatio()));
        viewsInRow[19].setText(StringUtil.getPercentageForOneDecimal(report.getReportSameDiscount()));

        // Keeps the right-hand cells of row 0 in step with the left cell's yellow highlight.
        if (row == 0 && tableType != 6) {
            for (TextView view : viewsInRow) {
                view.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
            }
        }
    }

    @Override
    public void OnClickContentItem(int row) {
        Logger.d(TAG, "click table view row:" + row);
        // Row must be a valid index into contentData and hold a CategoryAnalysisReport.
        CategoryAnalysisResponse.CategoryAnalysisReport categoryAnalysisReport = (CategoryAnalysisResponse.CategoryAnalysisReport) contentData.get(row);
        // The shoe branch is tested before the clothing branch, so a category containing both
        // characters goes to shoes. The sex code depends on the first substring matched in this
        // order: 总计 0, 男 1, 女 2, 中性 4, 儿童 3. For example, 女鞋 sends sex 2, and a category matching
        // none of them sends nothing.
        if ((context instanceof ToShoesSeriesReportCallBack) && categoryAnalysisReport.getCategory().contains("鞋") && tableType == 3) {
            Logger.d(TAG, "filterDatePosition: " + filterDatePosition);
            Logger.d(TAG, "filterBrandSeasonPosition: " + filterBrandSeasonPosition);
            if (categoryAnalysisReport.getCategory().contains("总计")) {
                ((ToShoesSeriesReportCallBack) context).onShoesSeriesParams(filterDatePosition, 0, filterBrandSeasonPosition);
            } else if (categoryAnalysisReport.getCategory().contains("男")) {
                ((ToShoesSeriesReportCallBack) context).onShoesSeriesParams(filterDatePosition, 1, filterBrandSeasonPosition);
            } else if (categoryAnalysisReport.getCategory().contains("女")) {
                ((ToShoesSeriesReportCallBack) context).onShoesSeriesParams(filterDatePosition, 2, filterBrandSeasonPosition);
            } else if (categoryAnalysisReport.getCategory().contains("中性")) {
                ((ToShoesSeriesReportCallBack) context).onShoesSeriesParams(filterDatePosition, 4, filterBrandSeasonPosition);
            } else if (categoryAnalysisReport.getCategory().contains("儿童")) {
                ((ToShoesSeriesReportCallBack) context).onShoesSeriesParams(filterDatePosition, 3, filterBrandSeasonPosition);
            }
        } else if (context instanceof ToClothesStyleReportCallBack && contentData.get(row).getCategory().contains("服") && tableType == 3) {
            // Uses the same text-to-code order as the shoes branch.
            if (categoryAnalysisReport.getCategory().contains("总计")) {
                ((ToClothesStyleReportCallBack) context).onClothesStyleItemBtnClick(filterDatePosition, 0, filterBrandSeasonPosition, filterStylePosition);
            } else if (categoryAnalysisReport.getCategory().contains("男")) {
                ((ToClothesStyleReportCallBack) context).onClothesStyleItemBtnClick(filterDatePosition, 1, filterBrandSeasonPosition, filterStylePosition);
            } else if (categoryAnalysisReport.getCategory().contains("女")) {
                ((ToClothesStyleReportCallBack) context).onClothesStyleItemBtnClick(filterDatePosition, 2, filterBrandSeasonPosition, filterStylePosition);
            } else if (categoryAnalysisReport.getCategory().contains("中性")) {
                ((ToClothesStyleReportCallBack) context).onClothesStyleItemBtnClick(filterDatePosition, 4, filterBrandSeasonPosition, filterStylePosition);
            } else if (categoryAnalysisReport.getCategory().contains("儿童")) {
                ((ToClothesStyleReportCallBack) context).onClothesStyleItemBtnClick(filterDatePosition, 3, filterBrandSeasonPosition, filterStylePosition);
            }
        } else if (tableType == 5) {
            // In table type 5, clicks on row 0 do nothing. Other rows are forwarded only when the
            // style is 0, with the whole list and the clicked row.
            if (row == 0) {
                //总计栏
            } else {
                if (getFilterStyle().equals("0")) {//男女鞋
                    toSubClothesListener.onContentItemClick(contentData, row);
                }
            }
        }
    }


    /**
     * The sex argument uses the codes chosen in OnClickContentItem (0 total, 1, 2, 3, 4).
     */
    public interface ToClothesStyleReportCallBack {
        void onClothesStyleItemBtnClick(int filterDatePosition, int sex, int filterBrandSeasonPosition, int filterStylePosition);
    }

    /**
     * Implemented by the hosting Context; the adapter checks with instanceof before casting, so
     * other contexts get no shoe callback.
     */
    public interface ToShoesSeriesReportCallBack {
        void onShoesSeriesParams(int filterDatePosition, int sex, int filterBrandSeasonPosition);
    }

    /**
     * 接口：点击后跳转到服装系列效果
     */
    public interface ToSubClothesListener {
        /**
         * Receives the adapter's own contentData list, not a copy made here.
         */
        void onContentItemClick(ArrayList<BaseBean> dataList, int position);
    }

    public void setFilterSexPosition(int filterSexPosition) {
        this.filterSexPosition = filterSexPosition;
    }

    /**
     * 设置接口：传入已经初始化的mFragment界面，将接口实现
     *
     * @param toSubClothesListener
     */
    public void setToSubClothesListener(ToSubClothesListener toSubClothesListener) {
        // Must be set before a type 5 row other than row 0 is clicked with style 0.
        this.toSubClothesListener = toSubClothesListener;
    }

    /**
     * Stored as given and passed as the first argument of both callbacks on the next click.
     */
    public void setFilterDatePosition(int filterDatePosition) {
        this.filterDatePosition = filterDatePosition;
    }

    /**
     * Passed as the third argument of both callbacks.
     */
    public void setFilterBrandSeasonPosition(int filterBrandSeasonPosition) {
        this.filterBrandSeasonPosition = filterBrandSeasonPosition;
    }

    /**
     * Passed only to the clothing callback, as its last argument.
     */
    public void setFilterStylePosition(int filterStylePosition) {
        this.filterStylePosition = filterStylePosition;
    }
}
