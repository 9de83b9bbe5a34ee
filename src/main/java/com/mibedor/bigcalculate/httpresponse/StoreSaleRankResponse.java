/*
 * Holds the parsed reply for a store sales ranking: Gson maps the Data object into
 * StoreSaleRanking, which carries the period, this store's ranking, its ranking change and a list
 * of ReportData rows. The rows carry a ranking, sales, sales share, completion rate and an int
 * store flag, and only they can be written to an Android Parcel. This ReportData is a separate
 * class from the one in the progress ranking reply, with a Ranking key and a SalePercent key in
 * place of RankingUp and Discount.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

/**
 * 门店销售排名响应
 */

public class StoreSaleRankResponse extends CommonResponse {

    /**
     * Gson fills this from the reply's Data key and leaves it null when the key is absent or null.
     */
    @SerializedName("Data")
    private StoreSaleRanking storeSaleRanking;

    public StoreSaleRanking getStoreSaleRanking() {
        return storeSaleRanking;
    }

    public void setStoreSaleRanking(StoreSaleRanking storeSaleRanking) {
        this.storeSaleRanking = storeSaleRanking;
    }

    /**
     * Plain Gson target, not Parcelable; each value is the server's string, unparsed.
     */
    public static class StoreSaleRanking {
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
         * One ReportData per element of the ReportData JSON array, in array order; null when the
         * key is missing.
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
     * One row of the sales ranking, filled by Gson from JSON or by the Parcel constructor; both
     * must set the same five fields.
     */
    public static class ReportData extends BaseBean {
        //排名
        @SerializedName("Ranking")
        private String ranking;

        //销售
        @SerializedName("Sale")
        private String sale;

        //销售占比
        @SerializedName("SalePercent")
        private String salePercent;

        //完成率
        @SerializedName("PercentComplete")
        private String percentComplete;

        //是否本店
        @SerializedName("IsThisShop")
        private int isThisShop;

        /**
         * Builds a row in code with all five values as given, with no checks.
         */
        public ReportData(String ranking, String sale, String salePercent, String percentComplete, int isThisShop) {
            this.ranking = ranking;
            this.sale = sale;
            this.salePercent = salePercent;
            this.percentComplete = percentComplete;
            this.isThisShop = isThisShop;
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

        public String getSalePercent() {
            return salePercent;
        }

        public void setSalePercent(String salePercent) {
            this.salePercent = salePercent;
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
         * Returns 0 because the row holds no file descriptors.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // After the BaseBean part, four strings then the int flag are written; the Parcel
            // constructor reads them in this exact order, so any change here must be matched
            // there.
            super.writeToParcel(dest, flags);
            dest.writeString(this.ranking);
            dest.writeString(this.sale);
            dest.writeString(this.salePercent);
            dest.writeString(this.percentComplete);
            dest.writeInt(this.isThisShop);
        }

        /**
         * Mirrors writeToParcel: super(in) first, then ranking, sale, salePercent, percentComplete
         * and the flag.
         */
        protected ReportData(Parcel in) {
            super(in);
            this.ranking = in.readString();
            this.sale = in.readString();
            this.salePercent = in.readString();
            this.percentComplete = in.readString();
            this.isThisShop = in.readInt();
        }

        /**
         * Android reads this public static CREATOR field to rebuild rows from a Parcel; newArray
         * only allocates an empty array of the given size.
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
