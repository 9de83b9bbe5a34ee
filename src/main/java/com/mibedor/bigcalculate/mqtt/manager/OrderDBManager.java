/*
 * Stores and reads first-order messages in the local order-message table through an ORMLite DAO.
 * Callers get the shared instance, insert incoming messages (duplicates by msgId are skipped),
 * list or count today's messages for the account saved in preferences, and mark messages read.
 * Registered FirstOrderDBListeners are called synchronously after a successful insert and after
 * every read-marking call. That lets views refresh themselves.
 */
package com.mibedor.bigcalculate.mqtt.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.baselibrary.util.TimeUtil;
import com.mibedor.bigcalculate.mqtt.bean.FirstOrderMessage;
import com.mibedor.bigcalculate.mqtt.bean.OrderMessage;
import com.mibedor.bigcalculate.mqtt.db.FirstOrderDBListener;
import com.mibedor.bigcalculate.mqtt.db.OrderDBConstants;
import com.mibedor.bigcalculate.mqtt.db.OrderDBHelper;

import java.lang.reflect.Type;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OrderDBManager {

    public static final String TAG = OrderDBManager.class.getSimpleName();

    private Context context;

    private static OrderDBManager instance;

    private Dao<OrderMessage, Integer> mOrderMessageDao;

    /**
     * Listeners in registration order; the same object is added at most once.
     */
    private ArrayList<FirstOrderDBListener> firstOrderListenerList = new ArrayList<>();

    public OrderDBManager(Context context) {
        // The application context is kept so the singleton does not hold on to an Activity.
        this.context = context.getApplicationContext();
        init(this.context);
    }

    public static OrderDBManager getInstance(Context context) {
        if (null == instance) {
            instance = new OrderDBManager(context);
        }
        return instance;
    }


    private void init(Context context) {
        OrderDBHelper dbHelper = OrderDBHelper.getInstance(context);
        try {
            mOrderMessageDao = dbHelper.getDao(OrderMessage.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void registerFirstOrderDBListener(FirstOrderDBListener mFirstOrderDBListener) {
        if (!firstOrderListenerList.contains(mFirstOrderDBListener)) {
            firstOrderListenerList.add(mFirstOrderDBListener);
        }
    }

    public void unRegisterFirstOrderDBListener(FirstOrderDBListener mFirstOrderDBListener) {
        firstOrderListenerList.remove(mFirstOrderDBListener);
    }

    /**
     * 插入一条首单记录
     *
     * @param mFirstOrderMessage
     * @return
     */
    public boolean insertFirstOrder(FirstOrderMessage mFirstOrderMessage) {

        try {
            // Duplicate check: any existing row with the same msgId makes the insert return false
            // without writing.
            List<OrderMessage> list = mOrderMessageDao.queryForEq(OrderDBConstants.FIELD_MSG_ID, mFirstOrderMessage.getMsgId());
            if (null != list && list.size() > 0) {
                //若有重复数据，不重复保存，直接返回false
                Logger.d(TAG, "insert 有重复数据");
                return false;
            }

            // FirstOrderMessage is stored through the OrderMessage DAO, so only the OrderMessage
            // columns are persisted.
            mOrderMessageDao.create(mFirstOrderMessage);

        } catch (SQLException e) {
            e.printStackTrace();
            Logger.d(TAG, "insert 插入失败 e=" + e.getLocalizedMessage());
            return false;
        }

        // Listeners run only when a row was actually created; duplicates and SQL errors return
        // before this point.
        if (firstOrderListenerList.size() > 0) {
            for (int i = 0, length = firstOrderListenerList.size(); i < length; i++) {
                FirstOrderDBListener listener = firstOrderListenerList.get(i);
                listener.onDBChange();
            }
        }

        return true;
    }


    /**
     * 通过消息id查询首单对象
     *
     * @param msgId
     * @return
     */
    public OrderMessage queryFirstOrderByMsgId(String msgId) {
        // Returns the first matching row, or null when none exists or the query throws.
        OrderMessage mOrderMessage = null;

        try {
            List<OrderMessage> list = mOrderMessageDao.queryForEq(OrderDBConstants.FIELD_MSG_ID, msgId);
            if (null != list && list.size() > 0) {
                mOrderMessage = list.get(0);
            } else {
                Logger.d(TAG, "无该条数据");
            }

        } catch (SQLException e) {
            e.printStackTrace();
            Logger.d(TAG, "queryFirstOrderByMsgId e=" + e.getLocalizedMessage());
        }

        return mOrderMessage;
    }

    /**
     * 查询当天的首单消息列表，按时间倒序
     *
     * @return
     */
    public List<FirstOrderMessage> queryTodayFirstOrderList() {
        List<OrderMessage> list = new ArrayList<>();

        List<FirstOrderMessage> todayFirstOrderList = new ArrayList<>();

        long today = TimeUtil.getCurrentDayToMills();
        try {
            // The day window spans 86400000 ms (24 h). Rows count when today < orderTime <=
            // todayEnd, so a time exactly equal to today is excluded.
            long todayEnd = today + 86400000L;

            // The stored account is lower-cased before the equality filter. An empty value stays
            // "" and matches only rows whose account is "".
            String currentAccount = PreferenceUtils.getPrefString(context, "account", "");
            if (!TextUtils.isEmpty(currentAccount)) {
                currentAccount = currentAccount.toLowerCase();
            }

            // Newest first, because the orderBy is descending on orderTime.
            list = mOrderMessageDao.queryBuilder().orderBy(OrderDBConstants.FIELD_ORDER_TIME, false)
                    .where().gt(OrderDBConstants.FIELD_ORDER_TIME, today).and().le(OrderDBConstants.FIELD_ORDER_TIME, todayEnd)
                    .and().eq(OrderDBConstants.FIELD_ACCOUNT, currentAccount)
                    .query();

            if (list.size() > 0) {
                Type mType = new TypeToken<FirstOrderMessage.Detail>() {
                }.getType();

                for (int i = 0, length = list.size(); i < length; i++) {
                    OrderMessage mOrderMessage = list.get(i);

                    FirstOrderMessage mFirstOrderMessage = new FirstOrderMessage(mOrderMessage);

                    //将内容转成对象
                    FirstOrderMessage.Detail mDetail = new Gson().fromJson(mOrderMessage.getContent(), mType);

                    mFirstOrderMessage.setDetail(mDetail);

                    todayFirstOrderList.add(mFirstOrderMessage);
                }

            }

        } catch (SQLException e) {
            e.printStackTrace();
        }


        // An empty list is returned when nothing matches or the query fails.
        return todayFirstOrderList;
    }


    /**
     * 标志首单已读
     *
     * @param mFirstOrderMessage
     */
    public void makeFirstOrderRead(FirstOrderMessage mFirstOrderMessage) {
        try {
            UpdateBuilder<OrderMessage, Integer> mUpdateBuilder = mOrderMessageDao.updateBuilder();
            // Every row with this msgId is set to read, not just one.
            mUpdateBuilder.updateColumnValue(OrderDBConstants.FIELD_READ_STATUS, OrderDBConstants.MESSAGE_READ)
                    .where().eq(OrderDBConstants.FIELD_MSG_ID, mFirstOrderMessage.getMsgId());
            mUpdateBuilder.update();

        } catch (SQLException e) {
            e.printStackTrace();
        }

        // Listeners are notified even when the update failed or matched no row.
        if (firstOrderListenerList.size() > 0) {
            for (int i = 0, length = firstOrderListenerList.size(); i < length; i++) {
                FirstOrderDBListener listener = firstOrderListenerList.get(i);
                listener.onDBChange();
            }
        }
    }


    /**
     * 查询当天未读首单消息数量
     *
     * @return
     */
    public int queryTodayUnreadFirstOrderCount() {
        // Uses the same day window and account filter as queryTodayFirstOrderList, adding
        // readStatus = unread. The long count is cast to int, and 0 is returned on error.
        int unreadCount = 0;

        long today = TimeUtil.getCurrentDayToMills();
        long todayEnd = today + 86400000L;

        String currentAccount = PreferenceUtils.getPrefString(context, "account", "");
        if (!TextUtils.isEmpty(currentAccount)) {
            currentAccount = currentAccount.toLowerCase();
        }
        try {
            unreadCount = (int) mOrderMessageDao.queryBuilder().where().gt(OrderDBConstants.FIELD_ORDER_TIME, today)
                    .and().le(OrderDBConstants.FIELD_ORDER_TIME, todayEnd)
                    .and().eq(OrderDBConstants.FIELD_READ_STATUS, OrderDBConstants.MESSAGE_UNREAD)
                    .and().eq(OrderDBConstants.FIELD_ACCOUNT, currentAccount)
                    .countOf();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return unreadCount;
    }
}
