/*
 * Robolectric test of the clothes-style series screen: on the clothes tab it picks 女, taps the 运动
 * row, and checks the series screen that opens. It checks that the title joins date, sex and
 * style, that the screen requests Type 3 with that style as CategoryCode, and that its table holds
 * only a total and one series.
 */
package com.mibedor.bigcalculate.activity;

import android.view.View;

import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;

import org.junit.Test;

import static com.mibedor.bigcalculate.activity.CategoryAnalysisActivityTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A clothes-style row opens that style's series (Type 3 with its CategoryCode). */
public class ClothesSubStyleActivityTest extends AppTestBase {

    @Test
    public void aStyleRowOpensItsSeries() throws Exception {
        CategoryAnalysisActivity a = open();
        a.findViewById(R.id.btn_clothes_style).performClick();
        waitRows(a, R.id.clothes_style_table_view);
        View root = a.getWindow().getDecorView();
        // Item 2 of the sex button sends Sex=1.
        pick(root, R.id.multi_select_clothes_style, 1, 2);
        waitFor("女", () -> sent("getCategoryAnalysisData", "Type=2", "Sex=1", "Style=0"));
        // Waits again because the table is refilled from the new answer.
        waitRows(a, R.id.clothes_style_table_view);
        tapRow(a, R.id.clothes_style_table_view, "运动");

        ClothesSubStyleActivity sub = (ClothesSubStyleActivity) next(a);
        // 本周 is the default date, 女 the picked sex and 运动 the tapped row.
        assertEquals("本周女运动", text(sub, R.id.title_tv));
        waitRows(sub, R.id.clothes_sub_style_table_view);
        assertTrue(sent("getCategoryAnalysisData", "Type=3", "CategoryCode=运动", "Sex=1", "Date=0"));
        assertEquals("总计", row(sub, R.id.clothes_sub_style_table_view, 0));
        assertEquals("夹克", row(sub, R.id.clothes_sub_style_table_view, 1));
        // Two rows: 总计 and 夹克.
        assertEquals(2, rows(sub, R.id.clothes_sub_style_table_view).getAdapter().getCount());
    }
}
