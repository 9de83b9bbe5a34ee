/*
 * Holds the parsed reply to the sales-goal breakdown request. Gson fills the Data key with a
 * SaleGoalResolveInfo, whose ChartData and ReportData arrays become lists of GoalResolveChart and
 * GoalResolveReport rows. Status fields come from CommonResponse, which this class extends. Every
 * value except the two day counts is kept as the text the server sent, so parsing or arithmetic is
 * left to callers. Both row types extend BaseBean and follow the Android Parcelable contract: each
 * writes its superclass state first, then its own strings in a fixed order, and its Parcel
 * constructor reads them back in exactly that order.
 */
package com.mibedor.bigcalculate.httpresponse;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.bean.BaseBean;

import java.util.ArrayList;

public class SaleGoalResolveResponse extends CommonResponse {
    /**
     * The annotation, not the Java field name, ties this to the JSON key Data, so the field can be
     * renamed without affecting parsing; Gson leaves it null when the key is absent.
     */
    @SerializedName("Data")
    private SaleGoalResolveInfo saleGoalResolveInfo;

    public SaleGoalResolveInfo getSaleGoalResolveInfo() {
        return saleGoalResolveInfo;
    }

    public void setSaleGoalResolveInfo(SaleGoalResolveInfo saleGoalResolveInfo) {
        this.saleGoalResolveInfo = saleGoalResolveInfo;
    }

    /**
     * Inner (non-static) class, so every instance is bound to an enclosing
     * SaleGoalResolveResponse, and code elsewhere cannot create one with a plain new without an
     * outer instance; Gson fills it by the serialized names below.
     */
    public class SaleGoalResolveInfo{
        /**
         * The two day counts are the only ints here; if their keys are missing Gson leaves them at
         * 0, which looks the same as a real count of zero.
         */
        @SerializedName("WorkDayCount")//工作日天数
        private int workDayCount;
        @SerializedName("WeekendCount")//周末天数
        private int weekendCount;
        /**
         * Amounts and rates are stored as raw strings, so they must be converted before any
         * comparison or arithmetic.
         */
        @SerializedName("RemainderGoal")//剩余目标
        private String remainderGoal;
        @SerializedName("SaleGoal")//销售任务
        private String saleGoal;
        @SerializedName("PercentComplete")//完成率
        private String percentComplete;
        @SerializedName("TimeProgress")//时间进度
        private String timeProgress;
        /**
         * Both lists are null, not empty, when their keys are absent from the JSON, so code that
         * iterates them needs a null check.
         */
        @SerializedName("ChartData")//图表信息
        private ArrayList<GoalResolveChart> goalResolveCharts;
        @SerializedName("ReportData")//目标详情列表
        private ArrayList<GoalResolveReport> goalResolveReports;

        public int getWorkDayCount() {
            return workDayCount;
        }

        public void setWorkDayCount(int workDayCount) {
            this.workDayCount = workDayCount;
        }

        public int getWeekendCount() {
            return weekendCount;
        }

        public void setWeekendCount(int weekendCount) {
            this.weekendCount = weekendCount;
        }

        public String getRemainderGoal() {
            return remainderGoal;
        }

        public void setRemainderGoal(String remainderGoal) {
            this.remainderGoal = remainderGoal;
        }

        public String getSaleGoal() {
            return saleGoal;
        }

        public void setSaleGoal(String saleGoal) {
            this.saleGoal = saleGoal;
        }

        public String getPercentComplete() {
            return percentComplete;
        }

        public void setPercentComplete(String percentComplete) {
            this.percentComplete = percentComplete;
        }

        public String getTimeProgress() {
            return timeProgress;
        }

        public void setTimeProgress(String timeProgress) {
            this.timeProgress = timeProgress;
        }

        public ArrayList<GoalResolveChart> getGoalResolveCharts() {
            return goalResolveCharts;
        }

        public void setGoalResolveCharts(ArrayList<GoalResolveChart> goalResolveCharts) {
            this.goalResolveCharts = goalResolveCharts;
        }

        public ArrayList<GoalResolveReport> getGoalResolveReports() {
            return goalResolveReports;
        }

        public void setGoalResolveReports(ArrayList<GoalResolveReport> goalResolveReports) {
            this.goalResolveReports = goalResolveReports;
        }
    }

    /**
     * Static nested class, which lets it be built without a response instance and lets it declare
     * the static CREATOR field that Android looks up when unparcelling.
     */
    public static class GoalResolveChart extends BaseBean {
        @SerializedName("WorkdayDate")//工作日日期
        private String workdayDate;
        @SerializedName("WeekendDate")//休息日日期
        private String weekendDate;
        @SerializedName("WorkdaySaleGoal")//工作日销售目标
        private String workdaySaleGoal;
        @SerializedName("WorkdayActualSale")//工作日实际销售
        private String workdayActualSale;
        @SerializedName("WeekendSaleGoal")//休息日销售目标
        private String weekendSaleGoal;
        @SerializedName("WeekendActualSale")//休息日实际销售
        private String weekendActualSale;

        public String getWorkdayDate() {
            return workdayDate;
        }

        public void setWorkdayDate(String workdayDate) {
            this.workdayDate = workdayDate;
        }

        public String getWeekendDate() {
            return weekendDate;
        }

        public void setWeekendDate(String weekendDate) {
            this.weekendDate = weekendDate;
        }

        public String getWorkdaySaleGoal() {
            return workdaySaleGoal;
        }

        public void setWorkdaySaleGoal(String workdaySaleGoal) {
            this.workdaySaleGoal = workdaySaleGoal;
        }

        public String getWorkdayActualSale() {
            return workdayActualSale;
        }

        public void setWorkdayActualSale(String workdayActualSale) {
            this.workdayActualSale = workdayActualSale;
        }

        public String getWeekendSaleGoal() {
            return weekendSaleGoal;
        }

        public void setWeekendSaleGoal(String weekendSaleGoal) {
            this.weekendSaleGoal = weekendSaleGoal;
        }

        public String getWeekendActualSale() {
            return weekendActualSale;
        }

        public void setWeekendActualSale(String weekendActualSale) {
            this.weekendActualSale = weekendActualSale;
        }

        /**
         * Returns 0, marking no special objects such as file descriptors among this class's
         * parcelled values.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Superclass state is written first because a Parcel is read strictly in write order,
            // and the Parcel constructor likewise calls super(in) before reading anything else.
            super.writeToParcel(dest, flags);
            // These six writes must stay in step with the six reads in GoalResolveChart(Parcel);
            // swapping two on one side only would, for example, put the weekend date into
            // workdayDate on the receiving side.
            dest.writeString(this.workdayDate);
            dest.writeString(this.weekendDate);
            dest.writeString(this.workdaySaleGoal);
            dest.writeString(this.workdayActualSale);
            dest.writeString(this.weekendSaleGoal);
            dest.writeString(this.weekendActualSale);
        }

        /**
         * No-argument constructor, used when a row is created empty and filled through the setters
         * or by Gson.
         */
        public GoalResolveChart() {
        }

        /**
         * Must read in the same order writeToParcel wrote: BaseBean state through super(in), then
         * the dates, then the workday and weekend goal and actual figures.
         */
        protected GoalResolveChart(Parcel in) {
            super(in);
            this.workdayDate = in.readString();
            this.weekendDate = in.readString();
            this.workdaySaleGoal = in.readString();
            this.workdayActualSale = in.readString();
            this.weekendSaleGoal = in.readString();
            this.weekendActualSale = in.readString();
        }

        /**
         * Android calls createFromParcel to rebuild one row from a Parcel and newArray to allocate
         * a typed array of the requested size.
         */
        public static final Parcelable.Creator<GoalResolveChart> CREATOR = new Parcelable.Creator<GoalResolveChart>() {
            @Override
            public GoalResolveChart createFromParcel(Parcel source) {
                return new GoalResolveChart(source);
            }

            @Override
            public GoalResolveChart[] newArray(int size) {
                return new GoalResolveChart[size];
            }
        };
    }

    /**
     * One row of the goal detail table, pairing the actual sales figure with the three targets
     * sent under the keys Goal100, Goal110 and Goal120.
     */
    public static class GoalResolveReport extends BaseBean {
        @SerializedName("ActualSale")//实际销售
        private String actualSale;
        @SerializedName("Goal100")//销售目标100
        private String goal100;
        @SerializedName("Goal110")//销售目标110
        private String goal110;
        @SerializedName("Goal120")//销售目标120
        private String goal120;

        /**
         * Builds a row directly from four strings; this class has no no-argument constructor, so
         * this and the Parcel constructor are its only constructors.
         */
        public GoalResolveReport(String actualSale, String goal100, String goal110, String goal120) {
            this.actualSale = actualSale;
            this.goal100 = goal100;
            this.goal110 = goal110;
            this.goal120 = goal120;
        }

        public String getActualSale() {
            return actualSale;
        }

        public void setActualSale(String actualSale) {
            this.actualSale = actualSale;
        }

        public String getGoal100() {
            return goal100;
        }

        public void setGoal100(String goal100) {
            this.goal100 = goal100;
        }

        public String getGoal110() {
            return goal110;
        }

        public void setGoal110(String goal110) {
            this.goal110 = goal110;
        }

        public String getGoal120() {
            return goal120;
        }

        public void setGoal120(String goal120) {
            this.goal120 = goal120;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order actualSale, goal100, goal110, goal120 after the superclass state is
            // mirrored by the reads in GoalResolveReport(Parcel); changing one side alone shifts
            // every later field.
            super.writeToParcel(dest, flags);
            dest.writeString(this.actualSale);
            dest.writeString(this.goal100);
            dest.writeString(this.goal110);
            dest.writeString(this.goal120);
        }

        /**
         * Public, unlike GoalResolveChart's protected Parcel constructor, so other code can also
         * decode a row straight from a Parcel positioned at its start.
         */
        public GoalResolveReport(Parcel in) {
            super(in);
            this.actualSale = in.readString();
            this.goal100 = in.readString();
            this.goal110 = in.readString();
            this.goal120 = in.readString();
        }

        /**
         * Android uses this creator to rebuild rows from a Parcel and to allocate arrays of them.
         */
        public static final Parcelable.Creator<GoalResolveReport> CREATOR = new Parcelable.Creator<GoalResolveReport>() {
            @Override
            public GoalResolveReport createFromParcel(Parcel source) {
                return new GoalResolveReport(source);
            }

            @Override
            public GoalResolveReport[] newArray(int size) {
                return new GoalResolveReport[size];
            }
        };
    }
}
