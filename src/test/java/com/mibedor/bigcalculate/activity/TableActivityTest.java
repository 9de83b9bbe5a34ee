/*
 * Tests that a double tap on a report table row or its header opens the full-screen table with the
 * right "type" and lists, and that the full table shows and sorts the same data. `doubleTapTable`
 * is reused by the ranking tests. It waits for rows, idles the looper so list children exist, taps
 * twice, then advances time before reading the started intent. In the full table, the first column
 * sits in `category_rv` and the rest in `content_rv`, so column indexes there are one lower than
 * in the source table.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.fragment.SaleGoalResolveFragment;
import com.mibedor.bigcalculate.fragment.SaleSummaryFragment;
import com.mibedor.bigcalculate.fragment.SaleTrendFragment;

import org.junit.Test;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static com.mibedor.bigcalculate.activity.SaleSummaryActivityTest.*;
import static com.mibedor.bigcalculate.activity.StoreRankActivityTest.drawableRes;
import static org.junit.Assert.*;

/** A double tap on a table row or its header opens TableActivity with type, titleList and contentList. */
public class TableActivityTest extends AppTestBase {

    /** Double-taps the row's first cell (row -1: the header) once the table has rows; answers the intent sent. */
    static Intent doubleTapTable(Activity from, TableView table, int row) throws Exception {
        // `getListviewRight` is null until the table is filled, so both it and the row count are
        // awaited.
        waitFor("table rows", () -> table.getListviewRight() != null && rows(table) > 0);
        // Idling lays out the list, so `getChildAt(row)` below returns a view.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        View v = row < 0 ? table.findViewById(R.id.textview)
                : ((ListView) table.findViewById(R.id.table_list_left)).getChildAt(row).findViewById(R.id.table_content_left);
        v.performClick();
        v.performClick();
        // Advances the main looper 300 ms so any delayed handling of the second tap has run before
        // the started activity is read.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(TableActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    static RecyclerView content(TableActivity t) {
        // Idling lets the recycler bind its children before the caller reads them.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        return t.findViewById(R.id.content_rv);
    }

    static String fullCell(TableActivity t, int row, int column) {
        return text(content(t).getChildAt(row), column);
    }

    @Test
    public void summaryTablesOpenFullScreen() throws Exception {
        SaleSummaryActivity a = (SaleSummaryActivity) openMenu(0);
        TableView summary = fragment(a, SaleSummaryFragment.class).getView().findViewById(R.id.rv_sale_summary_report);
        // Row 1 of the summary table is double-tapped; it must open type 0.
        Intent intent = doubleTapTable(a, summary, 1);
        assertEquals(0, intent.getIntExtra("type", -1));
        assertEquals(Arrays.asList("类别", "销量", "销额", "折扣", "销额占比", "销额同店比", "同期销量", "同期销额", "同期折扣", "同期销额占比"),
                intent.getStringArrayListExtra("titleList"));
        TableActivity full = start(TableActivity.class, intent);
        assertEquals("类别", text(full, R.id.content_tv));
        // Both recyclers hold 5 items, keeping names and values row for row.
        assertEquals(5, content(full).getAdapter().getItemCount());
        assertEquals(5, ((RecyclerView) full.findViewById(R.id.category_rv)).getAdapter().getItemCount());
        // Column 2 of the source table is column 1 of the full table, because the first column
        // moved into `category_rv`.
        assertEquals(cell(summary, 1, 2), fullCell(full, 1, 1));
        full.findViewById(R.id.tv_close_tableview).performClick();
        assertTrue(full.isFinishing());

        // A header double tap opens the same type as a row tap.
        assertEquals(0, doubleTapTable(a, summary, -1).getIntExtra("type", -1));
        a.findViewById(R.id.btn_sale_trend).performClick();
        TableView trend = fragment(a, SaleTrendFragment.class).getView().findViewById(R.id.sale_trend_table_view);
        assertEquals(1, doubleTapTable(a, trend, 0).getIntExtra("type", -1));
        a.findViewById(R.id.btn_sale_goal_resolve).performClick();
        Intent goal = doubleTapTable(a, fragment(a, SaleGoalResolveFragment.class).getView().findViewById(R.id.sale_goal_resolve_table_view), 0);
        assertEquals(2, goal.getIntExtra("type", -1));
        // The goal table opens type 2 with 3 rows.
        assertEquals(3, content(start(TableActivity.class, goal)).getAdapter().getItemCount());
    }

    /** The full staff table (type 7) sorts by 连带率 and 客单价 below the 合计 row: down, up, then the first order. */
    @Test
    public void staffFullTableSorts() throws Exception {
        ShopAssistantActivity a = (ShopAssistantActivity) openMenu(3);
        Intent intent = doubleTapTable(a, a.findViewById(R.id.shop_assistant_table), 0);
        assertEquals(7, intent.getIntExtra("type", -1));
        TableActivity full = start(TableActivity.class, intent);
        // 合计 stays first in the name column of the full staff table.
        assertEquals("合计", text(((RecyclerView) full.findViewById(R.id.category_rv)).getChildAt(0), R.id.content_tv));
        ViewGroup titles = (ViewGroup) ((ViewGroup) full.findViewById(R.id.title_horsv)).getChildAt(0);
        int n = content(full).getAdapter().getItemCount();
        int[] arrows = {R.drawable.paixu_down, R.drawable.paixu_up, R.drawable.paixu_nor};
        // Columns 4 and 5 here are the source table's columns 5 and 6, 连带率 and 客单价.
        for (int column : new int[]{4, 5}) {
            View title = titles.getChildAt(column).findViewById(R.id.content_rl);
            List<String> original = new ArrayList<>();
            for (int i = 0; i < n; i++) original.add(fullCell(full, i, column));
            List<Float> down = new ArrayList<>();
            for (String s : original.subList(1, n)) down.add(number(s));
            Collections.sort(down, Collections.reverseOrder());
            for (int click = 0; click < 3; click++) {
                title.performClick();
                assertEquals(original.get(0), fullCell(full, 0, column));
                for (int i = 1; i < n; i++) {
                    String shown = fullCell(full, i, column);
                    // Tap 0 sorts descending, so row i gets `down[i-1]`. Tap 1 sorts ascending, so
                    // row i gets `down[n-1-i]`. Tap 2 restores the original strings.
                    if (click < 2) assertEquals(down.get(click == 0 ? i - 1 : n - 1 - i), number(shown), 0.01);
                    else assertEquals(original.get(i), shown);
                }
                // Drawable index 2 is the right-hand compound drawable. The arrow goes down, up,
                // then neutral across the three taps.
                assertEquals(arrows[click], drawableRes(((TextView) title.findViewById(column)).getCompoundDrawables()[2]));
            }
        }
    }
}
