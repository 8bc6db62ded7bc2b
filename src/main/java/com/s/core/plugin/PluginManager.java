/*
 * Reads the plug-in list from an app asset and creates each listed class by reflection. On init it
 * calls each plug-in's setup and keeps only those that succeed. Every lifecycle call of the host
 * Activity is then forwarded to the kept plug-ins, in file order. Calls must come in order:
 * loadPlugins, then init with the Activity, then the forwarded events. release stops the
 * forwarding until init runs again, and all of this state lives in one process-wide instance.
 */
package com.s.core.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Creates the plug-ins the app ships, sets them up on init and hands them the host Activity's
 * events. The plug-ins are listed in the asset SETTINGS, a JSON array of
 * {"class": plug-in class name, "params": the JSON object given to its setup}.
 */
public final class PluginManager {

	private static final String TAG = "PluginManager";
	private static final String SETTINGS = "splugins.json";

	private static PluginManager instance;
	/** Created plug-ins, each with its params. */
	private final Map<SPlugin, JSONObject> plugins = new LinkedHashMap<SPlugin, JSONObject>();
	/** The plug-ins set up by init; only these are found and told of events. */
	private final List<SPlugin> active = new ArrayList<SPlugin>();

	public static PluginManager getInstance() {
		if (instance == null) {
			instance = new PluginManager();
		}
		return instance;
	}

	/**
	 * Creates the plug-ins listed in the settings file, read from the assets of the running app.
	 */
	public void loadPlugins() {
		// Both lists are emptied first, so a second load replaces the earlier plug-ins rather than
		// adding to them, and nothing is active until init runs again.
		plugins.clear();
		active.clear();
		try {
			// No Context is given here; the app's own is the process's current Application.
			Context app = (Context) Class.forName("android.app.ActivityThread")
					.getMethod("currentApplication").invoke(null);
			// The whole asset is read into a string before parsing; a missing asset or malformed
			// JSON falls into the catch below and leaves no plug-ins.
			JSONArray list = new JSONArray(read(app.getAssets().open(SETTINGS)));
			for (int i = 0; i < list.length(); i++) {
				JSONObject item = list.getJSONObject(i);
				// The class needs an accessible no-argument constructor and must implement
				// SPlugin. Any failure here ends the loop, so entries before it stay created and
				// those after it are never created.
				SPlugin plugin = (SPlugin) Class.forName(item.getString("class"))
						.getDeclaredConstructor().newInstance();
				// A missing "class" string or "params" object also throws and stops the loop at
				// this entry.
				plugins.put(plugin, item.getJSONObject("params"));
			}
		} catch (Exception e) {
			Log.e(TAG, "loadPlugins failed", e);
		}
	}

	/**
	 * Copies the stream in 4096-byte chunks and decodes the collected bytes as UTF-8; the stream
	 * is closed even when reading fails.
	 */
	private static String read(InputStream in) throws java.io.IOException {
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		} finally {
			in.close();
		}
	}

	/** Sets up each created plug-in with the Activity and its params. */
	public void init(Activity activity) {
		// Clearing first keeps a repeated init from listing a plug-in twice; each created plug-in
		// is set up again every time.
		active.clear();
		for (Map.Entry<SPlugin, JSONObject> entry : plugins.entrySet()) {
			// Only a plug-in whose setup returns true becomes active. A setup that throws stops
			// the loop, and the plug-ins after it stay inactive.
			if (entry.getKey().setup(activity, entry.getValue())) {
				active.add(entry.getKey());
			} else {
				Log.e(TAG, "setup failed: " + entry.getKey().getClass().getName());
			}
		}
	}

	/** Drops the set-up plug-ins: none is found or told of events until the next init. */
	public void release() {
		active.clear();
	}

	/** The set-up plug-in of the given type, or null. */
	public SPlugin getPlugin(Class<?> type) {
		// Returns the first active match in file order, so with two plug-ins of one type only the
		// earlier one is found. Passing SPlugin.class returns the first active plug-in of any
		// kind.
		for (SPlugin plugin : active) {
			if (type.isInstance(plugin)) {
				return plugin;
			}
		}
		return null;
	}

	public void onStart() {
		// Each forwarder walks the active list in file order; an exception thrown by one plug-in
		// stops that event from reaching the plug-ins after it.
		for (SPlugin plugin : active) {
			plugin.onStart();
		}
	}

	public void onPause() {
		for (SPlugin plugin : active) {
			plugin.onPause();
		}
	}

	public void onResume() {
		for (SPlugin plugin : active) {
			plugin.onResume();
		}
	}

	public void onStop() {
		for (SPlugin plugin : active) {
			plugin.onStop();
		}
	}

	public void onDestroy() {
		for (SPlugin plugin : active) {
			plugin.onDestroy();
		}
	}

	public void onRestart() {
		for (SPlugin plugin : active) {
			plugin.onRestart();
		}
	}

	public void onBackPressed() {
		for (SPlugin plugin : active) {
			plugin.onBackPressed();
		}
	}

	public void onNewIntent(Intent intent) {
		for (SPlugin plugin : active) {
			plugin.onNewIntent(intent);
		}
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		for (SPlugin plugin : active) {
			plugin.onActivityResult(requestCode, resultCode, data);
		}
	}

	public void onConfigurationChanged(Configuration newConfig) {
		for (SPlugin plugin : active) {
			plugin.onConfigurationChanged(newConfig);
		}
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		for (SPlugin plugin : active) {
			plugin.onWindowFocusChanged(hasFocus);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
		for (SPlugin plugin : active) {
			plugin.onSaveInstanceState(outState);
		}
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		for (SPlugin plugin : active) {
			plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}
}
