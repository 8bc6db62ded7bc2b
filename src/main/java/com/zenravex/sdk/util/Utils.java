/*
 * Shows a short-duration toast; call it from the UI thread.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.widget.Toast;

public class Utils {

	public static void toastInfo(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}
}
