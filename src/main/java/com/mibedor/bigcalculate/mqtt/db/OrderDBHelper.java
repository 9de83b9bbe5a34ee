/*
 * Keeps the local SQLite database of order messages through OrmLite. One helper per process, built
 * on the application context, creates the OrderMessage table when the database is first made. On
 * any version change it drops that table and creates it again, so stored messages do not survive
 * an upgrade. Failures to create or drop the table are logged, not thrown.
 */
package com.mibedor.bigcalculate.mqtt.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.mqtt.bean.OrderMessage;

import java.sql.SQLException;

/**
 * 订单消息数据库
 */
public class OrderDBHelper extends OrmLiteSqliteOpenHelper {
    public static final String TAG = OrderDBHelper.class.getSimpleName();

    private static OrderDBHelper instance;

    private OrderDBHelper(Context context) {
        super(context, OrderDBConstants.DATABASE_NAME, null, OrderDBConstants.VERSION);
    }

    /**
     * Synchronized, so concurrent first calls build only one helper; it keeps the application
     * context so the singleton holds no Activity.
     */
    public static synchronized OrderDBHelper getInstance(Context context) {
        if (instance == null) {
            instance = new OrderDBHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            TableUtils.createTable(connectionSource, OrderMessage.class);
        } catch (SQLException e) {
            Logger.e(TAG, "onCreate e=" + e.getMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            // The true flag ignores errors, so the upgrade still reaches onCreate when the table
            // is missing.
            TableUtils.dropTable(connectionSource, OrderMessage.class, true);
        } catch (SQLException e) {
            Logger.e(TAG, "onUpgrade e=" + e.getMessage());
        }
        onCreate(database, connectionSource);
    }
}
