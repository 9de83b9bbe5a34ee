/*
 * Tests the sales summary tab and supplies helpers used by the tests of the other sales screens.
 * The helpers find a fragment by type, pick a period in a radio-group selector, read chart y
 * values and table cells, and wait for time hints or no-data hints. The tests walk the five
 * periods (yesterday, this week, this month, week contrast, month contrast) by their expected
 * time-hint text. They check that the figures agree with the chart and the table, that only the
 * month view jumps to the goal page, and that the mask tip is shown once. Dates are computed from
 * LocalDate.now(), so the expected hints follow the current date.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.app.Fragment;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.fragment.SaleSummaryFragment;
import com.mibedor.bigcalculate.util.ChartUtil;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;

/** The summary tab (menu 销售汇总): periods, figures, chart, table, 达成率 jump, mask tip; helpers for the other sales screens' tests. */
public class SaleSummaryActivityTest extends AppTestBase {
    /**
     * DAY builds the short time hints of the plain periods; FULL builds the 本期 and 同期 hints of the
     * contrast periods.
     */
    public static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("MM.dd"), FULL = DateTimeFormatter.ofPattern("yyyy.MM.dd");

    /** Logs in and makes 杭州西湖店(装修中), which has no sales, the current store as the store switch does. */
    public static void loginWithStoreWithoutSales() throws Exception {
        login("store01", "123456");
        // Written after login, so it overrides the store that login chose.
        PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), "currentLongOrgCode", "GS.HD.ZJ.HZ.HZXH.S007");
    }

    /**
     * Returns the first fragment of the given type, or fails the test with the type's simple name.
     */
    public static <T extends Fragment> T fragment(Activity a, Class<T> type) {
        for (Fragment f : a.getFragmentManager().getFragments()) if (type.isInstance(f)) return type.cast(f);
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * Clicks the radio group's child at that position. The tests use 0 to 4 for yesterday, week,
     * month, week contrast and month contrast.
     */
    public static void select(View selectionView, int position) {
        ((RadioGroup) selectionView.findViewById(R.id.view_radio_view)).getChildAt(position).performClick();
    }

    /** Every y value of the chart's data sets (bars first). */
    public static List<Float> ys(Chart<?> chart) {
        List<Float> ys = new ArrayList<>();
        for (IDataSet<?> set : chart.getData().getDataSets())
            for (int i = 0; i < set.getEntryCount(); i++) ys.add(set.getEntryForIndex(i).getY());
        return ys;
    }

    /** A table cell's text; column 0 is the fixed left column. */
    public static String cell(TableView table, int row, int column) {
        // Runs the main looper so the table's lists have laid out rows; row is a laid-out child
        // index, not an adapter position.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View left = ((ListView) table.findViewById(R.id.table_list_left)).getChildAt(row).findViewById(R.id.table_content_left);
        // Column 0 is read from the left list and column c > 0 from child c-1 of the right row,
        // because the right row holds only the non-fixed columns.
        return ((TextView) (column == 0 ? left : ((ViewGroup) table.getListviewRight().getChildAt(row)
                .findViewById(R.id.table_content_right)).getChildAt(column - 1))).getText().toString();
    }

    public static int rows(TableView table) {
        // The row count comes from the right list's adapter, which has one entry per row.
        return table.getListviewRight().getAdapter().getCount();
    }

    static float number(CharSequence s) {
        // Drops every character except digits, dot and minus. For example "1,234.5" becomes
        // "1234.5" and parses to 1234.5f; text with no digits left throws NumberFormatException.
        return Float.parseFloat(s.toString().replaceAll("[^0-9.\\-]", ""));
    }

    static void waitForText(TextView tv, String prefix) throws Exception {
        // The prefix also names the wait, so a timeout reports which text was expected.
        waitFor(prefix, () -> tv.getText().toString().startsWith(prefix));
    }

    public static void assertHint(View hintView, String text) throws Exception {
        TextView hint = hintView.findViewById(R.id.hint_tv);
        // The hint view must be visible and its text must match exactly, not by prefix.
        waitFor(text, () -> hintView.getVisibility() == View.VISIBLE && hint.getText().toString().equals(text));
    }

    @Test
    public void summaryShowsFiguresChartAndTableThenJumpsToGoals() throws Exception {
        SaleSummaryActivity a = (SaleSummaryActivity) openMenu(0);
        // On first open the activity starts MaskTipActivity; getNextStartedActivity consumes that
        // intent.
        assertEquals(MaskTipActivity.class.getName(), Shadows.shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        View v = fragment(a, SaleSummaryFragment.class).getView();
        TextView amount = v.findViewById(R.id.tv_sale_amount);
        // The default period is yesterday, so the hint starts with yesterday's date.
        waitForText(v.findViewById(R.id.sale_summary_time_hint), "时间:" + DAY.format(LocalDate.now().minusDays(1)));
        TableView table = v.findViewById(R.id.rv_sale_summary_report);
        // The table has five rows, and row 0 is the total; its amount and discount cells match the
        // figures above.
        assertEquals(5, rows(table));
        assertEquals("合计", cell(table, 0, 0));
        assertEquals(amount.getText().toString(), cell(table, 0, 2));
        assertEquals(text(v, R.id.tv_average_discount), cell(table, 0, 3));
        float sum = 0;
        for (float bar : ys(v.findViewById(R.id.chart1)).subList(0, 4)) sum += bar;
        // The first four y values are the bars, and their sum must match the shown amount to
        // within 1.
        assertEquals(number(amount.getText()), sum, 1f);
        // The ratio row is hidden for yesterday.
        assertEquals(View.GONE, v.findViewById(R.id.sale_ratio_rl).getVisibility());

        select(v.findViewById(R.id.sale_summary_select_view), 2);
        // Position 2 is the month, so the hint starts with the first of the month and the ratio
        // row appears.
        waitForText(v.findViewById(R.id.sale_summary_time_hint), "时间:" + DAY.format(LocalDate.now().withDayOfMonth(1)));
        assertEquals(View.VISIBLE, v.findViewById(R.id.sale_ratio_rl).getVisibility());
        v.findViewById(R.id.rl_achieve_rate).performClick();
        // Tapping 达成率 in the month view moves the pager to page 2 and marks the goal button as
        // selected.
        assertEquals(2, ((ViewPager) a.findViewById(R.id.vp_main_sale_summary)).getCurrentItem());
        assertEquals(ContextCompat.getColor(a, R.color.fragment_tab_select),
                ((Button) a.findViewById(R.id.btn_sale_goal_resolve)).getCurrentTextColor());
    }

    @Test
    public void maskTipShowsOnlyOnFirstOpen() throws Exception {
        assertNotNull(Shadows.shadowOf(start(SaleSummaryActivity.class, null)).getNextStartedActivity());
        // The first start sets hasLoaded, so the second start opens no tip.
        assertTrue(PreferenceUtils.getPrefBoolean(app, "hasLoaded", false));
        assertNull(Shadows.shadowOf(start(SaleSummaryActivity.class, null)).getNextStartedActivity());
        MaskTipActivity tip = start(MaskTipActivity.class, null);
        tip.findViewById(R.id.iv_i_know).performClick();
        // The tip's button finishes it.
        assertTrue(tip.isFinishing());
    }

    /** 本周 sends Date 1 to getSaleTotal, 周对比/月对比 Date 5/6 to the contrast call (the answer's period shows it). */
    @Test
    public void periodsSendTheirDateCodes() throws Exception {
        SaleSummaryActivity a = (SaleSummaryActivity) openMenu(0);
        View v = fragment(a, SaleSummaryFragment.class).getView(), selection = v.findViewById(R.id.sale_summary_select_view);
        TextView time = v.findViewById(R.id.sale_summary_time_hint), sameHint = v.findViewById(R.id.tv_amount_same_shop_hint);
        // Monday of the current ISO week: on a Wednesday that is two days back, on a Sunday six
        // days back.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        waitForText(time, "时间:" + DAY.format(LocalDate.now().minusDays(1)));
        select(selection, 1);
        waitForText(time, "时间:" + DAY.format(monday));
        select(selection, 3);
        waitForText(time, "本期:" + FULL.format(monday));
        // Week contrast shows chart 2 instead of chart 1, and its same-period hint is the same
        // Monday one year earlier.
        assertEquals("销额环比", sameHint.getText().toString());
        assertEquals(View.VISIBLE, v.findViewById(R.id.sale_chart2_ll).getVisibility());
        assertEquals(View.GONE, v.findViewById(R.id.sale_chart1_ll).getVisibility());
        waitForText(v.findViewById(R.id.sale_summary_time_same), "同期:" + FULL.format(monday.minusYears(1)));
        select(selection, 4);
        waitForText(time, "本期:" + FULL.format(LocalDate.now().withDayOfMonth(1)));
        // Month contrast starts on the first of the month and changes the comparison label.
        assertEquals("销额同店比", sameHint.getText().toString());
        // Only the month view forwards a tap on the 达成率 row.
        v.findViewById(R.id.rl_achieve_rate).performClick();
        assertEquals(0, ((ViewPager) a.findViewById(R.id.vp_main_sale_summary)).getCurrentItem());
    }

    @Test
    public void storeWithoutSalesShowsNoDataHints() throws Exception {
        loginWithStoreWithoutSales();
        View v = fragment(start(SaleSummaryActivity.class, null), SaleSummaryFragment.class).getView();
        // This store has no sales, so yesterday shows its no-data hint and the refresh layout is
        // hidden.
        assertHint(v.findViewById(R.id.sale_summary_fail_view), "昨日无数据");
        assertEquals(View.GONE, v.findViewById(R.id.refresh_layout_sale_summary).getVisibility());
        select(v.findViewById(R.id.sale_summary_select_view), 1);
        // The week period shows a different no-data hint.
        assertHint(v.findViewById(R.id.sale_summary_fail_view), "暂时没有数据");
    }

    /** A chart's axis maximum stays above figures of ten million and more (their float text is in E notation). */
    @Test
    public void axisMaximumStaysAboveLargeFigures() {
        // Float.toString(12345678f) gives 1.2345678E7, so this input has the E-notation text, and
        // the expected maximum is 30000000.
        assertEquals(30000000f, ChartUtil.formatMaxMinBarValue(12345678f), 0f);
    }
}
