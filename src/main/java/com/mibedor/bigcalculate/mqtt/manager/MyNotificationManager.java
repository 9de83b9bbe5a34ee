/*
 * Posts system notifications for first-order messages; tapping one opens MessageCenterActivity. A
 * lazily created shared instance holds the system NotificationManager and one reusable Intent, so
 * callers get it through getInstance and then call notifyFirstOrder or clearAllNotification.
 */
package com.mibedor.bigcalculate.mqtt.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.MessageCenterActivity;

public class MyNotificationManager {

    public static final String TAG = NotificationManager.class.getSimpleName();

    private static MyNotificationManager instance;

    private Context context;

    private NotificationManager mNotificationManager;

    private Intent firstOrderIntent;

    public MyNotificationManager(Context context) {
        this.context = context;
        mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        firstOrderIntent = new Intent(context, MessageCenterActivity.class);
    }

    /**
     * Creates the instance on the first call only; the Context passed then is kept, and contexts
     * passed later are ignored.
     */
    public static MyNotificationManager getInstance(Context context) {
        if (null == instance) {
            instance = new MyNotificationManager(context);
        }
        return instance;
    }


    /**
     * 显示首单通知
     *
     * @param storeName
     * @param content
     * @param msgId
     */
    public void notifyFirstOrder(String storeName, String content,int msgId) {
        Notification mNotification = getNotification(storeName, content, msgId);
        // msgId doubles as the notification id, so a second notification with the same msgId
        // replaces the first instead of adding another.
        mNotificationManager.notify(msgId, mNotification);
    }

    private Notification getNotification(String storeName, String content, int msgId) {
        // Using msgId as the request code keeps a separate PendingIntent per message.
        // FLAG_UPDATE_CURRENT refreshes an existing one with the same code.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, msgId, firstOrderIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification mNotification = new Notification.Builder(context)
                .setTicker(context.getResources().getText(R.string.first_order_success).toString().concat(storeName))
                .setContentTitle(context.getResources().getText(R.string.app_name))
                .setContentText(content)
                .setSmallIcon(R.drawable.app_logo_samll)
                .setContentIntent(pendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .build();
        return mNotification;
    }


    public void clearAllNotification() {
        // Removes every notification this app has posted, not only first-order ones.
        mNotificationManager.cancelAll();
    }


}
