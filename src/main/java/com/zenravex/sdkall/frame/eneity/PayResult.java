/*
 * Payment result model that only serializes: parseJson is empty, and toJson writes the five fields
 * into a new json object.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONException;
import org.json.JSONObject;

import com.zenravex.sdkall.frame.core.JsonModel;

public class PayResult
		extends JsonModel
{
	public int paymentId;
	public String orderId;
	public int orderStatus;
	public String orderDescr;
	public String sdkorderId;
	public void parseJson(JSONObject json) {}
	
	public JSONObject toJson()
	{
		// Stays null when a put throws JSONException, so toJson returns null instead of partial
		// data.
		JSONObject jsonObject = null;
		
		try
		{
			// Rebuilt on each call, replacing the previous json.
			this.json = new JSONObject();
			putInt("", this.paymentId);
			putString("", this.orderId);
			putInt("", this.orderStatus);
			putString("", this.orderDescr);
			putString("", this.sdkorderId);
			jsonObject = this.json;
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		
		return jsonObject;
	}
	
	public String getKey()
	{
		return "";
	}
	
	public String toString()
	{
		return "PayResult [paymentId=" + this.paymentId + ", orderId=" + this.orderId + ", orderStatus=" + this.orderStatus + ", orderDescr=" + this.orderDescr + "sdkorderId = "+this.sdkorderId +"]";
	}
}
