/*
 * Robolectric test of the goods detail screen. openGoods taps the first goods of list 1 (畅销) in
 * 单品分析 and waits for its name to load. The test then checks the request parameters, every fact
 * line and the shape of both combined charts.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;

import org.junit.Test;

import java.util.List;

import static com.mibedor.bigcalculate.activity.CategoryAnalysisActivityTest.*;
import static com.mibedor.bigcalculate.fragment.SingleAnalysisSaleFragmentTest.firstGoods;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A goods row of 单品分析 opens its facts, its sales chart and its size-stock chart. */
public class GoodsDataActivityTest extends AppTestBase {

    static List<? extends IDataSet<?>> sets(Activity a, int chart) {
        // Both chart ids are CombinedCharts; getData is null until the answer is shown, so callers
        // read it only after loading.
        return ((CombinedChart) a.findViewById(chart)).getData().getDataSets();
    }

    /** Taps the first goods of 畅销 (BL101) and waits for its data. */
    static GoodsDataActivity openGoods() throws Exception {
        SingleAnalysisActivity list = (SingleAnalysisActivity) openMenu(2);
        // item_ll opens the details, while item_iv opens the image.
        firstGoods(list, 1).findViewById(R.id.item_ll).performClick();
        GoodsDataActivity a = (GoodsDataActivity) next(list);
        // The facts arrive with the answer; a non-empty name marks them loaded.
        waitFor("facts", () -> text(a, R.id.tv_goods_name).length() > 0);
        return a;
    }

    @Test
    public void showsFactsAndCharts() throws Exception {
        GoodsDataActivity a = openGoods();
        // The request carries goods number, brand, and the row's type, clothing type and sex.
        assertTrue(sent("getGoodsAnalysisDetail", "GoodsNo=BL101", "GoodsBrand=BL", "Type=1", "ClothingType=1", "Sex=0"));
        assertEquals("BL BL101", text(a, R.id.tv_goods_brand_code));
        assertEquals("男子缓震跑步鞋", text(a, R.id.tv_goods_name));
        assertEquals("类别：鞋", text(a, R.id.tv_goods_category));
        assertEquals("性别：男", text(a, R.id.tv_goods_sex));
        assertEquals("系列：跑步鞋", text(a, R.id.tv_goods_series));
        assertEquals("风格：运动", text(a, R.id.tv_goods_style));
        assertEquals("吊牌价：699.00", text(a, R.id.tv_goods_price));
        // Days on sale change from day to day, so only the digit pattern is checked.
        assertTrue(text(a, R.id.tv_goods_days).matches("上市天数：\\d+"));

        List<? extends IDataSet<?>> sales = sets(a, R.id.goods_cc);
        assertEquals("销量", sales.get(0).getLabel());
        assertEquals(8, sales.get(0).getEntryCount());
        assertEquals("折扣", sales.get(1).getLabel());
        assertEquals(8, sales.get(1).getEntryCount());
        // Six size bars, matching the six sizes 39 to 44 in GoodsInchDistributeActivityTest.
        assertEquals(6, sets(a, R.id.barChartInchDistribution).get(0).getEntryCount());
    }
}
