package com.mibedor.bigcalculate.httputils;

import org.json.JSONObject;

/**
 * Adds a callback that receives a cached JSON response.
 */
public interface MyJsonListenerCache extends MyJsonListener {

    /**
     * 缓存数据
     * @param httpTag
     * @param response
     */
    public void onCache(int httpTag, JSONObject response);

}
