/*
 * Drives the staff analysis screen under Robolectric and checks that its headline name, category
 * chart, staff picker, detail popup and table all agree with one another. `open` reaches the
 * screen through the home menu and waits for the hint dated yesterday, so each test that uses it
 * starts with the figures already shown. `assertChartShowsRow` and `column` read values back from
 * the views, so the assertions compare one view against another rather than against fixed numbers.
 * The last test taps each sortable header three times and expects the answer's order to come back
 * on the third tap.
 */
package com.mibedor.bigcalculate.activity;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.TableView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.text.Collator;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static com.mibedor.bigcalculate.activity.SaleSummaryActivityTest.*;
import static org.junit.Assert.*;

/** Staff analysis (menu 店员分析): figures, chart per staff member, detail popup, sortable table. */
public class ShopAssistantActivityTest extends AppTestBase {

    /**
     * Menu index 3 leads here. Waiting for the exact hint text, including yesterday's date
     * formatted by `DAY`, ensures the answer has been rendered before any caller reads the table
     * or chart.
     */
    static ShopAssistantActivity open() throws Exception {
        ShopAssistantActivity a = (ShopAssistantActivity) openMenu(3);
        waitForText(a.findViewById(R.id.shop_time_hint), "统计时间：" + DAY.format(LocalDate.now().minusDays(1)));
        return a;
    }

    /** The chart's four category sales add up to the staff member's 销售额 in the table. */
    static void assertChartShowsRow(ShopAssistantActivity a, int row) {
        // Only the first four y values are summed, the four category bars. The 1f tolerance
        // absorbs rounding between float chart values and the table's text: bars of 100.4, 200.3,
        // 50.2 and 49.4 sum to 400.3, which still matches a 销售额 cell reading 400.
        float sum = 0;
        for (float y : ys(a.findViewById(R.id.shop_chart)).subList(0, 4)) sum += y;
        assertEquals(number(cell(a.findViewById(R.id.shop_assistant_table), row, 2)), sum, 1f);
    }

    /**
     * Reads every row, including row 0 (合计). Callers that want only staff names drop index 0
     * themselves.
     */
    static List<String> column(TableView table, int column) {
        List<String> values = new ArrayList<>();
        for (int i = 0; i < rows(table); i++) values.add(cell(table, i, column));
        return values;
    }

    @Test
    public void staffFiguresChartPopupsAndTable() throws Exception {
        ShopAssistantActivity a = open();
        TableView table = a.findViewById(R.id.shop_assistant_table);
        CheckBox staff = a.findViewById(R.id.shop_cb);
        // The best seller's name must appear both on the checkbox and in the first staff row. Row
        // 0 is 合计, so that is row 1, and the chart is checked against it.
        String best = text(a, R.id.shop_max_sale_tv);
        assertEquals(best, staff.getText().toString());
        assertEquals("合计", cell(table, 0, 0));
        assertEquals(best, cell(table, 1, 0));
        assertChartShowsRow(a, 1);

        staff.performClick();
        // Tapping the checkbox shows the picker. The latest popup recorded by the shadow
        // application is taken to be that picker.
        PopupWindow picker = Shadows.shadowOf(app).getLatestPopupWindow();
        ListView names = picker.getContentView().findViewById(R.id.listview);
        List<Object> listed = new ArrayList<>();
        for (int i = 0; i < names.getAdapter().getCount(); i++) listed.add(names.getAdapter().getItem(i));
        // The picker must list exactly the staff names in table order, without 合计. That is the
        // column minus its first entry.
        assertEquals(column(table, 0).subList(1, rows(table)), listed);
        // List position 1 is the second staff member, which is table row 2 because 合计 sits above
        // the staff rows. Picking it must relabel the checkbox, close the popup, uncheck the box
        // and redraw the chart for that row.
        names.performItemClick(null, 1, 1);
        assertEquals(cell(table, 2, 0), staff.getText().toString());
        assertFalse(picker.isShowing() || staff.isChecked());
        assertChartShowsRow(a, 2);

        a.findViewById(R.id.shop_details).performClick();
        // 明细 opens a second popup, so the latest popup is now the detail one, not the picker.
        PopupWindow details = Shadows.shadowOf(app).getLatestPopupWindow();
        assertTrue(details.isShowing());
        List<String> names4 = column(details.getContentView().findViewById(R.id.tableview), 0), sorted = new ArrayList<>(names4);
        // The detail table holds one row per category for each staff member. With 3 staff rows
        // below 合计, it must hold 12 rows.
        assertEquals((rows(table) - 1) * 4, names4.size());
        // Sorting a copy with the Chinese collator and comparing it to the shown order proves the
        // detail rows are grouped by name in that collation.
        Collections.sort(sorted, Collator.getInstance(Locale.CHINA));
        assertEquals(sorted, names4);
        // Clears earlier starts so the check below sees only what the two corner taps would start.
        Shadows.shadowOf(a).clearNextStartedActivities();
        View corner = details.getContentView().findViewById(R.id.tableview).findViewById(R.id.textview);
        corner.performClick();
        corner.performClick();
        assertNull(Shadows.shadowOf(a).peekNextStartedActivity()); // the detail table opens no full-screen table
        details.getContentView().findViewById(R.id.tv_close).performClick();
        assertFalse(details.isShowing());
    }

    /** 明细 and the staff picker tapped before the figures are in show nothing. */
    @Test
    public void popupsTappedBeforeTheFiguresShowNothing() throws Exception {
        // Only `create()` runs, and nothing is awaited. The taps below therefore come before any
        // figures exist; the test passes as long as they raise nothing and leave the box
        // unchecked.
        login("store01", "123456");
        ShopAssistantActivity a = Robolectric.buildActivity(ShopAssistantActivity.class).create().get();
        a.findViewById(R.id.shop_details).performClick();
        CheckBox staff = a.findViewById(R.id.shop_cb);
        staff.performClick();
        assertFalse(staff.isChecked());
    }

    @Test
    public void noSalesYesterdayHint() throws Exception {
        // The account set up here has no sales yesterday, so the default period shows the
        // staff-specific empty hint.
        loginWithStoreWithoutSales();
        ShopAssistantActivity a = start(ShopAssistantActivity.class, null);
        assertHint(a.findViewById(R.id.shop_fail_hint_view), "昨日店员均无销售");
        // Selector position 1 picks another period. With no data there, the hint switches to the
        // generic no-data text.
        select(a.findViewById(R.id.shop_assistant_select_view), 1);
        assertHint(a.findViewById(R.id.shop_fail_hint_view), "暂时没有数据");
    }

    /** 连带率 and 客单价 sort every staff row below the 合计 row: down, up, then back to the answer's order. */
    @Test
    public void sortableColumnsCycleDownUpAndBack() throws Exception {
        TableView table = open().findViewById(R.id.shop_assistant_table);
        assertEquals("合计", cell(table, 0, 0));
        // The header row holds a title for every column after the first, so the title of column c
        // is child c - 1.
        ViewGroup titles = table.findViewById(R.id.linearlayout);
        for (int column : new int[]{5, 6}) {
            // the title sits right against its arrow before the first frame is drawn
            assertEquals(Gravity.RIGHT | Gravity.CENTER_VERTICAL, ((TextView) titles.getChildAt(column - 1)).getGravity());
            List<String> original = column(table, column);
            int n = original.size();
            List<Float> down = new ArrayList<>();
            // The expected descending order is built from rows 1 onward only, because 合计 must stay
            // on top. Values 1.2, 3.5 and 2.0 become 3.5, 2.0 and 1.2.
            for (String s : original.subList(1, n)) down.add(number(s));
            Collections.sort(down, Collections.reverseOrder());
            titles.getChildAt(column - 1).performClick();
            // After every sort, row 0 must still hold the original 合计 value.
            assertEquals(original.get(0), cell(table, 0, column));
            for (int i = 1; i < n; i++) assertEquals(down.get(i - 1), number(cell(table, i, column)), 0.01);
            titles.getChildAt(column - 1).performClick();
            // The second tap sorts ascending, which reverses the descending list: row i gets
            // `down[n-1-i]`. With n = 4, row 1 gets `down[2]`, the smallest value.
            for (int i = 1; i < n; i++) assertEquals(down.get(n - 1 - i), number(cell(table, i, column)), 0.01);
            titles.getChildAt(column - 1).performClick();
            // The third tap restores the exact original strings, not just equal numbers.
            assertEquals(original, column(table, column));
        }
    }
}
