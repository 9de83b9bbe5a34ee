package com.mibedor.bigcalculate.mqtt.bean;

/**
 * 日常事件消息（改密、停用、删除、修改用户），subType 为事件类型
 */
public class EventMessage extends BaseMessage {
}
