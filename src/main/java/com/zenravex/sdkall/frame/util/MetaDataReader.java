/*
 * Reads typed values from the application's manifest meta-data. Each getter fetches the whole
 * bundle again, and a missing bundle or key falls back to that getter's default.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 读取 AndroidManifest.xml 中 application 的 meta-data
 */
public class MetaDataReader {

	private static Bundle getMetaData(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
					PackageManager.GET_META_DATA);
			return info.metaData;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return null;
		}
	}

	private static Object get(Context context, String key) {
		Bundle metaData = getMetaData(context);
		return metaData == null ? null : metaData.get(key);
	}

	/** 没有配置时为 false */
	public static boolean getBoolean(Context context, String key) {
		Object value = get(context, key);
		// Only a value stored as a Boolean counts, so a string such as "yes" gives false.
		return value instanceof Boolean ? ((Boolean) value).booleanValue() : false;
	}

	/** 没有配置或不是字符串时为 "-1" */
	public static String getString(Context context, String key) {
		Object value = get(context, key);
		return value instanceof String ? (String) value : "-1";
	}

	/** 没有配置或不是整数时为 -1 */
	public static int getInt(Context context, String key) {
		Object value = get(context, key);
		// A Float value, for example, is not an Integer and gives -1.
		return value instanceof Integer ? ((Integer) value).intValue() : -1;
	}

	/** 任意类型的值的文本，没有配置时为 null */
	public static String getRawString(Context context, String key) {
		Object value = get(context, key);
		// Unlike getString, this accepts any type: an Integer 5 gives "5".
		return value == null ? null : String.valueOf(value);
	}
}
