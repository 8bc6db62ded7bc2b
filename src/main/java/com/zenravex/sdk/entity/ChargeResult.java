/*
 * Reads the order number from a reply's "f" object. A null input leaves orderId unchanged, and a
 * missing "a" gives null rather than "".
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

/**
 * 订单信息，键 "f"：a 订单号
 */
public class ChargeResult extends JsonParseInterface {
	public String orderId;

	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			json = jsonObject;
			orderId = jsonObject.optString("a", null);
		}
	}

	@Override
	public String getShortName() {
		return "f";
	}

	@Override
	public String toString() {
		return "ChargeResult [orderId=" + orderId + "]";
	}
}
