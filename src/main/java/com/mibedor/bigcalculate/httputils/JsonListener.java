/*
 * Adapts NoHttp's JSONObject callbacks to a MyJsonListener. Start and finish are passed straight
 * through. A successful body is parsed with Gson into CommonResponse to read its result code, and
 * a failure becomes a user-facing message plus a log line. Result codes 10, 11 and 12 are routed
 * by httpType: type 0 sends an "accountException" broadcast followed by a failure callback, and
 * type 1 uses the normal success callback. Caching after success happens only when isSaveCache was
 * set through the five-argument constructor. Log lines carry whatever URL was last passed to
 * setRequestUrl.
 */
package com.mibedor.bigcalculate.httputils;

import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.httpresponse.CommonResponse;
import com.mibedor.bigcalculate.util.HttpLogUtil;
import com.yanzhenjie.nohttp.error.NetworkError;
import com.yanzhenjie.nohttp.error.TimeoutError;
import com.yanzhenjie.nohttp.error.UnKnownHostError;
import com.yanzhenjie.nohttp.rest.OnResponseListener;
import com.yanzhenjie.nohttp.rest.Response;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketException;

import org.json.JSONObject;

/**
 * class describe:统一json结果回调的监听者
 */
public class JsonListener implements OnResponseListener<JSONObject> {

    private static final String TAG = JsonListener.class.getSimpleName();

    protected  Context mContext ;

    /**
     * Leaves httpType at 0, so result codes 10 to 12 raise the account broadcast, and it leaves
     * caching off.
     */
    public JsonListener(Context context, MyJsonListener mMShopJResponseListener){
        this.mContext = context ;
        listener = mMShopJResponseListener;
    }

    /**
     *
     * @param mContext
     * @param mMShopJResponseListener
     * @param httpType 请求类型
     */
    public JsonListener(Context mContext , MyJsonListener mMShopJResponseListener , int httpType){
        this.mContext = mContext ;
        this.listener = mMShopJResponseListener ;
        this.httpType = httpType;
    }

    public JsonListener(Context mContext, MyJsonListener mMShopJResponseListener, int httpType, String cacheKey, boolean isSaveCache) {
        this.mContext = mContext ;
        this.listener = mMShopJResponseListener ;
        this.httpType = httpType;
        this.cacheKey = cacheKey;
        this.isSaveCache = isSaveCache;
    }

    // 请求类型
    private int httpType = 0;
    /**
     * Field initializers run before any constructor body, so these defaults stay in place only
     * when a shorter constructor does not overwrite them.
     */
    private String cacheKey = "";
    private boolean isSaveCache = false;

    private MyJsonListener listener ;

    @Override
    public void onStart(int what) {
        Logger.v(TAG, "onStart httpTag=" + what);
        if(listener!=null){
            listener.onHttpStart(what);
        }
    }

    @Override
    public void onSucceed(int what, Response<JSONObject> response) {
        // When listener or response is null, only a verbose log happens. isSucceed is NoHttp's own
        // flag and is separate from the body's result code checked below.
        if (listener != null && response != null) {
            Logger.v(TAG, "onSucceed httpTag=" + what + " response=" + response.get());
            if (response.isSucceed()) {
                // The JSONObject is turned back into text because Gson parses strings, not
                // org.json objects, so the body is parsed a second time here.
                Type type = new TypeToken<CommonResponse>() {
                }.getType();
                String jsonStr = response.get().toString();
                CommonResponse mCommonResponse = new Gson().fromJson(jsonStr, type);
                int result = mCommonResponse.getResult();
                //token过期重新登陆
                if (
                            10 == result
                        ||  11 == result
                        ||  12 == result
                    ) {
                    // For these codes the body is never cached, even with isSaveCache on, and the
                    // listener is reached only through postTokenExpired.
                    postTokenExpired(what, response, result);
                }
                else {
                    if(isSaveCache) {
                        HttpRequestUtils.getInstance(mContext).saveCache(cacheKey, response.get());
                    }
                    listener.onHttpSucceed(what, response.get());
                }
            } else {
                // Code 1 in the log marks a response that NoHttp delivered to onSucceed but did
                // not flag as succeeded. The listener gets the same fixed message as an account
                // error.
                writeLog(1,response.getHeaders().getResponseCode(),"onSucceed中的fail");
                listener.onHttpFailed(what, "页面出错啦~再下拉刷新试试");
            }

        } else {
            Logger.v(TAG, "onSucceed httpTag=" + what + " listener == null or response == null");
        }
    }

    /**
     * For writeLog(2, 504, "timeout") this builds "myHttpResultCode=2  httpResultCode=504
     * timeout" and logs it against requestUrl, which stays null unless setRequestUrl was called.
     */
    private void writeLog(int requestExceptionType,int responseCode,String requestException) {
        StringBuffer sb = new StringBuffer();
        sb.append("myHttpResultCode").append("=").append(String.valueOf(requestExceptionType)).append("  ")
                .append("httpResultCode").append("=").append(String.valueOf(responseCode)).append("  ")
                .append(requestException);
        HttpLogUtil.getInstance(mContext).writeLog(requestUrl,sb.toString());
    }


    private void postTokenExpired(int httpTag, Response<JSONObject> response, int myHttpResultCode){
        // With any httpType other than 0 or 1, neither onHttpSucceed nor onHttpFailed is called
        // for these result codes.
        switch (httpType) {
            case 0:
                postAccountException(httpTag, myHttpResultCode);
                break;
            case 1:
                listener.onHttpSucceed(httpTag, response.get());
                break;
            default:
                break;
        }
    }
    private void postAccountException(int httpTag, int myHttpResultCode){
        // The broadcast is sent before the failure callback, with the raw result code (10, 11 or
        // 12) in the "result_code" extra.
        Intent mIntent = new Intent("accountException");
        mIntent.putExtra("result_code", myHttpResultCode);
        mContext.sendBroadcast(mIntent);
        listener.onHttpFailed(httpTag, "页面出错啦~再下拉刷新试试");
    }


    @Override
    public void onFailed(int httpTag, Response<JSONObject> response) {
        String res;
        if (listener == null) {
            Logger.v(TAG, "onFailed listener==null ");
        } else {

            // Branch order matters: ConnectException is a subclass of SocketException, so checking
            // SocketException first would log code 6 instead of 3 for refused connections.
            Exception exception = response.getException();
            //超时
            if(exception instanceof TimeoutError){
                res = "请求超时啦~再下拉刷新试试";
                writeLog(2,response.getHeaders().getResponseCode(),exception.getMessage());
            }
            //网络未连接或连接超时
            else if(exception instanceof ConnectException){
                res = "网络不稳定，请检查网络或刷新";
                writeLog(3,response.getHeaders().getResponseCode(),exception.getMessage());
            }
            //host地址找不到
            else if(exception instanceof UnKnownHostError){
                res = "网络不稳定，请检查网络或刷新";
                writeLog(4,response.getHeaders().getResponseCode(),exception.getMessage());
            }
            //无网络
            else if(exception instanceof NetworkError){
                res = "网络不稳定，请检查网络或刷新";
                writeLog(5,response.getHeaders().getResponseCode(),exception.getMessage());
            }
            //无网络
            else if(exception instanceof SocketException){
                res = "网络不稳定，请检查网络或刷新";
                writeLog(6,response.getHeaders().getResponseCode(),exception.getMessage());
            }
            else {
                // For an exception of any other type, a non-null body is handed to the listener as
                // its raw JSON text (code 7). Otherwise the fixed message is used (code 8).
                if(response.get() != null){
                    res = response.get().toString();
                    writeLog(7,response.getHeaders().getResponseCode(),res);
                }
               else {
                   res = "页面出错啦~再下拉刷新试试";
                    writeLog(8,response.getHeaders().getResponseCode(),res);
               }
            }
            Logger.v(TAG, "httpTag=" + httpTag + " res = " + res);
            listener.onHttpFailed(httpTag, res);
        }
    }

    @Override
    public void onFinish(int httpTag) {
        if(listener!=null){
            listener.onHttpFinish(httpTag);
        }
    }

    /**
     * Read only by writeLog, so it must be set before the request runs for failure logs to name
     * the URL.
     */
    private String requestUrl;

    public String getRequestUrl() {
        return requestUrl;
    }

    public void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }
}
