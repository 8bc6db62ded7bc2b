/*
 * Lazy singleton that keeps the first context passed in. Later getInstance calls ignore their
 * argument until removeControllerView clears both the context and the instance, and the next call
 * then creates a new one.
 */
package com.zenravex.sdk.impl;

import android.content.Context;

/**
 * 悬浮控制视图的管理（单例）
 */
public class ControllerViewImpl {
	private static ControllerViewImpl instance;
	private Context mContext;

	private ControllerViewImpl(Context context) {
		mContext = context;
	}

	public static ControllerViewImpl getInstance(Context context) {
		if (instance == null) {
			instance = new ControllerViewImpl(context);
		}
		return instance;
	}

	/**
	 * 移除悬浮视图并释放管理对象（当前不显示悬浮视图）
	 */
	public void removeControllerView() {
		mContext = null;
		instance = null;
	}
}
