/*
 * Static helpers return device identifiers as strings, with "" when one is unavailable, and give
 * the MD5 hex digest of a text.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.security.MessageDigest;

/**
 * 设备标识
 */
public class DeviceUtil {

	/** 设备 IMEI，取不到时为 "" */
	public static String getImei(Context context) {
		// Any failure, such as a missing phone-state permission, is logged and gives "".
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imei = tm == null ? null : tm.getDeviceId();
			return imei == null ? "" : imei;
		} catch (Exception e) {
			SdkLog.log("getImei: " + e.getMessage());
			return "";
		}
	}

	/** ANDROID_ID，取不到时为 "" */
	public static String getDeviceId(Context context) {
		String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		return id == null ? "" : id;
	}

	/** MD5 十六进制小写 */
	public static String hash(String text) {
		try {
			// A null text is hashed as the four letters "null".
			byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking gives 0..255, so a byte of -1 prints as "ff"; the result is always 32
				// characters.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}
}
