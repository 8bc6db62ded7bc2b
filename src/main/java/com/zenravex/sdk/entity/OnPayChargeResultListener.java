/*
 * Callback that delivers the ChargeResult of an order request to its caller.
 */
package com.zenravex.sdk.entity;

public interface OnPayChargeResultListener {
	public void onGetChargeResult(ChargeResult result);
	
	

}
