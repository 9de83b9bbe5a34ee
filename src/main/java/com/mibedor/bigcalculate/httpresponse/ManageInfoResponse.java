/*
 * Carries a reply whose "Data" object groups three lists: managed brands, managed cities and
 * operated cities, each entry an id and a name. ManageInfo is only a Gson target and is not
 * Parcelable, while each of the three entry types extends BaseBean so single entries can be
 * parceled. Every entry type writes BaseBean's state first, then its own long id and name string.
 * It reads them back in that order through its Parcel constructor and CREATOR.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

public class ManageInfoResponse extends CommonResponse {
    @SerializedName("Data")
    private ManageInfo manageInfo;

    public ManageInfo getManageInfo() {
        return manageInfo;
    }

    public void setManageInfo(ManageInfo manageInfo) {
        this.manageInfo = manageInfo;
    }

    /**
     * Plain holder for the three lists; any list absent from the JSON stays null, so callers must
     * check before iterating.
     */
    public static class ManageInfo {
        @SerializedName("ManageBrands")
        private ArrayList<ManageBrands> manageBrandses;

        @SerializedName("ManageCitys")
        private ArrayList<ManageCitys> manageCityses;

        @SerializedName("OperateCitys")
        private ArrayList<OperateCitys> operateCityses;

        public ArrayList<ManageBrands> getManageBrandses() {
            return manageBrandses;
        }

        public void setManageBrandses(ArrayList<ManageBrands> manageBrandses) {
            this.manageBrandses = manageBrandses;
        }

        public ArrayList<ManageCitys> getManageCityses() {
            return manageCityses;
        }

        public void setManageCityses(ArrayList<ManageCitys> manageCityses) {
            this.manageCityses = manageCityses;
        }

        public ArrayList<OperateCitys> getOperateCityses() {
            return operateCityses;
        }

        public void setOperateCityses(ArrayList<OperateCitys> operateCityses) {
            this.operateCityses = operateCityses;
        }
    }

    /**
     * Keeps its id in a field of its own under the "Id" key and overrides BaseBean's getId and
     * setId to use that field, so code holding it as a BaseBean gets the brand id from getId.
     */
    public static class ManageBrands extends BaseBean {
        @SerializedName("Id")
        private long id;

        @SerializedName("Name")
        private String brandsName;

        @Override
        public long getId() {
            return id;
        }

        @Override
        public void setId(long id) {
            this.id = id;
        }

        public String getBrandsName() {
            return brandsName;
        }

        public void setBrandsName(String brandsName) {
            this.brandsName = brandsName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * BaseBean's part is written first, then the id as a long and then the name;
         * ManageBrands(Parcel) reads them in the same order.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(this.id);
            dest.writeString(this.brandsName);
        }

        public ManageBrands() {
        }

        /**
         * super(in) must run first because BaseBean's data sits at the front of the parcel.
         */
        protected ManageBrands(Parcel in) {
            super(in);
            this.id = in.readLong();
            this.brandsName = in.readString();
        }

        public static final Parcelable.Creator<ManageBrands> CREATOR = new Parcelable.Creator<ManageBrands>() {
            @Override
            public ManageBrands createFromParcel(Parcel source) {
                return new ManageBrands(source);
            }

            @Override
            public ManageBrands[] newArray(int size) {
                return new ManageBrands[size];
            }
        };
    }

    /**
     * The city id lives in manageCityId with its own accessors; BaseBean's getId and setId are not
     * overridden here, unlike in ManageBrands.
     */
    public static class ManageCitys extends BaseBean {
        @SerializedName("Id")
        private long manageCityId;

        @SerializedName("Name")
        private String manageCityName;

        public long getManageCityId() {
            return manageCityId;
        }

        public void setManageCityId(long manageCityId) {
            this.manageCityId = manageCityId;
        }

        public String getManageCityName() {
            return manageCityName;
        }

        public void setManageCityName(String manageCityName) {
            this.manageCityName = manageCityName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(this.manageCityId);
            dest.writeString(this.manageCityName);
        }

        public ManageCitys() {
        }

        /**
         * Read order matches writeToParcel: BaseBean's fields, then the long id, then the name.
         */
        protected ManageCitys(Parcel in) {
            super(in);
            this.manageCityId = in.readLong();
            this.manageCityName = in.readString();
        }

        public static final Parcelable.Creator<ManageCitys> CREATOR = new Parcelable.Creator<ManageCitys>() {
            @Override
            public ManageCitys createFromParcel(Parcel source) {
                return new ManageCitys(source);
            }

            @Override
            public ManageCitys[] newArray(int size) {
                return new ManageCitys[size];
            }
        };
    }

    /**
     * Same layout as ManageCitys: the id comes from "Id" and the name from "Name", and both are
     * parceled after BaseBean's own data.
     */
    public static class OperateCitys extends BaseBean {
        @SerializedName("Id")
        private long operaCityId;

        @SerializedName("Name")
        private String operaCityName;

        public long getOperaCityId() {
            return operaCityId;
        }

        public void setOperaCityId(long operaCityId) {
            this.operaCityId = operaCityId;
        }

        public String getOperaCityName() {
            return operaCityName;
        }

        public void setOperaCityName(String operaCityName) {
            this.operaCityName = operaCityName;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeLong(this.operaCityId);
            dest.writeString(this.operaCityName);
        }

        public OperateCitys() {
        }

        /**
         * Reads back what writeToParcel wrote: BaseBean first, then operaCityId, then
         * operaCityName.
         */
        protected OperateCitys(Parcel in) {
            super(in);
            this.operaCityId = in.readLong();
            this.operaCityName = in.readString();
        }

        public static final Parcelable.Creator<OperateCitys> CREATOR = new Parcelable.Creator<OperateCitys>() {
            @Override
            public OperateCitys createFromParcel(Parcel source) {
                return new OperateCitys(source);
            }

            @Override
            public OperateCitys[] newArray(int size) {
                return new OperateCitys[size];
            }
        };
    }

}
