/*
 * Static helpers that read and write single boolean or string values in a private preferences
 * file; name picks the file and key picks the entry.
 */
package com.zenravex.sdk.util;

import android.content.Context;

/**
 * SharedPreferences 读写（MODE_PRIVATE）
 */
public class SharedPreferencesUtils {

	public static void setBoolean(Context context, String name, String key, boolean value) {
		// commit writes synchronously before returning, so a following get sees the new value.
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String name, String key) {
		// An absent key reads as false.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public static void setString(Context context, String name, String key, String value) {
		context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public static String getString(Context context, String name, String key) {
		// An absent key reads as an empty string, not null.
		return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, "");
	}
}
