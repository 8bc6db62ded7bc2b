/*
 * Result callback. ResultCallback passes the parsed Result with its code; ChargeRequestCallback
 * passes a ChargeResult with 0.
 */
package com.zenravex.sdkall.frame.listener;

/**
 * 插件服务器请求的结果回调
 */
public interface PlatformInfoListener {

	/**
	 * @param result 解析后的结果对象
	 * @param code   结果码
	 */
	void onSuccess(Object result, int code);

	void onFailure();
}
