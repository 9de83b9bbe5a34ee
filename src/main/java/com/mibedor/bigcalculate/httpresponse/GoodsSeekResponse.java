/*
 * Models a goods search reply whose "Data" array holds items with code, name, brand, picture
 * address, type and sex, all kept as strings. Items are Parcelable, written and read as six
 * strings in one fixed order. They also define value equality over five of those fields, so two
 * separately built items with matching values compare equal in lists, sets and maps. The picture
 * address takes no part in equality or hashing.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;

public class GoodsSeekResponse extends CommonResponse {
    @SerializedName("Data")
    private ArrayList<GoodsSeek> goodsSeekList;

    public ArrayList<GoodsSeek> getGoodsSeekList() {
        return goodsSeekList;
    }

    public void setGoodsSeekList(ArrayList<GoodsSeek> goodsSeekList) {
        this.goodsSeekList = goodsSeekList;
    }

    /**
     * Implements Parcelable directly rather than extending BaseBean, so its parcel form is only
     * its own six strings.
     */
    public static class GoodsSeek implements Parcelable {
        @SerializedName("Code")
        private String goodsCode;

        @SerializedName("Name")
        private String goodsName;

        @SerializedName("Brand")
        private String goodsBrand;

        @SerializedName("PicUrl")
        private String iconUrl;

        @SerializedName("Type")
        private String goodsClothType;

        @SerializedName("Sex")
        private String goodsSex;

        public String getGoodsCode() {
            return goodsCode;
        }

        public void setGoodsCode(String goodsCode) {
            this.goodsCode = goodsCode;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getGoodsBrand() {
            return goodsBrand;
        }

        public void setGoodsBrand(String goodsBrand) {
            this.goodsBrand = goodsBrand;
        }

        public String getGoodsClothType() {
            return goodsClothType;
        }

        public void setGoodsClothType(String goodsClothType) {
            this.goodsClothType = goodsClothType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getGoodsSex() {
            return goodsSex;
        }

        public void setGoodsSex(String goodsSex) {
            this.goodsSex = goodsSex;
        }

        public GoodsSeek(String goodsCode, String goodsName, String goodsBrand, String iconUrl, String goodsClothType, String goodsSex) {
            this.goodsCode = goodsCode;
            this.goodsName = goodsName;
            this.goodsBrand = goodsBrand;
            this.iconUrl = iconUrl;
            this.goodsClothType = goodsClothType;
            this.goodsSex = goodsSex;
        }

        /**
         * Two items are equal when code, name, brand, type and sex all match under
         * TextUtils.equals, which treats two nulls as equal; iconUrl is not compared, so the same
         * item with a different picture still counts as equal.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof GoodsSeek) {
                GoodsSeek goodsSeek = (GoodsSeek)o;
                if (TextUtils.equals(goodsSeek.getGoodsCode(), goodsCode) && TextUtils.equals(goodsSeek.getGoodsName(), goodsName)
                && TextUtils.equals(goodsSeek.getGoodsBrand(), goodsBrand) && TextUtils.equals(goodsSeek.getGoodsClothType(), goodsClothType)
                && TextUtils.equals(goodsSeek.getGoodsSex(), goodsSex)) {
                    return true;
                }
            }
            // Reached when o is not a GoodsSeek, is null, or any compared field differs; Object's
            // identity check then returns true only for the very same instance.
            return super.equals(o);
        }

        @Override
        public int hashCode() {
            // Hashes the same five fields that equals compares, in a fixed order, so equal items
            // give equal hash codes; null fields count as zero inside Arrays.hashCode.
            return Arrays.hashCode(new Object[]{goodsCode, goodsName, goodsBrand, goodsClothType, goodsSex});
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * This write order is the parcel layout; the Parcel constructor below must read the same
         * six strings in the same sequence.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.goodsCode);
            dest.writeString(this.goodsName);
            dest.writeString(this.goodsBrand);
            dest.writeString(this.iconUrl);
            dest.writeString(this.goodsClothType);
            dest.writeString(this.goodsSex);
        }

        /**
         * Mirrors writeToParcel field by field; swapping two reads would silently put, for
         * example, the brand into the name, since all six are plain strings.
         */
        protected GoodsSeek(Parcel in) {
            this.goodsCode = in.readString();
            this.goodsName = in.readString();
            this.goodsBrand = in.readString();
            this.iconUrl = in.readString();
            this.goodsClothType = in.readString();
            this.goodsSex = in.readString();
        }

        public static final Parcelable.Creator<GoodsSeek> CREATOR = new Parcelable.Creator<GoodsSeek>() {
            @Override
            public GoodsSeek createFromParcel(Parcel source) {
                return new GoodsSeek(source);
            }

            @Override
            public GoodsSeek[] newArray(int size) {
                return new GoodsSeek[size];
            }
        };
    }

}
