/*
 * Singleton manager for the ZenraVex SDK. On first use it registers the activity, starts
 * ZenraVexAppService and calls GetDataImpl.online on a background thread. It then opens the login
 * dialog, the user center activity and the charge dialog; the last two check connectivity first.
 * Login state is shared through the static isLogin and mSession fields of ZenraVexAppService.
 * recycle clears that state, stops the service and drops the singleton, so the next getInstance
 * runs the whole startup again.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.zenravex.sdk.dialog.LoginDialog;
import com.zenravex.sdk.impl.ChargeDialog;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdk.util.Logger;
import com.zenravex.sdk.util.MyApplication;
import com.zenravex.sdk.util.NetworkImpl;
import com.zenravex.sdk.util.SharedPreferencesUtils;
import com.zenravex.sdk.util.Utils;

public class ZenraVexSDKManager {

	private static final String CLASS_NAME = ZenraVexSDKManager.class.getSimpleName();// 当前类名

	private static ZenraVexSDKManager instance = null; // 全局管理单例对象
	/**
	 * The activity from the first getInstance call; activities passed to later calls are ignored.
	 */
	private Context mContext; // 全局Context

	/**
	 * Registers the activity, starts ZenraVexAppService, then runs online() in the background.
	 */
	private ZenraVexSDKManager(Activity activity) {
		MyApplication.getInstance().addActivity(activity);
		mContext = activity; // 初始化Context
		// 启动服务
		Intent intent = new Intent(mContext, ZenraVexAppService.class);
		mContext.startService(intent);

		init();

	}

	/**
	 * online runs on a plain thread so its work stays off the UI thread; nothing waits for it to
	 * finish.
	 */
	private void init() {
		// 在后台线程中调用 online()
		Thread thread = new Thread(new Runnable() {
			@Override
			public void run() {
				GetDataImpl.getInstance(mContext).online();

			}
		});
		thread.start();
	}

	/**
	 * 获取SDK管理单例<br/>
	 * 
	 * @param activity
	 */
	public static ZenraVexSDKManager getInstance(Activity activity) {
		if (instance == null) {
			instance = new ZenraVexSDKManager(activity);

		}
		return instance;
	}

	/**
	 * 显示登录界面<br/>
	 * 
	 * @param callbackHandler
	 * @param what
	 */
	public void showLoginView(Handler callbackHandler, int what) {
		// 先尝试使用自动登录的方式登录

		ZenraVexAppService.autoLoginUser(mContext);

		// 然后显示登录界面
		LoginDialog dialog = new LoginDialog(mContext, callbackHandler, what);
		// The dialog is shown whether or not the auto-login attempt above succeeds.
		dialog.show();
	}

	/**
	 * 显示用户中心<br/>
	 */
	public void showUserCenter() {
		if (!NetworkImpl.isNetworkConnected(mContext)) {
			Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");
			return;
		}

		// When not logged in this returns with no toast and no callback.
		if (ZenraVexAppService.isLogin) {
			Intent intent = new Intent(mContext.getApplicationContext(), PersonalcenterActivity.class);
			intent.putExtra("url_Type", 0);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			mContext.startActivity(intent);
		}
	}

	/**
	 * 显示充值界面<br/>
	 * 
	 * @param serverId
	 * @param roleId
	 * @param roleName
	 * @param callBackInfo
	 * @param money
	 * @param custom
	 * @param callBackHandler
	 * @param msg_waht
	 * @param callBackURL
	 */
	public void showPaymentView(String serverId, String roleId, String roleName, String callBackInfo,
			int money, int custom, Handler callBackHandler, int msg_waht, String callBackURL) {
		if (!NetworkImpl.isNetworkConnected(mContext)) {
			Utils.toastInfo(mContext, "网络连接失败，请检查网络设置");
			return;
		}
		// Null or empty info passes; info of 256 characters or more returns silently, with no
		// dialog and nothing sent to callBackHandler.
		if (!TextUtils.isEmpty(callBackInfo) && callBackInfo.length() > 255) {
			return;
		}

		// String concatenation turns a null serverId or roleId into the text "null".
		ChargeDialog dialog = new ChargeDialog(mContext, "" + serverId, "" + roleId, roleName,
				callBackInfo, money, custom, callBackHandler, msg_waht, callBackURL);
		dialog.show();
	}

	public void showFloatView(Activity context, int loc_x, int loc_y) {

	}

	public void removeFloatView() {

	}

	/**
	 * 回收SDK所有的资源<br/>
	 */
	public void recycle() {
		ControllerViewImpl.getInstance(mContext).removeControllerView();
		// Clears the stored login flag as well as the in-memory state, so a later start does not
		// read a stale login.
		SharedPreferencesUtils.setBoolean(mContext, "dq", "cmge_isLogin", false);
		ZenraVexAppService.isLogin = false; // 设置服务未登录
		ZenraVexAppService.mSession = null; // 当前用户为空
		Intent intent = new Intent(mContext, ZenraVexAppService.class);
		mContext.stopService(intent);
		Logger.d(CLASS_NAME, "退出后---》");
		// Clearing the singleton makes the next getInstance start the service and call online()
		// again.
		instance = null;
	}
}
