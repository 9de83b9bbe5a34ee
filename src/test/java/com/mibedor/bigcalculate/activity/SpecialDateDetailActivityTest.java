/*
 * Checks the special-day detail screen. A row of the report opens its detail, and the per-day
 * radio selector reloads it. Before each test, a three-day period is saved in preferences so the
 * report has 期初, 总计 and three day rows. Each detail is then checked against the report row it came
 * from by comparing this period's sales volume.
 */
package com.mibedor.bigcalculate.activity;

import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.github.mikephil.charting.charts.CombinedChart;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.httpresponse.SpecialDayDetailResponse;
import com.mibedor.bigcalculate.httpresponse.SpecialDayResponse;

import org.junit.Before;
import org.junit.Test;

import static com.mibedor.bigcalculate.activity.CategoryAnalysisActivityTest.tapRow;
import static com.mibedor.bigcalculate.activity.SpecialDateActivityTest.day;
import static com.mibedor.bigcalculate.activity.SpecialDateActivityTest.loaded;
import static com.mibedor.bigcalculate.activity.SpecialDateActivityTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** A row of the special-day table opens its detail; the per-day selector reloads it. */
public class SpecialDateDetailActivityTest extends AppTestBase {
    /**
     * Set in `openReport` before each test; the tests tap its rows and compare volumes with it.
     */
    private SpecialDateActivity special;

    /** store01 with a saved three-day period: rows 期初, 总计 and one per day. */
    @Before
    public void openReport() throws Exception {
        // The dates must be in preferences before the report opens, because the report reads them
        // when it loads.
        PreferenceUtils.setPrefString(app, "store01_thisStartDate", day(0, -3));
        PreferenceUtils.setPrefString(app, "store01_thisEndDate", day(0, -1));
        PreferenceUtils.setPrefString(app, "store01_sameStartDate", day(-1, -3));
        PreferenceUtils.setPrefString(app, "store01_sameEndDate", day(-1, -1));
        special = SpecialDateActivityTest.openSpecialDates();
        assertEquals(5, rows(special).getAdapter().getCount());
    }

    private SpecialDateDetailActivity openRow(int row) throws Exception {
        tapRow(rows(special), row);
        // `loaded` works here because the detail layout reuses the same left-column list id.
        return loaded((SpecialDateDetailActivity) next(special));
    }

    /** Picks a selector entry as the user does and waits for the table the answer builds. */
    private static void pick(SpecialDateDetailActivity detail, int entry) throws Exception {
        // The reload is detected by the list with that id being a new object, so the current one
        // is kept for comparison.
        final ListView before = rows(detail);
        RadioGroup group = detail.findViewById(R.id.special_day_detail_select_view).findViewById(R.id.view_radio_view);
        group.getChildAt(entry).performClick();
        waitFor("reload", () -> rows(detail) != before && rows(detail).getAdapter() != null);
    }

    private static String volume(ListView rows, int row) {
        // The item class depends on which answer filled the list, so either bean type is read for
        // its volume.
        Object bean = rows.getAdapter().getItem(row);
        return bean instanceof SpecialDayResponse.SpecialDayReport ? ((SpecialDayResponse.SpecialDayReport) bean).getThisSaleVolume()
                : ((SpecialDayDetailResponse.SpecialDayDetailReport) bean).getThisSaleVolume();
    }

    private static String period(String start, String end) {
        return start.substring(2) + "~" + end.substring(2);
    }

    @Test
    public void totalRowOpensTheWholePeriodAndTheSelectorADay() throws Exception {
        // Row 1 is 总计, so the detail covers the whole saved period.
        SpecialDateDetailActivity detail = openRow(1);
        assertEquals("本期：" + period(day(0, -3), day(0, -1)), text(detail, R.id.tv_special_detail_this_period));
        assertFalse(text(detail, R.id.tv_special_day_detail_sale).isEmpty());
        // 总计, 鞋, 服, 配, 其他; the chart has this/same volume and stock per category
        assertEquals(5, rows(detail).getAdapter().getCount());
        assertEquals(volume(rows(special), 1), volume(rows(detail), 0));
        assertEquals(4, ((CombinedChart) detail.findViewById(R.id.special_day_detail_chart)).getData().getDataSets().size());

        // Selector entry k matches report row k + 1. Entry 3 is therefore row 4, the last day,
        // yesterday, which is why its volume is compared with `rows(special)` row 4.
        pick(detail, 3);
        assertEquals("本期：" + period(day(0, -1), day(0, -1)), text(detail, R.id.tv_special_detail_this_period));
        assertEquals("同期：" + period(day(-1, -1), day(-1, -1)), text(detail, R.id.tv_special_detail_same_period));
        assertEquals(volume(rows(special), 4), volume(rows(detail), 0));
    }

    /** A day row opens that single day, its entry checked; entry 0 goes back to the whole period. */
    @Test
    public void dayRowOpensThatDayAndFirstEntryTheWholePeriod() throws Exception {
        // Row 2 is the first day of the period, three days back, so selector entry 1 must be
        // checked.
        SpecialDateDetailActivity detail = openRow(2);
        RadioGroup group = detail.findViewById(R.id.special_day_detail_select_view).findViewById(R.id.view_radio_view);
        // The selector offers the whole period plus one entry per day: 1 + 3 = 4.
        assertEquals(4, group.getChildCount());
        assertTrue(((RadioButton) group.getChildAt(1)).isChecked());
        assertEquals("同期：" + period(day(-1, -3), day(-1, -3)), text(detail, R.id.tv_special_detail_same_period));
        assertEquals(volume(rows(special), 2), volume(rows(detail), 0));

        // Entry 0 returns to the whole period, whose volume equals the 总计 row.
        pick(detail, 0);
        assertEquals("本期：" + period(day(0, -3), day(0, -1)), text(detail, R.id.tv_special_detail_this_period));
        assertEquals(volume(rows(special), 1), volume(rows(detail), 0));
    }
}
