/*
 * AppContext keeps one application-wide Context; init must run before getInstance, which returns
 * null until then.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;

public class AppContext {
	private Context context;
	private static AppContext instance;

	private AppContext(Context context) {
		this.context = context;
	}

	public static AppContext getInstance() {
		return instance;
	}

	public static void init(Context context) {
		// Later calls keep the first context; after clear, init can store a new one.
		if (null == instance) {
			instance = new AppContext(context);
		}
	}

	public Context getContext() {
		return context;
	}

	public void clear() {
		instance = null;
		context = null;
	}
}
