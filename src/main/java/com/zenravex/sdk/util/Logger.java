/*
 * Forwards messages to the Android debug log under a caller-given tag.
 */
package com.zenravex.sdk.util;

import android.util.Log;

/**
 * SDK 日志
 */
public class Logger {
	public static boolean DEBUG = false;

	public static void d(String tag, String msg) {
		// Concatenating with an empty string turns a null message into the text null instead of
		// passing null on.
		Log.d(tag, "" + msg);
	}
}
