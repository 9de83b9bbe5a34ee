/*
 * Models a sales comparison reply. Its "Data" object has headline strings for sale amount, average
 * discount, completion ratio, comparison rate and period labels, a table of SaleSummaryReportBean
 * rows, and three series lists for amount, sales and discount. Each series point holds
 * this-period, last-period and same-period values as strings. SaleContrast is Parcelable: it
 * writes its seven strings and then its four typed lists, and reads them back in that exact order
 * using each element type's CREATOR. The three series types share one layout and extend BaseBean,
 * which writes its state before their three strings.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.bean.SaleSummaryReportBean;

import java.util.List;

public class SaleContrastResponse extends CommonResponse {
    @SerializedName("Data")
    private SaleContrast saleContrast;

    public SaleContrast getSaleContrast() {
        return saleContrast;
    }

    public void setSaleContrast(SaleContrast saleContrast) {
        this.saleContrast = saleContrast;
    }

    /**
     * Built by Gson from "Data" or rebuilt from a parcel through CREATOR; the public no-argument
     * constructor leaves every field null.
     */
    public static class SaleContrast implements Parcelable{
        @SerializedName("Sale")
        //销售金额
        private String sale;
        @SerializedName("AverageDiscount")
        private String AverageDiscount;
        @SerializedName("PercentComplete")
        //完成比率
        private String percentComplete;
        @SerializedName("SaleCompared")
        //销售额同环比
        private String saleCompared;
        /**
         * At this level "ThisPeriod" and "SamePeriod" are single strings, unlike the per-point
         * period values inside the three series lists.
         */
        @SerializedName("ThisPeriod")
        private String thisPeriod;
        @SerializedName("SamePeriod")
        private String samePeriod;
        @SerializedName("Contrast")
        private String contrast;
        /**
         * "ReportData" rows are SaleSummaryReportBean objects; parceling them depends on that
         * class's own writeToParcel and CREATOR.
         */
        @SerializedName("ReportData")
        private List<SaleSummaryReportBean> tableData;
        @SerializedName("SaleArray")
        //金额
        private List<SaleArray> saleArrays;
        /**
         * Filled from the "SalesArray" key and exposed through getSalesSum; it is a separate list
         * from saleArrays, which comes from "SaleArray", a key differing by one letter.
         */
        @SerializedName("SalesArray")
        private List<SalesArray> salesSum;
        @SerializedName("DiscountArray")
        //折扣
        private List<DiscountArray> discountArrays;

        public String getSale() {
            return sale;
        }

        public void setSale(String sale) {
            this.sale = sale;
        }

        public String getAverageDiscount() {
            return AverageDiscount;
        }

        public void setAverageDiscount(String averageDiscount) {
            AverageDiscount = averageDiscount;
        }

        public String getPercentComplete() {
            return percentComplete;
        }

        public void setPercentComplete(String percentComplete) {
            this.percentComplete = percentComplete;
        }

        public String getSaleCompared() {
            return saleCompared;
        }

        public void setSaleCompared(String saleCompared) {
            this.saleCompared = saleCompared;
        }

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

        public List<SaleArray> getSaleArrays() {
            return saleArrays;
        }

        public void setSaleArrays(List<SaleArray> saleArrays) {
            this.saleArrays = saleArrays;
        }

        public List<SaleSummaryReportBean> getTableData() {
            return tableData;
        }

        public void setTableData(List<SaleSummaryReportBean> tableData) {
            this.tableData = tableData;
        }

        public List<SalesArray> getSalesSum() {
            return salesSum;
        }

        public void setSalesSum(List<SalesArray> salesSum) {
            this.salesSum = salesSum;
        }

        /**
         * The accessors have singular names while the field is discountArrays; both refer to the
         * list read from "DiscountArray".
         */
        public List<DiscountArray> getDiscountArray() {
            return discountArrays;
        }

        public void setDiscountArray(List<DiscountArray> discountArray) {
            this.discountArrays = discountArray;
        }

        public String getContrast() {
            return contrast;
        }

        public void setContrast(String contrast) {
            this.contrast = contrast;
        }

        public SaleContrast() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here differs from the field declaration order: saleCompared and contrast come
         * before percentComplete. The Parcel constructor follows this written order, so both must
         * change together or strings land in the wrong fields.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.sale);
            dest.writeString(this.AverageDiscount);
            dest.writeString(this.saleCompared);
            dest.writeString(this.contrast);
            dest.writeString(this.percentComplete);
            dest.writeString(this.thisPeriod);
            dest.writeString(this.samePeriod);
            // writeTypedList writes a null list as a marker that createTypedArrayList turns back
            // into null; otherwise it writes a count and each element through its own
            // writeToParcel, so both empty and null lists survive.
            dest.writeTypedList(this.tableData);
            dest.writeTypedList(this.saleArrays);
            dest.writeTypedList(this.salesSum);
            dest.writeTypedList(this.discountArrays);
        }

        /**
         * Reads the seven strings in the order writeToParcel wrote them, then the four lists in
         * the same list order.
         */
        protected SaleContrast(Parcel in) {
            this.sale = in.readString();
            this.AverageDiscount = in.readString();
            this.saleCompared = in.readString();
            this.contrast = in.readString();
            this.percentComplete = in.readString();
            this.thisPeriod = in.readString();
            this.samePeriod = in.readString();
            // Each list needs the CREATOR of its own element type; using another type's CREATOR
            // would misread every following value in the parcel.
            this.tableData = in.createTypedArrayList(SaleSummaryReportBean.CREATOR);
            this.saleArrays = in.createTypedArrayList(SaleArray.CREATOR);
            this.salesSum = in.createTypedArrayList(SalesArray.CREATOR);
            this.discountArrays = in.createTypedArrayList(DiscountArray.CREATOR);
        }

        /**
         * Android looks up this static CREATOR to rebuild a SaleContrast from a parcel; newArray
         * only allocates an empty typed array of the given size.
         */
        public static final Creator<SaleContrast> CREATOR = new Creator<SaleContrast>() {
            @Override
            public SaleContrast createFromParcel(Parcel source) {
                return new SaleContrast(source);
            }

            @Override
            public SaleContrast[] newArray(int size) {
                return new SaleContrast[size];
            }
        };
    }

    /**
     * One point of the amount series; BaseBean's state is parceled ahead of the three period
     * strings.
     */
    public static class SaleArray extends BaseBean {
        @SerializedName("ThisPeriod")
        //本期
        private String thisPeriod;
        @SerializedName("LastPeriod")
        //上期
        private String lastPeriod;
        @SerializedName("SamePeriod")
        //同期
        private String samePeriod;

        public String getThisPeriod() {
            return thisPeriod;
        }

        public void setThisPeriod(String thisPeriod) {
            this.thisPeriod = thisPeriod;
        }

        public String getLastPeriod() {
            return lastPeriod;
        }

        public void setLastPeriod(String lastPeriod) {
            this.lastPeriod = lastPeriod;
        }

        public String getSamePeriod() {
            return samePeriod;
        }

        public void setSamePeriod(String samePeriod) {
            this.samePeriod = samePeriod;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Calling super first puts BaseBean's data at the front of the parcel;
            // SaleArray(Parcel) calls super(in) first for the same reason.
            super.writeToParcel(dest, flags);
            dest.writeString(this.thisPeriod);
            dest.writeString(this.lastPeriod);
            dest.writeString(this.samePeriod);
        }

        public SaleArray() {
        }

        /**
         * Reads BaseBean's part, then this, last and same period, matching the write order above.
         */
        protected SaleArray(Parcel in) {
            super(in);
            this.thisPeriod = in.readString();
            this.lastPeriod = in.readString();
            this.samePeriod = in.readString();
        }

        public static final Parcelable.Creator<SaleArray> CREATOR = new Parcelable.Creator<SaleArray>() {
            @Override
            public SaleArray createFromParcel(Parcel source) {
                return new SaleArray(source);
            }

            @Override
            public SaleArray[] newArray(int size) {
                return new SaleArray[size];
            }
        };
    }

    /**
     * Same fields, keys and parcel layout as SaleArray, but a distinct type, so SaleContrast
     * rebuilds this list with SalesArray.CREATOR.
     */
    public static class SalesArray extends BaseBean {
        @SerializedName("ThisPeriod")
        //本期
        private String thisPeriod;
        @SerializedName("LastPeriod")
        //上期
        private String lastPeriod;
        @SerializedName("SamePeriod")
        //同期
        private String samePeriod;


        public String getThisPeriod() {
            return thisPeriod;
        }

        public void setThisPeriod(String thisPeriod) {
            this.thisPeriod = thisPeriod;
        }

        public String getLastPeriod() {
            return lastPeriod;
        }

        public void setLastPeriod(String lastPeriod) {
            this.lastPeriod = lastPeriod;
        }

        public String getSamePeriod() {
            return samePeriod;
        }

        public void setSamePeriod(String samePeriod) {
            this.samePeriod = samePeriod;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.thisPeriod);
            dest.writeString(this.lastPeriod);
            dest.writeString(this.samePeriod);
        }

        public SalesArray() {
        }

        /**
         * super(in) consumes BaseBean's data before the three period strings are read in their
         * written order.
         */
        protected SalesArray(Parcel in) {
            super(in);
            this.thisPeriod = in.readString();
            this.lastPeriod = in.readString();
            this.samePeriod = in.readString();
        }

        public static final Parcelable.Creator<SalesArray> CREATOR = new Parcelable.Creator<SalesArray>() {
            @Override
            public SalesArray createFromParcel(Parcel source) {
                return new SalesArray(source);
            }

            @Override
            public SalesArray[] newArray(int size) {
                return new SalesArray[size];
            }
        };
    }

    /**
     * One point of the discount series, with the same three period keys and parcel order as
     * SaleArray and SalesArray.
     */
    public static class DiscountArray extends BaseBean {
        @SerializedName("ThisPeriod")
        //折扣本期
        private String thisPeriod;
        @SerializedName("LastPeriod")
        //折扣上期
        private String lastPeriod;
        @SerializedName("SamePeriod")
        //折扣同期
        private String samePeriod;

        public String getThisPeriod() {
            return thisPeriod;
        }

        public void setThisPeriod(String thisPeriod) {
            this.thisPeriod = thisPeriod;
        }

        public String getLastPeriod() {
            return lastPeriod;
        }

        public void setLastPeriod(String lastPeriod) {
            this.lastPeriod = lastPeriod;
        }

        public String getSamePeriod() {
            return samePeriod;
        }

        public void setSamePeriod(String samePeriod) {
            this.samePeriod = samePeriod;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(this.thisPeriod);
            dest.writeString(this.lastPeriod);
            dest.writeString(this.samePeriod);
        }

        public DiscountArray() {
        }

        /**
         * Reads BaseBean's state, then the this-period, last-period and same-period strings,
         * matching writeToParcel above.
         */
        protected DiscountArray(Parcel in) {
            super(in);
            this.thisPeriod = in.readString();
            this.lastPeriod = in.readString();
            this.samePeriod = in.readString();
        }

        public static final Parcelable.Creator<DiscountArray> CREATOR = new Parcelable.Creator<DiscountArray>() {
            @Override
            public DiscountArray createFromParcel(Parcel source) {
                return new DiscountArray(source);
            }

            @Override
            public DiscountArray[] newArray(int size) {
                return new DiscountArray[size];
            }
        };
    }


}
