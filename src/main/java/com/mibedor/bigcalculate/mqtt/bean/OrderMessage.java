/*
 * An ORMLite entity for stored order messages. It adds a generated id, message id, read status,
 * title, content, order and create times, and account to the inherited type fields. Title, account
 * and createTime have no getter here, and FirstOrderMessage reads them as protected fields.
 */
package com.mibedor.bigcalculate.mqtt.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.mibedor.bigcalculate.mqtt.db.OrderDBConstants;

/**
 * 订单消息，存于 order_message 表；content 为详情的 JSON
 */
@DatabaseTable(tableName = OrderDBConstants.TABLE_NAME)
public class OrderMessage extends BaseMessage {
    /**
     * With generatedId, ORMLite fills id from the database when the row is created. setId can
     * still overwrite it.
     */
    @DatabaseField(generatedId = true, columnName = OrderDBConstants.FIELD_ID)
    protected long id;
    @DatabaseField(columnName = OrderDBConstants.FIELD_MSG_ID)
    protected String msgId;
    /**
     * A primitive int, so a new message starts at 0 until setReadStatus changes it.
     */
    @DatabaseField(columnName = OrderDBConstants.FIELD_READ_STATUS)
    protected int readStatus;
    @DatabaseField(columnName = OrderDBConstants.FIELD_TITLE)
    protected String title;
    @DatabaseField(columnName = OrderDBConstants.FIELD_CONTENT)
    protected String content;
    /**
     * Both times are primitive longs that default to 0; they have no setters here.
     */
    @DatabaseField(columnName = OrderDBConstants.FIELD_ORDER_TIME)
    protected long orderTime;
    @DatabaseField(columnName = OrderDBConstants.FIELD_CREATE_TIME)
    protected long createTime;
    @DatabaseField(columnName = OrderDBConstants.FIELD_ACCOUNT)
    protected String account;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsgId() {
        return msgId;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public void setAccount(String account) {
        this.account = account;
    }
}
