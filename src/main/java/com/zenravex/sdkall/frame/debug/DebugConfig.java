/*
 * Holds process-wide debug switches and picks server addresses from them. A single instance,
 * created lazily by getInstance, loads key/value flags from the debug file once. setTestMode and
 * setForceDebug then store the caller's value unless the file sets the matching key to "true",
 * which wins. isTestServer and the URL getters read testMode, so setTestMode must run before them
 * or the production addresses are returned. reset drops the instance so the next getInstance
 * rereads the file.
 */
package com.zenravex.sdkall.frame.debug;

import android.util.Log;

import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.util.DebugLog;

import java.util.HashMap;

public class DebugConfig {

	public static DebugConfig instance;
	/**
	 * Key/value pairs read from the debug file; stays null when reading fails, and then every
	 * setter simply keeps its argument.
	 */
	private HashMap flags;
	private String debugKey = "debugServer";
	private boolean testMode;
	public static int roleEntered = 0;
	public static PlatformInfo platformInfo;
	private boolean forceDebug;

	/**
	 * 判断是否为用户自定义的url
	 */
	public static boolean isCustomHost() {
		return "http://sdk.gamehub.example".indexOf("gamehub") == -1;
	}

	private DebugConfig() {
		try {
			flags = DebugLog.readKeyValues(DebugLog.getDebugFilePath());
		} catch (Exception e) {
			Log.d("GameSDK", "获取debug标示失败");
		}
	}

	public static DebugConfig getInstance() {

		if (instance == null) {
			instance = new DebugConfig();
		}

		return instance;
	}

	public void setTestMode(boolean mode) {
		if (flags != null) {
			// Only the exact string "true" forces test mode; "TRUE", "1" or any other value falls
			// through to the passed mode.
			String testModeStr = (String) flags.get(debugKey);
			if (testModeStr != null && "true".equals(testModeStr)) {
				this.testMode = true;
				return;
			}
		}
		this.testMode = mode;
	}

	public void setForceDebug(boolean debug) {
		if(flags != null){
			String forceDebugStr = (String)flags.get(DebugLog.logTag);
			if(forceDebugStr != null && "true".equals(forceDebugStr)){
				this.forceDebug = true;
				return;
			}
		}
		this.forceDebug = debug;
	}

	public static boolean isTestServer() {
		return getInstance().isTestMode();
	}

	public boolean isTestMode() {
		return this.testMode;
	}
	
	public boolean isForceDebug() {
		// Re-checks the file on every call, so a "true" flag turns forceDebug on even after
		// setForceDebug(false); this path never turns it back off.
		if(flags != null){
			String forceDebugStr = (String)flags.get(DebugLog.logTag);
			if(forceDebugStr != null && "true".equals(forceDebugStr)){
				this.forceDebug = true;
			}
		}
		return forceDebug;
	}

	public String getPluginUrl() {
		// Both URL getters read the stored field, so its default of false selects production until
		// setTestMode(true) or a file flag sets it.
		if (this.testMode) {
			return "http://172.16.91.50:8080/game-plugin/sdkInterface";
		} else {
			return "http://mid.gamehub.example/sdkInterface";
		}
	}

	public String getSdkUrl() {
		if (this.testMode) {
			return "http://172.16.91.50:8080/game-sdk/sdkInterface";
		} else {
			return "http://sdk.gamehub.example/sdkInterface";
		}
	}

	public void reset() {
		instance = null;
	}

	public String getShareUrl() {
		return "http://data.gamehub.example/share/info.do";
	}

}
