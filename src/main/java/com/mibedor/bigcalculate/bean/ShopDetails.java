/*
 * Gson target for one shop assistant's detail. The "Detail" JSON array becomes a list of ShopItem
 * rows, one per major category, held in the inherited Category field. ShopItem adds name, sales
 * volume, sales and discount as strings and parcels them after the base fields. It also carries a
 * check flag that is used only on screen.
 */
package com.mibedor.bigcalculate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 一个店员的明细：每个大类一项（Category 为大类）
 */
public class ShopDetails {
    @SerializedName("Detail")
    private ArrayList<ShopItem> shopItems;

    /**
     * Null when the JSON has no "Detail" entry.
     */
    public ArrayList<ShopItem> getShopItems() {
        return shopItems;
    }

    public static class ShopItem extends BaseBean {
        @SerializedName("Name")//店员姓名
        private String name;
        @SerializedName("SalesVolume")//销量
        private String salesVolume;
        @SerializedName("Sale")//销售额
        private String sale;
        @SerializedName("Discount")//折扣
        private String discount;
        //表格隔行变色
        private transient boolean check;

        public String getName() {
            return name;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public String getSale() {
            return sale;
        }

        public String getDiscount() {
            return discount;
        }

        /**
         * transient keeps the flag out of Gson, and it is not written to the Parcel either, so it
         * is false after parsing or unparcelling.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The base fields go first, matching the super(in) call in the Parcel constructor; the
            // four strings then follow in the same order on both sides.
            super.writeToParcel(dest, flags);
            dest.writeString(this.name);
            dest.writeString(this.salesVolume);
            dest.writeString(this.sale);
            dest.writeString(this.discount);
        }

        protected ShopItem(Parcel in) {
            super(in);
            this.name = in.readString();
            this.salesVolume = in.readString();
            this.sale = in.readString();
            this.discount = in.readString();
        }

        /**
         * Hides BaseBean.CREATOR, so a ShopItem read from a Parcel comes back as a ShopItem and
         * not a BaseBean.
         */
        public static final Parcelable.Creator<ShopItem> CREATOR = new Parcelable.Creator<ShopItem>() {
            @Override
            public ShopItem createFromParcel(Parcel source) {
                return new ShopItem(source);
            }

            @Override
            public ShopItem[] newArray(int size) {
                return new ShopItem[size];
            }
        };
    }
}
