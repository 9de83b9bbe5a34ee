/*
 * Logs in, then checks which fragment the main screen shows as tabs are clicked. On the sales home
 * the title bar is hidden, and the status-bar tint matches the window's top inset. The report and
 * settings tabs each show their own fragment and title. The selected tab's text takes the selected
 * colour and drops back to the normal colour once another tab is chosen.
 */
package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.fragment.MemberAnalysisFragment;
import com.mibedor.bigcalculate.fragment.SaleAnalysisFragment;
import com.mibedor.bigcalculate.fragment.SettingFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** The main tabs, their titles and colours (homes by permission and the badge: OtherPermissionFragmentTest, FirstOrderPushTest). */
public class MainActivityTest extends AppTestBase {

    /**
     * Returns the first visible fragment, or null if none is visible yet. waitFor polls this until
     * the expected fragment type appears.
     */
    static Fragment shown(Activity main) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    @Test
    public void tabsSwitchFragmentTitleAndColour() throws Exception {
        MainActivity main = login("store01", "123456");
        waitFor("home", () -> shown(main) instanceof SaleAnalysisFragment);
        // The status-bar tint is as tall as the window's top inset, so with no status bar in front it covers no title.
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        assertEquals(decor.getRootWindowInsets().getSystemWindowInsetTop(), decor.getChildAt(decor.getChildCount() - 1).getHeight());
        // The sales home shows no title bar.
        assertEquals(View.GONE, main.findViewById(R.id.head).getVisibility());
        TextView report = main.findViewById(R.id.member_analysis_tv);
        report.performClick();
        waitFor("reports", () -> shown(main) instanceof MemberAnalysisFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.head).getVisibility());
        assertEquals("报表", text(main, R.id.title_tv));
        // The chosen tab's text uses tab_text_sel.
        assertEquals(main.getResources().getColor(R.color.tab_text_sel), report.getCurrentTextColor());
        main.findViewById(R.id.setting_tv).performClick();
        waitFor("settings", () -> shown(main) instanceof SettingFragment);
        assertEquals("设置", text(main, R.id.title_tv));
        // Moving to settings turns the report tab back to tab_text_nor.
        assertEquals(main.getResources().getColor(R.color.tab_text_nor), report.getCurrentTextColor());
    }
}
