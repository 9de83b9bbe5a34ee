/*
 * Holds a server reply whose "Data" array lists inventory groupings, each with a total stock
 * string and a list of per-item stock strings, filled by Gson through its SerializedName keys.
 * Each entry extends BaseBean and is Parcelable. writeToParcel lets BaseBean write its own part
 * first, then the total, then the list. The Parcel constructor reads them back in that same order.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

public class GoodsInchResponse extends CommonResponse {

    /**
     * Gson fills this list from the "Data" key; it stays null when the reply has no such key.
     */
    @SerializedName("Data")
    private ArrayList<StoreGoodsInchInfo> goodsInchInfos;

    public ArrayList<StoreGoodsInchInfo> getGoodsInchInfos() {
        return goodsInchInfos;
    }

    public void setGoodsInchInfos(ArrayList<StoreGoodsInchInfo> goodsInchInfos) {
        this.goodsInchInfos = goodsInchInfos;
    }

    public static class StoreGoodsInchInfo extends BaseBean {

        @SerializedName("TotalStock")
        private String totalStock;

        @SerializedName("Stock")
        private ArrayList<String> stocks;

        public String getTotalStock() {
            return totalStock;
        }

        public void setTotalStock(String totalStock) {
            this.totalStock = totalStock;
        }

        public ArrayList<String> getStocks() {
            return stocks;
        }

        public void setStocks(ArrayList<String> stocks) {
            this.stocks = stocks;
        }

        /**
         * The first argument goes to the BaseBean constructor; the list reference is stored as
         * given, so later changes the caller makes to it show through here.
         */
        public StoreGoodsInchInfo(String category, String totalStock, ArrayList<String> stocks) {
            super(category);
            this.totalStock = totalStock;
            this.stocks = stocks;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.totalStock);
            dest.writeStringList(this.stocks);
        }

        public StoreGoodsInchInfo() {
        }

        /**
         * Reads fields in exactly the order writeToParcel wrote them, with BaseBean's part first
         * through super(in); reordering either side shifts every later value.
         */
        protected StoreGoodsInchInfo(Parcel in) {
            super(in);
            this.totalStock = in.readString();
            // createStringArrayList returns null when writeStringList was given null, so a null
            // stocks field survives the round trip as null rather than as an empty list.
            this.stocks = in.createStringArrayList();
        }

        public static final Parcelable.Creator<StoreGoodsInchInfo> CREATOR = new Parcelable.Creator<StoreGoodsInchInfo>() {
            @Override
            public StoreGoodsInchInfo createFromParcel(Parcel source) {
                return new StoreGoodsInchInfo(source);
            }

            @Override
            public StoreGoodsInchInfo[] newArray(int size) {
                return new StoreGoodsInchInfo[size];
            }
        };
    }
}
