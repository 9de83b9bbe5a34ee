/*
 * Maps a category analysis reply, parsed by Gson through SerializedName keys, onto Java objects.
 * Under the "Data" key sits one summary object. That object holds three text values and two lists:
 * report rows and chart rows. Every value is kept as a String, so any numeric parsing is left to
 * the caller. The two row types extend BaseBean and implement Parcelable so they can be passed
 * through a Bundle or Intent. Each writes BaseBean's part first and then its own strings, in the
 * same order its Parcel constructor reads them back.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

public class CategoryAnalysisResponse extends CommonResponse{
    /**
     * Filled by Gson from the reply's "Data" object; it stays null when that key is absent.
     */
    @SerializedName("Data")
    public CategoryAnalysisInfo categoryAnalysisInfo;

    public CategoryAnalysisInfo getCategoryAnalysisInfo() {
        return categoryAnalysisInfo;
    }

    public void setCategoryAnalysisInfo(CategoryAnalysisInfo categoryAnalysisInfo) {
        this.categoryAnalysisInfo = categoryAnalysisInfo;
    }

    /**
     * Summary block of the reply. It is a non-static inner class and is not Parcelable, unlike the
     * two row types below.
     */
    public  class CategoryAnalysisInfo {
        @SerializedName("Discount")
        private String discount;
        @SerializedName("PinRatio")
        private String pinRatio;
        @SerializedName("Duration")
        private String duration;

        /**
         * Rows from the "ReportData" array, in the order received. The field is null if the key is
         * missing and an empty list if the array is empty.
         */
        @SerializedName("ReportData")
        private ArrayList<CategoryAnalysisReport> categoryAnalysisReports;
        /**
         * Rows from the "ChartData" array, one per chart item.
         */
        @SerializedName("ChartData")
        private ArrayList<CategoryAnalysisChart> categoryAnalysisCharts;

        public ArrayList<CategoryAnalysisReport> getCategoryAnalysisReports() {
            return categoryAnalysisReports;
        }

        public void setCategoryAnalysisReports(ArrayList<CategoryAnalysisReport> categoryAnalysisReports) {
            this.categoryAnalysisReports = categoryAnalysisReports;
        }

        public ArrayList<CategoryAnalysisChart> getCategoryAnalysisCharts() {
            return categoryAnalysisCharts;
        }

        public void setCategoryAnalysisCharts(ArrayList<CategoryAnalysisChart> categoryAnalysisCharts) {
            this.categoryAnalysisCharts = categoryAnalysisCharts;
        }


        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getPinRatio() {
            return pinRatio;
        }

        public void setPinRatio(String pinRatio) {
            this.pinRatio = pinRatio;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }

    /**
     * One chart row: a name plus three percentage and ratio strings, parceled as four strings
     * after BaseBean's data.
     */
    public static class CategoryAnalysisChart extends BaseBean implements Parcelable {
        @SerializedName("Name")
        private String name;
        @SerializedName("SalePercent")
        private String SalePercent;
        @SerializedName("StockPercent")
        private String StockPercent;
        @SerializedName("PinRatio")
        private String pinRatio;

        /**
         * Note the field assignment: salePercent and stockPercent go into the capitalized fields
         * SalePercent and StockPercent.
         */
        public CategoryAnalysisChart(String name, String salePercent, String stockPercent, String pinRatio) {
            this.name = name;
            SalePercent = salePercent;
            StockPercent = stockPercent;
            this.pinRatio = pinRatio;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSalePercent() {
            return SalePercent;
        }

        public void setSalePercent(String salePercent) {
            SalePercent = salePercent;
        }

        public String getStockPercent() {
            return StockPercent;
        }

        public void setStockPercent(String stockPercent) {
            StockPercent = stockPercent;
        }

        public String getPinRatio() {
            return pinRatio;
        }

        public void setPinRatio(String pinRatio) {
            this.pinRatio = pinRatio;
        }

        /**
         * Android locates this static field by the name CREATOR when it rebuilds a
         * CategoryAnalysisChart from a Parcel. newArray sizes the typed array for bulk reads.
         */
        public static final Creator<CategoryAnalysisChart> CREATOR = new Creator<CategoryAnalysisChart>() {
            @Override
            public CategoryAnalysisChart createFromParcel(Parcel source) {
                return new CategoryAnalysisChart(source);
            }

            @Override
            public CategoryAnalysisChart[] newArray(int size) {
                return new CategoryAnalysisChart[size];
            }
        };

        /**
         * Returns 0 because the object holds only strings and no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The call to super must come first, because the Parcel constructor calls super(in) before
         * reading. Then the four strings follow in the order name, SalePercent, StockPercent,
         * pinRatio, which the constructor must match exactly; writeString also accepts null
         * values.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.name);
            dest.writeString(this.SalePercent);
            dest.writeString(this.StockPercent);
            dest.writeString(this.pinRatio);
        }

        /**
         * Reads BaseBean's part first and then the four strings in the same order writeToParcel
         * wrote them. Reordering either side would silently put values into the wrong fields.
         */
        protected CategoryAnalysisChart(Parcel in) {
            super(in);
            this.name = in.readString();
            this.SalePercent = in.readString();
            this.StockPercent = in.readString();
            this.pinRatio = in.readString();
        }
    }

    /**
     * One report row for a category: eleven current-value strings and ten "Same"-prefixed
     * counterparts, 21 strings in all after BaseBean's data.
     */
    public static class CategoryAnalysisReport extends BaseBean implements Parcelable {
        @SerializedName("CategoryCode")
        private String categoryCode;
        @SerializedName("Sale")
        private String reportSale;
        @SerializedName("Stock")
        private String reportStock;
        @SerializedName("SalePercent")
        private String reportSalePercent;
        @SerializedName("StockPercent")
        private String reportStockPercent;
        @SerializedName("SaleQuantity")
        private String saleQuantity;
        @SerializedName("StockQuantity")
        private String stockQuantity;
        @SerializedName("SaleSku")
        private String saleSku;
        @SerializedName("StockSku")
        private String stockSku;
        @SerializedName("PinRatio")
        private String reportPinRatio;
        @SerializedName("Discount")
        private String reportDiscount;

        /**
         * Each of these ten keys mirrors a key above with a "Same" prefix, from "Sale" through
         * "Discount". CategoryCode has no counterpart.
         */
        @SerializedName("SameSale")
        private String reportSameSale;
        @SerializedName("SameStock")
        private String reportSameStock;
        @SerializedName("SameSalePercent")
        private String reportSameSalePercent;
        @SerializedName("SameStockPercent")
        private String reportSameStockPercent;
        @SerializedName("SameSaleQuantity")
        private String sameSaleQuantity;
        @SerializedName("SameStockQuantity")
        private String sameStockQuantity;
        @SerializedName("SameSaleSku")
        private String sameSaleSku;
        @SerializedName("SameStockSku")
        private String sameStockSku;
        @SerializedName("SamePinRatio")
        private String reportSamePinRatio;
        @SerializedName("SameDiscount")
        private String reportSameDiscount;

        public String getSaleQuantity() {
            return saleQuantity;
        }

        public void setSaleQuantity(String saleQuantity) {
            this.saleQuantity = saleQuantity;
        }

        public String getStockQuantity() {
            return stockQuantity;
        }

        public void setStockQuantity(String stockQuantity) {
            this.stockQuantity = stockQuantity;
        }

        public String getSaleSku() {
            return saleSku;
        }

        public void setSaleSku(String saleSku) {
            this.saleSku = saleSku;
        }

        public String getStockSku() {
            return stockSku;
        }

        public void setStockSku(String stockSku) {
            this.stockSku = stockSku;
        }

        public String getCategoryCode() {
            return categoryCode;
        }

        public void setCategoryCode(String categoryCode) {
            this.categoryCode = categoryCode;
        }

        public String getReportSale() {
            return reportSale;
        }

        public void setReportSale(String reportSale) {
            this.reportSale = reportSale;
        }

        public String getReportStock() {
            return reportStock;
        }

        public void setReportStock(String reportStock) {
            this.reportStock = reportStock;
        }

        public String getReportSalePercent() {
            return reportSalePercent;
        }

        public void setReportSalePercent(String reportSalePercent) {
            this.reportSalePercent = reportSalePercent;
        }

        public String getReportStockPercent() {
            return reportStockPercent;
        }

        public void setReportStockPercent(String reportStockPercent) {
            this.reportStockPercent = reportStockPercent;
        }

        public String getReportPinRatio() {
            return reportPinRatio;
        }

        public void setReportPinRatio(String reportPinRatio) {
            this.reportPinRatio = reportPinRatio;
        }

        public String getReportDiscount() {
            return reportDiscount;
        }

        public void setReportDiscount(String reportDiscount) {
            this.reportDiscount = reportDiscount;
        }

        public String getReportSameSale() {
            return reportSameSale;
        }

        public void setReportSameSale(String reportSameSale) {
            this.reportSameSale = reportSameSale;
        }

        public String getReportSameStock() {
            return reportSameStock;
        }

        public void setReportSameStock(String reportSameStock) {
            this.reportSameStock = reportSameStock;
        }

        public String getReportSameSalePercent() {
            return reportSameSalePercent;
        }

        public void setReportSameSalePercent(String reportSameSalePercent) {
            this.reportSameSalePercent = reportSameSalePercent;
        }

        public String getReportSameStockPercent() {
            return reportSameStockPercent;
        }

        public void setReportSameStockPercent(String reportSameStockPercent) {
            this.reportSameStockPercent = reportSameStockPercent;
        }

        public String getSameSaleQuantity() {
            return sameSaleQuantity;
        }

        public void setSameSaleQuantity(String sameSaleQuantity) {
            this.sameSaleQuantity = sameSaleQuantity;
        }

        public String getSameStockQuantity() {
            return sameStockQuantity;
        }

        public void setSameStockQuantity(String sameStockQuantity) {
            this.sameStockQuantity = sameStockQuantity;
        }

        public String getSameSaleSku() {
            return sameSaleSku;
        }

        public void setSameSaleSku(String sameSaleSku) {
            this.sameSaleSku = sameSaleSku;
        }

        public String getSameStockSku() {
            return sameStockSku;
        }

        public void setSameStockSku(String sameStockSku) {
            this.sameStockSku = sameStockSku;
        }

        public String getReportSamePinRatio() {
            return reportSamePinRatio;
        }

        public void setReportSamePinRatio(String reportSamePinRatio) {
            this.reportSamePinRatio = reportSamePinRatio;
        }

        public String getReportSameDiscount() {
            return reportSameDiscount;
        }

        public void setReportSameDiscount(String reportSameDiscount) {
            this.reportSameDiscount = reportSameDiscount;
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes 21 strings after BaseBean's data: the eleven current-value fields first, then the
         * ten "Same" fields. The Parcel constructor reads them in this exact order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.categoryCode);
            dest.writeString(this.reportSale);
            dest.writeString(this.reportStock);
            dest.writeString(this.reportSalePercent);
            dest.writeString(this.reportStockPercent);
            dest.writeString(this.saleQuantity);
            dest.writeString(this.stockQuantity);
            dest.writeString(this.saleSku);
            dest.writeString(this.stockSku);
            dest.writeString(this.reportPinRatio);
            dest.writeString(this.reportDiscount);


            // The second group of strings starts here. Adding a field means adding it at the same
            // position both here and in the Parcel constructor.
            dest.writeString(this.reportSameSale);
            dest.writeString(this.reportSameStock);
            dest.writeString(this.reportSameSalePercent);
            dest.writeString(this.reportSameStockPercent);
            dest.writeString(this.sameSaleQuantity);
            dest.writeString(this.sameStockQuantity);
            dest.writeString(this.sameSaleSku);
            dest.writeString(this.sameStockSku);
            dest.writeString(this.reportSamePinRatio);
            dest.writeString(this.reportSameDiscount);
        }

        /**
         * A public no-argument constructor for code that builds a row and then fills it through
         * the setters.
         */
        public CategoryAnalysisReport() {
        }

        /**
         * Reads BaseBean's part and then the 21 strings in write order. A mismatch with
         * writeToParcel would shift every later value into the wrong field.
         */
        protected CategoryAnalysisReport(Parcel in) {
            super(in);
            this.categoryCode = in.readString();
            this.reportSale = in.readString();
            this.reportStock = in.readString();
            this.reportSalePercent = in.readString();
            this.reportStockPercent = in.readString();
            this.saleQuantity = in.readString();
            this.stockQuantity = in.readString();
            this.saleSku = in.readString();
            this.stockSku = in.readString();
            this.reportPinRatio = in.readString();
            this.reportDiscount = in.readString();

            this.reportSameSale = in.readString();
            this.reportSameStock = in.readString();
            this.reportSameSalePercent = in.readString();
            this.reportSameStockPercent = in.readString();
            this.sameSaleQuantity = in.readString();
            this.sameStockQuantity = in.readString();
            this.sameSaleSku = in.readString();
            this.sameStockSku = in.readString();
            this.reportSamePinRatio = in.readString();
            this.reportSameDiscount = in.readString();
        }

        /**
         * Android finds this CREATOR by name when it unparcels CategoryAnalysisReport objects or
         * arrays of them.
         */
        public static final Parcelable.Creator<CategoryAnalysisReport> CREATOR = new Parcelable.Creator<CategoryAnalysisReport>() {
            @Override
            public CategoryAnalysisReport createFromParcel(Parcel source) {
                return new CategoryAnalysisReport(source);
            }

            @Override
            public CategoryAnalysisReport[] newArray(int size) {
                return new CategoryAnalysisReport[size];
            }
        };
    }
}
