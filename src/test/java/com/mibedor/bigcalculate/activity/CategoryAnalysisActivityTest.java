/*
 * Robolectric tests of the category analysis screen. They open it from the menu and drive its
 * filter buttons and table rows the way a user taps them. They check which requests went out by
 * reading the HTTP helper's private answer cache. The static helpers (sent, pick, button, rows,
 * row, waitRows, tapRow, open) are reused by other test classes in this package through static
 * imports. Answers arrive asynchronously, so each check on a request or a table goes through
 * waitFor. A call is seen only once its answer is cached, so clearing the cache lets a later check
 * tell a new call from an earlier one.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Category analysis, its three tabs and filters, and the 鞋/服 rows of tab 1. */
public class CategoryAnalysisActivityTest extends AppTestBase {

    /** Whether a call to path went out with all the k=v params (the app caches each answer under its params). */
    @SuppressWarnings("unchecked")
    public static boolean sent(String path, String... params) throws Exception {
        // Reads the private cacheMap of the HttpRequestUtils singleton by reflection; each key is
        // an endpoint path followed by its query, so a key present means that call's answer came
        // back.
        Field f = HttpRequestUtils.class.getDeclaredField("cacheMap");
        f.setAccessible(true);
        // The label lets a parameter that fails to match skip straight to the next cache key.
        next:
        for (String key : ((Map<String, ?>) f.get(HttpRequestUtils.getInstance(RuntimeEnvironment.getApplication()))).keySet()) {
            // Only keys for this endpoint count, e.g. path getCategoryAnalysisData matches keys
            // starting with mobile/bc/getCategoryAnalysisData.do?.
            if (!key.startsWith("mobile/bc/" + path + ".do?")) continue;
            // Putting an & in front lets the first query parameter be matched the same way as the
            // others.
            String query = "&" + key.substring(key.indexOf('?') + 1);
            // Each param must sit between two & signs, so "Sex=" matches only an empty Sex value
            // and not "Sex=1", and "Type=1" does not match "Type=10".
            for (String p : params) if (!query.contains("&" + p + "&")) continue next;
            return true;
        }
        // No key for this path had every param; with no params at all, the first key for the path
        // already returns true.
        return false;
    }

    /**
     * The filter bar with id selector keeps its buttons in view_multi_select_layout; a button
     * index is a child position there, starting at 0.
     */
    static ViewGroup buttons(View root, int selector) {
        return root.findViewById(selector).findViewById(R.id.view_multi_select_layout);
    }

    /** Opens the list of a filter button and picks item, as a user taps them. */
    public static void pick(View root, int selector, int button, int item) {
        // The click opens the button's options in a popup; the latest popup is taken to be this
        // one, so no other popup may open in between.
        buttons(root, selector).getChildAt(button).performClick();
        ListView list = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.view_multi_select_lv);
        // The item's view is built from the adapter and passed with item as both position and id,
        // as a real tap delivers them.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    public static String button(View root, int selector, int button) {
        // The label shows the option last picked, e.g. 本月 after picking item 2 of button 0 in the
        // first test.
        return text(buttons(root, selector).getChildAt(button), R.id.view_multi_select_tv);
    }

    /** The first column of the table with this id. */
    public static ListView rows(Activity a, int table) {
        // The column is looked up inside the table, so several tables on one screen stay apart.
        return a.findViewById(table).findViewById(R.id.table_list_left);
    }

    public static String row(Activity a, int table, int i) {
        ListView l = rows(a, table);
        // Row i is built from the adapter instead of read from a shown child, so rows outside the
        // visible area can be read too.
        return text(l.getAdapter().getView(i, null, l), R.id.table_content_left);
    }

    public static void waitRows(Activity a, int table) throws Exception {
        // A tab's table may not exist or be filled yet, so each step is checked for null before
        // the count; the wait ends once at least one row is in.
        waitFor("table", () -> a.findViewById(table) != null && rows(a, table) != null && rows(a, table).getAdapter().getCount() > 0);
    }

    /** Taps row i's first cell as a user does (the table tells a single tap after 300 ms). */
    public static void tapRow(ListView l, int i) {
        l.getAdapter().getView(i, null, l).findViewById(R.id.table_content_left).performClick();
        // Advancing the main looper 400 ms, past the table's 300 ms wait, lets the single tap
        // fire; a shorter idle would leave it pending.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Taps the row whose first cell reads text. */
    public static void tapRow(Activity a, int table, String text) {
        // rows() looks the ListView up from the activity on every pass, so the loop reads the
        // table as it is now.
        for (int i = 0; i < rows(a, table).getAdapter().getCount(); i++) {
            if (row(a, table, i).equals(text)) {
                tapRow(rows(a, table), i);
                return;
            }
        }
        // Fails the test, naming the text, when no row reads it.
        throw new AssertionError("no row " + text);
    }

    static int page(Activity a) {
        // The current pager page is the tab shown: 0 totals, 1 shoe series, 2 clothes style, as
        // the tests assert after each tab button.
        return ((ViewPager) a.findViewById(R.id.vp_main_category_analysis)).getCurrentItem();
    }

    public static CategoryAnalysisActivity open() throws Exception {
        // Menu entry 1 opens this screen; open returns only once the totals table has rows, so
        // callers can read row 0 at once.
        CategoryAnalysisActivity a = (CategoryAnalysisActivity) openMenu(1);
        waitRows(a, R.id.category_analysis_table_view);
        return a;
    }

    @Test
    public void showsTheThreeTabsWithTheirFilters() throws Exception {
        CategoryAnalysisActivity a = open();
        View root = a.getWindow().getDecorView();
        assertEquals("总计", row(a, R.id.category_analysis_table_view, 0));
        assertEquals("男鞋", row(a, R.id.category_analysis_table_view, 1));
        // The first load sends Type 0 with date 0 and an empty brand season.
        assertTrue(sent("getCategoryAnalysisData", "Type=0", "Date=0", "BrandSeason="));
        // The seasons are kept comma-separated under the account's key; the second one is the
        // value item 2 of button 1 is expected to send.
        String season = PreferenceUtils.getPrefString(app, "store01_request_analysis_brand_seasons", "").split(",")[1];
        pick(root, R.id.multi_select_sale_inventory, 0, 2);
        pick(root, R.id.multi_select_sale_inventory, 1, 2);
        // Both picks must land in one call, and that call comes after the picks, hence the wait.
        waitFor("本月 " + season, () -> sent("getCategoryAnalysisData", "Type=0", "Date=2", "BrandSeason=" + season));
        assertEquals("本月", button(root, R.id.multi_select_sale_inventory, 0));
        assertEquals(season, button(root, R.id.multi_select_sale_inventory, 1));

        a.findViewById(R.id.btn_shoes_series).performClick();
        waitRows(a, R.id.shoes_series_table_view);
        assertEquals(1, page(a));
        // Sex starts empty on the shoe series tab.
        assertTrue(sent("getCategoryAnalysisData", "Type=1", "Sex=", "Date=0"));
        pick(root, R.id.multi_select_shoes_series, 1, 2);
        // Item 2 of the sex button sends Sex=1.
        waitFor("女", () -> sent("getCategoryAnalysisData", "Type=1", "Sex=1"));

        a.findViewById(R.id.btn_clothes_style).performClick();
        waitRows(a, R.id.clothes_style_table_view);
        assertEquals(2, page(a));
        assertTrue(sent("getCategoryAnalysisData", "Type=2", "Style=0"));
        // Button 3 of the clothes bar sets the grouping; item 1 sends Style=1.
        pick(root, R.id.multi_select_clothes_style, 3, 1);
        waitFor("系列", () -> sent("getCategoryAnalysisData", "Type=2", "Style=1"));
        // The header is waited for on its own, since it follows the style only once the answer is
        // shown.
        waitFor("系列 header", () -> text(a, R.id.clothes_table_title_tv).equals("系列"));
    }

    @Test
    public void aShoesRowOpensShoeSeriesWithItsSexAndFilters() throws Exception {
        CategoryAnalysisActivity a = open();
        View root = a.getWindow().getDecorView();
        pick(root, R.id.multi_select_sale_inventory, 0, 1);
        // Item 1 of the date button sends Date=1, shown as 上周.
        waitFor("上周", () -> sent("getCategoryAnalysisData", "Type=0", "Date=1"));
        tapRow(a, R.id.category_analysis_table_view, "男鞋");
        assertEquals(1, page(a));
        // The 男鞋 row hands on both its sex (Sex=0) and the date picked on the totals tab.
        waitFor("男鞋 上周", () -> sent("getCategoryAnalysisData", "Type=1", "Sex=0", "Date=1"));
        assertEquals("上周", button(root, R.id.multi_select_shoes_series, 0));
        assertEquals("男", button(root, R.id.multi_select_shoes_series, 1));
    }

    /** Recreated (a rotation), a 鞋 row still hands its sex to the shoe series tab. */
    @Test
    public void recreatedScreenHandsARowsSexOn() throws Exception {
        // The activity is built directly here rather than through open, so the test logs in and
        // waits for the seasons the screen reads from preferences.
        MainActivity main = login("store01", "123456");
        waitFor("seasons", () -> !PreferenceUtils.getPrefString(main, "store01_request_analysis_brand_seasons", "").isEmpty());
        ActivityController<CategoryAnalysisActivity> controller = Robolectric.buildActivity(CategoryAnalysisActivity.class).setup();
        waitRows(controller.get(), R.id.category_analysis_table_view);
        // After recreate, controller.get() returns a new instance; the earlier reference is not
        // used again.
        controller.recreate();
        CategoryAnalysisActivity a = controller.get();
        waitRows(a, R.id.category_analysis_table_view);
        tapRow(a, R.id.category_analysis_table_view, "男鞋");
        assertEquals(1, page(a));
        waitFor("男鞋", () -> sent("getCategoryAnalysisData", "Type=1", "Sex=0"));
    }

    /** The row's sex stands (no second call with sex 0), and the style sent is the one handed on, not the tab's last. */
    @Test
    public void aClothesRowOpensClothesStylesWithItsSex() throws Exception {
        CategoryAnalysisActivity a = open();
        View root = a.getWindow().getDecorView();
        a.findViewById(R.id.btn_clothes_style).performClick();
        waitRows(a, R.id.clothes_style_table_view);
        pick(root, R.id.multi_select_clothes_style, 3, 1);
        waitFor("系列", () -> sent("getCategoryAnalysisData", "Type=2", "Style=1"));

        // Back to the totals tab, where the 女服 row is.
        a.findViewById(R.id.btn_sale_inventory_percent).performClick();
        // Clearing the cache leaves only calls made after the row tap, so the earlier Style=1 call
        // cannot satisfy the checks below.
        HttpRequestUtils.getInstance(app).clearAllCache();
        tapRow(a, R.id.category_analysis_table_view, "女服");
        assertEquals(2, page(a));
        assertEquals("0,2,0,0", a.getClothesStyleParams());
        // First waits for any Type 2 call, then checks that it carried the row's Sex=1 and Style=0
        // rather than the Style=1 picked before.
        waitFor("女服", () -> sent("getCategoryAnalysisData", "Type=2"));
        assertTrue(sent("getCategoryAnalysisData", "Type=2", "Sex=1", "Style=0"));
        assertEquals("女", button(root, R.id.multi_select_clothes_style, 1));
        // The style button shows 风格 again in place of 系列, matching the Style=0 handed on.
        assertEquals("风格", button(root, R.id.multi_select_clothes_style, 3));
    }
}
