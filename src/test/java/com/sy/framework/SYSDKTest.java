/*
 * Robolectric tests of the SYSDK entry points. init loads the platform and share plugins,
 * SYSDKPlatform and SYSDKShare forward calls to those plugins, and SPluginWrapper passes activity
 * events on until release. A single listener records every callback's type and parameters.
 * Callbacks arrive through the main looper, so nothing is recorded until idle() runs it. Plugin
 * activity is read back from the log under the ChannelPlatform tag.
 */
package com.sy.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Looper;

import com.s.core.plugin.PluginManager;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.share.SharePlugin;
import com.s.plugin.share.impl.SingleContentShare;
import com.sy.channel.ChannelPlatform;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SYSDKTest {

	/**
	 * types and params are filled together, so entry i of each belongs to the same callback.
	 */
	private final List<Integer> types = new ArrayList<>();
	private final List<Map<String, String>> params = new ArrayList<>();
	private Activity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// release clears state that the static singletons kept from the previous test, so each
		// test begins uninitialised.
		SYSDK.getInstance().release();
	}

	/** As the game starts the SDK: init, then the listeners. */
	private void start() {
		Map<String, String> init = new HashMap<>();
		init.put("name", "game");
		init.put("shortName", "gm");
		init.put("direction", "0");
		SYSDK.getInstance().init(activity, init);
		// The same listener serves both singletons, so types mixes platform and share answers.
		SYSDKListener listener = (type, param) -> {
			types.add(type);
			params.add(param);
		};
		SYSDKPlatform.getInstance().setListener(listener);
		SYSDKShare.getInstance().setListener(listener);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void assertThrows(String message, Runnable call) {
		// Passes only for a RuntimeException with exactly this message. The AssertionError thrown
		// by fail is not a RuntimeException, so a call that returns normally fails the test.
		try {
			call.run();
			fail(message);
		} catch (RuntimeException e) {
			assertEquals(message, e.getMessage());
		}
	}

	private static Map<String, Object> contents(Object... pairs) {
		// Arguments alternate key and value, so contents("text", "hi") gives {text=hi}; an odd
		// count throws.
		Map<String, Object> map = new HashMap<>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put((String) pairs[i], pairs[i + 1]);
		}
		return map;
	}

	private static List<String> platformLog() {
		List<String> got = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ChannelPlatform")) {
			got.add(item.msg);
		}
		return got;
	}

	@Test
	public void initLoadsAndSetsUpThePlugins() {
		SYSDK sdk = SYSDK.getInstance();
		// A null init map throws before any plugin is loaded.
		assertThrows("初始化参数为空", () -> sdk.init(activity, null));
		assertNull(PluginManager.getInstance().getPlugin(PlatformPlugin.class));

		sdk.setDebug(true);
		start();
		assertTrue(PluginManager.getInstance().getPlugin(PlatformPlugin.class) instanceof ChannelPlatform);
		assertTrue(PluginManager.getInstance().getPlugin(SharePlugin.class) instanceof SingleContentShare);
		idle();
		// Only the init callback, type 1, has arrived.
		assertEquals(Arrays.asList(1), types);
		assertEquals("1.0", sdk.getSDKVersion());
	}

	@Test
	public void platformCallsAnswerTheListener() {
		SYSDKPlatform platform = SYSDKPlatform.getInstance();
		Map<String, String> bill = new HashMap<>();
		bill.put("extendInfo", "order-1");
		Map<String, String> role = new HashMap<>();
		role.put("roleId", "r1");
		Runnable[] calls = {platform::doLogin, platform::doAccountSwitch, () -> platform.doPay(bill),
				platform::doExit, platform::doAntiAddictionQuery, () -> platform.setRoleInfo(role),
				() -> platform.onRoleLevelUpgrade(7)};
		for (Runnable call : calls) {
			assertThrows("SPluginPlatform未初始化", call);
		}

		start();
		for (Runnable call : calls) {
			call.run();
		}
		// Every answer is still queued on the main looper.
		assertTrue(types.isEmpty());
		idle();
		// Init's 1 comes first. Index 1 holds the login credentials, index 4 the pay's extendInfo
		// and index 6 a result, while the two role calls are checked through the log.
		assertEquals(Arrays.asList(1, 3, 5, 3, 8, 10, 13), types);
		assertNotNull(params.get(1).get("userId"));
		assertNotNull(params.get(1).get("token"));
		assertEquals("order-1", params.get(4).get("extendInfo"));
		assertNotNull(params.get(6).get("result"));
		assertTrue(platformLog().containsAll(Arrays.asList("setRoleInfo {roleId=r1}", "onRoleLevelUpgrade 7")));
	}

	@Test
	public void shareNeedsExactlyOneOfTextImageLink() {
		SYSDK.getInstance().setDebug(true);
		start();
		idle();
		types.clear();
		params.clear();
		SYSDKShare share = SYSDKShare.getInstance();
		share.doShare(contents("text", "hi", "title", "t", "extend", "e1"), 100);
		share.doShare(contents("imageData", Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888)), 100);
		share.doShare(contents("linkURL", "http://api.example/"), 100);
		share.doShare(contents("text", "hi", "imageURL", "http://api.example/a.png"), 100);
		share.doShare(contents("title", "t", "description", "d"), 100);
		// The first three calls each carry exactly one of text, image data and link, and answer 0.
		// Text with imageURL counts as two contents and a title alone as none, and both of those
		// answer 1.
		assertEquals(Arrays.asList(0, 0, 0, 1, 1), types);
		// socialId stays "-1" for platform 100, and debug is "1" because setDebug(true) ran.
		assertEquals("-1", params.get(0).get("socialId"));
		assertEquals("e1", params.get(0).get("extend"));
		assertEquals("1", params.get(0).get("debug"));
		assertEquals("调用分享数据有误", params.get(3).get("msg"));
		assertEquals("-1", params.get(3).get("socialId"));

		types.clear();
		share.doShare(contents("text", "hi"));
		share.doShare(contents("text", "hi"), new int[] {1, 2});
		// Two calls give three answers: the call without platforms answers once, and the array {1,
		// 2} answers once per entry.
		assertEquals(Arrays.asList(0, 0, 0), types);
	}

	/**
	 * Thirteen events, in the order platformLog is expected to show them.
	 */
	private static void forwardAllEvents() {
		SPluginWrapper.onStart();
		SPluginWrapper.onResume();
		SPluginWrapper.onPause();
		SPluginWrapper.onStop();
		SPluginWrapper.onRestart();
		SPluginWrapper.onDestroy();
		SPluginWrapper.onNewIntent(new Intent());
		SPluginWrapper.onActivityResult(3, Activity.RESULT_OK, null);
		SPluginWrapper.onConfigurationChanged(new Configuration());
		SPluginWrapper.onWindowFocusChanged(true);
		SPluginWrapper.onSaveInstanceState(new Bundle());
		SPluginWrapper.onBackPressed();
		SPluginWrapper.onRequestPermissionsResult(4, new String[0], new int[0]);
	}

	@Test
	public void wrapperEventsReachThePluginsUntilRelease() {
		start();
		forwardAllEvents();
		assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRestart", "onDestroy",
				"onNewIntent", "onActivityResult 3", "onConfigurationChanged", "onWindowFocusChanged true",
				"onSaveInstanceState", "onBackPressed", "onRequestPermissionsResult 4"), platformLog());

		SYSDK.getInstance().release();
		forwardAllEvents();
		// The count stays at 13, so after release no event reaches the plugin.
		assertEquals(13, platformLog().size());
		assertThrows("SPluginPlatform未初始化", SYSDKPlatform.getInstance()::doLogin);
		assertThrows("SPluginShare未初始化", () -> SYSDKShare.getInstance().doShare(contents("text", "hi"), 1));
	}
}
