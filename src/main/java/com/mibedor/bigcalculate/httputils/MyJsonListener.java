package com.mibedor.bigcalculate.httputils;

import org.json.JSONObject;

/**
 * class describe:json结果回调监听
 */
public interface MyJsonListener {


    /**
     * @param httpTag
     */
    public void onSessionSucceed(int httpTag);

    /**
     * 请求成功
     * @param httpTag
     * @param response JSONObject类型
     */
    public void onHttpSucceed(int httpTag, JSONObject response);

    /**
     * 请求失败
     * @param httpTag
     * @param res
     */
    public void onHttpFailed(int httpTag, String res);

    /**
     * 请求开始
     * @param httpTag
     */
    public void onHttpStart(int httpTag);

    /**
     * 请求结束
     * @param httpTag
     */
    public void onHttpFinish(int httpTag);


}
