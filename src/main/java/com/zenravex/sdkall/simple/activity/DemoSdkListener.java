/*
 * Turns SDK results for SDKDemoActivity into log lines appended to the activity's logView, with
 * code 0 meaning success in every handled callback. On init success it sets the activity's
 * sdkInited flag, which onClick checks before allowing any button other than init. When exit
 * reports 0, it destroys the SDK and finishes the activity. The other callbacks have empty bodies.
 */
package com.zenravex.sdkall.simple.activity;

import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

class DemoSdkListener implements OnSDKListener {
	final SDKDemoActivity activity;
	DemoSdkListener(SDKDemoActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onInit(int code) {
		// Only code 0 unlocks the demo; any other code leaves sdkInited false, so every non-init
		// button keeps showing the toast.
		if (code == 0) {
			activity.sdkInited = true;
			activity.logView.append("\n初始化成功");
		} else {
			activity.logView.append("\n初始化失败");
		}
	}

	@Override
	public void onLogin(Object object, int code) {
		// The cast expects the SDK to pass a CallbackInfo; a different type throws
		// ClassCastException, and null throws on the toString below.
		CallbackInfo info = (CallbackInfo) object;
		if (code == 0) {
			activity.logView.append("\n" + info.toString());
		} else {
			activity.logView.append("\n" + info.toString());
		}
	}

	@Override
	public void onLogout(int code) {
		if (code == 0) {
			activity.logView.append("\n注销成功");
		}
	}

	@Override
	public void onPay(int code) {
		if (code == 0) {
			activity.logView.append("\n支付流程完成");
		} else {
			activity.logView.append("\n支付失败或者退出支付页面");
		}
	}

	@Override
	public void onExit(int flag) {
		// A nonzero flag leaves the SDK and the activity running.
		if (flag == 0) {
			// The SDK is released before the activity closes, which matches what onBackPressed
			// does.
			ZenraVexManager.getInstance().sdkDestroy();
			activity.finish();
		}
	}

	@Override
	public void onChooseSdkExit(boolean exit) {
	}

	@Override
	public void onUpdateUrl(int code, String url, String version) {
	}

	@Override
	public void onContentInfo(int code, int event, String data) {

		switch (code) {
		default:
			return;
		}

	}
}
