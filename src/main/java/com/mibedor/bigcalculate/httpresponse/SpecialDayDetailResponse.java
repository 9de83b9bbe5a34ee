/*
 * Binds the JSON reply for a special-day detail view. "Data" holds one SpecialDayDetailInfo with
 * this-period and same-period ranges, headline totals for sale, volume, discount and stock, a
 * "ChartData" list and a "ReportData" list. Only the list items, SpecialDayDetailChart and
 * SpecialDayDetailReport, extend BaseBean and can be written to a Parcel; the info wrapper cannot.
 * Each item's writeToParcel and Parcel constructor mirror each other field for field after
 * BaseBean's own part. Items can also be built by hand through constructors that pass a category
 * string to BaseBean. All numbers stay as strings, and any key the server leaves out stays null.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

public class SpecialDayDetailResponse extends CommonResponse {
    /**
     * Null when the reply has no "Data" object, so callers must check it before reading the nested
     * lists.
     */
    @SerializedName("Data")
    private SpecialDayDetailInfo specialDayDetailInfo;

    public SpecialDayDetailInfo getSpecialDayDetailInfo() {
        return specialDayDetailInfo;
    }

    public void setSpecialDayDetailInfo(SpecialDayDetailInfo specialDayDetailInfo) {
        this.specialDayDetailInfo = specialDayDetailInfo;
    }

    /**
     * Plain Gson holder. Unlike the item classes it does not extend BaseBean, so only the elements
     * of its lists can be put into a Parcel.
     */
    public static class SpecialDayDetailInfo {
        @SerializedName("ThisPeriod")
        private String thisPeriod;//本期时间段
        @SerializedName("SamePeriod")
        private String samePeriod;//同期时间段
        @SerializedName("Sale")
        private String sale;
        @SerializedName("SaleVolume")
        private String saleVolume;
        @SerializedName("Discount")
        private String discount;
        @SerializedName("Stock")
        private String stock;
        /**
         * Bound from "ChartData". It stays null if the key is missing and is empty if the array is
         * empty.
         */
        @SerializedName("ChartData")
        private ArrayList<SpecialDayDetailChart> specialDayDetailCharts;
        /**
         * Bound from "ReportData", with the same null and empty cases as the chart list.
         */
        @SerializedName("ReportData")
        private ArrayList<SpecialDayDetailReport> specialDayDetailReports;

        public String getThisPeriod() {
            return thisPeriod;
        }

        public void setThisPeriod(String thisPeriod) {
            this.thisPeriod = thisPeriod;
        }

        public String getSamePeriod() {
            return samePeriod;
        }

        public void setSamePeriod(String samePeriod) {
            this.samePeriod = samePeriod;
        }

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getSaleVolume() {
            return saleVolume;
        }

        public void setSaleVolume(String saleVolume) {
            this.saleVolume = saleVolume;
        }

        public String getDiscount() {
            return discount;
        }

        public void setDiscount(String discount) {
            this.discount = discount;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public ArrayList<SpecialDayDetailChart> getSpecialDayDetailCharts() {
            return specialDayDetailCharts;
        }

        public void setSpecialDayDetailCharts(ArrayList<SpecialDayDetailChart> specialDayDetailCharts) {
            this.specialDayDetailCharts = specialDayDetailCharts;
        }

        public ArrayList<SpecialDayDetailReport> getSpecialDayDetailReports() {
            return specialDayDetailReports;
        }

        public void setSpecialDayDetailReports(ArrayList<SpecialDayDetailReport> specialDayDetailReports) {
            this.specialDayDetailReports = specialDayDetailReports;
        }
    }

    /**
     * One report row comparing this period with the same period. The JSON keys differ from the
     * Java names: "VolumePeriod" fills sameSaleVolume, "SalePeriod" fills sameSale and
     * "StockPeriod" fills sameStock. "SaleVolume", "Sale" and "Stock" fill the this-period values.
     */
    public static class SpecialDayDetailReport extends BaseBean {
        @SerializedName("SaleVolume")
        private String thisSaleVolume;
        @SerializedName("VolumePeriod")
        private String sameSaleVolume;
        @SerializedName("Sale")
        private String thisSale;
        @SerializedName("SalePeriod")
        private String sameSale;
        @SerializedName("Stock")
        private String stock;
        @SerializedName("StockPeriod")
        private String sameStock;
        @SerializedName("Deposit")
        private String deposit;
        @SerializedName("PinRatio")
        private String pinRatio;//拼搭率
        @SerializedName("SaleSku")
        private String saleSku;//本期销售sku
        @SerializedName("StockSku")
        private String stockSku;//本期库存sku

        /**
         * Builds a row without JSON. category goes to the BaseBean constructor, and the other ten
         * strings are stored as given, with no parsing or null check.
         */
        public SpecialDayDetailReport(String category,
                                      String thisSaleVolume,
                                      String sameSaleVolume,
                                      String thisSale,
                                      String sameSale,
                                      String stock,
                                      String sameStock,
                                      String deposit,
                                      String pinRatio,
                                      String saleSku,
                                      String stockSku) {
            super(category);
            this.thisSaleVolume = thisSaleVolume;
            this.sameSaleVolume = sameSaleVolume;
            this.thisSale = thisSale;
            this.sameSale = sameSale;
            this.stock = stock;
            this.sameStock = sameStock;
            this.deposit = deposit;
            this.pinRatio = pinRatio;
            this.saleSku = saleSku;
            this.stockSku = stockSku;
        }

        public String getThisSaleVolume() {
            return thisSaleVolume;
        }

        public void setThisSaleVolume(String thisSaleVolume) {
            this.thisSaleVolume = thisSaleVolume;
        }

        public String getSameSaleVolume() {
            return sameSaleVolume;
        }

        public void setSameSaleVolume(String sameSaleVolume) {
            this.sameSaleVolume = sameSaleVolume;
        }

        public String getThisSale() {
            return thisSale;
        }

        public void setThisSale(String thisSale) {
            this.thisSale = thisSale;
        }

        public String getSameSale() {
            return sameSale;
        }

        public void setSameSale(String sameSale) {
            this.sameSale = sameSale;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getSameStock() {
            return sameStock;
        }

        public void setSameStock(String sameStock) {
            this.sameStock = sameStock;
        }

        public String getDeposit() {
            return deposit;
        }

        public void setDeposit(String deposit) {
            this.deposit = deposit;
        }

        public String getPinRatio() {
            return pinRatio;
        }

        public void setPinRatio(String pinRatio) {
            this.pinRatio = pinRatio;
        }


        public String getSaleSku() {
            return saleSku;
        }

        public void setSaleSku(String saleSku) {
            this.saleSku = saleSku;
        }

        public String getStockSku() {
            return stockSku;
        }

        public void setStockSku(String stockSku) {
            this.stockSku = stockSku;
        }
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.thisSaleVolume);
            dest.writeString(this.sameSaleVolume);
            dest.writeString(this.thisSale);
            dest.writeString(this.sameSale);
            dest.writeString(this.stock);
            dest.writeString(this.sameStock);
            dest.writeString(this.deposit);
            dest.writeString(this.pinRatio);
            dest.writeString(this.saleSku);
            dest.writeString(this.stockSku);

        }

        /**
         * Reads BaseBean's part through super(in) before the ten strings, matching the write
         * order. For example, the fifth string read is stock because stock is the fifth one
         * written.
         */
        protected SpecialDayDetailReport(Parcel in) {
            super(in);
            this.thisSaleVolume = in.readString();
            this.sameSaleVolume = in.readString();
            this.thisSale = in.readString();
            this.sameSale = in.readString();
            this.stock = in.readString();
            this.sameStock = in.readString();
            this.deposit = in.readString();
            this.pinRatio = in.readString();
            this.saleSku = in.readString();
            this.stockSku = in.readString();
        }

        /**
         * Android finds this field by name when it reads a report row from a Parcel; it delegates
         * to the protected Parcel constructor.
         */
        public static final Parcelable.Creator<SpecialDayDetailReport> CREATOR = new Parcelable.Creator<SpecialDayDetailReport>() {
            @Override
            public SpecialDayDetailReport createFromParcel(Parcel source) {
                return new SpecialDayDetailReport(source);
            }

            @Override
            public SpecialDayDetailReport[] newArray(int size) {
                return new SpecialDayDetailReport[size];
            }
        };
    }

    /**
     * One chart point holding this-period and same-period volume and stock. The constructor,
     * writeToParcel and the Parcel constructor all use the order saleVolume, stock,
     * sameSaleVolume, sameStock, which differs from the field declaration order. Only the write
     * and read sequences have to agree with each other.
     */
    public static class SpecialDayDetailChart extends BaseBean {
        @SerializedName("SaleVolume")
        private String saleVolume;
        @SerializedName("VolumePeriod")
        private String sameSaleVolume;
        @SerializedName("Stock")
        private String stock;
        @SerializedName("StockPeriod")
        private String sameStock;

        /**
         * Takes the category for BaseBean, then this-period volume, this-period stock, same-period
         * volume and same-period stock. A caller who passes them in field declaration order would
         * swap stock and sameSaleVolume.
         */
        public SpecialDayDetailChart(String category,
                                     String saleVolume,
                                     String stock,
                                     String sameSaleVolume,
                                     String sameStock) {
            super(category);
            this.saleVolume = saleVolume;
            this.stock = stock;
            this.sameSaleVolume = sameSaleVolume;
            this.sameStock = sameStock;
        }

        public String getSaleVolume() {
            return saleVolume;
        }

        public void setSaleVolume(String saleVolume) {
            this.saleVolume = saleVolume;
        }

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }

        public String getSameSaleVolume() {
            return sameSaleVolume;
        }

        public void setSameSaleVolume(String sameSaleVolume) {
            this.sameSaleVolume = sameSaleVolume;
        }

        public String getSameStock() {
            return sameStock;
        }

        public void setSameStock(String sameStock) {
            this.sameStock = sameStock;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.saleVolume);
            dest.writeString(this.stock);
            dest.writeString(this.sameSaleVolume);
            dest.writeString(this.sameStock);
        }

        /**
         * super(in) consumes BaseBean's part, so the four reads line up with the writes above.
         */
        protected SpecialDayDetailChart(Parcel in) {
            super(in);
            this.saleVolume = in.readString();
            this.stock = in.readString();
            this.sameSaleVolume = in.readString();
            this.sameStock = in.readString();
        }

        /**
         * Creator that Android uses to rebuild chart points, one at a time or as a typed array.
         */
        public static final Parcelable.Creator<SpecialDayDetailChart> CREATOR = new Parcelable.Creator<SpecialDayDetailChart>() {
            @Override
            public SpecialDayDetailChart createFromParcel(Parcel source) {
                return new SpecialDayDetailChart(source);
            }

            @Override
            public SpecialDayDetailChart[] newArray(int size) {
                return new SpecialDayDetailChart[size];
            }
        };
    }
}
