/*
 * Fills rows of the sale summary table: the left column shows the category, and nine right-hand
 * cells show counts, amounts and percentages for the current and same periods. Rows whose category
 * is "合计" or "总计" get a light yellow background in both parts, and all other rows get white. Both
 * overrides apply the same category test, so a row's highlight matches on the left and on the
 * right.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.bean.SaleSummaryReportBean;
import com.mibedor.bigcalculate.util.StringUtil;

import java.util.ArrayList;

public class SaleSummaryAdapter extends BaseTableDataAdapter{

    public SaleSummaryAdapter(Context mContext, ArrayList<String> titles, ArrayList<BaseBean> contentData,int tableType) {
        super(mContext, titles, contentData,tableType);
    }

    @Override
    public void setTableContentLeft(BaseBean baseBean, int rowIndex, TextView leftTv) {
        // A null category throws NullPointerException here. Both branches set a background, so the
        // color always follows the row being shown.
        if(baseBean.getCategory().equals("合计") ||
                baseBean.getCategory().equals("总计")){
            leftTv.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
        }else{
            leftTv.setBackgroundResource(R.drawable.table_bg_white);
        }
        leftTv.setText(baseBean.getCategory());
    }

    @Override
    public void setTableContentRight(BaseBean object, int rowIndex, TextView[] rightTV) {
        // Rows must be SaleSummaryReportBean, and rightTV needs at least nine views or indexing
        // throws ArrayIndexOutOfBoundsException.
        SaleSummaryReportBean data = (SaleSummaryReportBean)object;
        // Counts and amounts go through getNumFormatForString; discounts and rates go through
        // getPercentageForOneDecimal, which gives one decimal place.
        rightTV[0].setText(StringUtil.getNumFormatForString(data.getSaleNum()));
        rightTV[1].setText(StringUtil.getNumFormatForString(data.getSaleAccount()));
        rightTV[2].setText(StringUtil.getPercentageForOneDecimal(data.getSaleDiscount()));
        rightTV[3].setText(StringUtil.getPercentageForOneDecimal(data.getSaleAccountRate()));
        rightTV[4].setText(StringUtil.getPercentageForOneDecimal(data.getPercentSaleSameShop()));
        rightTV[5].setText(StringUtil.getNumFormatForString(data.getSalesVolumeSamePeriod()));
        rightTV[6].setText(StringUtil.getNumFormatForString(data.getSaleSamePeriod()));
        rightTV[7].setText(StringUtil.getPercentageForOneDecimal(data.getDiscountSamePerio()));
        rightTV[8].setText(StringUtil.getPercentageForOneDecimal(data.getPercentSaleSamePeriod()));
        TextView[] tvs = rightTV;
        // The highlight is applied to every view in rightTV, not only the nine filled above.
        if(data.getCategory().equals("合计") ||
                data.getCategory().equals("总计")){
            for(TextView tv : tvs){
                tv.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
            }

        }else{
            for(TextView tv : tvs){
                tv.setBackgroundResource(R.drawable.table_bg_white);
            }
        }
    }
}
