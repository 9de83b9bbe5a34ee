/*
 * Column names and settings shared by the order-message table code. OrderDBManager builds its
 * queries from these names and writes the read/unread values below into the readStatus column.
 */
package com.mibedor.bigcalculate.mqtt.db;

public class OrderDBConstants {

    public static final String DATABASE_NAME = "order_message.db";
    public static final int VERSION = 1;
    public static final String TABLE_NAME = "order_message";

    public static final String FIELD_ID = "id";
    public static final String FIELD_READ_STATUS = "readStatus";
    public static final String FIELD_MAIN_TYPE = "mainType";
    public static final String FIELD_SUB_TYPE = "subType";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_CONTENT = "content";
    /**
     * Compared against a one-day millisecond window when listing or counting today's orders.
     */
    public static final String FIELD_ORDER_TIME = "orderTime";
    public static final String FIELD_CREATE_TIME = "createTime";
    public static final String FIELD_ACCOUNT = "account";
    /**
     * Key used for duplicate detection: insertFirstOrder skips any message whose msgId already
     * exists, and read marking matches rows by it.
     */
    public static final String FIELD_MSG_ID = "msgId";

    public static final String FIRST_ORDER = "FIRST_ORDER";


    /**
     * 已读
     */
    public static final int MESSAGE_READ = 1;

    /**
     * 未读
     */
    public static final int MESSAGE_UNREAD = 0;

}
