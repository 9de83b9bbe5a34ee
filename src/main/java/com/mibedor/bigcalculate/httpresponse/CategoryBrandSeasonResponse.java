/*
 * Parses a reply whose "Data" key holds an array of objects. Each object carries a single
 * "BrandSeason" string, which Gson maps to a BrandSeason.
 */
package com.mibedor.bigcalculate.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

public class CategoryBrandSeasonResponse extends CommonResponse {
    @SerializedName("Data")
    private ArrayList<BrandSeason> brandSeasons;

    public ArrayList<CategoryBrandSeasonResponse.BrandSeason> getBrandSeasons() {
        return brandSeasons;
    }

    public void setBrandSeasons(ArrayList<CategoryBrandSeasonResponse.BrandSeason> brandSeasons) {
        this.brandSeasons = brandSeasons;
    }

    /**
     * A single-field row. The capitalized field name matches its SerializedName key, and the
     * setter writes to that field.
     */
    public static class BrandSeason extends BaseBean {
        @SerializedName("BrandSeason")
        private String BrandSeason;

        public String getBrandSeason() {
            return BrandSeason;
        }

        public void setBrandSeason(String brandSeason) {
            BrandSeason = brandSeason;
        }
    }
}
