/*
 * The order request. buildJson writes the fields under the one-letter keys a to g into the
 * inherited json object, and put skips nulls. GetDataImpl.getChargeOrder nests that object under
 * getShortName's key. parseJson does nothing because this entity is only sent.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;
import com.zenravex.sdk.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 下单数据，键 "c"
 */
public class ChargeData extends JsonParseInterface {
	public String roleId;
	public String roleName;
	public String serverId;
	public int money;//金额（元）
	public int paymentId;//支付渠道的ID
	public String callBackInfo;//透传字段
	public String syncGameUrl;//通知地址

	@Override
	public void parseJson(JSONObject jsonObject) {
	}

	public JSONObject buildJson() {
		try {
			// A fresh object on each call, so keys from an earlier build do not carry over.
			json = new JSONObject();
			put("a", roleId);
			put("b", roleName);
			put("c", serverId);
			// money and paymentId are ints, so they are always written; only null strings are left
			// out.
			put("d", money);
			put("e", paymentId);
			put("f", callBackInfo);
			put("g", syncGameUrl);
			return json;
		} catch (JSONException e) {
			if (Logger.DEBUG) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	public String getShortName() {
		return "c";
	}

	@Override
	public String toString() {
		return "ChargeData [roleId=" + roleId + ", roleName=" + roleName
				+ ", serverId=" + serverId + ", money=" + money
				+ ", paymentId=" + paymentId + ", callBackInfo=" + callBackInfo
				+ ", syncGameUrl=" + syncGameUrl + "]";
	}
}
