/*
 * Robolectric tests of the goal tab of SaleSummaryActivity. openGoalTab opens menu item 0,
 * switches to the goal tab and waits for the tips text. The tests compare the chart's bar values
 * with the app's cached answer, read back through answer and goalBars. selectedGoal reads which
 * goal button is highlighted by its text colour, and the tests use that to tell which goal the
 * chart shows. The second test feeds edited answers straight into setData to check which goal is
 * chosen first.
 */
package com.mibedor.bigcalculate.fragment;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.SaleSummaryActivity;
import com.mibedor.bigcalculate.customview.TableView;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyRequestParams;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import static com.mibedor.bigcalculate.activity.SaleSummaryActivityTest.*;
import static org.junit.Assert.*;

/** The goal tab: tips, the 100/110/120% goal chart and the table. */
public class SaleGoalResolveFragmentTest extends AppTestBase {
    /**
     * Indexes 0, 1 and 2 are the 100, 110 and 120 percent buttons; selectedGoal, goalBars and
     * ChartData all use the same index.
     */
    static final int[] GOALS = {R.id.tv_100_percent_goal, R.id.tv_110_percent_goal, R.id.tv_120_percent_goal};

    /**
     * Returns the index of the button drawn in the highlight colour, or -1 if none is; if several
     * matched, the last one would win.
     */
    static int selectedGoal(View v) {
        int selected = -1;
        for (int i = 0; i < 3; i++)
            if (((TextView) v.findViewById(GOALS[i])).getCurrentTextColor() == Color.parseColor("#595AA8")) selected = i;
        return selected;
    }

    SaleGoalResolveFragment openGoalTab() throws Exception {
        SaleSummaryActivity a = (SaleSummaryActivity) openMenu(0);
        a.findViewById(R.id.btn_sale_goal_resolve).performClick();
        SaleGoalResolveFragment f = fragment(a, SaleGoalResolveFragment.class);
        TextView tips = f.getView().findViewById(R.id.tv_goal_resolve_tips);
        // Non-empty tips mean the answer has been applied to the view.
        waitFor("goal", () -> tips.getText().length() > 0);
        return f;
    }

    /** The stand-in's answer as the app cached it, keyed by the params it sent. */
    JSONObject answer() throws Exception {
        MyRequestParams p = new MyRequestParams();
        p.putParam("BrandCode", PreferenceUtils.getPrefString(app, "currentBrandCode", ""));
        p.putParam("LongOrgCode", PreferenceUtils.getPrefString(app, "currentLongOrgCode", ""));
        HttpRequestUtils http = HttpRequestUtils.getInstance(app);
        // The cached object is copied through its string form, so the edits made in the second
        // test leave the cache unchanged.
        return new JSONObject(http.getCache(http.getSaleGoalResolveCacheKey(p)).toString());
    }

    /** Workday and weekend goal, then workday and weekend sale: the bars of goal chart i. */
    List<Float> goalBars(int i) throws Exception {
        JSONObject c = answer().getJSONObject("Data").getJSONArray("ChartData").getJSONObject(i);
        return Arrays.asList((float) c.getDouble("WorkdaySaleGoal"), (float) c.getDouble("WeekendSaleGoal"),
                (float) c.getDouble("WorkdayActualSale"), (float) c.getDouble("WeekendActualSale"));
    }

    @Test
    public void goalTabShowsTipsChartAndTable() throws Exception {
        View v = openGoalTab().getView();
        assertTrue(text(v, R.id.tv_goal_resolve_tips).matches("本月剩余工作日\\d+天，周末\\d+天"));
        TableView table = v.findViewById(R.id.sale_goal_resolve_table_view);
        assertEquals(3, rows(table));
        assertEquals("剩余目标", cell(table, 0, 0));
        // other is the next button in turn, wrapping round: selected 2 gives 0.
        int selected = selectedGoal(v), other = (selected + 1) % 3;
        assertEquals(goalBars(selected), ys(v.findViewById(R.id.chart_sale_goal_resolve)));
        v.findViewById(GOALS[other]).performClick();
        assertEquals(other, selectedGoal(v));
        assertEquals(goalBars(other), ys(v.findViewById(R.id.chart_sale_goal_resolve)));
    }

    /** The goal shown first: 100% when behind time, 110% less than 5 whole points ahead, else 120%. */
    @Test
    public void goalIsPickedByPercentCompleteMinusTimeProgress() throws Exception {
        SaleGoalResolveFragment f = openGoalTab();
        // Each case holds percent complete, time progress and the expected index. 40 minus 50 is
        // behind, so 100%. 50 minus 50 gives 0 and 54.9 minus 50 gives 4.9, both 110%. 55 minus 50
        // gives 5, so 120%.
        String[][] cases = {{"40.0", "50.0", "0"}, {"50.0", "50.0", "1"}, {"54.9", "50.0", "1"}, {"55.0", "50.0", "2"}};
        for (String[] c : cases) {
            JSONObject answer = answer();
            answer.getJSONObject("Data").put("PercentComplete", c[0]).put("TimeProgress", c[1]);
            // setData is called directly on the fragment with the edited answer, so no request is
            // made.
            f.setData(answer);
            assertEquals(c[0] + " - " + c[1], Integer.parseInt(c[2]), selectedGoal(f.getView()));
        }
    }
}
