/*
 * Binds the JSON reply for the special-day summary. "Data" holds one SpecialDayInfo with period
 * ranges, headline totals and two lists: daily chart points from "ChartData" and report rows from
 * "ReportData". SpecialDayChart and SpecialDayReport extend BaseBean and implement the Parcel
 * round trip. Each writeToParcel writes BaseBean's part and then its strings, and each Parcel
 * constructor reads them back in the same order. SpecialDayInfo itself is not Parcelable. Every
 * value is kept as a string, and keys absent from the reply leave their fields null.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

/**
 * description:节点信息返回
 */

public class SpecialDayResponse extends CommonResponse {

    /**
     * Stays null when the reply lacks "Data", so check it before reading the nested values.
     */
    @SerializedName("Data")
    private SpecialDayInfo specialDayInfo;

    public SpecialDayInfo getSpecialDayInfo() {
        return specialDayInfo;
    }

    public void setSpecialDayInfo(SpecialDayInfo specialDayInfo) {
        this.specialDayInfo = specialDayInfo;
    }

    /**
     * Gson holder for the summary. It does not extend BaseBean, so unlike its list elements it
     * cannot be put into a Parcel.
     */
    public static class SpecialDayInfo{
        @SerializedName("ThisPeriod")
        private String thisPeriod;//本期时间段
        @SerializedName("SamePeriod")
        private String samePeriod;//同期时间段
        @SerializedName("Sale")
        private String sale;
        @SerializedName("SaleVolume")
        private String saleVolume;
        @SerializedName("Discount")
        private String discount;
        @SerializedName("Stock")
        private String stock;
        /**
         * Bound from "ChartData". It is null if the key is absent and an empty list if the array
         * is empty.
         */
        @SerializedName("ChartData")
        private ArrayList<SpecialDayChart> specialDayCharts;
        /**
         * Bound from "ReportData", with the same null and empty cases as the chart list.
         */
        @SerializedName("ReportData")
        private ArrayList<SpecialDayReport> specialDayReports;

        public String getThisPeriod() {
            return thisPeriod;
        }

        public void setThisPeriod(String thisPeriod) {
            this.thisPeriod = thisPeriod;
        }

        public String getSamePeriod() {
            return samePeriod;
        }

        public void setSamePeriod(String samePeriod) {
            this.samePeriod = samePeriod;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getSaleVolume() {
            return saleVolume;
        }

        public void setSaleVolume(String saleVolume) {
            this.saleVolume = saleVolume;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        /**
         * Returns the stored list itself, so a caller that edits it changes this object's data.
         */
        public ArrayList<SpecialDayChart> getSpecialDayCharts() {
            return specialDayCharts;
        }

        public void setSpecialDayCharts(ArrayList<SpecialDayChart> specialDayCharts) {
            this.specialDayCharts = specialDayCharts;
        }

        public ArrayList<SpecialDayReport> getSpecialDayReports() {
            return specialDayReports;
        }

        public void setSpecialDayReports(ArrayList<SpecialDayReport> specialDayReports) {
            this.specialDayReports = specialDayReports;
        }
    }

    /**
     * One chart point for a day. "Sale" fills sale, and "SalePeriod" fills sameSale, the
     * same-period value shown beside it.
     */
    public static class SpecialDayChart extends BaseBean{
        @SerializedName("Day")
        private String day;
        @SerializedName("Sale")
        private String sale;
        @SerializedName("SalePeriod")
        private String sameSale;

        /**
         * Unlike the other item constructors, this one passes no category. BaseBean is therefore
         * built with its no-argument constructor, and only the three strings are set.
         */
        public SpecialDayChart(String day, String sale, String sameSale) {
            this.day = day;
            this.sale = sale;
            this.sameSale = sameSale;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getSameSale() {
            return sameSale;
        }

        public void setSameSale(String sameSale) {
            this.sameSale = sameSale;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.day);
            dest.writeString(this.sale);
            dest.writeString(this.sameSale);
        }

        /**
         * super(in) reads BaseBean's part first, so day is taken from the first string this class
         * wrote.
         */
        protected SpecialDayChart(Parcel in) {
            super(in);
            this.day = in.readString();
            this.sale = in.readString();
            this.sameSale = in.readString();
        }

        /**
         * Android looks up this field by name to rebuild SpecialDayChart objects from a Parcel,
         * singly or as a typed array.
         */
        public static final Parcelable.Creator<SpecialDayChart> CREATOR = new Parcelable.Creator<SpecialDayChart>() {
            @Override
            public SpecialDayChart createFromParcel(Parcel source) {
                return new SpecialDayChart(source);
            }

            @Override
            public SpecialDayChart[] newArray(int size) {
                return new SpecialDayChart[size];
            }
        };
    }

    /**
     * One report row pairing this-period and same-period figures. Its same-period sale key is
     * "SameSale", while SpecialDayChart and the detail report use "SalePeriod" for a field of the
     * same Java name. Check the annotation in each class before renaming. "VolumePeriod" and
     * "StockPeriod" fill sameSaleVolume and sameStock.
     */
    public static class SpecialDayReport extends BaseBean{
        @SerializedName("ThisPeriod")
        private String thisPeriod;
        @SerializedName("SamePeriod")
        private String samePeriod;
        @SerializedName("SaleVolume")
        private String thisSaleVolume;
        @SerializedName("VolumePeriod")
        private String sameSaleVolume;
        @SerializedName("Sale")
        private String thisSale;
        @SerializedName("SameSale")
        private String sameSale;
        @SerializedName("Stock")
        private String stock;
        @SerializedName("StockPeriod")
        private String sameStock;
        @SerializedName("Discount")
        private String discount;
        @SerializedName("SameDiscount")
        private String sameDiscount;
        @SerializedName("Deposit")
        private String deposit;
        @SerializedName("AverageNum")
        private String averageNum;//平均每件货品款式数
        @SerializedName("AveragePrice")
        private String averagePrice;//平均每件实收金额

        /**
         * Builds a row by hand. category goes to BaseBean, and the thirteen remaining strings are
         * stored as passed, without checks.
         */
        public SpecialDayReport(String category,
                                String thisPeriod,
                                String samePeriod,
                                String thisSaleVolume,
                                String sameSaleVolume,
                                String thisSale,
                                String sameSale,
                                String stock,
                                String sameStock,
                                String discount,
                                String sameDiscount,
                                String deposit,
                                String averageNum,
                                String averagePrice) {
            super(category);
            this.thisPeriod = thisPeriod;
            this.samePeriod = samePeriod;
            this.thisSaleVolume = thisSaleVolume;
            this.sameSaleVolume = sameSaleVolume;
            this.thisSale = thisSale;
            this.sameSale = sameSale;
            this.stock = stock;
            this.sameStock = sameStock;
            this.discount = discount;
            this.sameDiscount = sameDiscount;
            this.deposit = deposit;
            this.averageNum = averageNum;
            this.averagePrice = averagePrice;
        }

        public String getThisSaleVolume() {
            return thisSaleVolume;
        }

        public void setThisSaleVolume(String thisSaleVolume) {
            this.thisSaleVolume = thisSaleVolume;
        }

        public String getSameSaleVolume() {
            return sameSaleVolume;
        }

        public void setSameSaleVolume(String sameSaleVolume) {
            this.sameSaleVolume = sameSaleVolume;
        }

        public String getThisSale() {
            return thisSale;
        }

        public void setThisSale(String thisSale) {
            this.thisSale = thisSale;
        }

        public String getSameSale() {
            return sameSale;
        }

        public void setSameSale(String sameSale) {
            this.sameSale = sameSale;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getSameStock() {
            return sameStock;
        }

        public void setSameStock(String sameStock) {
            this.sameStock = sameStock;
        }

        public String getDeposit() {
            return deposit;
        }

        /**
         * Discount and sameDiscount come from "Discount" and "SameDiscount" and are returned as
         * the raw strings the server sent.
         */
        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getSameDiscount() {
            return sameDiscount;
        }

        public void setSameDiscount(String sameDiscount) {
            this.sameDiscount = sameDiscount;
        }

        public String getAverageNum() {
            return averageNum;
        }

        public void setAverageNum(String averageNum) {
            this.averageNum = averageNum;
        }

        public String getAveragePrice() {
            return averagePrice;
        }

        public void setAveragePrice(String averagePrice) {
            this.averagePrice = averagePrice;
        }

        public String getThisPeriod() {
            return thisPeriod;
        }

        public void setThisPeriod(String thisPeriod) {
            this.thisPeriod = thisPeriod;
        }

        public String getSamePeriod() {
            return samePeriod;
        }

        public void setSamePeriod(String samePeriod) {
            this.samePeriod = samePeriod;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.thisPeriod);
            dest.writeString(this.samePeriod);
            dest.writeString(this.thisSaleVolume);
            dest.writeString(this.sameSaleVolume);
            dest.writeString(this.thisSale);
            dest.writeString(this.sameSale);
            dest.writeString(this.stock);
            dest.writeString(this.sameStock);
            dest.writeString(this.discount);
            dest.writeString(this.sameDiscount);
            dest.writeString(this.deposit);
            dest.writeString(this.averageNum);
            dest.writeString(this.averagePrice);
        }

        /**
         * Reads BaseBean's part, then the thirteen strings. The eleventh read fills deposit
         * because deposit is the eleventh written; removing the deposit write while keeping this
         * read would put averageNum's value into deposit.
         */
        protected SpecialDayReport(Parcel in) {
            super(in);
            this.thisPeriod = in.readString();
            this.samePeriod = in.readString();
            this.thisSaleVolume = in.readString();
            this.sameSaleVolume = in.readString();
            this.thisSale = in.readString();
            this.sameSale = in.readString();
            this.stock = in.readString();
            this.sameStock = in.readString();
            this.discount = in.readString();
            this.sameDiscount = in.readString();
            this.deposit = in.readString();
            this.averageNum = in.readString();
            this.averagePrice = in.readString();
        }

        /**
         * Creator that Android finds by name to rebuild report rows, one at a time or as a typed
         * array.
         */
        public static final Parcelable.Creator<SpecialDayReport> CREATOR = new Parcelable.Creator<SpecialDayReport>() {
            @Override
            public SpecialDayReport createFromParcel(Parcel source) {
                return new SpecialDayReport(source);
            }

            @Override
            public SpecialDayReport[] newArray(int size) {
                return new SpecialDayReport[size];
            }
        };
    }
}
