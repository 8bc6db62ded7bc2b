/*
 * Each call opens the named private preferences, writes one key and commits it synchronously, so
 * the caller waits for the disk write.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;

/**
 * 写入 SharedPreferences（私有模式）
 */
public class SharedPrefs {

	public static void putInt(Context context, String prefsName, String key, int value) {
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putInt(key, value).commit();
	}

	public static void putString(Context context, String prefsName, String key, String value) {
		context.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}
}
