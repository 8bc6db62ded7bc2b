/*
 * The status part of every reply, read by GetDataImpl.getResult.
 */
package com.zenravex.sdk.entity;

import com.zenravex.sdk.interfaces.JsonParseInterface;

import org.json.JSONObject;

/**
 * 服务器返回结果，键 "r"：a 结果码（0 成功），b 描述
 */
public class Result extends JsonParseInterface {
	/**
	 * Starts at 1 so that a reply with no "r" object, or an "r" without "a", reads as failure
	 * rather than success.
	 */
	public int resultCode = 1;
	public String resultDescr;

	@Override
	public void parseJson(JSONObject jsonObject) {
		if (jsonObject != null) {
			json = jsonObject;
			resultCode = jsonObject.optInt("a", 1);
			resultDescr = jsonObject.optString("b", null);
		}
	}

	@Override
	public String getShortName() {
		return "r";
	}

	@Override
	public String toString() {
		return "Result [resultCode=" + resultCode + ", resultDescr=" + resultDescr + "]";
	}
}
