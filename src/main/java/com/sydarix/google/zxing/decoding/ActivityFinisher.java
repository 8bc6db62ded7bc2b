/*
 * Finishes the Activity given at construction. It does so when a dialog is cancelled, when a
 * dialog button is clicked, or when it is run as a Runnable, because all three paths call run.
 */
package com.sydarix.google.zxing.decoding;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes an activity.
 */
public final class ActivityFinisher implements DialogInterface.OnCancelListener, DialogInterface.OnClickListener, Runnable {

	/** Activity */
	private final Activity activity;

	/**
	 * 构造
	 * @param activity Activity
	 */
	public ActivityFinisher(final Activity activity) {
		this.activity = activity;
	}
	@Override
	public void onCancel(final DialogInterface dialog) {
		run();
	}

	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		run();
	}

	@Override
	public void run() {
		activity.finish();
	}

}
