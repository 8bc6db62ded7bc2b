/*
 * Raw-reply callback that ChargeRequestCallback and ResultCallback implement to parse PostTask
 * output.
 */
package com.zenravex.sdkall.frame.listener;

/**
 * PostTask 的请求回调
 */
public interface RequestCallback {

	/**
	 * @param response 解密后的返回文本
	 */
	void onSuccess(String response);

	void onFailure();
}
