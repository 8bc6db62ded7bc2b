/*
 * Callback contract through which an SDK reports initialization start and finish, messages,
 * errors, cancellation, account results with session and platform details, and a boolean
 * account-switch outcome.
 */
package com.zenravex.sdkall.frame.listener;

import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.Session;

/**
 * sdk回调
 */
public interface SdkCallbackListener {
	/**
	 * 初始化
	 */
	public void onStart();

	/**
	 * 初始化结束
	 */
	public void onReady();

	/**
	 * 消息
	 */
	public void onMessage(String msg, int statusCode);

	/**
	 * 用户账号结果
	 */
	public void onAccountResult(Session session, PlatformInfo platInfo);

	/**
	 * 取消
	 */
	public void onClose();

	/**
	 * 错误
	 */
	public void onError(String msg, int error);

	public void onSwitchResult(boolean result);

}
