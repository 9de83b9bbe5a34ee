/*
 * A started service that connects the MqttManager singleton using the account saved in
 * preferences, and disconnects it in onDestroy. It offers no binding.
 */
package com.mibedor.bigcalculate.mqtt;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.mibedor.baselibrary.util.PreferenceUtils;

/**
 * 启动时以保存的账号连接MQTT，销毁时断开
 */
public class MqttService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // This runs on every start request, not only the first, so repeated starts call
        // startConnect again.
        MqttManager.getInstance(this).startConnect(PreferenceUtils.getPrefString(this, "account", ""));
        // Keeps the base Service return value, which sets how the system restarts the service
        // after its process is killed.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        MqttManager.getInstance(this).disconnect();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; only start requests drive this service.
        return null;
    }
}
