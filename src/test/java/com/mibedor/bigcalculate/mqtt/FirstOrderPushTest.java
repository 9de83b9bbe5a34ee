package com.mibedor.bigcalculate.mqtt;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.AppTestBase;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.FirstOrderActivity;
import com.mibedor.bigcalculate.activity.MainActivity;
import com.mibedor.bigcalculate.activity.MessageCenterActivity;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.util.Collections;
import java.util.List;

import javax.net.ssl.SSLSocketFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** First-order pushes through the broker: stored once, shown in front or notified behind, counted in the badges. */
public class FirstOrderPushTest extends AppTestBase {

    /** Runs the MqttService that MainActivity asked for, as Android would, and waits until it has subscribed. */
    static void startPushService(Application app) throws Exception {
        // Takes the service start that login left queued. The assertion fails if another service
        // was started first.
        Intent intent = Shadows.shadowOf(app).getNextStartedService();
        assertEquals(MqttService.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not run services on its own. create() followed by startCommand(0, 1)
        // calls onCreate and then onStartCommand with no flags and start id 1.
        Robolectric.buildService(MqttService.class, intent).create().startCommand(0, 1);
        MqttManager m = MqttManager.getInstance(app);
        // Connecting happens in the background, so the private fields are polled. A client that is
        // connected while isConnecting is false is taken to mean the subscription is done.
        waitFor("subscribed", () -> {
            MqttClient c = (MqttClient) field(MqttManager.class, "mClient").get(m);
            return c != null && c.isConnected() && !(Boolean) field(MqttManager.class, "isConnecting").get(m);
        });
    }

    /** Publishes the messages, in order, to the broker at the serverDomain host. */
    static void publish(Context context, String topic, String... messages) throws Exception {
        String host = PreferenceUtils.getPrefString(context, "serverDomain", "");
        // Each call gets a fresh client id from System.nanoTime(), so no two publishers share an
        // id. MemoryPersistence keeps nothing on disk.
        MqttClient c = new MqttClient("ssl://" + host + ":8883", "test_" + System.nanoTime(), new MemoryPersistence());
        MqttConnectOptions options = new MqttConnectOptions();
        options.setSocketFactory(SSLSocketFactory.getDefault());
        c.connect(options);
        // Sent at QoS 0 and not retained, in the given order on one connection. No message stays
        // on the broker for a later subscriber.
        for (String m : messages) c.publish(topic, m.getBytes("UTF-8"), 0, false);
        c.disconnect();
        c.close();
    }

    /**
     * The payload is written with single quotes, and every one becomes a double quote at the end,
     * so the content must contain no apostrophe. The detail lists two goods, and only the first
     * has a picture URL on the serverDomain host. msgId should be new for each call, because
     * repeated ids are expected to be stored only once.
     */
    public static String order(Context context, String msgId) {
        String pic = "https://" + PreferenceUtils.getPrefString(context, "serverDomain", "") + "/img/G001.png";
        return ("{'msgId':'" + msgId + "','mainType':'ORDER','subType':'FIRST_ORDER','orderTime':" + System.currentTimeMillis()
                + ",'detail':{'storeName':'南京新街口店','saleQuantity':'2','sales':'598','discount':'85','saleStaff':'王芳','data':["
                + "{'goodsName':'休闲鞋','goodsPicUrl':'" + pic + "','brandNo':'BL','goodsPrice':'399','goodsDiscount':'80','quantity':'1','goodsCategory':'0'},"
                + "{'goodsName':'T恤','goodsPicUrl':'','brandNo':'BL','goodsPrice':'199','goodsDiscount':'100','quantity':'1','goodsCategory':'1'}]}}")
                .replace('\'', '"');
    }

    /**
     * What a device reports of the app: its own task is always listed (other apps' tasks are not), and its
     * process is in front while one of its screens shows, else kept behind by the push service.
     */
    static void appInFront(Application app, boolean inFront) {
        // Robolectric's ActivityManager shadow returns the lists set here, so the app's foreground
        // check sees exactly this one task and one process.
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(app, MainActivity.class);
        Shadows.shadowOf(am).setTasks(Collections.singletonList(task));
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = app.getPackageName();
        // Importance is the only thing that differs between the two states. The task with
        // MainActivity on top is reported in both.
        process.importance = inFront ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                : ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE;
        Shadows.shadowOf(am).setProcesses(Collections.singletonList(process));
    }

    private List<Notification> notifications() {
        // Every notification posted so far, as recorded by Robolectric's NotificationManager
        // shadow.
        return Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    @Test
    public void orderInFrontOpensFirstOrderAndCountsInBadges() throws Exception {
        MainActivity main = login("store01", "123456");
        main.findViewById(R.id.setting_tv).performClick();
        startPushService(app);
        appInFront(app, true);
        // The message badge starts INVISIBLE, so the VISIBLE checked later proves that the pushed
        // order changed it.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.msg_tv).getVisibility());
        // A prefix plus nanoTime keeps this msgId unseen by earlier runs, so it is not dropped as
        // a repeat.
        publish(app, "im_message/order/store01", order(app, "A" + System.nanoTime()));
        waitFor("first order screen", () -> Shadows.shadowOf(app).peekNextStartedActivity() != null);
        FirstOrderActivity shown = (FirstOrderActivity) next(main);
        assertEquals("南京新街口店", text(shown, R.id.store_name_tv));
        // Two rows, one for each good in the order's data array.
        assertEquals(2, ((RecyclerView) shown.findViewById(R.id.order_rv)).getAdapter().getItemCount());
        assertEquals(1, stored().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.msg_tv).getVisibility());
        assertEquals("1", text(main, R.id.msg_count_tv));
        // When the app is in front, an order opens its screen and posts no notification.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void orderBehindIsNotifiedAndOpensMessageCenter() throws Exception {
        login("store01", "123456");
        startPushService(app);
        appInFront(app, false);
        publish(app, "im_message/order/store01", order(app, "B" + System.nanoTime()));
        // The notification's tap intent must lead to MessageCenterActivity, and no activity may be
        // started directly.
        waitFor("notification", () -> !notifications().isEmpty());
        Notification n = notifications().get(0);
        assertTrue(Shadows.shadowOf(n).getContentText().toString().contains("南京新街口店"));
        assertEquals(MessageCenterActivity.class.getName(),
                Shadows.shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
        assertEquals(null, Shadows.shadowOf(app).peekNextStartedActivity());
    }

    @Test
    public void repeatedMsgIdIsStoredAndNotifiedOnce() throws Exception {
        login("store01", "123456");
        startPushService(app);
        appInFront(app, false);
        String a = order(app, "C" + System.nanoTime());
        // Sends three messages on one connection: a, the same a again, and then a new id. The
        // duplicate arrives before the last order, so once the wait sees 2 stored, the duplicate
        // has already been handled.
        publish(app, "im_message/order/store01", a, a, order(app, "D" + System.nanoTime()));
        waitFor("both orders", () -> stored().size() == 2);
        assertEquals(2, stored().size());
        // The duplicate is not notified either: two orders give two notifications.
        assertEquals(2, notifications().size());
    }

    @Test
    public void switchedOffOrdersAreDropped() throws Exception {
        login("store01", "123456");
        // With isAcceptFirstOrderMessage set to false, the order must be dropped before it is
        // stored or notified.
        PreferenceUtils.setPrefBoolean(app, "isAcceptFirstOrderMessage", false);
        // The callback is called directly on the test thread. idle() then runs whatever it posted
        // to the main looper before the checks.
        new MyMqttCallback(app).messageArrived("im_message/order/store01", new MqttMessage(order(app, "E" + System.nanoTime()).getBytes("UTF-8")));
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored().isEmpty());
        assertTrue(notifications().isEmpty());
    }

    /** A payload that is not a message is dropped; it must not throw, which would make the client drop its connection. */
    @Test
    public void malformedPushesAreDropped() throws Exception {
        login("store01", "123456");
        MyMqttCallback callback = new MyMqttCallback(app);
        // One payload is text that is not JSON and one is only blanks. An exception from either
        // would fail the test.
        for (String payload : new String[]{"not a message", "   "}) {
            callback.messageArrived("im_message/order/store01", new MqttMessage(payload.getBytes("UTF-8")));
        }
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(stored().isEmpty());
    }
}
