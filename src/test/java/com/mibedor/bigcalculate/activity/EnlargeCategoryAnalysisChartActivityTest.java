/*
 * Robolectric test that each category analysis chart enlarges into
 * EnlargeCategoryAnalysisChartActivity on a double tap. The codes are 4 for totals, 5 for shoe
 * series, 6 for clothes style and 7 for a style's series screen; enlarge checks each code and
 * compares the plotted values.
 */
package com.mibedor.bigcalculate.activity;

import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;

import org.junit.Test;

import static com.mibedor.bigcalculate.activity.CategoryAnalysisActivityTest.rows;
import static com.mibedor.bigcalculate.activity.CategoryAnalysisActivityTest.tapRow;
import static com.mibedor.bigcalculate.activity.EnlargeChartLandscapeActivityTest.enlarge;
import static org.junit.Assert.assertEquals;

/** The category charts (codes 4-7) enlarge in EnlargeCategoryAnalysisChartActivity with the same data. */
public class EnlargeCategoryAnalysisChartActivityTest extends AppTestBase {

    @Test
    public void categoryChartsEnlarge() throws Exception {
        // Opened through openMenu instead of open, since enlarge itself waits for each chart's
        // data.
        CategoryAnalysisActivity a = (CategoryAnalysisActivity) openMenu(1);
        String enlarged = EnlargeCategoryAnalysisChartActivity.class.getName();
        // Only the first and last calls check the started class; the middle two check code and
        // values.
        assertEquals(enlarged, enlarge(a, a.findViewById(R.id.chart_catefory_analysis), 4, R.id.combined_chart_enlarge).getComponent().getClassName());
        a.findViewById(R.id.btn_shoes_series).performClick();
        enlarge(a, a.findViewById(R.id.chart_shoes_series), 5, R.id.combined_chart_enlarge);
        a.findViewById(R.id.btn_clothes_style).performClick();
        enlarge(a, a.findViewById(R.id.chart_clothing_style), 6, R.id.combined_chart_enlarge);

        // Tapping row 1 of the clothes-style table opens a ClothesSubStyleActivity, whose chart
        // uses code 7.
        tapRow(rows(a, R.id.clothes_style_table_view), 1);
        ClothesSubStyleActivity sub = (ClothesSubStyleActivity) next(a);
        assertEquals(enlarged, enlarge(sub, sub.findViewById(R.id.chart_clothes_sub_style), 7, R.id.combined_chart_enlarge).getComponent().getClassName());
    }
}
