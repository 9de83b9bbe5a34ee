/*
 * Robolectric test of the trend tab of SaleSummaryActivity. It steps the period selector through
 * its three choices and each time waits for the bar chart and table to show the matching number of
 * entries. bars returns -1 until the chart has data, so waitFor just keeps polling.
 */
package com.mibedor.bigcalculate.fragment;

import android.view.View;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.SaleSummaryActivity;
import com.mibedor.bigcalculate.customview.TableView;

import org.junit.Test;

import java.time.LocalDate;

import static com.mibedor.bigcalculate.activity.SaleSummaryActivityTest.*;
import static org.junit.Assert.*;

/** The trend tab; 近7天/近5周/本年月 send Date 0/1/2 (7 days, 5 weeks, the months of this year come back). */
public class SaleTrendFragmentTest extends AppTestBase {

    /**
     * Counts the entries of the first bar data set, or returns -1 while the chart or its data is
     * absent.
     */
    static int bars(CombinedChart chart) {
        return chart == null || chart.getData() == null ? -1
                : ((CombinedData) chart.getData()).getBarData().getDataSets().get(0).getEntryCount();
    }

    @Test
    public void trendTabShowsEachPeriod() throws Exception {
        SaleSummaryActivity a = (SaleSummaryActivity) openMenu(0);
        a.findViewById(R.id.btn_sale_trend).performClick();
        View v = fragment(a, SaleTrendFragment.class).getView();
        CombinedChart chart = v.findViewById(R.id.chart_sale_trend);
        TableView table = v.findViewById(R.id.sale_trend_table_view);
        waitFor("7 days", () -> bars(chart) == 7);
        assertEquals(7, rows(table));
        // The first row is six days back, so the seven rows end with today.
        assertEquals(DAY.format(LocalDate.now().minusDays(6)), cell(table, 0, 0));
        select(v.findViewById(R.id.sale_trend_select_view), 1);
        waitFor("5 weeks", () -> bars(chart) == 5);
        assertEquals("第", cell(table, 0, 0).substring(0, 1));
        select(v.findViewById(R.id.sale_trend_select_view), 2);
        int months = LocalDate.now().getMonthValue();
        // Months of this year up to the current one: in month 3 there are three rows, starting
        // from 1月.
        waitFor("months", () -> rows(table) == months && cell(table, 0, 0).equals("1月"));
        assertEquals(months, bars(chart));
    }
}
