/*
 * A Gson model for the login result. Data maps to LoginInfo, which holds the user name, token, an
 * int permission, a parsed store list, and OtherStores as a single string.
 */
package com.mibedor.bigcalculate.httpresponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * 登录结果，OtherStores 是门店 JSON 数组的字符串，原样保存
 */
public class LoginResponse extends CommonResponse {
    @SerializedName("Data")
    private LoginInfo loginInfo;

    public LoginInfo getLoginInfo() {
        return loginInfo;
    }

    public static class LoginInfo {
        @SerializedName("UserName")
        private String userName;
        @SerializedName("Token")
        private String token;
        /**
         * A primitive int, so a missing Permission reads as 0.
         */
        @SerializedName("Permission")
        private int permission;
        @SerializedName("Stores")
        private ArrayList<Store> stores;
        /**
         * Declared String, so Gson expects a JSON string under this key rather than an array.
         */
        @SerializedName("OtherStores")
        private String otherStores;

        public String getUserName() {
            return userName;
        }

        public String getToken() {
            return token;
        }

        public int getPermission() {
            return permission;
        }

        public ArrayList<Store> getStores() {
            return stores;
        }

        public String getOtherStores() {
            return otherStores;
        }

        /**
         * One entry of Stores: its name, brand code and long org code, all strings.
         */
        public static class Store {
            @SerializedName("StoreName")
            private String storeName;
            @SerializedName("BrandCode")
            private String brandCode;
            @SerializedName("LongOrgCode")
            private String longOrgCode;

            public String getStoreName() {
                return storeName;
            }

            public String getBrandCode() {
                return brandCode;
            }

            public String getLongOrgCode() {
                return longOrgCode;
            }
        }
    }
}
