/*
 * Tests the special-day report: the periods it shows by default, picking new this and same periods
 * in the date selector, and keeping them across a restart. The static helpers `day`, `loaded`,
 * `rows` and `openSpecialDates` are reused by the detail tests. `loaded` waits on the report's
 * left column, so any activity whose layout holds that list can be awaited the same way. `tapDay`
 * finds a calendar cell by reading the library cell's date through reflection. The selector's
 * result is handed back by hand before the reload is awaited.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.data.CombinedData;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.squareup.timessquare.CalendarCellView;
import com.squareup.timessquare.CalendarPickerView;

import org.junit.Test;
import org.robolectric.Shadows;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import static com.mibedor.bigcalculate.activity.CategoryAnalysisActivityTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The special-day report with its saved this/same periods, and picking new ones. */
public class SpecialDateActivityTest extends AppTestBase {
    /**
     * Days are written with a four-digit year. Callers cut the first two characters with
     * `substring(2)` to get the yy.MM.dd form the period labels use.
     */
    static final SimpleDateFormat FULL = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    /** A day relative to today, years and days back, as the app writes it. */
    static String day(int years, int days) {
        Calendar c = Calendar.getInstance();
        // Years are moved first and then days, so `day(-1, -1)` is one year back and then one day
        // before that.
        c.add(Calendar.YEAR, years);
        c.add(Calendar.DATE, days);
        return FULL.format(c.getTime());
    }

    /** Logs in as store01 and opens 特殊日期 from the home menu; waits for its report. */
    static SpecialDateActivity openSpecialDates() throws Exception {
        return loaded((SpecialDateActivity) openMenu(4));
    }

    static <T extends Activity> T loaded(T a) throws Exception {
        // The checks run in order, so the condition never touches a missing list or adapter. The
        // report counts as loaded once the list has at least one row.
        waitFor("report", () -> rows(a) != null && rows(a).getAdapter() != null && rows(a).getAdapter().getCount() > 0);
        return a;
    }

    /** The table's first column (one clickable cell per row). */
    static ListView rows(Activity a) {
        return (ListView) a.findViewById(R.id.table_list_left);
    }

    /** Taps a day on the calendar, in the month the list shows for it. */
    static void tapDay(CalendarPickerView calendar, String date) throws Exception {
        // Parsing with `FULL` gives midnight of that day, which is the value `findCell` compares
        // cell dates against with `equals`.
        Date d = FULL.parse(date);
        // Each month's view is built fresh from the adapter and searched. The first month holding
        // a current-month cell for the date gets the tap.
        for (int m = 0; m < calendar.getAdapter().getCount(); m++) {
            View month = calendar.getAdapter().getView(m, null, calendar);
            CalendarCellView cell = findCell(month, d);
            if (cell != null) {
                cell.performClick();
                return;
            }
        }
        throw new AssertionError("no cell for " + date);
    }

    private static CalendarCellView findCell(View v, Date d) throws Exception {
        // Only cells carrying a tag hold a date; untagged views fall through to the group search.
        if (v instanceof CalendarCellView && v.getTag() != null) {
            // the cell's tag is the library's package-private cell descriptor
            java.lang.reflect.Method date = v.getTag().getClass().getDeclaredMethod("getDate");
            date.setAccessible(true);
            // `isCurrentMonth` keeps the greyed copy of a day shown in a neighbouring month's grid
            // from matching first.
            return ((CalendarCellView) v).isCurrentMonth() && date.invoke(v.getTag()).equals(d) ? (CalendarCellView) v : null;
        }
        // Searches depth first through the month view and returns the first matching cell.
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                CalendarCellView c = findCell(g.getChildAt(i), d);
                if (c != null) return c;
            }
        }
        return null;
    }

    @Test
    public void reportsYesterdayThenPicksAndKeepsNewPeriods() throws Exception {
        SpecialDateActivity special = openSpecialDates();
        // Both periods default to a single day: yesterday, and the same day one year earlier.
        String yesterday = day(0, -1), lastYear = day(-1, -1);
        assertEquals("本期：" + yesterday.substring(2) + "~" + yesterday.substring(2), text(special, R.id.tv_this_period));
        assertEquals("同期：" + lastYear.substring(2) + "~" + lastYear.substring(2), text(special, R.id.tv_same_period));
        assertFalse(text(special, R.id.tv_special_day_sale).isEmpty());
        // 期初, 总计 and one row per day
        assertEquals(3, rows(special).getAdapter().getCount());
        CombinedData chart = ((CombinedChart) special.findViewById(R.id.special_day_chart)).getData();
        assertEquals(2, chart.getDataSets().size());
        // The chart has two data sets, and the first holds one entry for the one day.
        assertEquals(1, chart.getDataSets().get(0).getEntryCount());

        special.findViewById(R.id.more_ib).performClick();
        SelectDatesActivity select = (SelectDatesActivity) next(special);
        CalendarPickerView calendar = select.findViewById(R.id.calendar_view);
        // The new periods span the three days up to yesterday, in this year and a year earlier.
        String thisStart = day(0, -3), sameStart = day(-1, -3);
        // The first two taps set this period's range. `btn_same_period` then switches the calendar
        // to the same period, and the next two taps set that range.
        tapDay(calendar, thisStart);
        tapDay(calendar, yesterday);
        select.findViewById(R.id.btn_same_period).performClick();
        tapDay(calendar, sameStart);
        tapDay(calendar, lastYear);
        assertEquals("同期：" + sameStart.substring(2) + "~" + lastYear.substring(2), text(select, R.id.btn_same_period));
        select.findViewById(R.id.btn_confirm).performClick();
        assertTrue(select.isFinishing());

        // The result intent is delivered by hand through the shadow, matching it to the request
        // the report started for the selector.
        Intent request = Shadows.shadowOf(special).getNextStartedActivityForResult().intent;
        Shadows.shadowOf(special).receiveResult(request, Activity.RESULT_OK, Shadows.shadowOf(select).getResultIntent());
        // Three days give 期初, 总计 and three day rows, so 5 rows.
        waitFor("reload", () -> rows(special).getAdapter().getCount() == 5);
        assertEquals("本期：" + thisStart.substring(2) + "~" + yesterday.substring(2), text(special, R.id.tv_this_period));
        // The chosen dates are stored under keys prefixed with the account name, here store01.
        assertEquals(thisStart, PreferenceUtils.getPrefString(app, "store01_thisStartDate", ""));
        assertEquals(lastYear, PreferenceUtils.getPrefString(app, "store01_sameEndDate", ""));
        assertEquals(3, ((CombinedChart) special.findViewById(R.id.special_day_chart)).getData().getDataSets().get(1).getEntryCount());

        // A fresh instance must read the saved same period back from preferences.
        SpecialDateActivity again = loaded(start(SpecialDateActivity.class, null));
        assertEquals("同期：" + sameStart.substring(2) + "~" + lastYear.substring(2), text(again, R.id.tv_same_period));
    }

    /** The 期初 row opens nothing. */
    @Test
    public void openingRowOpensNoDetail() throws Exception {
        SpecialDateActivity special = openSpecialDates();
        // Row 0 is 期初. Tapping it must start no activity.
        tapRow(rows(special), 0);
        assertNull(Shadows.shadowOf(special).getNextStartedActivity());
    }
}
