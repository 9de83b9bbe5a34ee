/*
 * Holds the parsed reply to the sales trend request. Gson fills the Data key with a SaleTrendInfo
 * carrying an overall contrast string, ChartData points as SaleTrendChart and ReportData rows as
 * SaleTrendReport. Status fields come from the CommonResponse superclass. Both row types extend
 * BaseBean and can be sent between Android components as Parcels: each writes its superclass state
 * first, then four strings, and its Parcel constructor reads them back in the same order.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

public class SaleTrendResponse extends CommonResponse {
    /**
     * Public as well as exposed through the getter and setter, so callers can read or replace the
     * parsed data either way; Gson leaves it null when Data is absent.
     */
    @SerializedName("Data")
    public SaleTrendInfo saleTrendInfo;

    public SaleTrendInfo getSaleTrendInfo() {
        return saleTrendInfo;
    }

    public void setSaleTrendInfo(SaleTrendInfo saleTrendInfo) {
        this.saleTrendInfo = saleTrendInfo;
    }

    /**
     * Inner (non-static) class, so each instance belongs to an enclosing SaleTrendResponse, and
     * code elsewhere needs an outer instance to create one with new.
     */
    public class SaleTrendInfo{
        @SerializedName("Contrast")//销售量的增长率或减少率
        private String contrast;
        /**
         * Both lists stay null, not empty, when their keys are missing from the JSON.
         */
        @SerializedName("ChartData")
        private ArrayList<SaleTrendChart> saleTrendCharts;
        @SerializedName("ReportData")
        private ArrayList<SaleTrendReport> saleTrendReports;

        public String getContrast() {
            return contrast;
        }

        public void setContrast(String contrast) {
            this.contrast = contrast;
        }

        public ArrayList<SaleTrendChart> getSaleTrendCharts() {
            return saleTrendCharts;
        }

        public void setSaleTrendCharts(ArrayList<SaleTrendChart> saleTrendCharts) {
            this.saleTrendCharts = saleTrendCharts;
        }

        public ArrayList<SaleTrendReport> getSaleTrendReports() {
            return saleTrendReports;
        }

        public void setSaleTrendReports(ArrayList<SaleTrendReport> saleTrendReports) {
            this.saleTrendReports = saleTrendReports;
        }
    }

    /**
     * One report row whose Java names differ from its JSON keys: saleAccount holds Sale,
     * achieveRate holds PercentComplete and saleVolume holds SalesVolume.
     */
    public static class SaleTrendReport extends BaseBean {
        @SerializedName("Sale")
        private  String saleAccount;
        @SerializedName("Discount")
        private String discount;
        @SerializedName("PercentComplete")
        private String achieveRate;
        @SerializedName("SalesVolume")
        private String saleVolume;

        /**
         * Builds a row from four strings in the order sale, discount, completion rate, volume;
         * with no no-argument constructor, this and the Parcel constructor are its only
         * constructors.
         */
        public SaleTrendReport(String saleAccount, String discount, String achieveRate, String saleVolume) {
            this.saleAccount = saleAccount;
            this.discount = discount;
            this.achieveRate = achieveRate;
            this.saleVolume = saleVolume;
        }

        public String getSaleVolume() {
            return saleVolume;
        }

        public void setSaleVolume(String saleVolume) {
            this.saleVolume = saleVolume;
        }

        public String getSaleAccount() {
            return saleAccount;
        }

        public void setSaleAccount(String saleAccount) {
            this.saleAccount = saleAccount;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getAchieveRate() {
            return achieveRate;
        }

        public void setAchieveRate(String achieveRate) {
            this.achieveRate = achieveRate;
        }

        /**
         * Returns 0, marking no special objects such as file descriptors among this class's
         * parcelled values.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // BaseBean state goes first, then sale, discount, rate and volume;
            // SaleTrendReport(Parcel) reads in this exact order, so changing one side only would
            // shift every value into the wrong field.
            super.writeToParcel(dest, flags);
            dest.writeString(this.saleAccount);
            dest.writeString(this.discount);
            dest.writeString(this.achieveRate);
            dest.writeString(this.saleVolume);
        }

        /**
         * Public, so any code holding a Parcel positioned at a row can decode it directly, not
         * only through the CREATOR.
         */
        public SaleTrendReport(Parcel in) {
            super(in);
            this.saleAccount = in.readString();
            this.discount = in.readString();
            this.achieveRate = in.readString();
            this.saleVolume = in.readString();
        }

        /**
         * Android calls createFromParcel to rebuild one row and newArray to allocate a typed array
         * of the given size.
         */
        public static final Parcelable.Creator<SaleTrendReport> CREATOR = new Parcelable.Creator<SaleTrendReport>() {
            @Override
            public SaleTrendReport createFromParcel(Parcel source) {
                return new SaleTrendReport(source);
            }

            @Override
            public SaleTrendReport[] newArray(int size) {
                return new SaleTrendReport[size];
            }
        };
    }

    /**
     * One point of the trend chart: a label, the sales amount, the contrast figure for that point
     * and the Duration text.
     */
    public static class SaleTrendChart extends BaseBean {

        @SerializedName("Name")//日期
        private String name;
        @SerializedName("SaleData")//销售金额
        private String saleAmount;
        @SerializedName("ContrastData")//销售量的增长率或减少率
        private String saleContrastData;
        @SerializedName("Duration")//周
        private String duration;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSaleAmount() {
            return saleAmount;
        }

        public void setSaleAmount(String saleAmount) {
            this.saleAmount = saleAmount;
        }

        public String getSaleContrastData() {
            return saleContrastData;
        }

        public void setSaleContrastData(String saleContrastData) {
            this.saleContrastData = saleContrastData;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Superclass state is written first, then name, amount, contrast and duration; the
            // protected Parcel constructor reads in the same order.
            super.writeToParcel(dest, flags);
            dest.writeString(this.name);
            dest.writeString(this.saleAmount);
            dest.writeString(this.saleContrastData);
            dest.writeString(this.duration);
        }

        /**
         * Empty constructor for building a point and then filling it through the setters or by
         * Gson.
         */
        public SaleTrendChart() {
        }

        /**
         * Calls super(in) before reading its own strings so BaseBean reads back its state first,
         * matching the write side.
         */
        protected SaleTrendChart(Parcel in) {
            super(in);
            this.name = in.readString();
            this.saleAmount = in.readString();
            this.saleContrastData = in.readString();
            this.duration = in.readString();
        }

        /**
         * Android uses this creator to rebuild points from a Parcel and to allocate arrays of
         * them.
         */
        public static final Parcelable.Creator<SaleTrendChart> CREATOR = new Parcelable.Creator<SaleTrendChart>() {
            @Override
            public SaleTrendChart createFromParcel(Parcel source) {
                return new SaleTrendChart(source);
            }

            @Override
            public SaleTrendChart[] newArray(int size) {
                return new SaleTrendChart[size];
            }
        };
    }
}
