/*
 * A Gson model for one goods detail. Data maps to GoodsInfo, which holds descriptive values as raw
 * strings plus three lists: sales and discount per name, stock per size, and sizes. ChartData and
 * ChartInchData also implement Parcelable by writing and reading their strings in a fixed order.
 * GoodsInfo and Size are not Parcelable.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 单品详情（getGoodsAnalysisDetail.do）
 */
public class GoodsDataResponse extends CommonResponse {
    /**
     * Gson leaves this null when Data is missing or null.
     */
    @SerializedName("Data")
    private GoodsInfo goodsInfo;

    public GoodsInfo getGoodsInfo() {
        return goodsInfo;
    }

    /**
     * Every value, numeric ones such as Price included, is kept as the JSON string. Parsing is
     * left to whoever reads it.
     */
    public static class GoodsInfo {
        @SerializedName("BusinessCityNo")
        private String businessCityNo;
        @SerializedName("GoodsName")
        private String goodsName;
        @SerializedName("Category")
        private String category;
        @SerializedName("Sex")
        private String sex;
        @SerializedName("Series")
        private String series;
        @SerializedName("Style")
        private String style;
        @SerializedName("Price")
        private String price;
        @SerializedName("PutawayMonth")//上市月份
        private String putawayMonth;
        /**
         * The JSON key is PutawayDays; getPutawayTime returns that string.
         */
        @SerializedName("PutawayDays")//上市天数
        private String putawayTime;
        @SerializedName("Season")
        private String season;
        /**
         * Each list stays null, not empty, when its key is absent.
         */
        @SerializedName("ChartData")//销量及折扣
        private ArrayList<ChartData> chartDataList;
        @SerializedName("ChartInchData")//各尺码库存
        private ArrayList<ChartInchData> chartInchDataList;
        @SerializedName("SizeList")//城市的尺码
        private ArrayList<Size> sizeListDatas;

        public String getBusinessCityNo() {
            return businessCityNo;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public String getCategory() {
            return category;
        }

        public String getSex() {
            return sex;
        }

        public String getSeries() {
            return series;
        }

        public String getStyle() {
            return style;
        }

        public String getPrice() {
            return price;
        }

        public String getPutawayMonth() {
            return putawayMonth;
        }

        public String getPutawayTime() {
            return putawayTime;
        }

        public String getSeason() {
            return season;
        }

        public ArrayList<ChartData> getChartDataList() {
            return chartDataList;
        }

        public ArrayList<ChartInchData> getChartInchDataList() {
            return chartInchDataList;
        }

        public ArrayList<Size> getSizeListDatas() {
            return sizeListDatas;
        }
    }

    /**
     * One sales chart point with its name, sales volume and discount strings.
     */
    public static class ChartData implements Parcelable {
        @SerializedName("Name")
        private String name;
        @SerializedName("SalesVolume")
        private String salesVolume;
        @SerializedName("Discount")
        private String discount;

        public String getName() {
            return name;
        }

        public String getSalesVolume() {
            return salesVolume;
        }

        public String getDiscount() {
            return discount;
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
            // The write order must match the Parcel constructor's read order: name, salesVolume,
            // discount. Changing one side alone shifts every field.
            dest.writeString(this.name);
            dest.writeString(this.salesVolume);
            dest.writeString(this.discount);
        }

        /**
         * Reads the fields back in the order writeToParcel wrote them; CREATOR calls it.
         */
        protected ChartData(Parcel in) {
            this.name = in.readString();
            this.salesVolume = in.readString();
            this.discount = in.readString();
        }

        /**
         * Parcel locates the class through a public static final field named CREATOR.
         */
        public static final Parcelable.Creator<ChartData> CREATOR = new Parcelable.Creator<ChartData>() {
            @Override
            public ChartData createFromParcel(Parcel source) {
                return new ChartData(source);
            }

            @Override
            public ChartData[] newArray(int size) {
                return new ChartData[size];
            }
        };
    }

    /**
     * Stock for one size, made Parcelable in the same way as ChartData.
     */
    public static class ChartInchData implements Parcelable {
        @SerializedName("Size")
        private String size;
        @SerializedName("Stock")
        private String stock;

        public String getSize() {
            return size;
        }

        public String getStock() {
            return stock;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order size then stock must match the constructor below.
            dest.writeString(this.size);
            dest.writeString(this.stock);
        }

        protected ChartInchData(Parcel in) {
            this.size = in.readString();
            this.stock = in.readString();
        }

        public static final Parcelable.Creator<ChartInchData> CREATOR = new Parcelable.Creator<ChartInchData>() {
            @Override
            public ChartInchData createFromParcel(Parcel source) {
                return new ChartInchData(source);
            }

            @Override
            public ChartInchData[] newArray(int size) {
                return new ChartInchData[size];
            }
        };
    }

    /**
     * Not Parcelable, and it has no setter, so its value comes only from deserialization.
     */
    public static class Size {
        @SerializedName("Size")
        private String size;

        public String getSize() {
            return size;
        }
    }
}
