/*
 * Value object for one store the user can switch to: brand code, display name and longOrgCode, all
 * set once in the constructor with no setters.
 */
package com.mibedor.bigcalculate.bean;

/**
 * 可切换的门店
 */
public class SettingStoreBean {
    private String brandCode;
    private String storeName;
    private String longOrgCode;

    public SettingStoreBean(String brandCode, String storeName, String longOrgCode) {
        this.brandCode = brandCode;
        this.storeName = storeName;
        this.longOrgCode = longOrgCode;
    }

    public String getBrandCode() {
        return brandCode;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getLongOrgCode() {
        return longOrgCode;
    }
}
