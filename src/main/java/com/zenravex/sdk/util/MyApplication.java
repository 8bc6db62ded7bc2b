/*
 * Process-wide singleton that keeps a list of Activity objects, adding each one at most once.
 */
package com.zenravex.sdk.util;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录 SDK 使用过的 Activity
 */
public class MyApplication {
	private static MyApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private MyApplication() {
	}

	public static MyApplication getInstance() {
		// Created lazily on the first call, with no locking.
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Null and already-listed activities are ignored; contains compares with equals, which
		// Activity leaves as identity.
		if (activity != null && !activityList.contains(activity)) {
			activityList.add(activity);
		}
	}
}
