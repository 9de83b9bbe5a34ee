/*
 * Holds the parsed reply to the sales summary request. Gson fills the Data key with a SaleSummary:
 * headline figures plus ChartData rows as SaleSummaryChart and ReportData rows as
 * SaleSummaryReportBean. Status fields come from the CommonResponse superclass, and every figure
 * stays as server-supplied text. The chart row can be passed between Android components as a
 * Parcel; it writes its BaseBean state first, then its three strings, and reads them back in the
 * same order.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.bean.SaleSummaryReportBean;

import java.util.ArrayList;

public class SaleSummaryResponse extends CommonResponse {
    /**
     * Gson fills this from the JSON key Data and leaves it null when the key is absent.
     */
    @SerializedName("Data")
    private SaleSummary saleSummary;

    public SaleSummary getSaleSummary() {
        return saleSummary;
    }

    public void setSaleSummary(SaleSummary saleSummary) {
        this.saleSummary = saleSummary;
    }

    /**
     * Static nested class, so it can be created without an enclosing response; its JSON mapping
     * depends only on the SerializedName annotations, so the mixed capitalization of the field
     * names does not affect parsing.
     */
    public static class SaleSummary{

        /**
         * Several fields start with a capital letter; their setters assign them without this
         * because the lowercase parameter names do not shadow them.
         */
        @SerializedName("Duration")//持续时间
        private String Duration;
        @SerializedName("Sale")//销售额
        private String sale;
        @SerializedName("AverageDiscount")//平均折扣
        private String AverageDiscount;
        @SerializedName("Contrast")//对比
        private String Contrast;
        @SerializedName("PercentComplete")//完成百分比
        private String PercentComplete;
        /**
         * Both lists stay null, rather than empty, when their keys are missing, so callers must
         * check before iterating.
         */
        @SerializedName("ChartData")//图表数据
        private ArrayList<SaleSummaryChart> saleSummaryCharts;
        @SerializedName("ReportData")//总的销售额等信息
        private ArrayList<SaleSummaryReportBean> saleSummaryReports;

        public String getDuration() {
            return Duration;
        }

        public void setDuration(String duration) {
            Duration = duration;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getAverageDiscount() {
            return AverageDiscount;
        }

        public void setAverageDiscount(String averageDiscount) {
            AverageDiscount = averageDiscount;
        }

        public String getContrast() {
            return Contrast;
        }

        public void setContrast(String contrast) {
            Contrast = contrast;
        }

        public String getPercentComplete() {
            return PercentComplete;
        }

        public void setPercentComplete(String percentComplete) {
            PercentComplete = percentComplete;
        }

        public ArrayList<SaleSummaryChart> getSaleSummaryCharts() {
            return saleSummaryCharts;
        }

        public void setSaleSummaryCharts(ArrayList<SaleSummaryChart> saleSummaryCharts) {
            this.saleSummaryCharts = saleSummaryCharts;
        }

        public ArrayList<SaleSummaryReportBean> getSaleSummaryReports() {
            return saleSummaryReports;
        }

        public void setSaleSummaryReports(ArrayList<SaleSummaryReportBean> saleSummaryReports) {
            this.saleSummaryReports = saleSummaryReports;
        }
    }

    /**
     * One chart point pairing a labelled sales value with a discount value, parcelable so it can
     * be passed between Android components.
     */
    public static class SaleSummaryChart extends BaseBean {
        @SerializedName("SaleData")//销售数据
        private String saleData;
        @SerializedName("Name")//销售表名称
        private String summaryChartName;
        @SerializedName("DiscountData")//折扣数据
        private String discountData;

        public String getSummaryChartName() {
            return summaryChartName;
        }

        public void setSummaryChartName(String summaryChartName) {
            this.summaryChartName = summaryChartName;
        }

        public String getDiscountData() {
            return discountData;
        }

        public void setDiscountData(String discountData) {
            this.discountData = discountData;
        }

        public String getSaleData() {
            return saleData;
        }

        public void setSaleData(String saleData) {
            this.saleData = saleData;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Parcel order is name, sales, discount, which differs from the declaration order;
            // what keeps the values aligned is that SaleSummaryChart(Parcel) reads in this same
            // order, so both must change together.
            dest.writeString(this.summaryChartName);
            dest.writeString(this.saleData);
            dest.writeString(this.discountData);
        }

        /**
         * Empty constructor, used when a point is created and then filled through the setters or
         * by Gson.
         */
        public SaleSummaryChart() {
        }

        protected SaleSummaryChart(Parcel in) {
            // super(in) runs first so BaseBean reads back its own state before the three strings,
            // matching the write side.
            super(in);
            this.summaryChartName = in.readString();
            this.saleData = in.readString();
            this.discountData = in.readString();
        }

        /**
         * Android calls createFromParcel to rebuild one point and newArray to allocate a typed
         * array of the given size.
         */
        public static final Parcelable.Creator<SaleSummaryChart> CREATOR = new Parcelable.Creator<SaleSummaryChart>() {
            @Override
            public SaleSummaryChart createFromParcel(Parcel source) {
                return new SaleSummaryChart(source);
            }

            @Override
            public SaleSummaryChart[] newArray(int size) {
                return new SaleSummaryChart[size];
            }
        };
    }
}
