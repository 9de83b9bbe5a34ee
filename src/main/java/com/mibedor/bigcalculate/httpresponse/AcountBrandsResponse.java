/*
 * A Gson model whose Data array lists brand entries, each carrying only a BrandCode, alongside the
 * shared Result and Message.
 */
package com.mibedor.bigcalculate.httpresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 账号下的品牌
 */
public class AcountBrandsResponse extends CommonResponse {
    /**
     * Gson leaves this field null when Data is absent.
     */
    @SerializedName("Data")
    private ArrayList<AcountBrands> brands;

    public ArrayList<AcountBrands> getBrands() {
        return brands;
    }

    public static class AcountBrands {
        @SerializedName("BrandCode")
        private String brandCode;

        public String getBrandCode() {
            return brandCode;
        }
    }
}
