package com.zenravex.sdkall.frame.util;

import android.util.Log;

/**
 * 调试日志，Tag 为 DebugLog.logTag
 */
public class DebugLog2 {

	public static void log(String msg) {
		Log.d(DebugLog.logTag, String.valueOf(msg));
	}
}
