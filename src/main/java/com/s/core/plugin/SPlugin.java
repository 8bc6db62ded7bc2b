/*
 * Defines the contract PluginManager drives: setup decides whether a plug-in runs at all, and the
 * other methods mirror the host Activity's callbacks. Every callback has an empty default, so a
 * plug-in overrides only the events it needs. It hears them only after a setup that returned true.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * A plug-in PluginManager creates from the settings file: set up on init with its own params,
 * then told of the host Activity's events.
 */
public interface SPlugin {

	/** Returns false when the plug-in cannot run; it is then left out. */
	boolean setup(Activity activity, JSONObject params);

	default void onStart() {
	}

	default void onPause() {
	}

	default void onResume() {
	}

	default void onStop() {
	}

	default void onDestroy() {
	}

	default void onRestart() {
	}

	default void onNewIntent(Intent intent) {
	}

	default void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	default void onConfigurationChanged(Configuration newConfig) {
	}

	default void onWindowFocusChanged(boolean hasFocus) {
	}

	default void onSaveInstanceState(Bundle outState) {
	}

	default void onBackPressed() {
	}

	default void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	}
}
