/*
 * Wraps a message centre reply whose "Data" array Gson reads into a list of FirstOrderMessage
 * entries; the list stays null when the key is missing.
 */
package com.mibedor.bigcalculate.httpresponse;

import com.google.gson.annotations.SerializedName;
import com.mibedor.bigcalculate.mqtt.bean.FirstOrderMessage;

import java.util.ArrayList;

public class MessageCenterResponse extends CommonResponse {
    @SerializedName("Data")
    private ArrayList<FirstOrderMessage> mFirstOrderMessage;

    public ArrayList<FirstOrderMessage> getmFirstOrderMessage() {
        return mFirstOrderMessage;
    }

    public void setmFirstOrderMessage(ArrayList<FirstOrderMessage> mFirstOrderMessage) {
        this.mFirstOrderMessage = mFirstOrderMessage;
    }
}
