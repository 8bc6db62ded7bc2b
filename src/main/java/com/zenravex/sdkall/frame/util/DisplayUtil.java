/*
 * Converts dp to pixels using the screen density, rounding to nearest: 3 dp at density 1.5 gives
 * 4.5 + 0.5 = 5 px.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;

/**
 * dp 与 px 的换算
 */
public class DisplayUtil {

	public static float getDensity(Context context) {
		return context.getResources().getDisplayMetrics().density;
	}

	public static int dpToPx(Context context, int dp) {
		return (int) (dp * getDensity(context) + 0.5f);
	}
}
