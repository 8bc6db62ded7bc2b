/*
 * Finds the newest last-known fix across the enabled providers, and keeps a pair of static
 * coordinates that read 0.0 until saveCoordinates sets them.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

/**
 * 最近一次定位，及保存的经纬度
 */
public class LocationUtil {

	public static double longitude;
	public static double latitude;

	/** 各定位源中最近的一次定位，没有或无权限时为 null */
	public static Location getLastLocation(Context context) {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		if (manager == null) {
			return null;
		}
		Location best = null;
		try {
			for (String provider : manager.getProviders(true)) {
				Location location = manager.getLastKnownLocation(provider);
				// Only a strictly newer fix wins, so of two fixes with equal times the first
				// provider's is kept.
				if (location != null && (best == null || location.getTime() > best.getTime())) {
					best = location;
				}
			}
		} catch (SecurityException e) {
			SdkLog.log("no location permission");
		}
		return best;
	}

	public static void saveCoordinates(double lon, double lat) {
		longitude = lon;
		latitude = lat;
	}
}
