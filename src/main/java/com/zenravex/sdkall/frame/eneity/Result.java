/*
 * Shared reply status model. ResultCallback and ChargeRequestCallback read resultCode to choose
 * between success and failure.
 */
package com.zenravex.sdkall.frame.eneity;

import com.zenravex.sdkall.frame.core.JsonModel;

import org.json.JSONObject;

/**
 * Reply model that ResponseParser reads from the object stored under the "r" key.
 */
public class Result extends JsonModel {
	private static String tag = Result.class.getSimpleName();
	public int resultCode;
	public String resultDescr;
	public String chargeDescr;
	public int resultType;
	public ExtraInfo extra;

	@Override
	public void parseJson(JSONObject json) {
		// A null object leaves every field as it was. Keys "a" and "e" fall back to 1 when absent.
		if (json != null) {
			this.json = json;
			// ResultCallback treats 0 as success, so a reply without key a (code 1) ends in
			// failure.
			resultCode = getInt("a", 1);
			resultDescr = getString("b");
			chargeDescr = getString("d");
			resultType = getInt("e", 1);
		}
	}

	@Override
	public String getKey() {
		return "r";
	}

	@Override
	public String toString() {
		return "Result [resultCode=" + resultCode + ", resultDescr="
				+ resultDescr + ", chargeDescr=" + chargeDescr + "]";
	}

}
