/*
 * Holds the summary figures of a sales report: volume, amount, its percentage, discount and
 * same-shop percentage, together with the comparable figures for the same period last year. Gson
 * fills the fields from the JSON keys named in the annotations, and the object can also be sent
 * between Android components as a Parcelable. writeToParcel and the Parcel constructor handle the
 * same nine strings in the same order after BaseBean's own part, and that matching order is what
 * lets CREATOR rebuild an equal object.
 */
package com.mibedor.bigcalculate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 销售汇总报告数据部分bean
 */
public class SaleSummaryReportBean extends BaseBean {
    //销量
    @SerializedName("SalesVolume")
    private String saleNum;
    //销售额
    @SerializedName("Sale")
    private String saleAccount;
    /**
     * Filled from the "PercentSale" key and kept as text, so a value such as "12.5%" or "12.5" is
     * shown as received.
     */
    @SerializedName("PercentSale")
    private String saleAccountRate;
    //折扣
    @SerializedName("Discount")
    private String saleDiscount;
    /**
     * Filled from "PercentSaleSameShop"; it has a getter and setter but is not one of the
     * same-period fields below.
     */
    @SerializedName("PercentSaleSameShop")
    private String percentSaleSameShop;
    //去年可比同期
    @SerializedName("SalesVolumeSamePeriod")
    private String salesVolumeSamePeriod;
    //去年可比同期
    @SerializedName("SaleSamePeriod")
    private String saleSamePeriod;
    //去年可比同期
    @SerializedName("DiscountSamePerio")
    private String discountSamePerio;
    //去年可比同期
    @SerializedName("PercentSaleSamePeriod")
    private String percentSaleSamePeriod;

    /**
     * Nine Strings in field order; since every type is String, mixing up two arguments is not
     * caught at compile time.
     */
    public SaleSummaryReportBean(String saleNum, String saleAccount, String saleAccountRate, String saleDiscount, String percentSaleSameShop, String salesVolumeSamePeriod, String saleSamePeriod, String discountSamePerio, String percentSaleSamePeriod) {
        this.saleNum = saleNum;
        this.saleAccount = saleAccount;
        this.saleAccountRate = saleAccountRate;
        this.saleDiscount = saleDiscount;
        this.percentSaleSameShop = percentSaleSameShop;
        this.salesVolumeSamePeriod = salesVolumeSamePeriod;
        this.saleSamePeriod = saleSamePeriod;
        this.discountSamePerio = discountSamePerio;
        this.percentSaleSamePeriod = percentSaleSamePeriod;
    }

    public String getSaleDiscount() {
        return saleDiscount;
    }

    public void setSaleDiscount(String saleDiscount) {
        this.saleDiscount = saleDiscount;
    }

    public String getSaleNum() {
        return saleNum;
    }

    public void setSaleNum(String saleNum) {
        this.saleNum = saleNum;
    }

    public String getSaleAccount() {
        return saleAccount;
    }

    public void setSaleAccount(String saleAccount) {
        this.saleAccount = saleAccount;
    }

    public String getSaleAccountRate() {
        return saleAccountRate;
    }

    public void setSaleAccountRate(String saleAccountRate) {
        this.saleAccountRate = saleAccountRate;
    }

    public String getPercentSaleSameShop() {
        return percentSaleSameShop;
    }

    public void setPercentSaleSameShop(String percentSaleSameShop) {
        this.percentSaleSameShop = percentSaleSameShop;
    }

    public String getSalesVolumeSamePeriod() {
        return salesVolumeSamePeriod;
    }

    public void setSalesVolumeSamePeriod(String salesVolumeSamePeriod) {
        this.salesVolumeSamePeriod = salesVolumeSamePeriod;
    }

    public String getSaleSamePeriod() {
        return saleSamePeriod;
    }

    public void setSaleSamePeriod(String saleSamePeriod) {
        this.saleSamePeriod = saleSamePeriod;
    }

    public String getDiscountSamePerio() {
        return discountSamePerio;
    }

    public void setDiscountSamePerio(String discountSamePerio) {
        this.discountSamePerio = discountSamePerio;
    }

    public String getPercentSaleSamePeriod() {
        return percentSaleSamePeriod;
    }

    public void setPercentSaleSamePeriod(String percentSaleSamePeriod) {
        this.percentSaleSamePeriod = percentSaleSamePeriod;
    }

    /**
     * Returns 0 because the object holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes BaseBean's fields first, then these nine strings; a null field is written as null by
     * writeString and comes back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.saleNum);
        dest.writeString(this.saleAccount);
        dest.writeString(this.saleAccountRate);
        dest.writeString(this.saleDiscount);
        dest.writeString(this.percentSaleSameShop);
        dest.writeString(this.salesVolumeSamePeriod);
        dest.writeString(this.saleSamePeriod);
        dest.writeString(this.discountSamePerio);
        dest.writeString(this.percentSaleSamePeriod);
    }

    /**
     * Reads in exactly the order writeToParcel writes: BaseBean's part first, then the nine
     * strings; adding or moving a field means changing both methods the same way, or the values
     * end up in the wrong fields.
     */
    protected SaleSummaryReportBean(Parcel in) {
        super(in);
        this.saleNum = in.readString();
        this.saleAccount = in.readString();
        this.saleAccountRate = in.readString();
        this.saleDiscount = in.readString();
        this.percentSaleSameShop = in.readString();
        this.salesVolumeSamePeriod = in.readString();
        this.saleSamePeriod = in.readString();
        this.discountSamePerio = in.readString();
        this.percentSaleSamePeriod = in.readString();
    }

    /**
     * Android uses this to rebuild objects from a Parcel; createFromParcel calls the reading
     * constructor, and newArray only allocates an empty array.
     */
    public static final Parcelable.Creator<SaleSummaryReportBean> CREATOR = new Parcelable.Creator<SaleSummaryReportBean>() {
        @Override
        public SaleSummaryReportBean createFromParcel(Parcel source) {
            return new SaleSummaryReportBean(source);
        }

        @Override
        public SaleSummaryReportBean[] newArray(int size) {
            return new SaleSummaryReportBean[size];
        }
    };
}
