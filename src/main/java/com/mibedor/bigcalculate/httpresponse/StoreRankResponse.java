/*
 * Holds the parsed reply for the store ranking: Gson maps the Data object into StoreRank, which
 * carries totals for sales, sale quantity, discount, stock and completion plus a list of Stores
 * rows. Each Stores row holds an id, a name, a ranking, a ranking change and its own figures, and
 * can be written to an Android Parcel and rebuilt through its CREATOR. StoreRank itself is not
 * Parcelable. All figures stay as the strings the server sent, so the totals come straight from
 * the reply and are never summed from the rows here.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

/**
 * 门店排名响应
 */

public class StoreRankResponse extends CommonResponse {

    /**
     * Gson fills this from the reply's Data key and leaves it null when the key is absent or null.
     */
    @SerializedName("Data")
    private StoreRank storeRank;

    public StoreRank getStoreRank() {
        return storeRank;
    }

    public void setStoreRank(StoreRank storeRank) {
        this.storeRank = storeRank;
    }

    /**
     * Gson matches JSON keys case-sensitively through the annotations, so the key Totalcomplete,
     * with its lowercase c, must match the server spelling exactly; Java field names can be
     * renamed freely because the annotation fixes each key.
     */
    public static class StoreRank {
        //销售额合计
        @SerializedName("TotalSales")
        private String totalSales;

        //销售数量合计
        @SerializedName("TotalSaleQuantity")
        private String totalSaleQuantity;

        //折扣合计
        @SerializedName("TotalDiscount")
        private String totalDiscount;

        //库存合计
        @SerializedName("TotalStock")
        private String totalStock;

        //完成率合计
        @SerializedName("Totalcomplete")
        private String totalcomplete;

        /**
         * One Stores object per element of the Stores JSON array, in the server's order; null when
         * the key is missing, so callers must check before iterating.
         */
        @SerializedName("Stores")
        private ArrayList<Stores> storeList;

        public String getTotalSales() {
            return totalSales;
        }

        public void setTotalSales(String totalSales) {
            this.totalSales = totalSales;
        }

        public String getTotalSaleQuantity() {
            return totalSaleQuantity;
        }

        public void setTotalSaleQuantity(String totalSaleQuantity) {
            this.totalSaleQuantity = totalSaleQuantity;
        }

        public String getTotalDiscount() {
            return totalDiscount;
        }

        public void setTotalDiscount(String totalDiscount) {
            this.totalDiscount = totalDiscount;
        }

        public String getTotalStock() {
            return totalStock;
        }

        public void setTotalStock(String totalStock) {
            this.totalStock = totalStock;
        }

        public String getTotalcomplete() {
            return totalcomplete;
        }

        public void setTotalcomplete(String totalcomplete) {
            this.totalcomplete = totalcomplete;
        }

        public ArrayList<Stores> getStoreList() {
            return storeList;
        }

        public void setStoreList(ArrayList<Stores> storeList) {
            this.storeList = storeList;
        }
    }

    /**
     * One store's row in the ranking; it has a full constructor for building rows in code and a
     * no-arg one, and its Parcel layout must stay in step with writeToParcel.
     */
    public static class Stores extends BaseBean{

        //门店ID
        @SerializedName("Id")
        private long storeId;

        //门店名称
        @SerializedName("Name")
        private String storeName;

        //门店排名
        @SerializedName("Ranking")
        private String ranking;

        //排名变化
        @SerializedName("RankingChange")
        private String rankChange;

        /**
         * These per-store figures are kept as raw strings, so any arithmetic or comparison on them
         * needs parsing by the caller.
         */
        @SerializedName("Sales")
        private String sales;

        @SerializedName("Stock")
        private String stock;

        @SerializedName("SaleQuantity")
        private String saleQuantity;

        @SerializedName("Discount")
        private String discount;

        @SerializedName("Complete")
        private String complete;

        /**
         * Sets all nine fields as given, with no checks or conversion.
         */
        public Stores(long storeId, String storeName, String ranking, String rankChange, String sales, String stock, String saleQuantity, String discount, String complete) {
            this.storeId = storeId;
            this.storeName = storeName;
            this.ranking = ranking;
            this.rankChange = rankChange;
            this.sales = sales;
            this.stock = stock;
            this.saleQuantity = saleQuantity;
            this.discount = discount;
            this.complete = complete;
        }

        public long getStoreId() {
            return storeId;
        }

        /**
         * Takes an int and widens it into the long field, so ids set through this method are
         * limited to the int range; Gson and the Parcel constructor write the full long directly.
         */
        public void setStoreId(int storeId) {
            this.storeId = storeId;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getRankChange() {
            return rankChange;
        }

        public void setRankChange(String rankChange) {
            this.rankChange = rankChange;
        }

        public String getSales() {
            return sales;
        }

        public void setSales(String sales) {
            this.sales = sales;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getSaleQuantity() {
            return saleQuantity;
        }

        public void setSaleQuantity(String saleQuantity) {
            this.saleQuantity = saleQuantity;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getComplete() {
            return complete;
        }

        public void setComplete(String complete) {
            this.complete = complete;
        }

        /**
         * Returns 0 because no file descriptors are written.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // After the BaseBean part, the order is the long id, then eight strings; the Parcel
            // constructor reads them back in exactly this sequence, and any reordering here
            // without the same change there would shift every later value.
            super.writeToParcel(dest, flags);
            dest.writeLong(this.storeId);
            dest.writeString(this.storeName);
            dest.writeString(this.ranking);
            dest.writeString(this.rankChange);
            dest.writeString(this.sales);
            dest.writeString(this.stock);
            dest.writeString(this.saleQuantity);
            dest.writeString(this.discount);
            dest.writeString(this.complete);
        }

        /**
         * Leaves every field at its Java default: id 0 and all strings null, until setters or Gson
         * fill them.
         */
        public Stores() {
        }

        /**
         * Mirrors writeToParcel: superclass state via super(in) first, then the long id and the
         * eight strings in write order.
         */
        protected Stores(Parcel in) {
            super(in);
            this.storeId = in.readLong();
            this.storeName = in.readString();
            this.ranking = in.readString();
            this.rankChange = in.readString();
            this.sales = in.readString();
            this.stock = in.readString();
            this.saleQuantity = in.readString();
            this.discount = in.readString();
            this.complete = in.readString();
        }

        /**
         * Android looks up this public static CREATOR field to rebuild Stores from a Parcel;
         * newArray allocates an empty array of the given size.
         */
        public static final Parcelable.Creator<Stores> CREATOR = new Parcelable.Creator<Stores>() {
            @Override
            public Stores createFromParcel(Parcel source) {
                return new Stores(source);
            }

            @Override
            public Stores[] newArray(int size) {
                return new Stores[size];
            }
        };
    }
}
