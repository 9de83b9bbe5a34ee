/*
 * Constant tables for the app. The four shorter title arrays are copies of the stock report titles
 * with only the first column heading changed.
 */
package com.mibedor.bigcalculate.application;

/**
 * 应用常量：日志标签、品类分析的性别取值与报表标题
 */
public class Constants {
    public static final String TAG = "BigCalculate";

    /**
     * 品类分析性别筛选：位置0为所有（空值），其后依次为 男0、女1、儿童2、中性3
     */
    public static final String[] ARR_SEX = {"", "0", "1", "2", "3"};

    /** 销售库存占比报表标题，首列之后的20列与CategoryAnalysisVerticalAdapter的列一一对应 */
    public static final String[] INVENTORY_PERCENT_REPORT_TITLE = {"品类", "销售额", "库存额", "销售占比", "库存占比",
            "销量", "库存量", "销售SKU", "库存SKU", "动销率", "折扣", "同期销售额", "同期库存额", "同期销售占比",
            "同期库存占比", "同期销量", "同期库存量", "同期销售SKU", "同期库存SKU", "同期动销率", "同期折扣"};

    /**
     * These fields depend on INVENTORY_PERCENT_REPORT_TITLE being declared above them: static
     * fields initialise in textual order, and otherwise withFirst would clone null.
     */
    public static final String[] SHOES_SERIES_REPORT_TITLE = withFirst("鞋系列");

    public static final String[] CLOTH_STYLE_REPORT_TITLE = withFirst("风格");

    public static final String[] CLOTH_STYLE_REPORT_TITLE_SERIES = withFirst("系列");

    public static final String[] SUB_CLOTHES_STYLE_X_AXIS_TITLE = withFirst("系列");

    private static String[] withFirst(String first) {
        // clone gives each array its own copy of all 21 titles, so changing the first entry leaves
        // the shared array as it is.
        String[] titles = INVENTORY_PERCENT_REPORT_TITLE.clone();
        titles[0] = first;
        return titles;
    }
}
