/*
 * Order reply model filled from JSON by parseJson; ChargeRequestCallback builds it with
 * ResponseParser once the status check passes. It has no toJson of its own.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONObject;

import com.zenravex.sdkall.frame.core.JsonModel;

public class ChargeResult
		extends JsonModel {
    public String orderId;
    public String resultStr;
    public String partnerId;
    public String notifyUrl;
    public String goodsDesc;
    public String goodsName;
    public int rate;
    public String produceDescNew;
    public String produceDescSuffix;

    public void parseJson(JSONObject json) {
        // Null input leaves the previous values in place.
        if (json != null) {
            this.json = json;
            this.orderId = getString("");
            this.resultStr = getString("");
            this.partnerId = getString("");
            this.notifyUrl = getString("");
            this.goodsDesc = getString("");
            this.goodsName = getString("");
            // rate passes -1 as its fallback, which keeps a missing rate distinct from a real
            // zero.
            this.rate = getInt("", -1);
            this.produceDescNew = getString("");
            this.produceDescSuffix = getString("");
        }
    }

    public String getKey() {
        return "";
    }

    public String toString() {
        return "ChargeResult [orderId=" + this.orderId + ", resultStr=" + this.resultStr + ", partnerId=" + this.partnerId + ", notifyUrl=" + this.notifyUrl + ", goodsDesc=" + this.goodsDesc + ", goodsName=" + this.goodsName + ", rate=" + this.rate + ", produceDescNew=" + this.produceDescNew + "" + this.produceDescSuffix + "]";
    }
}
