/*
 * Model layer for table screens. It sends the HTTP request chosen by type, parses the JSON reply
 * into a CommonResponse, and reports start, success, failure or session events to its
 * TableDownloadListener. Only type 0 (login) issues a request or parses a reply. For other types,
 * executeDownload does nothing and parseData returns null.
 */
package com.mibedor.bigcalculate.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mibedor.baselibrary.util.Logger;
import com.mibedor.bigcalculate.R;
import com.mibedor.bigcalculate.bean.BaseBean;
import com.mibedor.bigcalculate.httpresponse.CommonResponse;
import com.mibedor.bigcalculate.httputils.HttpRequestUtils;
import com.mibedor.bigcalculate.httputils.MyJsonListener;
import com.mibedor.bigcalculate.httputils.MyRequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.json.JSONObject;

public class TableModle implements MyJsonListener {
    public static final String TAG = TableModle.class.getSimpleName();
    private Context mContext;
    private TableDownloadListener mTableDownloadListener;
    /**
     * Selects both the request sent in executeDownload and the parsing in parseData.
     */
    private int type;
    private Type mType = null;
    /**
     * The list handed to onHttpSucceed. For type 0 it is replaced by null during parsing.
     */
    private ArrayList<BaseBean> dataList = new ArrayList<>();

    interface TableDownloadListener {
        void onHttpStart();

        void onHttpSucceed(ArrayList<BaseBean> dataList);

        void onHttpFailed(String e);

        void onSessionSucceed();

    }

    public TableModle(Context mContext, int type, TableDownloadListener mTableDownloadListener) {
        this.mContext = mContext;
        this.type = type;
        this.mTableDownloadListener = mTableDownloadListener;
    }

    public void downloadData(MyRequestParams params) {
        executeDownload(params);
    }

    public void executeDownload(MyRequestParams params) {

        switch (type) {
            case 0:
                /**
                 * 账号登录
                 */
                HttpRequestUtils.getInstance(mContext).login(0, params, this);
                break;
            default:
                break;

        }
    }

    @Override
    public void onHttpStart(int httpTag) {
        mTableDownloadListener.onHttpStart();
    }

    @Override
    public void onHttpSucceed(int httpTag, JSONObject response) {
        // A null body is treated as a failure, using the request_fail text.
        if (null == response) {
            Logger.d(TAG, "onHttpSucceed response==null");
            mTableDownloadListener.onHttpFailed(mContext.getResources().getString(R.string.request_fail));
        } else {
            CommonResponse mResponse = parseData(response);
            // Starts at 0 so that an unparsed (null) response falls into the failure branch.
            int result = 0;
            if (null != mResponse) {
                result = mResponse.getResult();
            }

            // Only result 1 counts as success. For type 0 the listener receives null, since
            // parseData cleared dataList.
            if (1 == result) {
                //执行成功的结果
                mTableDownloadListener.onHttpSucceed(dataList);
            } else {
                // The server message, or "" when there is no parsed response, is prefixed to the
                // request_fail text.
                String message = null != mResponse ? mResponse.getMessage() : "";
                Logger.d(TAG, "postHttpLogin loginResponse.getMessage=" + message);
                mTableDownloadListener.onHttpFailed(message + mContext.getResources().getString(R.string.request_fail));
            }
        }

    }

    @Override
    public void onHttpFinish(int httpTag) {

    }

    @Override
    public void onHttpFailed(int httpTag, String e) {
        mTableDownloadListener.onHttpFailed(e);
    }

    @Override
    public void onSessionSucceed(int httpTag) {
        mTableDownloadListener.onSessionSucceed();

    }

    /**
     * Type 0 maps the whole JSON object onto CommonResponse with Gson. Other types leave mResponse
     * null, which onHttpSucceed reports as a failure.
     */
    public CommonResponse parseData(JSONObject response) {
        CommonResponse mResponse = null;
        switch (type) {
            case 0:
                //登录后的解析
                mType = new TypeToken<CommonResponse>() {
                }.getType();
                mResponse = new Gson().fromJson(response.toString(), mType);

                dataList = null;

                break;
            default:
                break;

        }

        return mResponse;
    }
}
