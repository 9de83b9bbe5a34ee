package com.mibedor.bigcalculate;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.HandlerThread;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.activity.LoginActivity;
import com.mibedor.bigcalculate.activity.MainActivity;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.mqtt.HandleEventMqttMessage;
import com.mibedor.bigcalculate.mqtt.HandleOrderMqttMessage;
import com.mibedor.bigcalculate.mqtt.MqttManager;
import com.mibedor.bigcalculate.mqtt.bean.FirstOrderMessage;
import com.mibedor.bigcalculate.mqtt.db.OrderDBHelper;
import com.mibedor.bigcalculate.mqtt.manager.MyNotificationManager;
import com.mibedor.bigcalculate.mqtt.manager.OrderDBManager;
import com.mibedor.bigcalculate.util.CommonUtils;
import com.mibedor.bigcalculate.util.HttpLogUtil;
import com.mibedor.bigcalculate.util.ImageloaderUtil;
import com.mibedor.bigcalculate.util.NoHttpManager;
import com.mibedor.bigcalculate.util.UpgradeUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.yanzhenjie.nohttp.BasicQueue;
import com.yanzhenjie.nohttp.BasicRequest;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.junit.After;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;

/**
 * Runs the app as Android starts it (the manifest's Application) against the stand-ins that
 * stubs/server/start.sh starts: the backend on https://localhost and mosquitto on 8883.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Application app;

    @Before
    public void pointAtLocalBackend() {
        app = RuntimeEnvironment.getApplication();
        PreferenceUtils.setPrefString(app, "serverDomain", "localhost");
        Shadows.shadowOf(app).grantPermissions(CommonUtils.PERMISSION);
    }

    /**
     * The app's singletons keep the Application they were made with, and Robolectric makes a new one
     * per test: after each test the MQTT client is closed and they are dropped, as when a process ends.
     * Requests still under way are cancelled.
     */
    @After
    public void endProcess() throws Exception {
        NoHttpManager http = (NoHttpManager) field(NoHttpManager.class, "mNoHttpManager").get(null);
        for (String queue : new String[]{"mRequestQueue", "mDownloadQueue"}) {
            if (http == null) break;
            for (Object r : (List<?>) field(BasicQueue.class, "requests").get(field(NoHttpManager.class, queue).get(http))) {
                ((BasicRequest) r).cancel();
            }
        }
        MqttManager mqtt = (MqttManager) field(MqttManager.class, "mMqttManager").get(null);
        if (mqtt != null) {
            MqttClient client = (MqttClient) field(MqttManager.class, "mClient").get(mqtt);
            if (client != null && client.isConnected()) client.disconnectForcibly(0, 500);
            ((HandlerThread) field(MqttManager.class, "thread").get(mqtt)).quit();
        }
        if (ImageLoader.getInstance().isInited()) {
            // Its distributor thread hands each queued load to the executors that destroy() shuts down:
            // it finishes first, or a hand-over after the shutdown throws on that thread.
            Object engine = field(ImageLoader.class, "engine").get(ImageLoader.getInstance());
            ExecutorService distributor = (ExecutorService) field(engine.getClass(), "taskDistributor").get(engine);
            distributor.shutdown();
            distributor.awaitTermination(5, TimeUnit.SECONDS);
            ImageLoader.getInstance().destroy();
        }
        for (Class<?> type : new Class<?>[]{NoHttpManager.class, HttpRequestUtils.class, HttpLogUtil.class,
                UpgradeUtil.class, MqttManager.class, OrderDBManager.class, OrderDBHelper.class,
                MyNotificationManager.class, HandleOrderMqttMessage.class, HandleEventMqttMessage.class,
                ImageloaderUtil.class}) {
            for (Field f : type.getDeclaredFields()) {
                if (f.getType() == type) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
    }

    protected static Field field(Class<?> type, String name) throws Exception {
        Field f = type.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    /** Opens LoginActivity, types account and password and taps the login button. */
    protected static LoginActivity typeLogin(String account, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.account_et)).setText(account);
        ((EditText) login.findViewById(R.id.password_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    /** Logs in through LoginActivity as a user types it; answers the MainActivity it opens. */
    protected static MainActivity login(String account, String password) throws Exception {
        final LoginActivity login = typeLogin(account, password);
        waitFor("login", () -> Shadows.shadowOf(login).peekNextStartedActivity() != null);
        return (MainActivity) next(login);
    }

    /** Logs in as store01 and opens home menu entry position; answers the screen it starts. */
    protected static Activity openMenu(int position) throws Exception {
        MainActivity main = login("store01", "123456");
        openMenuFrom(main, position);
        return next(main);
    }

    /** Taps menu entry position once the home has saved the brand seasons. */
    protected static void openMenuFrom(MainActivity main, int position) throws Exception {
        waitFor("seasons", () -> !PreferenceUtils.getPrefString(main, "store01_request_analysis_brand_seasons", "").isEmpty());
        RecyclerView menu = main.findViewById(R.id.menu_rv);
        waitFor("menu", () -> menu.findViewHolderForAdapterPosition(position) != null);
        menu.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.menu_item_ll).performClick();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    protected static String text(Activity a, int id) {
        return text(a.getWindow().getDecorView(), id);
    }

    /** Today's first orders in the local DB. */
    protected List<FirstOrderMessage> stored() {
        return OrderDBManager.getInstance(app).queryTodayFirstOrderList();
    }

    /** Runs the main looper until the condition holds (answers come from worker threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity that the given one started last, started in turn. */
    protected static Activity next(Activity from) throws Exception {
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertTrue("no activity started from " + from, intent != null);
        Class<? extends Activity> type =
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(type, intent);
    }
}
