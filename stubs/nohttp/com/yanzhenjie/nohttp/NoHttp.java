// Stand-in for NoHttp 1.1 (not served): a small working HTTP client over HttpURLConnection; only the members this app calls.
package com.yanzhenjie.nohttp;

import android.content.Context;

import com.yanzhenjie.nohttp.download.DownloadQueue;
import com.yanzhenjie.nohttp.download.DownloadRequest;
import com.yanzhenjie.nohttp.rest.Request;
import com.yanzhenjie.nohttp.rest.RequestQueue;

import org.json.JSONException;
import org.json.JSONObject;

public class NoHttp {

    /** Nothing to set up: every request opens its own HttpURLConnection. */
    public static void initialize(Context context, Config config) {
    }

    public static RequestQueue newRequestQueue() {
        return new RequestQueue();
    }

    public static DownloadQueue newDownloadQueue() {
        return new DownloadQueue();
    }

    public static Request<JSONObject> createJsonObjectRequest(String url, RequestMethod method) {
        return new Request<JSONObject>(url, method) {
            @Override
            protected JSONObject parse(String body) throws JSONException {
                return new JSONObject(body);
            }
        };
    }

    public static DownloadRequest createDownloadRequest(String url, RequestMethod method, String fileFolder,
                                                        String fileName, boolean isRange, boolean isDeleteOld) {
        return new DownloadRequest(url, method, fileFolder, fileName, isRange, isDeleteOld);
    }

    public static class Config {
        /**
         * Unlike NoHttp, whose Config sends every request through the executor given here, this
         * stub ignores the argument and only returns the same Config.
         */
        public Config setNetworkExecutor(OkHttpNetworkExecutor executor) {
            return this;
        }
    }
}
