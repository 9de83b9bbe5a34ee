/*
 * Robolectric tests of the size-stock table opened from goods details. Helpers read the size
 * headers and the numeric cells right of the first column, where column 1 is a total and columns 2
 * to 7 are sizes 39 to 44. One test checks that each row's sizes add up to its total. The other
 * taps a size header to filter and sort by that size, then taps it again to clear the filter.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;

import org.junit.Test;

import static com.mibedor.bigcalculate.activity.CategoryAnalysisActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 明细 opens the stock per size of this store, the city and its stores; a size header filters by that size. */
public class GoodsInchDistributeActivityTest extends AppTestBase {

    static TextView sizeHeader(Activity a, int column) {
        // Headers start at column 1, so column c is child c-1; column 2 is size 39.
        return (TextView) ((ViewGroup) a.findViewById(R.id.goods_table_view).findViewById(R.id.linearlayout)).getChildAt(column - 1);
    }

    /** A cell right of the first column (column >= 1). */
    static int cell(Activity a, int row, int column) {
        ListView right = a.findViewById(R.id.goods_table_view).findViewById(R.id.table_list_right);
        ViewGroup cells = right.getAdapter().getView(row, null, right).findViewById(R.id.table_content_right);
        // Cells are parsed as ints, so a non-number cell fails the test.
        return Integer.parseInt(((TextView) cells.getChildAt(column - 1)).getText().toString());
    }

    static int count(Activity a) {
        return rows(a, R.id.goods_table_view).getAdapter().getCount();
    }

    static GoodsInchDistributeActivity open() throws Exception {
        GoodsDataActivity goods = GoodsDataActivityTest.openGoods();
        goods.findViewById(R.id.tv_goods_inch_details).performClick();
        GoodsInchDistributeActivity a = (GoodsInchDistributeActivity) next(goods);
        waitRows(a, R.id.goods_table_view);
        return a;
    }

    @Test
    public void showsStockPerSizeAndStore() throws Exception {
        GoodsInchDistributeActivity a = open();
        // The first call sends an empty Size and the sizes joined by ",,".
        assertTrue(sent("getGoodsSizeStock", "GoodsNo=BL101", "Size=", "CitySizeNos=39,,40,,41,,42,,43,,44"));
        assertEquals("39", sizeHeader(a, 2).getText().toString());
        assertEquals("44", sizeHeader(a, 7).getText().toString());
        // Rows 0 and 1 are 本店 and 同城, and the store rows follow.
        assertEquals("本店", row(a, R.id.goods_table_view, 0));
        assertEquals("同城", row(a, R.id.goods_table_view, 1));
        for (int r = 0; r < count(a); r++) {
            int total = 0;
            for (int c = 2; c <= 7; c++) total += cell(a, r, c);
            // Columns 2 to 7 must add up to column 1 in every row.
            assertEquals(total, cell(a, r, 1));
        }
    }

    @Test
    public void tappingASizeFiltersByItAndAgainClears() throws Exception {
        GoodsInchDistributeActivity a = open();
        int all = count(a);
        // Clearing the cache lets the check see only the filter call.
        HttpRequestUtils.getInstance(app).clearAllCache();
        // Column 4 is size 41.
        sizeHeader(a, 4).performClick();
        // Filtering by a size also sends Sort=2.
        waitFor("size 41", () -> sent("getGoodsSizeStock", "GoodsNo=BL101", "Size=41", "Sort=2"));
        assertTrue(count(a) <= all);
        // Store rows, from 2 on, must all have stock in size 41, ordered from most to least.
        for (int r = 2; r < count(a); r++) assertTrue(cell(a, r, 4) > 0);
        for (int r = 3; r < count(a); r++) assertTrue(cell(a, r - 1, 4) >= cell(a, r, 4));

        HttpRequestUtils.getInstance(app).clearAllCache();
        // Tapping the same header again sends an empty Size and restores all rows.
        sizeHeader(a, 4).performClick();
        waitFor("all sizes", () -> sent("getGoodsSizeStock", "GoodsNo=BL101", "Size="));
        assertEquals(all, count(a));
    }
}
