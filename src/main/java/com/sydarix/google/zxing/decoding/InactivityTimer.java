/*
 * Keeps a single delayed finisher on the main looper. Construction posts it, onActivity removes
 * and reposts it, and shutdown removes it. The finisher therefore runs 5 * 60 * 1000 = 300000 ms
 * after the last onActivity call, unless shutdown comes first.
 */
package com.sydarix.google.zxing.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Finishes the scanner when nothing has been scanned for five minutes.
 */
public final class InactivityTimer {

	/** 无操作五分钟后关闭扫描页面 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final ActivityFinisher finisher;

	public InactivityTimer(Activity activity) {
		finisher = new ActivityFinisher(activity);
		onActivity();
	}

	/** Restarts the five minutes. */
	public void onActivity() {
		handler.removeCallbacks(finisher);
		handler.postDelayed(finisher, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finisher);
	}

}
