/*
 * Parcelable base for table rows. category and id are written in that order and read back in the
 * same order. Subclasses append their own fields after calling the super methods.
 */
package com.mibedor.bigcalculate.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * 表格行的基类：Category 是行首（类别/名称）。
 * id 不用 "Id" 作 JSON 名，子类会自己映射 "Id"，否则 Gson 报重名字段。
 */
public class BaseBean implements Parcelable {
    @SerializedName("Category")
    private String category;
    /**
     * Has no annotation, so Gson maps it by the field name "id"; setId fills it for rows built in
     * code.
     */
    private long id;

    public BaseBean() {
    }

    public BaseBean(String category) {
        this.category = category;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor below, because a Parcel is read back by
        // position.
        dest.writeString(this.category);
        dest.writeLong(this.id);
    }

    protected BaseBean(Parcel in) {
        this.category = in.readString();
        this.id = in.readLong();
    }

    /**
     * A subclass that adds fields needs its own CREATOR; otherwise unparcelling gives a plain
     * BaseBean.
     */
    public static final Creator<BaseBean> CREATOR = new Creator<BaseBean>() {
        @Override
        public BaseBean createFromParcel(Parcel source) {
            return new BaseBean(source);
        }

        @Override
        public BaseBean[] newArray(int size) {
            return new BaseBean[size];
        }
    };
}
