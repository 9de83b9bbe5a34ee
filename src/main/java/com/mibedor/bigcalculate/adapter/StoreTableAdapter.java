/*
 * Fills a store-ranking table through BaseTableDataAdapter, writing a shortened category into the
 * left cell and four figures into the right cells for each row. Table type 8 reads
 * StoreSaleRankResponse.ReportData, and any other type reads StoreAdvanceRankResponse.ReportData.
 * In both the left cell and the right cells the selected store's row gets the light yellow
 * drawable and every other row gets white.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

import com.mibedor.baselibrary.util.DensityUtil;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.httpresponse.StoreAdvanceRankResponse;
import com.mibedor.bigcalculate.httpresponse.StoreSaleRankResponse;
import com.mibedor.bigcalculate.util.StringUtil;

import java.util.ArrayList;

public class StoreTableAdapter extends BaseTableDataAdapter {

    /**
     * Matches the getIsThisShop() value of the currently selected store.
     */
    private final int IS_THIS_STORE = 1;//是当前所选门店

    /**
     * The type is stored by the base class, and the tableType checks below read that base field.
     */
    public StoreTableAdapter(Context context, ArrayList<String> tableHeaderTextList, ArrayList<BaseBean> data, int type) {
        super(context, tableHeaderTextList,data, type);
    }

    @Override
    public void setTableContentLeft(BaseBean BaseBean, int contentRow, TextView textView) {
        // Only 8 selects the sales bean; every other type value is cast as an advance bean, so an
        // unrelated row class throws ClassCastException.
        if (tableType == 8) {
            StoreSaleRankResponse.ReportData saleBean = (StoreSaleRankResponse.ReportData) BaseBean;
            // The category goes through StringUtil.substring with a limit of 6 before display.
            textView.setText(StringUtil.substring(saleBean.getCategory(), 6));
            if (saleBean.getIsThisShop() == IS_THIS_STORE) {
                textView.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
            } else {
                textView.setBackgroundResource(R.drawable.table_bg_white);
            }
        } else {
            StoreAdvanceRankResponse.ReportData advanceBean = (StoreAdvanceRankResponse.ReportData) BaseBean;
            if (advanceBean.getIsThisShop() == IS_THIS_STORE) {
                textView.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
            } else {
                textView.setBackgroundResource(R.drawable.table_bg_white);
            }
            textView.setText(StringUtil.substring(advanceBean.getCategory(), 6));
        }
        // Alignment and an 8dp left inset, converted to pixels with DensityUtil, apply to both
        // branches.
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setPadding(DensityUtil.dipToPixels(context, 8), 0, 0, 0);
    }

    /**
     * The highlight is applied to all right-hand cells before the text is set, so the selected
     * store's row is yellow across its full width.
     */
    @Override
    public void setTableContentRight(BaseBean BaseBean, int contentRow, TextView[] textViews) {
        if (tableType == 8) {
            StoreSaleRankResponse.ReportData saleBean = (StoreSaleRankResponse.ReportData) BaseBean;
            if (saleBean.getIsThisShop() == IS_THIS_STORE) {
                for (TextView textView : textViews) {
                    textView.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
                }
            } else {
                for (TextView textView : textViews) {
                    textView.setBackgroundResource(R.drawable.table_bg_white);
                }
            }
            // Cells 0 to 3 take the rank, the formatted sale, the sale percent and the completion
            // percent; the percentages go through the one-decimal formatter.
            textViews[0].setText(saleBean.getRanking());
            textViews[1].setText(StringUtil.getNumFormatForString(saleBean.getSale()));
            textViews[2].setText(StringUtil.getPercentageForOneDecimal(saleBean.getSalePercent()));
            textViews[3].setText(StringUtil.getPercentageForOneDecimal(saleBean.getPercentComplete()));
        } else {
            StoreAdvanceRankResponse.ReportData advanceBean = (StoreAdvanceRankResponse.ReportData) BaseBean;
            if (advanceBean.getIsThisShop() == IS_THIS_STORE) {
                for (TextView textView : textViews) {
                    textView.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
                }
            } else {
                for (TextView textView : textViews) {
                    textView.setBackgroundResource(R.drawable.table_bg_white);
                }
            }
            // The advance table uses getRankingUp for the rank and shows the discount in cell 2 in
            // place of the sale percent.
            textViews[0].setText(advanceBean.getRankingUp());
            textViews[1].setText(StringUtil.getNumFormatForString(advanceBean.getSale()));
            textViews[2].setText(StringUtil.getPercentageForOneDecimal(advanceBean.getDiscount()));
            textViews[3].setText(StringUtil.getPercentageForOneDecimal(advanceBean.getPercentComplete()));
        }
    }
}
