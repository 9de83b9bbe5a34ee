/*
 * Backs a two-part special-day report table, filling the fixed left category column and a ten-cell
 * right part for each row from either SpecialDayResponse.SpecialDayReport rows (table type 11) or
 * SpecialDayDetailResponse.SpecialDayDetailReport rows (table type 12). The constructor keeps the
 * type and the row list, the two fill methods pick the bean class from the type, and
 * OnClickContentItem rebuilds the whole row list into Intent extras for SpecialDateDetailActivity.
 * The four period strings must be set through their setters before a row is clicked, or the extras
 * carry null.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.TextView;

import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.SpecialDateDetailActivity;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.httpresponse.SpecialDayDetailResponse;
import com.mibedor.bigcalculate.httpresponse.SpecialDayResponse;
import com.mibedor.bigcalculate.util.StringUtil;

import java.util.ArrayList;

public class SpecialDayVerticalAdapter extends BaseTableDataAdapter {

    private static final String TAG = SpecialDayVerticalAdapter.class.getSimpleName();

    /**
     * The same list object handed to the base class; the click handler reads it at click time, so
     * it sees whatever rows the list holds then, with index 0 being the opening row.
     */
    private ArrayList<BaseBean> contentData;
    /**
     * Type passed to the constructor; 11 and 12 select the two branches in every method, and any
     * other value makes all of them do nothing.
     */
    private int tableType;

    /**
     * The four period bounds are only forwarded as extras on a type 11 click and are never read
     * elsewhere in this class.
     */
    private String thisPeriodStart;
    private String samePeriodEnd;
    private String samePeriodStart;
    private String thisPeriodEnd;

    public String getThisPeriodStart() {
        return thisPeriodStart;
    }

    public void setThisPeriodStart(String thisPeriodStart) {
        this.thisPeriodStart = thisPeriodStart;
    }

    public String getSamePeriodEnd() {
        return samePeriodEnd;
    }

    public void setSamePeriodEnd(String samePeriodEnd) {
        this.samePeriodEnd = samePeriodEnd;
    }

    public String getSamePeriodStart() {
        return samePeriodStart;
    }

    public void setSamePeriodStart(String samePeriodStart) {
        this.samePeriodStart = samePeriodStart;
    }

    public String getThisPeriodEnd() {
        return thisPeriodEnd;
    }

    public void setThisPeriodEnd(String thisPeriodEnd) {
        this.thisPeriodEnd = thisPeriodEnd;
    }

    public SpecialDayVerticalAdapter(Context context, ArrayList<String> tableHeaderTextList, ArrayList<BaseBean> data, int type) {
        super(context, tableHeaderTextList, data, type);
        tableType = type;
        contentData = data;
    }

    /**
     * Fills the left category cell; the data object is cast to the bean class for the current
     * type, so a mismatched row throws ClassCastException.
     */
    @Override
    public void setTableContentLeft(BaseBean data, int contentRow, TextView textView) {
        if (tableType == 12) {
            SpecialDayDetailResponse.SpecialDayDetailReport bean = (SpecialDayDetailResponse.SpecialDayDetailReport) data;
            textView.setText(bean.getCategory());
            textView.setTextColor(ContextCompat.getColor(context, R.color.table_text_color));
        } else if (tableType == 11) {
            SpecialDayResponse.SpecialDayReport bean = (SpecialDayResponse.SpecialDayReport) data;
            // Each branch sets its own background, so every call decides the cell's look from the
            // category text alone: the row whose category is "总计" gets the light yellow drawable
            // and every other row gets white.
            if (bean.getCategory().equals("总计")) {
                textView.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
            } else {
                textView.setBackgroundResource(R.drawable.table_bg_white);
            }

            // The "期初" row gets grey #666666 text; all other categories, including "总计", use the
            // table_blue_text color.
            if (bean.getCategory().equals("期初")) {
                textView.setTextColor(Color.parseColor("#666666"));
            } else {
                textView.setTextColor(ContextCompat.getColor(context, R.color.table_blue_text));
            }

            textView.setText(bean.getCategory());
        }
    }

    /**
     * Fills the ten right-hand cells in a fixed column order that differs between the two types,
     * so the header list passed to the constructor has to follow the same order.
     */
    @Override
    public void setTableContentRight(BaseBean data, int contentRow, TextView[] textViewArray) {

        if (tableType == 12) {
            SpecialDayDetailResponse.SpecialDayDetailReport bean = (SpecialDayDetailResponse.SpecialDayDetailReport) data;

            textViewArray[0].setText(StringUtil.getNumFormatForString(bean.getThisSaleVolume()));
            textViewArray[1].setText(StringUtil.getNumFormatForString(bean.getSameSaleVolume()));
            textViewArray[2].setText(StringUtil.getNumFormatForString(bean.getThisSale()));
            textViewArray[3].setText(StringUtil.getNumFormatForString(bean.getSameSale()));
            textViewArray[4].setText(StringUtil.getNumFormatForString(bean.getStock()));
            textViewArray[5].setText(StringUtil.getNumFormatForString(bean.getSameStock()));
            textViewArray[6].setText(StringUtil.getNumFormatForString(bean.getDeposit()));
            // The ratio goes through the one-decimal percentage formatter, while the other nine
            // cells use the number formatter.
            textViewArray[7].setText(StringUtil.getPercentageForOneDecimal(bean.getPinRatio()));
            textViewArray[8].setText(StringUtil.getNumFormatForString(bean.getSaleSku()));
            textViewArray[9].setText(StringUtil.getNumFormatForString(bean.getStockSku()));

        } else if (tableType == 11) {
            SpecialDayResponse.SpecialDayReport bean = (SpecialDayResponse.SpecialDayReport) data;
            // In type 11 the first cell shows getSameStock, and current stock only appears later
            // in cell 6.
            textViewArray[0].setText(StringUtil.getNumFormatForString(bean.getSameStock()));
            textViewArray[1].setText(StringUtil.getNumFormatForString(bean.getThisSaleVolume()));
            textViewArray[2].setText(StringUtil.getNumFormatForString(bean.getThisSale()));
            textViewArray[3].setText(StringUtil.getNumFormatForString(bean.getSameSale()));
            textViewArray[4].setText(StringUtil.getPercentageForOneDecimal(bean.getDiscount()));
            textViewArray[5].setText(StringUtil.getPercentageForOneDecimal(bean.getSameDiscount()));
            textViewArray[6].setText(StringUtil.getNumFormatForString(bean.getStock()));
            textViewArray[7].setText(StringUtil.getNumFormatForString(bean.getDeposit()));
            // getAverageNum is shown as returned, without going through StringUtil.
            textViewArray[8].setText(bean.getAverageNum());
            textViewArray[9].setText(StringUtil.getNumFormatForString(bean.getAveragePrice()));
            // Highlighting here is chosen by row position, not by category: only contentRow 1
            // turns light yellow, and every other row is reset to white.
            if (contentRow == 1) {
                for (TextView textView : textViewArray) {
                    textView.setBackgroundResource(R.drawable.table_view_bg_light_yellow);
                }
            } else {
                for (TextView textView : textViewArray) {
                    textView.setBackgroundResource(R.drawable.table_bg_white);
                }
            }
        }
    }

    /**
     * Only type 11 reacts; a type 12 click falls through with no effect.
     */
    @Override
    public void OnClickContentItem(int whichDay) {
        if (tableType == 11) {
            // whichDay is the index into contentData, so 0 is the opening row, which is only
            // logged.
            if (whichDay == 0) {
                //期初行不跳转
                Logger.d(TAG, "点击期初行");
            } else {
                ArrayList<String> reportCategoryData = new ArrayList<>();
                ArrayList<String> detailDates = new ArrayList<>();
                reportCategoryData.clear();
                detailDates.clear();

                // The loop starts at 1 to leave out the opening row, so list entry k describes row
                // k+1. With 5 rows the lists hold 4 entries, and clicking whichDay 2 matches list
                // entry 1.
                for (int i = 1; i < contentData.size(); i++) {
                    SpecialDayResponse.SpecialDayReport specialDayReport =
                            (SpecialDayResponse.SpecialDayReport) contentData.get(i);
                    reportCategoryData.add(specialDayReport.getCategory());
                    // Each date entry is "thisPeriod,samePeriod" joined by a comma; the receiving
                    // activity has to split on that comma.
                    detailDates.add(specialDayReport.getThisPeriod() + "," + specialDayReport.getSamePeriod());
                }
                Intent i = new Intent(context, SpecialDateDetailActivity.class);
                i.putStringArrayListExtra("reportCategoryData", reportCategoryData);
                i.putStringArrayListExtra("detailDates", detailDates);
                // The clicked row is sent as "index,thisPeriod,samePeriod", using the contentData
                // index and not the shifted list index; for example, row 2 gives
                // "2,<this>,<same>".
                i.putExtra("whichDay", whichDay + "," + ((SpecialDayResponse.SpecialDayReport) contentData.get(whichDay)).getThisPeriod() + "," + ((SpecialDayResponse.SpecialDayReport) contentData.get(whichDay)).getSamePeriod());
                Log.d(TAG, reportCategoryData.size() + "");
                // The four bounds come from the setters and go out unchanged under keys that start
                // with a capital letter.
                i.putExtra("ThisPeriodStart", getThisPeriodStart());
                i.putExtra("ThisPeriodEnd", getThisPeriodEnd());
                i.putExtra("SamePeriodStart", getSamePeriodStart());
                i.putExtra("SamePeriodEnd", getSamePeriodEnd());
                context.startActivity(i);
            }
        }
    }

}
