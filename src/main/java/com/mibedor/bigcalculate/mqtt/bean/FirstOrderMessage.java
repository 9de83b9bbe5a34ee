/*
 * An order message that adds a parsed Detail to the stored OrderMessage fields and can be sent
 * through a Parcel. It is built either from a database row by the copy constructor, after which
 * detail is set separately, or from a Parcel, where the base fields and then detail are read back
 * in write order. Detail holds store and sale summary strings plus a list of Data goods, each
 * Parcelable the same way. Gson binds dataList and goodsQuantity by their annotated names, and
 * every other field by its Java name.
 */
package com.mibedor.bigcalculate.mqtt.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 装机首单消息：detail 为门店、销售和商品明细。
 * Detail 的 JSON 名与 MessageCenterActivity.getContent 写入 content 的键一致，从库里读出时据此还原。
 */
public class FirstOrderMessage extends OrderMessage implements Parcelable {
    /**
     * Has no DatabaseField annotation, so ORMLite does not persist it. It is null after the copy
     * constructor until setDetail runs.
     */
    private Detail detail;

    /**
     * 由库中记录生成，detail 另由 content 解析
     */
    public FirstOrderMessage(OrderMessage m) {
        // Copies the ten base fields one by one. Any field added to OrderMessage or BaseMessage
        // must be added here and in both Parcel methods too.
        id = m.id;
        msgId = m.msgId;
        mainType = m.mainType;
        subType = m.subType;
        readStatus = m.readStatus;
        title = m.title;
        content = m.content;
        orderTime = m.orderTime;
        createTime = m.createTime;
        account = m.account;
    }

    public Detail getDetail() {
        return detail;
    }

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is also the constructor's read order: id, msgId, mainType, subType,
        // readStatus, title, content, orderTime, createTime, account, detail.
        dest.writeLong(id);
        dest.writeString(msgId);
        dest.writeString(mainType);
        dest.writeString(subType);
        dest.writeInt(readStatus);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeLong(orderTime);
        dest.writeLong(createTime);
        dest.writeString(account);
        // writeParcelable records the class name ahead of the data. A null detail is written as
        // null and reads back as null.
        dest.writeParcelable(detail, flags);
    }

    protected FirstOrderMessage(Parcel in) {
        id = in.readLong();
        msgId = in.readString();
        mainType = in.readString();
        subType = in.readString();
        readStatus = in.readInt();
        title = in.readString();
        content = in.readString();
        orderTime = in.readLong();
        createTime = in.readLong();
        account = in.readString();
        // The class loader resolves the Detail class named by writeParcelable.
        detail = in.readParcelable(Detail.class.getClassLoader());
    }

    /**
     * Parcel finds this public static final CREATOR field by name.
     */
    public static final Parcelable.Creator<FirstOrderMessage> CREATOR = new Parcelable.Creator<FirstOrderMessage>() {
        @Override
        public FirstOrderMessage createFromParcel(Parcel source) {
            return new FirstOrderMessage(source);
        }

        @Override
        public FirstOrderMessage[] newArray(int size) {
            return new FirstOrderMessage[size];
        }
    };

    /**
     * The parsed order summary. Its strings are read and written in declaration order, followed by
     * the goods list.
     */
    public static class Detail implements Parcelable {
        private String storeName;
        private String saleQuantity;//销售数量
        private String sales;//销售金额
        private String discount;//折扣率
        private String saleStaff;//店员
        /**
         * Only this key and quantity in Data are renamed. For example, the JSON key "data" fills
         * dataList, while storeName binds to "storeName".
         */
        @SerializedName("data")//商品列表
        private ArrayList<Data> dataList;

        public String getStoreName() {
            return storeName;
        }

        public String getSaleQuantity() {
            return saleQuantity;
        }

        public String getSales() {
            return sales;
        }

        public String getDiscount() {
            return discount;
        }

        public String getSaleStaff() {
            return saleStaff;
        }

        public ArrayList<Data> getDataList() {
            return dataList;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(storeName);
            dest.writeString(saleQuantity);
            dest.writeString(sales);
            dest.writeString(discount);
            dest.writeString(saleStaff);
            // writeTypedList writes a count, then each element without a class name, so the list
            // must be read with Data.CREATOR. A null list writes -1 and reads back as null.
            dest.writeTypedList(dataList);
        }

        /**
         * Reads the five strings, then the typed list, in the order writeToParcel wrote them.
         */
        protected Detail(Parcel in) {
            storeName = in.readString();
            saleQuantity = in.readString();
            sales = in.readString();
            discount = in.readString();
            saleStaff = in.readString();
            dataList = in.createTypedArrayList(Data.CREATOR);
        }

        public static final Parcelable.Creator<Detail> CREATOR = new Parcelable.Creator<Detail>() {
            @Override
            public Detail createFromParcel(Parcel source) {
                return new Detail(source);
            }

            @Override
            public Detail[] newArray(int size) {
                return new Detail[size];
            }
        };

        /**
         * 一件商品；goodsCategory 为数字，决定默认图片
         */
        public static class Data implements Parcelable {
            private String goodsName;
            private String goodsPicUrl;
            private String brandNo;
            private String goodsPrice;
            private String goodsDiscount;
            /**
             * The JSON key is quantity; getGoodsQuantity returns it.
             */
            @SerializedName("quantity")
            private String goodsQuantity;
            private String goodsCategory;

            public String getGoodsName() {
                return goodsName;
            }

            public String getGoodsPicUrl() {
                return goodsPicUrl;
            }

            public String getBrandNo() {
                return brandNo;
            }

            public String getGoodsPrice() {
                return goodsPrice;
            }

            public String getGoodsDiscount() {
                return goodsDiscount;
            }

            public String getGoodsQuantity() {
                return goodsQuantity;
            }

            public String getGoodsCategory() {
                return goodsCategory;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // The seven strings go in declaration order, which the constructor below reads
                // back unchanged.
                dest.writeString(goodsName);
                dest.writeString(goodsPicUrl);
                dest.writeString(brandNo);
                dest.writeString(goodsPrice);
                dest.writeString(goodsDiscount);
                dest.writeString(goodsQuantity);
                dest.writeString(goodsCategory);
            }

            /**
             * Each readString pairs with the writeString at the same position; reordering one side
             * swaps values between fields.
             */
            protected Data(Parcel in) {
                goodsName = in.readString();
                goodsPicUrl = in.readString();
                brandNo = in.readString();
                goodsPrice = in.readString();
                goodsDiscount = in.readString();
                goodsQuantity = in.readString();
                goodsCategory = in.readString();
            }

            public static final Parcelable.Creator<Data> CREATOR = new Parcelable.Creator<Data>() {
                @Override
                public Data createFromParcel(Parcel source) {
                    return new Data(source);
                }

                @Override
                public Data[] newArray(int size) {
                    return new Data[size];
                }
            };
        }
    }
}
