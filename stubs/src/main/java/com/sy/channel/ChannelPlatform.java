/*
 * Stand-in for the SY channel's sign-in and pay SDK: the platform plug-in (PlatformPlugin) that
 * the channel ships and this project cannot have. Listed in assets/splugins.json. Plain: like the
 * SDK it answers on the main looper after the call returns, through
 * ProxyManager.get(SIPlatformFinal.class)._callback(type, map), with the codes the game reads:
 * 1 init ok, 3 login ok (userId, token), 5 logout/switch, 7 pay ok, 8 pay failed, 10 exit (the
 * game shows its own exit box), 13 anti-addiction result. A login is accepted and gets a new
 * user id and token; an account switch answers 5 and then 3 for a new user, as a login does; a
 * payment answers failed unless a test has called setPaid(true). The other calls and the host
 * events are only logged.
 */
package com.sy.channel;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.proxy.ProxyManager;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ChannelPlatform implements PlatformPlugin {

	private static final String TAG = "ChannelPlatform";
	private static boolean paid;
	private static int lastUserId = 10000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private Map<String, String> user;

	/** Only tests call this: payments answer paid while it is set. */
	public static void setPaid(boolean value) {
		paid = value;
	}

	private void answer(final int type, final Map<String, String> param) {
		handler.post(new Runnable() {
			public void run() {
				ProxyManager.getInstance().get(SIPlatformFinal.class)._callback(type, param);
			}
		});
	}

	public boolean setup(Activity activity, JSONObject params) {
		user = null;
		answer(1, new HashMap<String, String>());
		return true;
	}

	public void doLogin() {
		user = new HashMap<String, String>();
		user.put("userId", String.valueOf(++lastUserId));
		user.put("token", UUID.randomUUID().toString());
		answer(3, new HashMap<String, String>(user));
	}

	/** Signs the user out (5), then in again with the account chosen, as doLogin does (3). */
	public void doAccountSwitch() {
		answer(5, new HashMap<String, String>());
		doLogin();
	}

	public void doPay(Map<String, String> bill) {
		answer(paid ? 7 : 8, new HashMap<String, String>(bill));
	}

	public void doExit() {
		answer(10, new HashMap<String, String>());
	}

	public void doAntiAddictionQuery() {
		Map<String, String> result = new HashMap<String, String>();
		result.put("result", "0");
		answer(13, result);
	}

	public Map<String, String> getUser() {
		return user;
	}

	public String getPlatformSDKVersion() {
		return "1.0";
	}

	public boolean hasPlatformUserCenter() {
		return false;
	}

	public void doEnterPlatform() {
		Log.d(TAG, "doEnterPlatform");
	}

	public void onRoleLevelUpgrade(int level) {
		Log.d(TAG, "onRoleLevelUpgrade " + level);
	}

	public void onRoleNameUpdate(String name) {
		Log.d(TAG, "onRoleNameUpdate " + name);
	}

	public void setRoleInfo(Map<String, String> info) {
		Log.d(TAG, "setRoleInfo " + info);
	}

	public void setHoverButtonLocation(int pos) {
		Log.d(TAG, "setHoverButtonLocation " + pos);
	}

	public void setHoverButtonHidden(Boolean hidden) {
		Log.d(TAG, "setHoverButtonHidden " + hidden);
	}

	public void onStart() {
		Log.d(TAG, "onStart");
	}

	public void onPause() {
		Log.d(TAG, "onPause");
	}

	public void onResume() {
		Log.d(TAG, "onResume");
	}

	public void onStop() {
		Log.d(TAG, "onStop");
	}

	public void onDestroy() {
		Log.d(TAG, "onDestroy");
	}

	public void onRestart() {
		Log.d(TAG, "onRestart");
	}

	public void onNewIntent(Intent intent) {
		Log.d(TAG, "onNewIntent");
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.d(TAG, "onActivityResult " + requestCode);
	}

	public void onConfigurationChanged(Configuration newConfig) {
		Log.d(TAG, "onConfigurationChanged");
	}

	public void onWindowFocusChanged(boolean hasFocus) {
		Log.d(TAG, "onWindowFocusChanged " + hasFocus);
	}

	public void onSaveInstanceState(Bundle outState) {
		Log.d(TAG, "onSaveInstanceState");
	}

	public void onBackPressed() {
		Log.d(TAG, "onBackPressed");
	}

	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		Log.d(TAG, "onRequestPermissionsResult " + requestCode);
	}
}
