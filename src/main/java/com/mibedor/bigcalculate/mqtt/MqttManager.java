/*
 * Owns the single MQTT client: builds it, connects and subscribes on a private HandlerThread, and
 * clears its own state on the main looper. startConnect checks its guards, creates a new
 * MqttClient that uses MyMqttCallback, and posts ConnectRunnable, which connects and subscribes to
 * the notice and order topics for the lower-cased account. disconnect posts DisconnectRunnable,
 * which ends the session, closes the client, and then posts postDisconnect. That clears the client
 * and the singleton and quits the thread, so the next getInstance builds a fresh manager.
 * isConnecting is set by the caller and cleared on the main looper when the connect attempt
 * reports back.
 */
package com.mibedor.bigcalculate.mqtt;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.mibedor.baselibrary.util.FileCacheUtil;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttPersistenceException;
import org.eclipse.paho.client.mqttv3.persist.MqttDefaultFilePersistence;

/**
 * MQTT连接管理：连接、订阅与断开
 */

public class MqttManager {
    public static final String TAG = MqttManager.class.getSimpleName();
    /**
     * Name of the HandlerThread that runs the blocking connect and disconnect calls.
     */
    private static final String MQTT_THREAD_NAME = TAG + "_thread'";

    private static final String DOMAIN_PREFIX = "ssl://";
    /**
     * Replaced on each startConnect by the "serverDomain" preference.
     */
    private static String DOMAIN = "172.17.194.234";
    private static int PORT = 8883;


    public static final String SUBSCRIBE_PREFIX = "im_message/notice/";
    public static final String SUBSCRIBE_PREFIX_FIRST_ORDER = "im_message/order/";

    private static MqttManager mMqttManager;

    //是否正在连接
    private boolean isConnecting;

    private MqttClient mClient;
    private Context mContext;

    private String account;

    public static final int MQTT_QOS_0 = 0;
    public static final int MQTT_QOS_1 = 1;
    public static final int MQTT_QOS_2 = 2;
    /**
     * A single QoS for each subscribe call; each call passes a single topic, so the array lengths
     * match.
     */
    public static final int[] QOS = new int[]{MQTT_QOS_2};//能过滤重复的信息

    /**
     * The client id is this prefix plus the account as given, not lower-cased; with cleanSession
     * off, the id is what ties a reconnect to the same stored session.
     */
    public static final String CLIENT_ID_PREFIX = "yshh_";


    private HandlerThread thread;
    private Handler mConnHandler;
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private MqttConnectOptions connectOptions;
    private ConnectRunnable mConnectRunnable;
    private DisconnectRunnable mDisconnectRunnable;
    private MyMqttCallback mMyMqttCallback;


    private MqttManager(Context mContext) {
        this.mContext = mContext.getApplicationContext();
        // The thread is started before getLooper is called, because getLooper waits for the
        // thread's looper to be ready.
        thread = new HandlerThread(MQTT_THREAD_NAME);
        thread.start();
        mConnHandler = new Handler(thread.getLooper());
        mConnectRunnable = new ConnectRunnable();
        mDisconnectRunnable = new DisconnectRunnable();
        mMyMqttCallback = new MyMqttCallback(this.mContext);
        try {
            connectOptions = buildConnectOptions();
        } catch (Exception e) {
            e.printStackTrace();
            Logger.d(TAG, "buildConnectOptions fail Exception=" + e.getMessage());
            // Null options make startConnect drop the singleton, so the next getInstance builds
            // the manager again.
            connectOptions = null;
        }
    }

    /**
     * 创建MqttConnectOptions实例
     *
     * @return
     */
    private MqttConnectOptions buildConnectOptions() throws Exception {
        MqttConnectOptions connectOptions = new MqttConnectOptions();
        connectOptions.setCleanSession(false);//不清除session，client断开（正常断开或者异常断开）后可以接受断开期间publish信息
        connectOptions.setAutomaticReconnect(true);//自动重连
        // Allows up to 10000 QoS 1 or 2 messages in flight at once.
        connectOptions.setMaxInflight(10000);
        connectOptions.setConnectionTimeout(10);//与服务器的连接超时10s
        connectOptions.setKeepAliveInterval(30);//每隔30s serve和client之间发送ping消息，如果30s没有货发消息就发送一个消息，目的维持心跳防止连接被异常断开
        SocketFactory socketFactory = buildSSLSocketFactory();
        connectOptions.setSocketFactory(socketFactory);
        return connectOptions;
    }

    /**
     * 创建SSLSocketFactory 实例
     *
     * @return
     */
    private SSLSocketFactory buildSSLSocketFactory() throws Exception {
        // With null arguments, init uses the default key managers, trust managers and random
        // source.
        SSLContext context = SSLContext.getInstance("SSL");
        context.init(null, null, null);
        SSLSocketFactory socketFactory = context.getSocketFactory();
        return socketFactory;
    }


    public static MqttManager getInstance(Context mContext) {
        if (mMqttManager == null) {
            mMqttManager = new MqttManager(mContext);
        }
        return mMqttManager;
    }

    /**
     * 连接服务器（异步）
     *
     * @param account
     */
    public void startConnect(String account) {
        // The guards run in this order: network, options, a connect already in progress, then an
        // existing connection. Any failure returns without touching the client.
        if (!NetUtil.isNetworkAvailable(mContext)) {
            Logger.d(TAG, "网络不可用");
            return;
        }
        if (connectOptions == null) {
            mMqttManager = null;
            return;
        }
        if (isConnecting) {
            Logger.d(TAG, "startConnect 尝试连接，但正在执行");
            return;
        }
        if (isConnected()) {
            Logger.d(TAG, "startConnect 已经连接了");
            return;
        }
        this.account = account;
        try {
            // The server host is read on every connect, so a changed preference takes effect on
            // the next startConnect.
            DOMAIN = PreferenceUtils.getPrefString(mContext, "serverDomain", "mqtt.server.example");
            String dir = FileCacheUtil.getFileCacheDir();
            // A new client replaces any previous one, which is closed first; persisted message
            // state is stored under the file cache directory.
            if (mClient != null) {
                closeClient();
            }
            mClient = new MqttClient(DOMAIN_PREFIX + DOMAIN + ":" + PORT, CLIENT_ID_PREFIX + account, new MqttDefaultFilePersistence(dir));
            mClient.setCallback(mMyMqttCallback);
            // Set before posting and cleared on the main looper by postConnectSucceed or
            // postConnectFailed, so a second startConnect during the attempt returns early.
            isConnecting = true;
            mConnHandler.post(mConnectRunnable);
        } catch (MqttException e) {
            Logger.d(TAG, "MqttException e=" + e.getMessage());
            e.printStackTrace();
            // Creating the client failed, so no connect was posted and the flag is cleared here.
            isConnecting = false;
        } catch (Exception e) {
            Logger.d(TAG, "Exception e=" + e.getMessage());
            e.printStackTrace();
            isConnecting = false;
        }
    }

    public void disconnect() {
        // Runs on the connection thread after any connect already queued there.
        mConnHandler.post(mDisconnectRunnable);
    }

    private boolean isConnected() {
        if (mClient != null && mClient.isConnected()) {
            Logger.d(TAG, "isConnected 连接的");
            return true;
        } else {
            Logger.d(TAG, "isConnected 没有连接的");
            return false;
        }
    }

    /**
     * Releases the client's resources, its file persistence among them, so a later client can open it.
     */
    private void closeClient() {
        try {
            mClient.close();
        } catch (MqttException e) {
            e.printStackTrace();
        }
    }

    private synchronized MqttDeliveryToken sendKeepAlive() throws MqttPersistenceException, MqttException {
        return null;
    }

    class ConnectRunnable implements Runnable {


        @Override
        public void run() {
            try {
                // Blocks the connection thread for up to the 10 second timeout; the automatic
                // reconnect set in the options applies after this first connect.
                mClient.connect(connectOptions);
                // Topics use the lower-cased account, for example account "Ab" gives
                // "im_message/notice/ab" and "im_message/order/ab".
                mClient.subscribe(new String[]{SUBSCRIBE_PREFIX + account.toLowerCase()}, QOS);
                mClient.subscribe(new String[]{SUBSCRIBE_PREFIX_FIRST_ORDER + account.toLowerCase()}, QOS);
                postConnectSucceed("MQTT连接成功");
            } catch (MqttException e) {
                // A failure in connect or in either subscribe ends up here.
                postConnectFailed(e.getMessage());
            }
        }
    }

    public void postConnectFailed(final String reason) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isConnecting = false;
                Logger.d(TAG, "ConnectRunnable MqttException=" + reason);
            }
        });
    }

    private void postConnectSucceed(final String status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                isConnecting = false;
                Logger.d(TAG, "ConnectRunnable " + status);
            }
        });
    }

    class DisconnectRunnable implements Runnable {
        private String status;

        @Override
        public void run() {
            if (mClient == null) {
                status = "mClient == null";
                postDisconnect(status);
                return;
            }
            try {
                mClient.disconnect();
                // After the normal disconnect, the forced disconnect makes sure the network
                // connection is shut.
                mClient.disconnectForcibly();
                status = "已经断开了连接";
            } catch (MqttException e) {
                e.printStackTrace();
                status = e.getMessage();
            } finally {
                // Runs even after an exception, so the client's persistence is released and the
                // main thread is always told.
                closeClient();
                postDisconnect(status);
            }

        }
    }


    public void postDisconnect(final String status) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Clearing the singleton and quitting the thread means this instance cannot
                // connect again; callers must get a new one from getInstance.
                mClient = null;
                mMqttManager = null;
                thread.quit();
                Logger.d(TAG, "DisconnectRunnable " + status);
            }
        });
    }

}
