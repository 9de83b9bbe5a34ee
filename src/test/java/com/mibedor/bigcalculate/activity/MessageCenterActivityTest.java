/*
 * Tests the message center, which merges messages from the server into the local order database
 * and lists today's first-order messages. The helper opens it from the settings tab and waits
 * until rows are laid out. Tapping a row opens FirstOrderActivity for that message, lowers the
 * unread count and greys the row. The tests also cover reopening without duplicates, fallback
 * goods pictures by category when images can't be loaded, and the offline empty state that updates
 * when an order is inserted. Row access uses laid-out child views, so row indexes are visible
 * positions.
 */
package com.mibedor.bigcalculate.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.mqtt.FirstOrderPushTest;
import com.mibedor.bigcalculate.mqtt.bean.FirstOrderMessage;
import com.mibedor.bigcalculate.mqtt.manager.OrderDBManager;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Shadows;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

/** The message center merges getMessageCenter.do into the DB, lists today's messages, and a row opens its first order. */
public class MessageCenterActivityTest extends AppTestBase {

    /**
     * Logging in through SettingFragmentTest.settings leaves the settings tab open, so the message
     * row can be clicked. A laid-out child in the RecyclerView means the messages have been loaded
     * and bound.
     */
    private static MessageCenterActivity messageCenter(String account) throws Exception {
        MainActivity main = SettingFragmentTest.settings(account, "123456");
        main.findViewById(R.id.message_rl).performClick();
        MessageCenterActivity center = (MessageCenterActivity) next(main);
        waitFor("messages", () -> ((RecyclerView) center.findViewById(R.id.message_rv)).getChildCount() > 0);
        return center;
    }

    private static TextView storeName(RecyclerView rv, int row) {
        // getChildAt counts laid-out views and not adapter positions, so row means the visible row
        // index.
        return rv.getChildAt(row).findViewById(R.id.store_name_tv);
    }

    @Test
    public void listsTodaysMessagesAndARowOpensItsOrderAndIsRead() throws Exception {
        MessageCenterActivity center = messageCenter("store01");
        RecyclerView rv = center.findViewById(R.id.message_rv);
        // All three server messages are listed, stored and counted as unread for today.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals(3, stored().size());
        assertEquals(3, OrderDBManager.getInstance(app).queryTodayUnreadFirstOrderCount());
        String store = storeName(rv, 0).getText().toString();
        rv.getChildAt(0).performClick();
        FirstOrderActivity order = (FirstOrderActivity) next(center);
        assertEquals(store, text(order, R.id.store_name_tv));
        RecyclerView goods = order.findViewById(R.id.order_rv);
        // The goods count matches the first stored message's detail list, so the stored order
        // follows the order of the list.
        assertEquals(stored().get(0).getDetail().getDataList().size(), goods.getAdapter().getItemCount());
        waitFor("goods picture", () -> {
            Drawable d = ((ImageView) goods.getChildAt(0).findViewById(R.id.pic_iv)).getDrawable();
            // A created-from id of -1 means the drawable was not built from a resource, so a
            // downloaded bitmap is shown and not a default picture.
            return d instanceof BitmapDrawable && Shadows.shadowOf(d).getCreatedFromResId() == -1;
        });
        // Opening the order marks it read, so unread goes from 3 to 2.
        assertEquals(2, OrderDBManager.getInstance(app).queryTodayUnreadFirstOrderCount());
        // The read row's store name turns grey; the test waits for this because the row is rebound
        // after the change.
        waitFor("read row", () -> storeName(rv, 0).getCurrentTextColor() == Color.parseColor("#999999"));
    }

    /** A goods whose photo can't be had shows the picture of its own category in the data set (鞋 服 配 其他). */
    @Test
    public void goodsWithoutPhotoShowTheirCategorysPicture() throws Exception {
        Map<String, Integer> pictures = new HashMap<>();
        // The four drawables are in the same order as the four category names on the next lines.
        // indexOf maps a category to its picture, so every goods category in the data must be one
        // of those four.
        int[] byCategory = {R.drawable.default_shoes_pic, R.drawable.default_cloth_pic,
                R.drawable.default_accessories_pic, R.drawable.default_other_pic};
        // The path is relative to the working directory, and the goods-name-to-picture map is
        // built from the same data the server answers with.
        JSONArray data = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/data.json")),
                StandardCharsets.UTF_8)).getJSONArray("Goods");
        for (int i = 0; i < data.length(); i++) {
            JSONObject g = data.getJSONObject(i);
            pictures.put(g.getString("Name"), byCategory[Arrays.asList("鞋", "服", "配", "其他").indexOf(g.getString("Category"))]);
        }
        MessageCenterActivity center = messageCenter("store01");
        // The disk cache is cleared and network downloads are denied before the order is opened,
        // so no goods photo can load and only fallback pictures can be shown.
        ImageLoader.getInstance().clearDiskCache();
        ImageLoader.getInstance().denyNetworkDownloads(true);
        ((RecyclerView) center.findViewById(R.id.message_rv)).getChildAt(0).performClick();
        RecyclerView goods = next(center).findViewById(R.id.order_rv);
        // Running the main looper binds the order rows before they are read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < goods.getAdapter().getItemCount(); i++) {
            View row = goods.getChildAt(i);
            // Looking up by displayed name unboxes the map value, so every shown goods name must
            // exist in the data file.
            int picture = pictures.get(text(row, R.id.goods_name_tv));
            waitFor("category picture", () -> {
                Drawable d = ((ImageView) row.findViewById(R.id.pic_iv)).getDrawable();
                return d != null && Shadows.shadowOf(d).getCreatedFromResId() == picture;
            });
        }
    }

    @Test
    public void reopeningMergesWithoutDuplicatesAndKeepsReadMarks() throws Exception {
        MessageCenterActivity center = messageCenter("store01");
        ((RecyclerView) center.findViewById(R.id.message_rv)).getChildAt(1).performClick();
        center.finish();
        // The new instance merges the server messages again. The count staying at 3 shows no
        // duplicates were added, and 2 unread shows the read mark survived.
        MessageCenterActivity again = start(MessageCenterActivity.class, null);
        waitFor("merged", () -> ((RecyclerView) again.findViewById(R.id.message_rv)).getChildCount() > 0);
        assertEquals(3, stored().size());
        assertEquals(2, OrderDBManager.getInstance(app).queryTodayUnreadFirstOrderCount());
    }

    @Test
    public void offlineWithNothingStoredShowsNoMessagesUntilAnOrderArrives() throws Exception {
        // Logging in first stores the account, then finishing the main screen leaves only the
        // center under test.
        login("store01", "123456").finish();
        Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MessageCenterActivity center = start(MessageCenterActivity.class, null);
        assertEquals(View.VISIBLE, center.findViewById(R.id.no_data_view).getVisibility());
        assertEquals(0, ((RecyclerView) center.findViewById(R.id.message_rv)).getAdapter().getItemCount());

        // System.nanoTime gives the pushed order a unique id, so it can't collide with an id
        // already stored.
        FirstOrderMessage order = new Gson().fromJson(FirstOrderPushTest.order(app, "F" + System.nanoTime()), FirstOrderMessage.class);
        order.setAccount("store01");
        // The content is filled the same way the center fills it, as the DB row expects.
        order.setContent(MessageCenterActivity.getContent(order));
        OrderDBManager.getInstance(app).insertFirstOrder(order);
        // The list already shows the inserted order without any idle, so the insert reaches the
        // adapter synchronously.
        assertEquals(1, ((RecyclerView) center.findViewById(R.id.message_rv)).getAdapter().getItemCount());
        assertEquals(View.GONE, center.findViewById(R.id.no_data_view).getVisibility());
    }
}
