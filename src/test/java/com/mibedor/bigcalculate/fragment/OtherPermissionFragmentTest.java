/*
 * Robolectric tests of the other-permission home fragment. Each test logs in with an area account
 * and waits in loaded until the chart title is visible, then inspects the chart views. Two tests
 * drive a pull through SaleAnalysisFragmentTest.pull and wait for fresh chart data. area02 gets a
 * pie chart with a legend, and area06 gets a pager of horizontal bar charts with page dots.
 * Waiting on the title is the only synchronisation before assertions, so any new check of chart
 * content should start from loaded.
 */
package com.mibedor.bigcalculate.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;

import com.github.mikephil.charting.charts.HorizontalBarChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieEntry;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.SaleAnalysisViewPager;

import org.junit.Test;
import org.robolectric.Shadows;

import static com.mibedor.bigcalculate.fragment.SaleAnalysisFragmentTest.home;
import static com.mibedor.bigcalculate.fragment.SaleAnalysisFragmentTest.pull;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The area manager's home, a pie (permissions 2-4) or pages of bar charts (5-6). */
public class OtherPermissionFragmentTest extends AppTestBase {

    /**
     * Logs in with the shared password and returns the home view only once the chart title is
     * visible. The tests take this as the sign that the first load has been applied; without the
     * wait, getData could still be null.
     */
    private static View loaded(String account) throws Exception {
        View home = home(login(account, "123456"), OtherPermissionFragment.class);
        waitFor("chart", () -> home.findViewById(R.id.chart_title).getVisibility() == View.VISIBLE);
        return home;
    }

    @Test
    public void districtManagerSeesThePieOfItsStores() throws Exception {
        View home = loaded("area02");
        assertTrue(text(home, R.id.chart_title).startsWith("本月销售占比("));
        PieData data = ((PieChart) home.findViewById(R.id.sale_chart)).getData();
        // Two pie entries for this account's stores; the legend checked below has four children
        // for these two entries.
        assertEquals(2, data.getDataSets().get(0).getEntryCount());
        assertEquals("南京新街口店", ((PieEntry) data.getDataSets().get(0).getEntryForIndex(0)).getLabel());
        ViewGroup legend = home.findViewById(R.id.ll_sale_analysis_legend);
        assertEquals(4, legend.getChildCount());
        // The expected label ends in three spaces, so the comparison includes that trailing
        // padding.
        assertEquals("南京德基广场店   ", ((android.widget.TextView) legend.getChildAt(3)).getText().toString());
    }

    /** The pages fill the width, and a pull puts new pages in place of the old ones. */
    @Test
    public void nationalManagerSeesPagesOfBarChartsWithDots() throws Exception {
        View home = loaded("area06");
        assertTrue(text(home, R.id.chart_title).startsWith("本月销售与同期对比("));
        SaleAnalysisViewPager pager = home.findViewById(R.id.sale_analysis_vp);
        // The adapter reports two pages, but the pager adds its page views later, so their child
        // count is awaited separately.
        assertEquals(2, pager.getAdapter().getCount());
        waitFor("pages", () -> pager.getChildCount() == 2);
        // 8 stores, each once: a page of 7 and a last page of 1 padded to 5
        for (int page = 0; page < 2; page++) {
            HorizontalBarChart chart = pager.getChildAt(page).findViewById(R.id.horizontal_chart);
            // Data set 1 of each chart holds the counted bars: 7 on page 0 and 5 on page 1 after
            // padding.
            assertEquals(page == 0 ? 7 : 5, chart.getData().getDataSets().get(1).getEntryCount());
        }
        assertEquals(4, ((ViewGroup) home.findViewById(R.id.goods_chart_legend_ll)).getChildCount());
        ViewGroup dots = home.findViewById(R.id.point_ll);
        assertEquals(View.VISIBLE, dots.getVisibility());
        assertEquals(2, dots.getChildCount());
        pager.setCurrentItem(1);
        // Robolectric's drawable shadow records the resource id a drawable was created from, which
        // shows the second dot took the selected image after moving to page 1.
        assertEquals(R.drawable.sale_analysis_vp_point_sel,
                Shadows.shadowOf(dots.getChildAt(1).findViewById(R.id.point_iv).getBackground()).getCreatedFromResId());
        assertEquals(home.findViewById(R.id.chart_content_rl).getWidth(), pager.getWidth());

        // The old first page is kept so the wait below can tell that the pages were replaced
        // rather than reused.
        View oldPage = pager.getChildAt(0);
        SwipeRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        pull(refresh);
        // Both conditions are needed: a new page object proves a reload happened, and the spinner
        // being off proves the pull finished.
        waitFor("new pages", () -> pager.getChildAt(0) != oldPage && !refresh.isRefreshing());
        assertEquals(2, pager.getChildCount());
    }

    @Test
    public void pullReloadsAndStopsTheSpinner() throws Exception {
        View home = loaded("area02");
        PieChart chart = home.findViewById(R.id.sale_chart);
        // Kept by reference: the reload is detected by the chart holding a different PieData
        // object, not by changed values.
        PieData before = chart.getData();
        SwipeRefreshLayout refresh = home.findViewById(R.id.refresh_layout);
        pull(refresh);
        waitFor("reload", () -> chart.getData() != before && !refresh.isRefreshing());
    }
}
