package com.mibedor.bigcalculate.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.mqtt.manager.OrderDBManager;

import org.junit.Test;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;

/** J33: the message center merges getMessageCenter.do into the DB, lists today's messages, and a row opens its first order. */
public class MessageCenterActivityTest extends AppTestBase {

    private static MessageCenterActivity messageCenter(String account) throws Exception {
        MainActivity main = SettingFragmentTest.settings(account, "123456");
        main.findViewById(R.id.message_rl).performClick();
        MessageCenterActivity center = (MessageCenterActivity) next(main);
        waitFor("messages", () -> ((RecyclerView) center.findViewById(R.id.message_rv)).getChildCount() > 0);
        return center;
    }

    private static TextView storeName(RecyclerView rv, int row) {
        return rv.getChildAt(row).findViewById(R.id.store_name_tv);
    }

    @Test
    public void listsTodaysMessagesAndARowOpensItsOrderAndIsRead() throws Exception {
        MessageCenterActivity center = messageCenter("store01");
        RecyclerView rv = center.findViewById(R.id.message_rv);
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(3, stored().size());
        assertEquals(3, OrderDBManager.getInstance(app).queryTodayUnreadFirstOrderCount());
        String store = storeName(rv, 0).getText().toString();
        rv.getChildAt(0).performClick();
        FirstOrderActivity order = (FirstOrderActivity) next(center);
        assertEquals(store, text(order, R.id.store_name_tv));
        RecyclerView goods = order.findViewById(R.id.order_rv);
        assertEquals(stored().get(0).getDetail().getDataList().size(), goods.getAdapter().getItemCount());
        waitFor("goods picture", () -> {
            Drawable d = ((ImageView) goods.getChildAt(0).findViewById(R.id.pic_iv)).getDrawable();
            return d instanceof BitmapDrawable && Shadows.shadowOf(d).getCreatedFromResId() == -1;
        });
        assertEquals(2, OrderDBManager.getInstance(app).queryTodayUnreadFirstOrderCount());
        waitFor("read row", () -> storeName(rv, 0).getCurrentTextColor() == Color.parseColor("#999999"));
    }

    @Test
    public void reopeningMergesWithoutDuplicatesAndKeepsReadMarks() throws Exception {
        MessageCenterActivity center = messageCenter("store01");
        ((RecyclerView) center.findViewById(R.id.message_rv)).getChildAt(1).performClick();
        center.finish();
        MessageCenterActivity again = start(MessageCenterActivity.class, null);
        waitFor("merged", () -> ((RecyclerView) again.findViewById(R.id.message_rv)).getChildCount() > 0);
        assertEquals(3, stored().size());
        assertEquals(2, OrderDBManager.getInstance(app).queryTodayUnreadFirstOrderCount());
    }

    @Test
    public void offlineWithNothingStoredShowsNoMessages() throws Exception {
        login("store01", "123456").finish();
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MessageCenterActivity center = start(MessageCenterActivity.class, null);
        assertEquals(View.VISIBLE, center.findViewById(R.id.no_data_view).getVisibility());
        assertEquals(0, ((RecyclerView) center.findViewById(R.id.message_rv)).getAdapter().getItemCount());
    }
}
