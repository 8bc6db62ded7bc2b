/*
 * Thin wrappers over android.util.Log at fixed levels: log is info, debug is debug, print is
 * verbose, and warn and error keep their own levels.
 */
package com.zenravex.sdkall.frame.util;

import android.util.Log;

/**
 * SDK 日志，默认 Tag 为 GameSDK
 */
public class SdkLog {

	public static final String TAG = "GameSDK";

	public static void log(String msg) {
		// String.valueOf turns a null message into "null", so Log never receives null.
		Log.i(TAG, String.valueOf(msg));
	}

	public static void log(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void debug(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void print(String msg) {
		Log.v(TAG, String.valueOf(msg));
	}

	public static void print(String name, String value) {
		Log.v(TAG, name + ": " + value);
	}

	public static void warn(String msg) {
		Log.w(TAG, String.valueOf(msg));
	}

	public static void error(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
