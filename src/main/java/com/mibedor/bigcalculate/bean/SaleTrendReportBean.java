/*
 * Holds one point of a sales trend report: a date label, sales amount, discount, completion rate
 * and sales volume. Gson fills it by the annotated keys, with the date coming from the JSON key
 * "Category". The amounts stay Strings, while volume is the only int.
 */
package com.mibedor.bigcalculate.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 销售趋势报告实体bean
 */
public class SaleTrendReportBean extends BaseBean {
    //日期
    @SerializedName("Category")
    private String saleTrendDate;
    //销售额
    @SerializedName("Sale")
    private String saleAccount;
    //折扣
    @SerializedName("Discount")
    private String disAccount;
    //完成率
    @SerializedName("PercentComplete")
    private String percentComplete;
    //销量
    @SerializedName("SalesVolume")
    private int SalesVolume;

    public String getSaleTrendDate() {
        return saleTrendDate;
    }

    public void setSaleTrendDate(String saleTrendDate) {
        this.saleTrendDate = saleTrendDate;
    }

    public String getSaleAccount() {
        return saleAccount;
    }

    public void setSaleAccount(String saleAccount) {
        this.saleAccount = saleAccount;
    }

    public String getDisAccount() {
        return disAccount;
    }

    public void setDisAccount(String disAccount) {
        this.disAccount = disAccount;
    }

    public String getPercentComplete() {
        return percentComplete;
    }

    public void setPercentComplete(String percentComplete) {
        this.percentComplete = percentComplete;
    }

    /**
     * The int field defaults to 0, so a missing "SalesVolume" in the JSON reads back as 0, the
     * same as a real zero.
     */
    public int getSalesVolume() {
        return SalesVolume;
    }

    /**
     * Assigns the capitalised field directly, so no "this." is needed to tell the parameter apart.
     */
    public void setSalesVolume(int salesVolume) {
        SalesVolume = salesVolume;
    }

    /**
     * Argument order is date label, sale, discount, completion rate, volume; the first four are
     * Strings and can be swapped without a compile error.
     */
    public SaleTrendReportBean(String saleTrendDate, String saleAccount, String disAccount, String percentComplete, int salesVolume) {
        this.saleTrendDate = saleTrendDate;
        this.saleAccount = saleAccount;
        this.disAccount = disAccount;
        this.percentComplete = percentComplete;
        SalesVolume = salesVolume;
    }
}
