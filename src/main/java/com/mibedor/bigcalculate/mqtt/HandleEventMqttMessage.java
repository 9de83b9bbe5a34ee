/*
 * Reacts to account events pushed over MQTT (password change, user disabled, deleted or changed)
 * by asking the server whether the current token is still valid and, if it is not, forcing the
 * user back to the login screen. handleMessage runs first: it picks the text to show and stores it
 * in the content field, then getTokenStatus sends the HTTP check with this object as the listener.
 * When the reply comes back, onHttpSucceed reads content and may call forceLogout. The steps must
 * run in that order, because content is shared between the message call and the later HTTP
 * callback.
 */
package com.mibedor.bigcalculate.mqtt;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.baselibrary.util.NetUtil;
import com.mibedor.baselibrary.util.PreferenceUtils;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.activity.LoginActivity;
import com.mibedor.bigcalculate.httpresponse.CommonResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListener;
import com.mibedor.bigcalculate.httputils.MyRequestParams;
import com.mibedor.bigcalculate.mqtt.bean.EventMessage;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 处理日常消息（改密、停用等）
 */

public class HandleEventMqttMessage implements HandleMqttMessage, MyJsonListener {

    public static final String TAG = HandleEventMqttMessage.class.getSimpleName();

    /**
     * Shared instance, created by the first getInstance call; the context passed to later calls is
     * ignored.
     */
    private static HandleEventMqttMessage handleMessage;

    private Context mContext;

    /**
     * Logout text chosen in handleMessage and read in onHttpSucceed; a newer message overwrites it
     * before an older request's reply arrives.
     */
    private String content;

    private HandleEventMqttMessage(Context context) {
        // Only the application context is kept, because the singleton can outlive any activity
        // that created it.
        mContext = context.getApplicationContext();
    }

    public static HandleEventMqttMessage getInstance(Context context) {
        if (handleMessage == null) {
            handleMessage = new HandleEventMqttMessage(context);
            Logger.d(TAG, "handleMessage = null");
        }
        return handleMessage;
    }

    @Override
    public void handleMessage(String messageJSON) {
        Logger.e(TAG, "handleMessage messageJSON" + messageJSON);
        Logger.e(TAG, "handleMessage Thread name" + Thread.currentThread().getName());
        String account = PreferenceUtils.getPrefString(mContext, "account", "");
        String password = PreferenceUtils.getPrefString(mContext, "password", "");
        // Nothing is done when no account or password is stored, so no token check runs without
        // saved credentials.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            Logger.d(TAG, "account=null || password=null");
            return;
        }
        Type mType = new TypeToken<EventMessage>() {
        }.getType();
        // Only the subtype is read here; the rest of the event is not used.
        EventMessage mEventMessage = new Gson().fromJson(messageJSON, mType);
        String subType = mEventMessage.getSubType();
        // The text is picked now but shown only if the token check later forces a logout.
        content = createMessageContent(subType);
        getTokenStatus();
    }


    public String createMessageContent(String messageType) {
        // Fallback text for an unknown or missing subtype; because each check calls equals on the
        // constant, a null subtype also lands here. For example, "DISABLE_USER" gives
        // R.string.disable_user.
        String content = "出现异常，建议重新登录。";
        if ("CHANGE_PASSWORD".equals(messageType)) {
            content = mContext.getResources().getString(R.string.change_pwd);
        } else if ("DISABLE_USER".equals(messageType)) {
            content = mContext.getResources().getString(R.string.disable_user);
        } else if ("DELETE_USER".equals(messageType)) {
            content = mContext.getResources().getString(R.string.delete_user);
        } else if ("CHANGE_USER".equals(messageType)) {
            content = mContext.getResources().getString(R.string.change_user_info);
        }
        return content;
    }

    private void forceLogout(String content) {
        Logger.d(TAG, "forceLogout content=" + content);
        // Two broadcasts go out before the login screen starts, one for the app exit action and
        // one for "finishActivity".
        mContext.sendBroadcast(new Intent("com.mibedor.bigcalculate.exitApp"));
        Intent broadcastIntent = new Intent("finishActivity");
        mContext.sendBroadcast(broadcastIntent);
        Intent toLoginIntent = new Intent(mContext, LoginActivity.class);
        toLoginIntent.putExtra("forceLogout", true);
        toLoginIntent.putExtra("forceLogoutMessage", content);
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        toLoginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(toLoginIntent);
    }


    public void getTokenStatus() {
        // With no network, or without a stored brand code and org code, no request is sent and the
        // event is dropped without a logout.
        if (NetUtil.isNetworkAvailable(mContext)) {
            MyRequestParams params = new MyRequestParams();
            String brandCode = PreferenceUtils.getPrefString(mContext, "currentBrandCode", "");
            String longOrgCode = PreferenceUtils.getPrefString(mContext, "currentLongOrgCode", "");
            if (!TextUtils.isEmpty(brandCode) && !TextUtils.isEmpty(longOrgCode)) {
                params.putParam("BrandCode", brandCode);
                params.putParam("LongOrgCode", longOrgCode);
                // Tag 0 is passed, and this object receives the reply through the MyJsonListener
                // callbacks below.
                HttpRequestUtils.getInstance(mContext).getTokenStatus(0, params, this);
            }
        }
    }

    @Override
    public void onHttpStart(int httpTag) {

    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        Type mType = new TypeToken<CommonResponse>() {
        }.getType();
        CommonResponse commonResponse = new Gson().fromJson(response.toString(), mType);
        int result = commonResponse.getResult();
        // Only result codes 10 and 12 force a logout; any other result leaves the session as it
        // is.
        if (10 == result || 12 == result) {
            forceLogout(content);
        }
    }

    @Override
    public void onSessionSucceed(int httpTag) {

    }

    @Override
    public void onHttpFailed(int httpTag, String e) {
        // A failed check only writes a log entry, so the user stays logged in.
        Logger.d(TAG, "onHttpSucceed getTokenStatus失败");
    }

    @Override
    public void onHttpFinish(int httpTag) {

    }

}
