/*
 * One payment channel, parsed from one element of the reply's "g" array.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

/**
 * 一个支付渠道，键 "g"（服务器返回其数组）：a 渠道ID，b 渠道名称
 */
public class PayChannelList extends JsonParseInterface {
	public int paymentId;
	public String paymentName;

	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			json = jsonObject;
			// optInt gives 0 when "a" is missing or not a number. A non-object array element
			// reaches here as null and leaves both fields at their defaults.
			paymentId = jsonObject.optInt("a");
			paymentName = jsonObject.optString("b", null);
		}
	}

	@Override
	public String getShortName() {
		return "g";
	}

	@Override
	public String toString() {
		return "PayChannelList [paymentId=" + paymentId + ", paymentName=" + paymentName + "]";
	}
}
