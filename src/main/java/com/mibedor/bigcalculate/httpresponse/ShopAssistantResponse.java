/*
 * Holds the parsed reply to the shop assistant ranking request. Gson fills the Data key with a
 * ShopAssistantInfo carrying the period text, the leading figures, ReportData rows as ReportData
 * objects and a Details list of ShopDetails. Status fields come from the CommonResponse
 * superclass. ReportData rows extend BaseBean and are Parcelable: their state is written
 * superclass-first and read back in the same field order.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.bean.ShopDetails;

import java.util.ArrayList;

public class ShopAssistantResponse extends CommonResponse {
    /**
     * Gson fills this from the Data key and leaves it null when the key is absent.
     */
    @SerializedName("Data")
    private ShopAssistantInfo shopAssistantInfo;

    public ShopAssistantInfo getShopAssistantInfo() {
        return shopAssistantInfo;
    }

    public void setShopAssistantInfo(ShopAssistantInfo shopAssistantInfo) {
        this.shopAssistantInfo = shopAssistantInfo;
    }

    /**
     * Static nested class, so Gson and other code can create it without an enclosing response
     * instance.
     */
    public static class ShopAssistantInfo{
        @SerializedName("Duration")
        private String duration;
        @SerializedName("MaxAdvance")//最大创收的店员
        private String maxAdvance;
        @SerializedName("MaxSale")
        private String maxSale;
        @SerializedName("MaxSaleNum")
        private String maxSaleNum;
        /**
         * The ranked rows and the Details entries arrive as two separate JSON arrays, so nothing
         * here ties a ShopDetails entry to a ReportData row; either list is null when its key is
         * missing.
         */
        @SerializedName("ReportData")
        private ArrayList<ReportData> reportDataList;

        @SerializedName("Details")
        private ArrayList<ShopDetails> detailses;

        public ArrayList<ShopDetails> getDetailses() {
            return detailses;
        }

        public void setDetailses(ArrayList<ShopDetails> detailses) {
            this.detailses = detailses;
        }

        public String getMaxSaleNum() {
            return maxSaleNum;
        }

        public void setMaxSaleNum(String maxSaleNum) {
            this.maxSaleNum = maxSaleNum;
        }

        public String getMaxAdvance() {
            return maxAdvance;
        }

        public void setMaxAdvance(String maxAdvance) {
            this.maxAdvance = maxAdvance;
        }

        public String getMaxSale() {
            return maxSale;
        }

        public void setMaxSale(String maxSale) {
            this.maxSale = maxSale;
        }

        public ArrayList<ReportData> getReportDataList() {
            return reportDataList;
        }

        public void setReportDataList(ArrayList<ReportData> reportDataList) {
            this.reportDataList = reportDataList;
        }

        public String getDuration() {
            return duration;
        }

        public void setDuration(String duration) {
            this.duration = duration;
        }
    }

    /**
     * One ranked row of the assistant report; every figure, including the rank, is kept as a
     * string.
     */
    public static class ReportData extends BaseBean{

        @SerializedName("Ranking")//名次
        private String ranking;
        @SerializedName("Sale")//销售额
        private String sale;
        @SerializedName("SalesVolume")//销售量
        private String salesVolume;
        @SerializedName("AverageNum")//连带数
        private String averageNum;
        @SerializedName("AverageCount")//连带数
        private String averageCount;
        @SerializedName("AveragePrice")
        private String averagePrice;
        @SerializedName("Discount")//折扣
        private String discount;

        public String getAverageCount() {
            return averageCount;
        }

        public void setAverageCount(String averageCount) {
            this.averageCount = averageCount;
        }


        /**
         * Copies six of the row's values from the arguments; averageCount is not among them, so it
         * stays null until it is set by setAverageCount, by Gson or by the Parcel constructor.
         */
        public ReportData(String ranking, String sale, String salesVolume, String averageNum, String averagePrice, String discount,ArrayList<ShopDetails> detailses) {
            this.ranking = ranking;
            this.sale = sale;
            this.salesVolume = salesVolume;
            this.averageNum = averageNum;
            this.averagePrice = averagePrice;
            this.discount = discount;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(String salesVolume) {
            this.salesVolume = salesVolume;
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

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        /**
         * Returns 0, marking no special objects such as file descriptors among this row's
         * parcelled values.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Superclass state must be written before the row's own strings, because
            // ReportData(Parcel) calls super(in) before reading them.
            super.writeToParcel(dest, flags);
            dest.writeString(this.ranking);
            dest.writeString(this.sale);
            dest.writeString(this.salesVolume);
            // averageCount is written before averageNum, the reverse of their declaration order;
            // the Parcel constructor reads them in the same reversed order, so both sides must
            // change together or the two values swap.
            dest.writeString(this.averageCount);
            dest.writeString(this.averageNum);
            dest.writeString(this.averagePrice);
            dest.writeString(this.discount);
        }

        /**
         * Reads back in exactly the order writeToParcel wrote: rank, sale, volume, averageCount,
         * averageNum, average price, discount.
         */
        protected ReportData(Parcel in) {
            super(in);
            this.ranking = in.readString();
            this.sale = in.readString();
            this.salesVolume = in.readString();
            this.averageCount = in.readString();
            this.averageNum = in.readString();
            this.averagePrice = in.readString();
            this.discount = in.readString();
        }

        /**
         * Android calls createFromParcel to rebuild one row and newArray to allocate a typed array
         * of the given size.
         */
        public static final Parcelable.Creator<ReportData> CREATOR = new Parcelable.Creator<ReportData>() {
            @Override
            public ReportData createFromParcel(Parcel source) {
                return new ReportData(source);
            }

            @Override
            public ReportData[] newArray(int size) {
                return new ReportData[size];
            }
        };
    }
}
