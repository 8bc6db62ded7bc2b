/*
 * Holds the login state in static fields. GetDataImpl.login and autoLoginUser write them, and
 * LoginDialog's caller and PersonalcenterActivity read them. The Service itself offers no binding.
 */
package com.zenravex.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.SharedPreferencesUtils;

/**
 * SDK 的后台服务，保存当前的登录状态
 */
public class ZenraVexAppService extends Service {
	private static final String CLASS_NAME = ZenraVexAppService.class.getSimpleName();

	public static boolean isLogin = false;//是否已登录
	public static LoginCallbackInfo mSession = null;//当前用户

	/**
	 * 自动登录：上次登录后未退出（dq/cmge_isLogin 为 true）时，恢复上次登录的用户
	 */
	public static void autoLoginUser(Context context) {
		// Returning early when already logged in keeps a live session from being replaced by the
		// stored one.
		if (isLogin || !SharedPreferencesUtils.getBoolean(context, "dq", "cmge_isLogin")) {
			return;
		}
		// The restored session has only userName and tokenId. statusCode stays 0 and the other
		// fields keep their defaults.
		LoginCallbackInfo session = new LoginCallbackInfo();
		session.userName = SharedPreferencesUtils.getString(context, "dq", "cmge_account");
		session.tokenId = SharedPreferencesUtils.getString(context, "dq", "cmge_token");
		mSession = session;
		isLogin = true;
		Logger.d(CLASS_NAME, "自动登录--->" + session.userName);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
