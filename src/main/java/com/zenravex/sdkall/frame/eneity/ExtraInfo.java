package com.zenravex.sdkall.frame.eneity;

import org.json.JSONObject;

import com.zenravex.sdkall.frame.core.JsonModel;

/**
 * 扫码登录验证时上报的信息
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
		this.json = new JSONObject();
		putString("", this.qrData);
		putString("", this.mobile);
		putString("", this.platformUserId);
		putString("", this.status);
		return this.json;
	}
	
	public String getType()
	{
		return "";
	}
	
	public String toString()
	{
		return "ExtraInfo [qrData=" + this.qrData + ", mobile=" + this.mobile + ", platformUserId=" + this.platformUserId + ", status=" + this.status + "]";
	}
}
