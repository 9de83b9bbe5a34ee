/*
 * A Gson base model holding the Result code and Message text that every response subclass
 * inherits.
 */
package com.mibedor.bigcalculate.httpresponse;

import com.google.gson.annotations.SerializedName;

/**
 * 所有接口返回的公共部分：Result 结果码（1 成功，10/11/12 账号异常），Message 提示信息
 */
public class CommonResponse {
    /**
     * A primitive int, so it reads 0 when the JSON has no Result.
     */
    @SerializedName("Result")
    private int result;
    @SerializedName("Message")
    private String message;

    public int getResult() {
        return result;
    }

    public String getMessage() {
        return message;
    }
}
