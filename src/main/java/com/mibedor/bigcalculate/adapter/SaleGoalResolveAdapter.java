/*
 * Fills the three right-hand table cells of a sale-goal resolution row with the goal100, goal110
 * and goal120 values, formatted as numbers.
 */
package com.mibedor.bigcalculate.adapter;

import android.content.Context;
import android.widget.TextView;

import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.httpresponse.SaleGoalResolveResponse;
import com.mibedor.bigcalculate.util.StringUtil;

import java.util.ArrayList;

public class SaleGoalResolveAdapter extends BaseTableDataAdapter {

    public SaleGoalResolveAdapter(Context mContext, ArrayList<String> titles, ArrayList<BaseBean> contentData,int tableType) {
        super(mContext, titles, contentData,tableType);
    }

    @Override
    public void setTableContentRight(BaseBean object, int rowIndex, TextView[] rightTV) {
        // Every row object must be a GoalResolveReport, or the cast throws ClassCastException, and
        // rightTV needs at least three views.
        SaleGoalResolveResponse.GoalResolveReport data = (SaleGoalResolveResponse.GoalResolveReport)object;
        rightTV[0].setText(StringUtil.getNumFormatForString(data.getGoal100()));
        rightTV[1].setText(StringUtil.getNumFormatForString(data.getGoal110()));
        rightTV[2].setText(StringUtil.getNumFormatForString(data.getGoal120()));
    }

}
