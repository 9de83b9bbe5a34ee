/*
 * A Gson model for the statistics response. Data is a list of named categories, each with Detail
 * rows holding a name, a percentage, and same-period and current-period values.
 */
package com.mibedor.bigcalculate.httpresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 首页统计（HomeStatistics.do）：每个 Category 下有各项的占比、同期和本期销售
 */
public class SaleAnalysisResponse extends CommonResponse {
    @SerializedName("Data")
    private ArrayList<Category> categoryList;

    public ArrayList<Category> getCategoryList() {
        return categoryList;
    }

    public static class Category {
        @SerializedName("Name")
        private String name;
        @SerializedName("Detail")
        private ArrayList<Detail> detailList;

        public String getName() {
            return name;
        }

        public ArrayList<Detail> getDetailList() {
            return detailList;
        }

        /**
         * 补位用的空项：名称为空，同期和本期为 "0"
         */
        public static class Detail {
            /**
             * Gson calls the implicit no-argument constructor, so any key missing from the JSON
             * keeps these defaults. For example, a row without SamePeriod reads "0".
             */
            @SerializedName("Name")
            private String name = "";
            /**
             * A primitive double, so it defaults to 0.0.
             */
            @SerializedName("Percentage")
            private double percentage;
            /**
             * The period values stay strings even though they hold numbers.
             */
            @SerializedName("SamePeriod")
            private String samePeriod = "0";
            @SerializedName("CurrentPeriod")
            private String currentPeriod = "0";

            public String getName() {
                return name;
            }

            public double getPercentage() {
                return percentage;
            }

            public String getSamePeriod() {
                return samePeriod;
            }

            public String getCurrentPeriod() {
                return currentPeriod;
            }
        }
    }
}
