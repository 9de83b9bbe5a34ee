/*
 * Describes the JSON body of a single-item analysis reply for Gson. The "Data" array is bound to a
 * list of GoodsRank rows, and each row carries ranking, sales, discount, stock and image fields as
 * raw strings. GoodsRank extends BaseBean and is Parcelable, so a row can be passed between
 * Android components. Its writeToParcel and its Parcel constructor must move the same fields in
 * the same order, after the BaseBean part that super handles. No value is parsed or validated
 * here, so callers convert numbers themselves and must allow for null when the server omits a key.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

/**
 * Description: 单品分析返回信息
 */
public class SingleAnalysisResponse extends CommonResponse {

    /**
     * Gson fills this from the "Data" array. If the key is missing the list stays null, and an
     * empty array gives an empty list, so callers need to check for both.
     */
    @SerializedName("Data")
    private ArrayList<GoodsRank> goodsList;

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it are seen through
     * this response.
     */
    public ArrayList<GoodsRank> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(ArrayList<GoodsRank> goodsList) {
        this.goodsList = goodsList;
    }



    /**
     * One ranked item. Every field keeps the server's string, so a value such as "8.5" or "" must
     * be parsed by the caller. Gson binds each field by the key in its annotation, not by the Java
     * name.
     */
    public static class GoodsRank extends BaseBean {
        @SerializedName("GoodsNo")
        private String goodsNo;
        @SerializedName("Ranking")
        private String ranking;
        @SerializedName("GoodsName")
        private String goodsName;
        @SerializedName("SalesVolume")
        private String salesVolume;
        @SerializedName("Discount")
        private String discount;
        @SerializedName("NowDiscount")
        private String nowDiscount;//现折扣
        @SerializedName("ShopStock")
        private String shopStock;//门店库存
        @SerializedName("UnsalDays")
        private String unsalDays;//没销售天数
        @SerializedName("CitySale")
        private String citySale;//当月城市销量
        @SerializedName("CityStock")
        private String cityStock;//当前城市累计库存
        @SerializedName("TotalSale")
        private String totalSale;//累计销量
        @SerializedName("IconUrl")
        private String iconUrl;//ICON地址
        @SerializedName("GoodsBrand")
        private String goodsBrand; //品牌
        @SerializedName("PicUrl")
        private String picUrl;
        @SerializedName("SurplusSize")
        private String surplusSize;//货品尺码

        public String getNowDiscount() {
            return nowDiscount;
        }

        public String getPicUrl() {
            return picUrl;
        }

        public void setPicUrl(String picUrl) {
            this.picUrl = picUrl;
        }

        public String getGoodsBrand() {
            return goodsBrand;
        }

        public void setGoodsBrand(String goodsBrand) {
            this.goodsBrand = goodsBrand;
        }

        public String getUnsalDays() {
            return unsalDays;
        }

        public void setUnsalDays(String unsalDays) {
            this.unsalDays = unsalDays;
        }

        public String getCitySale() {
            return citySale;
        }

        public void setCitySale(String citySale) {
            this.citySale = citySale;
        }

        public String getGoodsNo() {
            return goodsNo;
        }

        public void setGoodsNo(String goodsNo) {
            this.goodsNo = goodsNo;
        }

        public String getRanking() {
            return ranking;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public void setSalesVolume(String salesVolume) {
            this.salesVolume = salesVolume;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getShopStock() {
            return shopStock;
        }

        public void setShopStock(String shopStock) {
            this.shopStock = shopStock;
        }

        public String getCityStock() {
            return cityStock;
        }

        public void setCityStock(String cityStock) {
            this.cityStock = cityStock;
        }

        public String getTotalSale() {
            return totalSale;
        }

        public void setTotalSale(String totalSale) {
            this.totalSale = totalSale;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public void setNowDiscount(String nowDiscount) {
            this.nowDiscount = nowDiscount;
        }

        public String getSurplusSize() {
            return surplusSize;
        }

        public void setSurplusSize(String surplusSize) {
            this.surplusSize = surplusSize;
        }

        /**
         * No-argument constructor; every field starts null until Gson or the setters fill it.
         */
        public GoodsRank() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.goodsNo);
            dest.writeString(this.ranking);
            dest.writeString(this.goodsName);
            dest.writeString(this.salesVolume);
            dest.writeString(this.discount);
            dest.writeString(this.nowDiscount);
            dest.writeString(this.shopStock);
            dest.writeString(this.unsalDays);
            dest.writeString(this.citySale);
            dest.writeString(this.cityStock);
            dest.writeString(this.totalSale);
            dest.writeString(this.iconUrl);
            dest.writeString(this.goodsBrand);
            dest.writeString(this.picUrl);
            dest.writeString(this.surplusSize);
        }

        /**
         * Rebuilds a row from a Parcel. super(in) must consume BaseBean's part first, so that the
         * reads below start where writeToParcel's own strings began.
         */
        protected GoodsRank(Parcel in) {
            super(in);
            this.goodsNo = in.readString();
            this.ranking = in.readString();
            this.goodsName = in.readString();
            this.salesVolume = in.readString();
            this.discount = in.readString();
            this.nowDiscount = in.readString();
            this.shopStock = in.readString();
            this.unsalDays = in.readString();
            this.citySale = in.readString();
            this.cityStock = in.readString();
            this.totalSale = in.readString();
            this.iconUrl = in.readString();
            this.goodsBrand = in.readString();
            this.picUrl = in.readString();
            this.surplusSize = in.readString();
        }

        /**
         * Android looks up this public static field by name to unparcel a GoodsRank. newArray
         * supplies the typed array the platform fills when it reads several rows.
         */
        public static final Parcelable.Creator<GoodsRank> CREATOR = new Parcelable.Creator<GoodsRank>() {
            @Override
            public GoodsRank createFromParcel(Parcel source) {
                return new GoodsRank(source);
            }

            @Override
            public GoodsRank[] newArray(int size) {
                return new GoodsRank[size];
            }
        };
    }

}
