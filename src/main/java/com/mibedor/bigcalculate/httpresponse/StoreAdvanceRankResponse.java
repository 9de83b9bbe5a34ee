/*
 * Holds the parsed reply for a store progress ranking: Gson maps the Data object into
 * StoreAdvanceRanking, which carries the period, this store's ranking, its ranking change and a
 * list of ReportData rows. Only the ReportData rows can be written to an Android Parcel and
 * rebuilt through their CREATOR, while the two outer holders are plain Gson targets. Every value
 * except the per-row store flag is kept as the string the server sent; nothing here parses or
 * checks it.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

/**
 * 门店进步排名响应
 */

public class StoreAdvanceRankResponse extends CommonResponse {

    /**
     * Gson fills this from the reply's Data key; it stays null when that key is absent or null, so
     * callers must check it before reading the ranking.
     */
    @SerializedName("Data")
    private StoreAdvanceRanking storeAdvanceRanking;

    public StoreAdvanceRanking getStoreAdvanceRanking() {
        return storeAdvanceRanking;
    }

    public void setStoreAdvanceRanking(StoreAdvanceRanking storeAdvanceRanking) {
        this.storeAdvanceRanking = storeAdvanceRanking;
    }

    public static class StoreAdvanceRanking {
        //类别
        @SerializedName("Duration")
        private String duration;

        //店排名
        @SerializedName("ShopRanking")
        private String storeRanking;

        //排名变化
        @SerializedName("RankingChange")
        private String rankingChange;

        /**
         * Gson builds this list from the ReportData JSON array, one ReportData per element in
         * array order; it is null when the key is missing.
         */
        @SerializedName("ReportData")
        private ArrayList<ReportData> reportDataList;

        public String getStoreRanking() {
            return storeRanking;
        }

        public void setStoreRanking(String storeRanking) {
            this.storeRanking = storeRanking;
        }

        public String getRankingChange() {
            return rankingChange;
        }

        public void setRankingChange(String rankingChange) {
            this.rankingChange = rankingChange;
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
     * One row of the progress ranking table, filled either by Gson from JSON or by the Parcel
     * constructor below; both paths must set the same five fields.
     */
    public static class ReportData extends BaseBean {
        //排名上升
        @SerializedName("RankingUp")
        private String rankingUp;

        //销售
        @SerializedName("Sale")
        private String sale;

        //折扣
        @SerializedName("Discount")
        private String discount;

        //完成率
        @SerializedName("PercentComplete")
        private String percentComplete;

        //是否本店
        @SerializedName("IsThisShop")
        private int isThisShop;

        /**
         * Builds a row directly in code with all five values; no value is checked or converted.
         */
        public ReportData(String rankingUp, String sale, String discount, String percentComplete, int isThisShop) {
            this.rankingUp = rankingUp;
            this.sale = sale;
            this.discount = discount;
            this.percentComplete = percentComplete;
            this.isThisShop = isThisShop;
        }

        public String getRankingUp() {
            return rankingUp;
        }

        public void setRankingUp(String rankingUp) {
            this.rankingUp = rankingUp;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getPercentComplete() {
            return percentComplete;
        }

        public void setPercentComplete(String percentComplete) {
            this.percentComplete = percentComplete;
        }

        public int getIsThisShop() {
            return isThisShop;
        }

        public void setIsThisShop(int isThisShop) {
            this.isThisShop = isThisShop;
        }

        /**
         * Returns 0 because the row writes no file descriptors into the Parcel.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The BaseBean part goes first, so the Parcel constructor must call super(in) before
            // reading these five values back in exactly this order; swapping any two writes or
            // reads would load values into the wrong fields.
            super.writeToParcel(dest, flags);
            dest.writeString(this.rankingUp);
            dest.writeString(this.sale);
            dest.writeString(this.discount);
            dest.writeString(this.percentComplete);
            dest.writeInt(this.isThisShop);
        }

        /**
         * Mirrors writeToParcel step for step: superclass state, then rankingUp, sale, discount,
         * percentComplete as strings and the int flag last.
         */
        protected ReportData(Parcel in) {
            super(in);
            this.rankingUp = in.readString();
            this.sale = in.readString();
            this.discount = in.readString();
            this.percentComplete = in.readString();
            this.isThisShop = in.readInt();
        }

        /**
         * Android reads a public static field named CREATOR to rebuild a ReportData from a Parcel;
         * newArray only allocates an empty array of the requested size for typed array reads.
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
