/*
 * Fills the sales trend table through BaseTableDataAdapter's callbacks: the left column gets each
 * row's category, and the right side gets four formatted values from a
 * SaleTrendResponse.SaleTrendReport.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.httpresponse.SaleTrendResponse;
import com.mibedor.bigcalculate.util.StringUtil;

import java.util.ArrayList;

/**
 * Deacription:销售趋势表格的adapter
 **/
public class SaleTrendAdapter extends BaseTableDataAdapter{
    /**
     * 重载构造方法，目的是方便传入表格单元格所需的字段
     *
     * @param context      上下文
     * @param titles       标题
     * @param contentData  表格内容体数据
     * @param tableType    表格类型
     */
    public SaleTrendAdapter(Context context, ArrayList<String> titles, ArrayList<BaseBean> contentData, int tableType) {
        super(context, titles, contentData, tableType);
    }

    @Override
    public void setTableContentLeft(BaseBean data, int row, TextView textView) {
        // The left column shows only the category text, with no summary-row highlighting.
        textView.setText(data.getCategory());
    }

    @Override
    public void setTableContentRight(BaseBean data, int row, TextView[] textViews) {
        // The cast expects contentData to hold only SaleTrendReport entries, and any other
        // BaseBean throws ClassCastException. textViews needs at least four cells, for indexes 0
        // to 3.
        SaleTrendResponse.SaleTrendReport mData= (SaleTrendResponse.SaleTrendReport) data;
        textViews[0].setText(StringUtil.getNumFormatForString(mData.getSaleAccount()));
        textViews[1].setText(StringUtil.getPercentageForOneDecimal(mData.getDiscount()));
        textViews[2].setText(StringUtil.getPercentageForOneDecimal(mData.getAchieveRate()));
        textViews[3].setText(StringUtil.getNumFormatForString(mData.getSaleVolume()));
    }
}
