/*
 * Robolectric tests that a double tap on a chart starts an enlarged chart screen, carrying the
 * chart's code in the enlarge extra, and that this screen plots the same y values and closes.
 * doubleTap synthesises two down/up pairs 100 ms apart. enlarge sends them, catches the started
 * Intent, starts that screen with it and compares values through ys from SaleSummaryActivityTest.
 * The tests go through the sales summary, trend and goal tabs, the staff chart, both goods charts
 * and the special-day charts.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.github.mikephil.charting.charts.Chart;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.fragment.SaleGoalResolveFragment;
import com.mibedor.bigcalculate.fragment.SaleSummaryFragment;
import com.mibedor.bigcalculate.fragment.SaleTrendFragment;

import org.junit.Test;
import org.robolectric.Shadows;

import static com.mibedor.bigcalculate.activity.CategoryAnalysisActivityTest.tapRow;
import static com.mibedor.bigcalculate.activity.SaleSummaryActivityTest.*;
import static org.junit.Assert.*;

/** A double tap on a chart opens the landscape chart with the same data (codes 1-3, 8-12, 111). */
public class EnlargeChartLandscapeActivityTest extends AppTestBase {

    private static void doubleTap(View v) {
        // Event times start from uptime so they count as current.
        long t = SystemClock.uptimeMillis();
        // Two taps 100 ms apart, each a down at point 20,20 and an up 20 ms later, close enough to
        // count as one double tap.
        for (long at : new long[]{t, t + 100}) {
            v.dispatchTouchEvent(MotionEvent.obtain(at, at, MotionEvent.ACTION_DOWN, 20, 20, 0));
            v.dispatchTouchEvent(MotionEvent.obtain(at, at + 20, MotionEvent.ACTION_UP, 20, 20, 0));
        }
    }

    /** Double-taps the chart once it has data; checks the code sent and that the enlarged chart shows the same values. */
    static Intent enlarge(Activity from, Chart<?> chart, int code, int enlargedChart) throws Exception {
        // Without data there are no values to compare, so the tap waits for them.
        waitFor("chart data", () -> chart.getData() != null);
        // Drops intents started earlier, so the one read next comes from this double tap.
        Shadows.shadowOf(from).clearNextStartedActivities();
        doubleTap(chart);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        // A missing extra reads as 0, which none of the codes used here equal, so it fails.
        assertEquals(code, intent.getIntExtra("enlarge", 0));
        // The screen named in the intent is started with that same intent, so it receives every
        // extra.
        Activity enlarged = start(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
        // An empty chart would make the equality below pass without showing anything.
        assertFalse(ys(chart).isEmpty());
        assertEquals(ys(chart), ys(enlarged.findViewById(enlargedChart)));
        enlarged.findViewById(R.id.tv_close_enlarge_chart).performClick();
        // The close button must finish the enlarged screen.
        assertTrue(enlarged.isFinishing());
        return intent;
    }

    @Test
    public void summaryTrendAndGoalChartsEnlarge() throws Exception {
        SaleSummaryActivity a = (SaleSummaryActivity) openMenu(0);
        View summary = fragment(a, SaleSummaryFragment.class).getView();
        enlarge(a, summary.findViewById(R.id.chart1), 1, R.id.combined_chart_enlarge);
        // Option 3 of the summary selector shows the contrast section, whose bar chart enlarges
        // with code 11.
        select(summary.findViewById(R.id.sale_summary_select_view), 3);
        waitFor("contrast", () -> summary.findViewById(R.id.sale_chart2_ll).getVisibility() == View.VISIBLE);
        for (int type = 0; type < 3; type++) {
            // The three radio buttons pick chart types 0, 1 and 2, and each intent must carry that
            // type as chartType.
            summary.findViewById(new int[]{R.id.sale_sum_rb1, R.id.sale_sum_rb2, R.id.sale_sum_rb3}[type]).performClick();
            assertEquals(type, enlarge(a, summary.findViewById(R.id.bar_chart), 11, R.id.combined_chart_enlarge).getIntExtra("chartType", -1));
        }
        a.findViewById(R.id.btn_sale_trend).performClick();
        enlarge(a, fragment(a, SaleTrendFragment.class).getView().findViewById(R.id.chart_sale_trend), 2, R.id.combined_chart_enlarge);
        a.findViewById(R.id.btn_sale_goal_resolve).performClick();
        // The goal chart enlarges into bar_chart_enlarge, not the combined chart.
        enlarge(a, fragment(a, SaleGoalResolveFragment.class).getView().findViewById(R.id.chart_sale_goal_resolve), 3, R.id.bar_chart_enlarge);
    }

    @Test
    public void staffChartEnlargesForThePickedStaffMember() throws Exception {
        ShopAssistantActivity a = (ShopAssistantActivity) openMenu(3);
        Chart<?> chart = a.findViewById(R.id.shop_chart);
        waitFor("chart data", () -> chart.getData() != null);
        // shop_cb opens the staff picker; item 2 is picked before enlarging with code 9.
        a.findViewById(R.id.shop_cb).performClick();
        PopupWindow picker = Shadows.shadowOf(app).getLatestPopupWindow();
        ((ListView) picker.getContentView().findViewById(R.id.listview)).performItemClick(null, 2, 2);
        enlarge(a, chart, 9, R.id.combined_chart_enlarge);
    }

    @Test
    public void goodsAndSpecialDayChartsEnlarge() throws Exception {
        // The goods screen is started directly, so login comes first; its extras match the BL101
        // request checked in GoodsDataActivityTest.
        login("store01", "123456");
        GoodsDataActivity goods = start(GoodsDataActivity.class, new Intent().putExtra("goodsNo", "BL101").putExtra("goodsBrand", "BL")
                .putExtra("goodsUrl", "https://localhost/img/BL101.png").putExtra("type", 1).putExtra("clothingType", 1).putExtra("sex", "0"));
        // Code 8 is the goods sales chart and code 10 its size-stock chart.
        enlarge(goods, goods.findViewById(R.id.goods_cc), 8, R.id.combined_chart_enlarge);
        // the enlarged size-stock chart starts at 0, under every stock
        assertEquals(0f, enlarge(goods, goods.findViewById(R.id.barChartInchDistribution), 10, R.id.combined_chart_enlarge)
                .getFloatExtra("minBarValue", -1), 0f);

        // Menu entry 4 opens special dates, code 111; its row 1 opens the detail screen, code 12.
        SpecialDateActivity special = (SpecialDateActivity) openMenu(4);
        enlarge(special, special.findViewById(R.id.special_day_chart), 111, R.id.combined_chart_enlarge);
        tapRow(special.findViewById(R.id.table_list_left), 1);
        SpecialDateDetailActivity detail = (SpecialDateDetailActivity) next(special);
        enlarge(detail, detail.findViewById(R.id.special_day_detail_chart), 12, R.id.combined_chart_enlarge);
    }
}
