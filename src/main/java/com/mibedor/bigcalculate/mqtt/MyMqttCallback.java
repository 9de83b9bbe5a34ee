/*
 * Receives MQTT events for the client and sends each incoming message to a handler chosen by the
 * message's main type. The handler map starts with "EVENT" and "ORDER" mapped to their singletons
 * and can be changed with put and remove. messageArrived reads only the main type from the
 * payload, then passes the full raw JSON on, so each handler parses its own message type. Messages
 * that are null, empty, cannot be parsed or have no handler are logged and dropped.
 */
package com.mibedor.bigcalculate.mqtt;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.mqtt.bean.BaseMessage;

import java.lang.reflect.Type;
import java.util.HashMap;

import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.MqttCallback;
import org.eclipse.paho.client.mqttv3.MqttMessage;

public class MyMqttCallback implements MqttCallback {

    public static final String TAG = MyMqttCallback.class.getSimpleName();

    private Context mContext;
    /**
     * Maps a main type to its handler; a type with no entry means its messages are dropped.
     */
    private HashMap<String, HandleMqttMessage> handleMap = new HashMap<>();

    public MyMqttCallback(Context mContext) {
        this.mContext = mContext;
        init();
    }

    private void init() {
        handleMap.put("EVENT", HandleEventMqttMessage.getInstance(mContext));
        handleMap.put("ORDER", HandleOrderMqttMessage.getInstance(mContext));

    }

    /**
     * 添加消息处理实例
     *
     * @param messageType
     * @param handleMessage
     */
    public void put(String messageType, HandleMqttMessage handleMessage) {
        // An existing entry is never replaced; call remove first to swap a handler.
        if (handleMap.get(messageType) == null) {
            handleMap.put(messageType, handleMessage);
        }
    }

    /**
     * 移除消息处理实例
     *
     * @param messageType
     */
    public void remove(String messageType) {
        handleMap.remove(messageType);
    }

    /**
     * 获得消息处理实例
     *
     * @param messageType
     * @return
     */
    public HandleMqttMessage createHandle(String messageType) {
        return handleMap.get(messageType);
    }

    @Override
    public void connectionLost(Throwable cause) {
    }

    @Override
    public void messageArrived(String topic, MqttMessage message) {
        if (message != null) {
            // MqttMessage.toString gives the payload bytes as a string.
            String messageJSON = message.toString();
            Logger.d(TAG, "messageArrived  messageJSON=" + messageJSON);
            if (!TextUtils.isEmpty(messageJSON)) {
                Type mType = new TypeToken<BaseMessage>() {
                }.getType();
                BaseMessage mBaseMessage;
                try {
                    // Invalid JSON is caught and treated the same as a null result.
                    mBaseMessage = new Gson().fromJson(messageJSON, mType);
                } catch (JsonParseException e) {
                    mBaseMessage = null;
                }
                if (mBaseMessage == null) {
                    Logger.d(TAG, "messageArrived  message could not be parsed");
                    return;
                }
                // The handler runs at once on the thread that delivered the message.
                HandleMqttMessage mHandler = createHandle(mBaseMessage.getMainType());
                if (mHandler != null) {
                    mHandler.handleMessage(messageJSON);
                } else {
                    Logger.d(TAG, "messageArrived  handleMap没有此消息处理对象");
                }
            } else {
                Log.d(TAG, "messageArrived  message.toString()=null");
            }
        } else {
            Logger.d(TAG, "messageArrived  message=null");
        }
    }

    @Override
    public void deliveryComplete(IMqttDeliveryToken token) {
    }

}
