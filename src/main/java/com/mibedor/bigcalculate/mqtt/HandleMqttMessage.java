package com.mibedor.bigcalculate.mqtt;

/**
 * 处理各种消息的接口
 */
public interface HandleMqttMessage {
    /**
     * 处理消息
     *
     * @param messageJSON
     */
    public void handleMessage(String messageJSON);
}
