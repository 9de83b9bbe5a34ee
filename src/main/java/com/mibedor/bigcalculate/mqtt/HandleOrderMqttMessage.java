/*
 * Turns "FIRST_ORDER" MQTT messages into stored first-order records and shows them to the user.
 * handleMessage reads only the subtype and passes matching messages to handleFirstOrderMessage.
 * That method fills in the account, read status, title and content, then posts a MyRunnable to the
 * main looper. The runnable inserts the record, reads back its database id, and then either opens
 * FirstOrderActivity when the app is in the foreground or posts a notification built by
 * getNotificationInfo. The message object is created on the MQTT thread and finished on the main
 * thread.
 */
package com.mibedor.bigcalculate.mqtt;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.FirstOrderActivity;
import com.mibedor.bigcalculate.activity.MessageCenterActivity;
import com.mibedor.bigcalculate.mqtt.bean.FirstOrderMessage;
import com.mibedor.bigcalculate.mqtt.bean.OrderMessage;
import com.mibedor.bigcalculate.mqtt.manager.MyNotificationManager;
import com.mibedor.bigcalculate.mqtt.manager.OrderDBManager;
import com.mibedor.bigcalculate.util.StringUtil;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 处理订单消息
 */

public class HandleOrderMqttMessage implements HandleMqttMessage {

    public static final String TAG = HandleOrderMqttMessage.class.getSimpleName();

    /**
     * Shared instance, created by the first getInstance call; the context passed to later calls is
     * ignored.
     */
    private static HandleOrderMqttMessage handleMessage;

    private Context mContext;
    private ActivityManager mActivityManager;
    /**
     * Handler on the main looper, so the database insert and the activity start in MyRunnable run
     * on the UI thread, not on the caller's thread.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Shared by every getNotificationInfo call to format order times to the minute.
     */
    private static SimpleDateFormat formatter = new SimpleDateFormat(
            "yyyy-MM-dd HH:mm");

    private HandleOrderMqttMessage(Context context) {
        mContext = context.getApplicationContext();
        mActivityManager = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
    }

    public static HandleOrderMqttMessage getInstance(Context context) {
        if (handleMessage == null) {
            handleMessage = new HandleOrderMqttMessage(context);
            Logger.d(TAG, "handleMessage = null");
        }
        return handleMessage;
    }

    @Override
    public void handleMessage(String messageJSON) {
        Logger.e(TAG, "handleMessage messageJSON" + messageJSON);
        Type mType = new TypeToken<OrderMessage>() {
        }.getType();
        OrderMessage mOrderMessage = new Gson().fromJson(messageJSON, mType);
        String subType = mOrderMessage.getSubType();
        // Any other subtype is ignored.
        if (subType.equals("FIRST_ORDER")) {
            handleFirstOrderMessage(messageJSON);
        }
    }


    private void handleFirstOrderMessage(String messageJSON) {
        // The setting defaults to true, so first-order messages are handled unless the user has
        // turned them off.
        boolean isAcceptFirstOrderMessage = PreferenceUtils.getPrefBoolean(mContext, "isAcceptFirstOrderMessage", true);
        if (!isAcceptFirstOrderMessage) {
            return;
        }
        //正常处理接收到的装机首单的消息
        Type mType = new TypeToken<FirstOrderMessage>() {
        }.getType();
        FirstOrderMessage mFirstOrderMessage = new Gson().fromJson(messageJSON, mType);
        String account = PreferenceUtils.getPrefString(mContext, "account", "");
        // The account is lower-cased the same way MqttManager lower-cases it for the order topic,
        // so stored records use one spelling.
        if (!TextUtils.isEmpty(account)) {
            account = account.toLowerCase();
        }
        // The record is tied to the current account and starts as unread (read status 0).
        mFirstOrderMessage.setAccount(account);
        mFirstOrderMessage.setReadStatus(0);
        if (mFirstOrderMessage.getDetail() != null) {
            String storeName = mFirstOrderMessage.getDetail().getStoreName();
            String sale = FirstOrderActivity.getSaleInfo(mFirstOrderMessage, mContext);
            // The title is the store name followed by the sale text from FirstOrderActivity;
            // without detail the title is left unset.
            String title = storeName.concat(sale);
            mFirstOrderMessage.setTitle(title);
        }
        String content = MessageCenterActivity.getContent(mFirstOrderMessage);
        mFirstOrderMessage.setContent(content);
        // All further work is handed to the main thread; the message is not stored yet when this
        // method returns.
        mHandler.post(new MyRunnable(mFirstOrderMessage));
    }

    /**
     * 判断此软件是否在前台
     *
     * @return
     */
    public boolean isAppOnForeground() {
        // The app's own process is looked up. A missing entry counts as background, so a
        // notification is used instead of opening a screen.
        List<ActivityManager.RunningAppProcessInfo> processInfos = mActivityManager
                .getRunningAppProcesses();
        Logger.d(TAG, "getPackageName()=" + mContext.getPackageName());
        // A null process list counts as background.
        if (processInfos == null) {
            return false;
        }
        // Only the process whose name equals the package name counts, and only with foreground
        // importance.
        for (ActivityManager.RunningAppProcessInfo info : processInfos) {
            if (TextUtils.equals(mContext.getPackageName(), info.processName)
                    && info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }

    /**
     * 接收到通知或消息的文本显示
     *
     * @param mFirstOrderMessage
     * @param mContext
     * @return
     */
    public static String getNotificationInfo(FirstOrderMessage mFirstOrderMessage, Context mContext) {
        // Without a message or its detail the text is empty.
        if (null != mFirstOrderMessage && null != mFirstOrderMessage.getDetail()) {
            String sales = StringUtil.getNumFormatForString(mFirstOrderMessage.getDetail().getSales());//销售金额
            String discount = StringUtil.getPercentageForOneDecimal(mFirstOrderMessage.getDetail().getDiscount());//折扣率
            // The order time is used as epoch milliseconds and shown in the "yyyy-MM-dd HH:mm"
            // pattern.
            Date d1 = new Date(mFirstOrderMessage.getOrderTime());//订单时间
            String time = formatter.format(d1);
            // The text is the success label, the store name, then quantity, amount in yuan,
            // discount and staff separated by "、", then ";" and the order time.
            String content = mContext.getResources()
                    .getString(R.string.first_order_success)
                    .concat(" ")
                    .concat(mFirstOrderMessage.getDetail().getStoreName())
                    .concat(":")
                    .concat(mContext.getResources().getString(R.string.sale_quantity))
                    .concat(mFirstOrderMessage.getDetail().getSaleQuantity())
                    .concat("、")
                    .concat(mContext.getResources().getString(R.string.sales))
                    .concat(sales).concat("元").concat("、")
                    .concat(mContext.getResources().getString(R.string.discount))
                    .concat(discount).concat("、")
                    .concat(mContext.getResources().getString(R.string.staff))
                    .concat(mFirstOrderMessage.getDetail().getSaleStaff()).concat(";")
                    .concat(mContext.getResources().getString(R.string.order_time_))
                    .concat(time);
            return content;
        }
        return "";
    }

    /**
     * Inner class, so it can use the outer context, isAppOnForeground and getNotificationInfo.
     */
    class MyRunnable implements Runnable {

        private FirstOrderMessage mFirstOrderMessage;

        public MyRunnable(FirstOrderMessage mFirstOrderMessage) {
            this.mFirstOrderMessage = mFirstOrderMessage;
        }

        @Override
        public void run() {
            // Nothing is shown unless the insert reports success; a failed insert only writes a
            // log entry.
            boolean isInsert = OrderDBManager.getInstance(mContext).insertFirstOrder(mFirstOrderMessage);
            if (isInsert) {
                // The record is read back by msgId to get the database id, which neither the
                // message nor the insert call supplies.
                OrderMessage mOrderMessage = OrderDBManager.getInstance(mContext).queryFirstOrderByMsgId(mFirstOrderMessage.getMsgId());
                mFirstOrderMessage.setId(mOrderMessage.getId());
                // Foreground means the order opens at once; otherwise only a notification is
                // posted.
                if (isAppOnForeground()) {//如果应用在前台，直接打开前台
                    Intent mIntent = new Intent(mContext, FirstOrderActivity.class);
                    mIntent.putExtra("firstOrder", mFirstOrderMessage);
                    // NEW_TASK is needed because the activity is started from the application
                    // context.
                    mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    mContext.startActivity(mIntent);
                } else {
                    // The id becomes the notification id after a cast to int, so each stored order
                    // gets its own notification.
                    String storeName = "";
                    if (null != mFirstOrderMessage.getDetail()) {
                        storeName = mFirstOrderMessage.getDetail().getStoreName();
                    }
                    //如果应用不在前台就推送通知
                    MyNotificationManager.getInstance(mContext).notifyFirstOrder(
                            storeName,
                            getNotificationInfo(mFirstOrderMessage, mContext),
                            (int) (mFirstOrderMessage.getId()));
                }
            } else {
                Logger.d(TAG, "handleMessage 插入失败");
            }
        }
    }

}
