package com.mibedor.bigcalculate.activity;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.fragment.MemberAnalysisFragment;
import com.mibedor.bigcalculate.fragment.OtherPermissionFragment;
import com.mibedor.bigcalculate.fragment.SaleAnalysisFragment;
import com.mibedor.bigcalculate.fragment.SettingFragment;
import com.mibedor.bigcalculate.mqtt.bean.FirstOrderMessage;
import com.mibedor.bigcalculate.mqtt.manager.OrderDBManager;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** J4: the main tabs by permission, their titles and colours, and the unread first-order badge. */
public class MainActivityTest extends AppTestBase {

    static Fragment shown(Activity main) {
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (f.isVisible()) return f;
        }
        return null;
    }

    /** Stores n unread first orders of today for the account, as the push handler and message center do. */
    static void storeUnreadFirstOrders(Context context, String account, int n) {
        for (int i = 0; i < n; i++) {
            OrderDBManager.getInstance(context).insertFirstOrder(new Gson().fromJson("{msgId:'" + System.nanoTime()
                    + "',mainType:'ORDER',orderTime:" + System.currentTimeMillis() + ",account:'" + account + "'}", FirstOrderMessage.class));
        }
    }

    @Test
    public void tabsSwitchFragmentTitleAndColour() throws Exception {
        MainActivity main = login("store01", "123456");
        waitFor("home", () -> shown(main) instanceof SaleAnalysisFragment);
        assertEquals(View.GONE, main.findViewById(R.id.head).getVisibility());
        TextView report = main.findViewById(R.id.member_analysis_tv);
        report.performClick();
        waitFor("reports", () -> shown(main) instanceof MemberAnalysisFragment);
        assertEquals(View.VISIBLE, main.findViewById(R.id.head).getVisibility());
        assertEquals("报表", ((TextView) main.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(main.getResources().getColor(R.color.tab_text_sel), report.getCurrentTextColor());
        main.findViewById(R.id.setting_tv).performClick();
        waitFor("settings", () -> shown(main) instanceof SettingFragment);
        assertEquals("设置", ((TextView) main.findViewById(R.id.title_tv)).getText().toString());
        assertEquals(main.getResources().getColor(R.color.tab_text_nor), report.getCurrentTextColor());
    }

    @Test
    public void areaManagerHomeIsTheOtherPermissionTab() throws Exception {
        MainActivity main = login("area02", "123456");
        waitFor("home", () -> shown(main) instanceof OtherPermissionFragment);
    }

    @Test
    public void unreadFirstOrderShowsTheBadge() throws Exception {
        MainActivity main = login("area04", "123456");
        assertEquals(View.INVISIBLE, main.findViewById(R.id.msg_tv).getVisibility());
        storeUnreadFirstOrders(main, "area04", 1);
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_tv).getVisibility());
    }
}
