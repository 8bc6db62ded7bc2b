/*
 * Holds the outcome of one charge (channel, order id, status, note, sandbox flag) and turns it
 * into a JSON object with one-letter keys so it can be sent back. parseJson is empty, so the class
 * only goes outward: fields are set by hand, then buildJson is called.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class PayResult extends JsonParseInterface {
	private static String CLASS_NAME = PayResult.class.getSimpleName();
	public int paymentId;//支付渠道的ID
	public String orderId;//订单号id
	public int orderStatus;//订单状态
	public String orderDescr;//备注
	public int isSandBox;

	@Override
	public void parseJson(JSONObject jsonObject) {
	}

	public JSONObject buildJson() {
		try {
			// A new object is made on every call, so a PayResult can be rebuilt after its fields
			// change; keys run a, b, c, d, f with no e.
			json = new JSONObject();
			put("a", paymentId);
			put("b", orderId);
			put("c", orderStatus);
			put("d", orderDescr);
			put("f", isSandBox);
			return json;
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		// Reached only when a put fails, so callers get null rather than a half-filled object.
		return null;
	}

	@Override
	public String getShortName() {
		return "h";
	}

	@Override
	public String toString() {
		return "PayResult [paymentId=" + paymentId + ", orderId=" + orderId
				+ ", orderStatus=" + orderStatus + ", orderDescr="
				+ orderDescr + ", isSandBox=" + isSandBox + "]";
	}

}
