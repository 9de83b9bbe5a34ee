/*
 * Fields shared by MQTT message types: the mainType and subType strings. ORMLite maps them to the
 * columns named in OrderDBConstants when a subclass is stored.
 */
package com.mibedor.bigcalculate.mqtt.bean;

import com.j256.ormlite.field.DatabaseField;
import com.mibedor.bigcalculate.mqtt.db.OrderDBConstants;

/**
 * MQTT消息公共部分：mainType 决定处理类（EVENT/ORDER），subType 为具体类型
 */
public class BaseMessage {
    /**
     * Protected so subclasses such as FirstOrderMessage can copy and parcel these fields directly.
     */
    @DatabaseField(columnName = OrderDBConstants.FIELD_MAIN_TYPE)
    protected String mainType;
    @DatabaseField(columnName = OrderDBConstants.FIELD_SUB_TYPE)
    protected String subType;

    public String getMainType() {
        return mainType;
    }

    public String getSubType() {
        return subType;
    }
}
