/*
 * Write-only model: parseJson ignores its input, and toJson rebuilds the json field on every call.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONObject;

import com.zenravex.sdkall.frame.core.JsonModel;

/**
 * 扫码登录验证时上报的信息, sent under the "e" key: "a" the scanned code, "b" the bound mobile,
 * "c" the platform user id, "d" the status.
 */
public class ExtraInfo
		extends JsonModel
{
	public String qrData;
	public String mobile;
	public String platformUserId;
	public String status;
	public void parseJson(JSONObject json) {}
	
	public JSONObject toJson()
	{
		// A new object on each call means values from an earlier call never carry into the output.
		this.json = new JSONObject();
		putString("a", this.qrData);
		putString("b", this.mobile);
		putString("c", this.platformUserId);
		putString("d", this.status);
		return this.json;
	}
	
	public String getKey()
	{
		return "e";
	}
	
	public String toString()
	{
		return "ExtraInfo [qrData=" + this.qrData + ", mobile=" + this.mobile + ", platformUserId=" + this.platformUserId + ", status=" + this.status + "]";
	}
}
