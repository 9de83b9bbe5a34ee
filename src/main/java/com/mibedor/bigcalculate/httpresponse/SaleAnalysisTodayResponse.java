/*
 * Maps today's sales summary reply. The top level holds an update time and a "Data" object with
 * sale quantity, sale amount, discount, its own update time and a per-category breakdown list. All
 * values stay strings as sent, so any arithmetic or formatting is left to the caller. The outer
 * class has getters only and gets its fields from Gson.
 */
package com.mibedor.bigcalculate.httpresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SaleAnalysisTodayResponse extends CommonResponse {

    /**
     * Read from the top-level "UpdateTime" key; the nested SaleAnalysisToday has its own field
     * under the same key one level deeper, and Gson fills the two separately.
     */
    @SerializedName("UpdateTime")
    private String updateTime;

    @SerializedName("Data")
    private SaleAnalysisToday saleAnalysisToday;

    public String getUpdateTime() {
        return updateTime;
    }

    public SaleAnalysisToday getSaleAnalysisToday() {
        return saleAnalysisToday;
    }

    /**
     * Gson builds this from the "Data" object; "Detail" becomes a list of category rows, or null
     * if the key is absent.
     */
    public static class SaleAnalysisToday {
        @SerializedName("SaleQuantity")
        private String saleQuantity;
        @SerializedName("SaleAccount")
        private String saleAccount;
        @SerializedName("Discount")
        private String Discount;
        @SerializedName("UpdateTime")
        private String updateTime;
        @SerializedName("Detail")
        private ArrayList<Detail> saleAnalysisDetailList;

        public String getSaleQuantity() {
            return saleQuantity;
        }

        public void setSaleQuantity(String saleQuantity) {
            this.saleQuantity = saleQuantity;
        }

        public String getSaleAccount() {
            return saleAccount;
        }

        public void setSaleAccount(String saleAccount) {
            this.saleAccount = saleAccount;
        }

        public String getDiscount() {
            return Discount;
        }

        public void setDiscount(String discount) {
            Discount = discount;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public ArrayList<Detail> getSaleAnalysisDetailList() {
            return saleAnalysisDetailList;
        }

        public void setSaleAnalysisDetailList(ArrayList<Detail> saleAnalysisDetailList) {
            this.saleAnalysisDetailList = saleAnalysisDetailList;
        }

        /**
         * One row of the breakdown: a category label from "Category" and that category's sale
         * amount from "SaleAccount", both strings.
         */
        public static class Detail {
            @SerializedName("Category")
            private String productCategory;

            @SerializedName("SaleAccount")
            private String SaleAccount;

            public String getProductCategory() {
                return productCategory;
            }

            public void setProductCategory(String productCategory) {
                this.productCategory = productCategory;
            }

            public String getSaleAccount() {
                return SaleAccount;
            }

            public void setSaleAccount(String saleAccount) {
                SaleAccount = saleAccount;
            }
        }
    }
}
