/*
 * Wraps a message in an SdkError, so share plug-ins build their error results in one place.
 */
package com.s.plugin.share.util;

import com.s.core.bean.SdkError;

public final class ShareErrorUtil {

	public static SdkError createError(String msg) {
		return new SdkError(msg);
	}
}
