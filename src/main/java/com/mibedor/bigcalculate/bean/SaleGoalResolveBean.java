/*
 * Holds one row of a sales-goal breakdown for one category: actual sales and the 100%, 110% and
 * 120% targets. Gson fills it by the JSON keys in the annotations, and every amount stays a String
 * as received, so any arithmetic or comparison needs parsing first.
 */
package com.mibedor.bigcalculate.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 销售目标分解实体bean
 */
public class SaleGoalResolveBean extends BaseBean {
    //品类
    @SerializedName("Category")
    private String category;
    //实际销售额
    @SerializedName("ActualSale")
    private String actualSale;
    //100%目标
    @SerializedName("Goal100")
    private String goal100;
    //110%目标
    @SerializedName("Goal110")
    private String goal110;
    //120%目标
    @SerializedName("Goal120")
    private String goal120;

    /**
     * Overrides BaseBean's category accessor so it reads this class's own field, which is filled
     * from the JSON key "Category".
     */
    @Override
    public String getCategory() {
        return category;
    }

    /**
     * Writes the field here rather than any category field in BaseBean, so the value set is the
     * one getCategory returns.
     */
    @Override
    public void setCategory(String category) {
        this.category = category;
    }

    public String getGoal120() {
        return goal120;
    }

    public void setGoal120(String goal120) {
        this.goal120 = goal120;
    }

    public String getGoal100() {
        return goal100;
    }

    public void setGoal100(String goal100) {
        this.goal100 = goal100;
    }

    public String getGoal110() {
        return goal110;
    }

    public void setGoal110(String goal110) {
        this.goal110 = goal110;
    }

    public String getActualSale() {
        return actualSale;
    }

    public void setActualSale(String actualSale) {
        this.actualSale = actualSale;
    }

    /**
     * Argument order is category, actual sale, then the 100%, 110% and 120% goals; all are
     * Strings, so swapping two goals compiles without error.
     */
    public SaleGoalResolveBean(String category, String actualSale, String goal100, String goal110, String goal120) {
        this.category = category;
        this.actualSale = actualSale;
        this.goal100 = goal100;
        this.goal110 = goal110;
        this.goal120 = goal120;
    }
}
