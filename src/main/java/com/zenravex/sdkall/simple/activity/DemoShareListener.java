/*
 * Share callback for the demo screen that puts the code, the message and any JSON data into one
 * log entry.
 */
package com.zenravex.sdkall.simple.activity;

import com.zenravex.sdkall.frame.eneity.CallBackShareGame;

import org.json.JSONObject;

/**
 * Writes the share info result into the activity's logView. It is called on the share thread, so
 * the text is appended on the UI thread.
 */
class DemoShareListener implements CallBackShareGame {
	final SDKDemoActivity activity;
	DemoShareListener(SDKDemoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCallback(final int code, final String message, final JSONObject data) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// With null data only the code and message are added; the parameters are final so
				// the Runnable can read them.
				activity.logView.append("\n分享信息: code=" + code + " " + message
						+ (data != null ? "\n" + data.toString() : ""));
			}
		});
	}
}
