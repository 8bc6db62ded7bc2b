/*
 * Reports the fixed version string of this SDK layer through a static getter.
 */
package com.s.core.sdk;

public final class SdkInfo {

	private static final String SDK_VERSION = "1.0";

	public static String getSDKVersion() {
		return SDK_VERSION;
	}
}
