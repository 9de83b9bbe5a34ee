/*
 * Tests the store ranking screen's two tabs, 销售排名 and 增长排名, each held by a fragment found through
 * its "type" argument. `assertThisStoreMarked` parses the "n/N" rank and checks that the table has
 * N rows numbered 1 to N with only row n highlighted. It then checks that the full-screen table
 * opened from that tab, of the given type, highlights the same row. Other tests cover surviving
 * recreation, the periods the selector shows, and the change indicator, which is driven by feeding
 * edited copies of a cached answer to `setData`.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.fragment.StoreRankFragment;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyRequestParams;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.time.DayOfWeek;
import java.time.LocalDate;

import static com.mibedor.bigcalculate.activity.SaleSummaryActivityTest.*;
import static org.junit.Assert.*;

/** Store ranking (menu 排名), tabs 销售排名 and 增长排名; their full-screen tables (types 8, 9). */
public class StoreRankActivityTest extends AppTestBase {

    static StoreRankFragment tab(StoreRankActivity a, int type) {
        // Fragments are looked up each time rather than held, so after recreation the new
        // instances are found.
        for (Fragment f : a.getFragmentManager().getFragments())
            if (f instanceof StoreRankFragment && f.getArguments().getInt("type") == type) return (StoreRankFragment) f;
        throw new AssertionError("tab " + type);
    }

    static int drawableRes(Drawable d) {
        // Returns 0 for no drawable, which the arrow cases use for "no icon".
        return d == null ? 0 : Shadows.shadowOf(d).getCreatedFromResId();
    }

    /** The rank "n/N" names this store's row, the only one marked yellow, also in the full-screen table of the type. */
    static void assertThisStoreMarked(StoreRankActivity a, View v, int type) throws Exception {
        TextView rank = v.findViewById(R.id.store_rank_tv1);
        // Waits until the rank text reads digits/digits, meaning the answer has been applied.
        waitFor("rank", () -> rank.getText().toString().matches("\\d+/\\d+"));
        TableView table = v.findViewById(R.id.store_table_view);
        String[] n = rank.getText().toString().split("/");
        // N in "n/N" must equal the number of rows. For "3/12", there must be 12 rows and only row
        // index 2 yellow.
        assertEquals(Integer.parseInt(n[1]), rows(table));
        ListView left = table.findViewById(R.id.table_list_left);
        for (int i = 0; i < rows(table); i++) {
            // Column 1 holds the rank, so row i must read i + 1.
            assertEquals(String.valueOf(i + 1), cell(table, i, 1));
            assertEquals(i + 1 == Integer.parseInt(n[0]) ? R.drawable.table_view_bg_light_yellow : R.drawable.table_bg_white,
                    drawableRes(left.getChildAt(i).findViewById(R.id.table_content_left).getBackground()));
        }
        Intent intent = TableActivityTest.doubleTapTable(a, table, 0);
        assertEquals(type, intent.getIntExtra("type", -1));
        // The full-screen table started from the intent must highlight the same store with the
        // present-row colour and leave every other row white.
        RecyclerView stores = start(TableActivity.class, intent).findViewById(R.id.category_rv);
        for (int i = 0; i < stores.getAdapter().getItemCount(); i++)
            assertEquals(i + 1 == Integer.parseInt(n[0]) ? ContextCompat.getColor(a, R.color.table_present_bg) : Color.WHITE,
                    ((ColorDrawable) stores.getChildAt(i).findViewById(R.id.content_rl).getBackground()).getColor());
    }

    @Test
    public void bothTabsRankThisStore() throws Exception {
        StoreRankActivity a = (StoreRankActivity) openMenu(5);
        View sales = tab(a, 0).getView();
        // The sales tab starts on yesterday, shown in its time hint.
        waitForText(sales.findViewById(R.id.store_time_hint), "时间:" + DAY.format(LocalDate.now().minusDays(1)));
        assertThisStoreMarked(a, sales, 8);
        // Only the sales tab shows the rank change; the growth tab must hide it.
        assertEquals(View.VISIBLE, sales.findViewById(R.id.store_rank_change).getVisibility());

        ((TabLayout) a.findViewById(R.id.store_rank_tablayout)).getTabAt(1).select();
        // Switching tabs hides one fragment and shows the other, so the wait is on the hidden
        // flags.
        waitFor("growth tab", () -> tab(a, 0).isHidden() && !tab(a, 1).isHidden());
        View growth = tab(a, 1).getView();
        assertEquals("按增长排名，黄色为本店", text(growth, R.id.store_table_hint_tv));
        assertThisStoreMarked(a, growth, 9);
        assertEquals(View.GONE, growth.findViewById(R.id.store_rank_change).getVisibility());
    }

    /** Recreated (a rotation), the screen keeps both tabs and still switches between them. */
    @Test
    public void recreatedScreenStillSwitchesTabs() throws Exception {
        login("store01", "123456");
        // `setup()` drives the activity to resumed before `recreate()` rebuilds it as a rotation
        // would.
        ActivityController<StoreRankActivity> controller = Robolectric.buildActivity(StoreRankActivity.class).setup();
        controller.recreate();
        StoreRankActivity a = controller.get();
        ((TabLayout) a.findViewById(R.id.store_rank_tablayout)).getTabAt(1).select();
        waitFor("growth tab", () -> tab(a, 0).isHidden() && !tab(a, 1).isHidden());
    }

    /** Selector positions 0-4 (昨日, 本周, 上周, 本月, 上月) are sent as Date 4, 0, 1, 2, 3. */
    @Test
    public void periodsSendShiftedDateCodes() throws Exception {
        View v = tab((StoreRankActivity) openMenu(5), 0).getView();
        // The week starts on Monday and the month on its first day. The last week and last month
        // are these start dates moved back seven days and one month.
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY), first = LocalDate.now().withDayOfMonth(1);
        LocalDate[] starts = {LocalDate.now().minusDays(1), monday, monday.minusDays(7), first, first.minusMonths(1)};
        // Position 0 is the default, so it comes last to check that the hint returns to yesterday
        // after the others.
        for (int i : new int[]{1, 2, 3, 4, 0}) {
            select(v.findViewById(R.id.store_rank_select_view), i);
            waitForText(v.findViewById(R.id.store_time_hint), "时间:" + DAY.format(starts[i]));
        }
    }

    /** A fall shows its size in green with the down arrow, a rise red with the up arrow, no change the flat icon, "-" grey. */
    @Test
    public void rankingChangeArrows() throws Exception {
        StoreRankFragment f = tab((StoreRankActivity) openMenu(5), 0);
        TextView change = f.getView().findViewById(R.id.store_rank_change);
        waitFor("change", () -> change.getCompoundDrawables()[0] != null || change.getText().length() > 0);
        // Rebuilds the parameters of the default yesterday request, with Date 4, so the cache key
        // matches and the cached answer can be read and edited.
        MyRequestParams p = new MyRequestParams();
        p.putParam("BrandCode", PreferenceUtils.getPrefString(app, "currentBrandCode", ""));
        p.putParam("LongOrgCode", PreferenceUtils.getPrefString(app, "currentLongOrgCode", ""));
        p.putParam("Account", "store01");
        p.putParam("Date", 4);
        HttpRequestUtils http = HttpRequestUtils.getInstance(app);
        String answer = http.getCache(http.getStoreSaleRankCacheKey(p)).toString();
        // Each case gives the RankingChange sent, the text expected, the text colour (null: not
        // checked) and the left drawable expected.
        Object[][] cases = {{"-3", "3", R.color.store_rank_text_green, R.drawable.icon_down},
                {"2", "2", R.color.store_rank_text_red, R.drawable.icon_up}, {"0", "", null, R.drawable.chiping},
                {"-", "-", R.color.store_rank_text_gray, 0}};
        for (Object[] c : cases) {
            // Each case parses the cached text afresh, so one case's edit does not carry into the
            // next.
            JSONObject json = new JSONObject(answer);
            json.getJSONObject("Data").put("RankingChange", c[0]);
            f.setData(json);
            assertEquals(c[1], change.getText().toString());
            if (c[2] != null) assertEquals(ContextCompat.getColor(app, (int) c[2]), change.getCurrentTextColor());
            assertEquals(c[3], drawableRes(change.getCompoundDrawables()[0]));
        }
    }
}
