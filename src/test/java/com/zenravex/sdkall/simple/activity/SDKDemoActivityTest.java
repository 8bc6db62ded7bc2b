/*
 * Each test builds a fresh fixture at the stage it needs (start, started or loggedIn), taps a
 * button by its view id, and checks the job by what it leaves behind. That means the recorded
 * listener calls, the demo log, shown dialogs, started or stopped components, and the requests
 * StandInServer received from worker threads, waited for through DemoSteps.waitFor. Some tests set
 * Robolectric shadows first, such as no network, an installed package or unmounted storage, to
 * steer the framework into another branch.
 */
package com.zenravex.sdkall.simple.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdkall.frame.BaseMainRequest;
import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.request.BaseRequestTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.PluginEndpoint;
import stubs.SdkEndpoint;
import stubs.StandInServer;

/** The SDK framework's jobs, as a user taps the demo screen's buttons. */
@RunWith(RobolectricTestRunner.class)
public class SDKDemoActivityTest {

	@Test
	public void initUnlocksTheButtons() throws Exception {
		DemoSteps demo = DemoSteps.start();
		// Before init, the login button only shows a toast and no callback is recorded.
		demo.tap(12);
		assertEquals("请先初始化sdk", ShadowToast.getTextOfLatestToast());
		assertTrue(demo.calls.isEmpty());
		demo.tap(11);
		demo.waitFor(() -> demo.log().contains("初始化成功"));
		// Init reports exactly one callback, onInit with 0.
		assertEquals("[onInit(0)]", demo.calls.toString());
	}

	@Test
	public void roleLoginReachesThePluginServer() throws Exception {
		DemoSteps demo = DemoSteps.loggedIn();
		demo.tap(13);
		// The plugin request filed under 5 carries the role fields the demo sends.
		demo.waitFor(() -> !PluginEndpoint.requests(5).isEmpty());
		String json = PluginEndpoint.json(PluginEndpoint.requests(5).get(0));
		for (String field : new String[] {"2046", "拉莫斯", "99", "1002", "德玛西亚区"}) {
			// Each value is checked as a substring of the JSON, not matched to a key.
			assertTrue(json, json.contains(field));
		}
	}

	@Test
	public void logoutReportsTheResult() throws Exception {
		DemoSteps demo = DemoSteps.started();
		demo.tap(21);
		// Logging out before any login reports -1; after a login it reports 0 and the log ends
		// with the success text.
		assertTrue(demo.calls.contains("onLogout(-1)"));
		demo.logIn();
		demo.tap(21);
		assertTrue(demo.calls.contains("onLogout(0)"));
		assertTrue(demo.log().endsWith("注销成功"));
	}

	@Test
	public void switchAccountLogsOutAndAsksToRestart() throws Exception {
		DemoSteps demo = DemoSteps.loggedIn();
		demo.tap(22);
		// Switching logs out first and then shows the restart dialog.
		assertTrue(demo.calls.contains("onLogout(0)"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("注销成功，正在重新启动游戏", shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void exitAsksThenDestroysAndCloses() throws Exception {
		DemoSteps demo = DemoSteps.started();
		demo.tap(61);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("大神，您是否确定退出？", shadowOf(dialog).getMessage().toString());
		// The negative button closes the dialog without any exit callback.
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		DemoSteps.idle();
		assertFalse(dialog.isShowing());
		assertFalse(demo.calls.toString().contains("onExit"));

		demo.tap(61);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		DemoSteps.idle();
		assertTrue(demo.calls.contains("onExit(0)"));
		assertTrue(demo.activity.isFinishing());
		// Confirming also stops the SDK's service.
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(ZenraVexAppService.class.getName(), stopped.getComponent().getClassName());
	}

	@Test
	public void contentChecksReachTheListener() throws Exception {
		DemoSteps demo = DemoSteps.started();
		demo.tap(71);
		demo.tap(72);
		demo.tap(73);
		// onInit stays first, and the three checks report in tap order with 0 and their text: 71
		// as type 1, 72 as type 3 and 73 as type 2.
		assertEquals("[onInit(0), onContentInfo(1, 0, 大家好呀，我是阿泽！), onContentInfo(3, 0, 天下第一), "
				+ "onContentInfo(2, 0, 超级无敌小可爱)]", demo.calls.toString());
	}

	@Test
	public void shareSupportFollowsTheLogin() throws Exception {
		DemoSteps demo = DemoSteps.started();
		demo.tap(41);
		assertTrue(demo.log().endsWith("\n不支持分享"));
		// Set before the login, because share support is read from the login answer.
		SdkEndpoint.setShareGame(true);
		demo.logIn();
		demo.tap(41);
		assertTrue(demo.log().endsWith("\n支持分享"));
	}

	@Test
	public void shareInfoComesFromTheShareServer() throws Exception {
		DemoSteps demo = DemoSteps.started();
		demo.tap(42);
		demo.waitFor(() -> demo.log().contains("分享信息"));
		assertTrue(demo.log(), demo.log().contains("分享信息: code=0 获取分享信息成功\n{"));
		assertTrue(demo.log(), demo.log().contains("\"title\":\"asd邀请你一起玩\""));
	}

	@Test
	public void shareInfoWithoutNetworkGivesItsCode() throws Exception {
		DemoSteps demo = DemoSteps.started();
		ConnectivityManager cm = (ConnectivityManager) demo.activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the share request is never sent, and code 2 is logged.
		shadowOf(cm).setActiveNetworkInfo(null);
		demo.tap(42);
		demo.waitFor(() -> demo.log().contains("分享信息"));
		assertTrue(demo.log(), demo.log().endsWith("分享信息: code=2 无法连接网络"));
		assertTrue(StandInServer.requests(PluginEndpoint.SHARE_HOST, PluginEndpoint.SHARE_PATH).isEmpty());
	}

	@Test
	public void shareWindowOffersToInstallTheShareApp() throws Exception {
		DemoSteps demo = DemoSteps.started();
		demo.tap(43);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// The share package is not installed, so the tap offers to install it.
		assertEquals("是否安装米玩助手?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		DemoSteps.idle();
		Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// A file:// URI throws on Android 7 and later; the installer gets a content URI it may read.
		assertEquals("content", install.getData().getScheme());
		// The read-permission flag lets the installer open the content URI.
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		// Querying the URI shows that the installer can read a non-empty file through it.
		try (Cursor apk = demo.activity.getContentResolver().query(install.getData(), null, null, null, null)) {
			assertTrue(apk.moveToFirst());
			assertTrue(apk.getLong(apk.getColumnIndex(OpenableColumns.SIZE)) > 0);
		}
	}

	@Test
	public void shareWindowWithoutTheShareScreenDoesNotCrash() throws Exception {
		DemoSteps demo = DemoSteps.started();
		PackageInfo share = new PackageInfo();
		share.packageName = "com.sydarix.share";
		shadowOf(demo.activity.getPackageManager()).installPackage(share);
		// checkActivities(true) makes starting an undeclared activity throw, so the share screen
		// is absent even though its package is installed.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		List<Throwable> crashes = new CopyOnWriteArrayList<>();
		Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
		// Collects exceptions that escape worker threads, which the test would otherwise never
		// see; the old handler is restored in finally.
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
		try {
			demo.tap(43);
			// Waits until the share request has been sent and no ShareGameThread is alive, so any
			// crash in that thread has already happened before the check.
			demo.waitFor(() -> !StandInServer.requests(PluginEndpoint.SHARE_HOST, PluginEndpoint.SHARE_PATH).isEmpty()
					&& Thread.getAllStackTraces().keySet().stream()
							.noneMatch(t -> t.getClass().getSimpleName().equals("ShareGameThread")));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(before);
		}
		assertTrue(crashes.toString(), crashes.isEmpty());
	}

	@Test
	public void shareWindowOpensTheShareApp() throws Exception {
		DemoSteps demo = DemoSteps.started();
		PackageInfo share = new PackageInfo();
		share.packageName = "com.sydarix.share";
		shadowOf(demo.activity.getPackageManager()).installPackage(share);
		demo.tap(43);
		Intent[] started = new Intent[1];
		// The assignment inside the condition keeps the first started intent, since
		// getNextStartedActivity removes it from the queue.
		demo.waitFor(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		assertEquals("com.sydarix.share.ShareDialogActivity", started[0].getComponent().getClassName());
		Bundle extras = started[0].getExtras();
		assertEquals("asd邀请你一起玩", extras.getString("title"));
		// Only the prefix of the url is fixed; its query varies.
		assertTrue(extras.getString("url").startsWith("http://data.gamehub.example/share/page?"));
		assertNotNull(extras.getString("txt"));
		assertNotNull(extras.getString("imgUrl"));
	}

	@Test
	public void assistantShowsItsMenuAndChecksItsVersion() throws Exception {
		DemoSteps demo = DemoSteps.loggedIn();
		demo.tap(51);
		// The menu is an AlertDialog that shows after the loading dialog.
		demo.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		AlertDialog assistant = (AlertDialog) ShadowDialog.getLatestDialog();
		Dialog loading = null;
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			// Keeps the last shown dialog that has the loading text; it must be dismissed by the
			// time the menu shows.
			loading = DemoSteps.text(shown, "加载中") != null ? shown : loading;
		}
		assertNotNull(loading);
		assertFalse(loading.isShowing());
		assertEquals("问答", assistant.getListView().getAdapter().getItem(0));
		// The version check sends a requestId 38 request after the menu shows.
		demo.waitFor(() -> !DemoSteps.sdkRequests(38).isEmpty());
	}

	@Test
	public void assistantLoadsOnlyTheAppsOwnCopy() throws Exception {
		// Puts a small file at the shared path; the check is that the app's private dex directory
		// holds its own non-empty copy once the menu shows.
		File shared = new File(Environment.getExternalStorageDirectory(), "mi/SingleGameAssistApk.apk");
		shared.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(shared)) {
			out.write(new byte[] {'P', 'K', 3, 4});
		}
		DemoSteps demo = DemoSteps.loggedIn();
		demo.tap(51);
		demo.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
		assertTrue(new File(demo.activity.getDir("dex", Context.MODE_PRIVATE), "SingleGameAssistApk.apk").length() > 0);
	}

	@Test
	public void updateWithoutStorageEndsTheDownloadDialog() throws Exception {
		DemoSteps demo = DemoSteps.started();
		// With storage unmounted, the download cannot be saved.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// sdkRequest is a private static, read by reflection so that checkGameUpdate can be called
		// directly.
		Field field = IXXwanSdkAllManager.class.getDeclaredField("sdkRequest");
		field.setAccessible(true);
		PlatformInfo update = new PlatformInfo();
		// 1 marks a new version, so the update dialog with its update button shows.
		update.isGameHasNewVersion = 1;
		update.gameNewVersionUrl = "http://api.example/game.apk";
		update.gameNewVersionInfo = "新版本";
		((BaseMainRequest) field.get(null)).checkGameUpdate(update);
		DemoSteps.text(ShadowDialog.getLatestDialog(), "立即更新").performClick();
		DemoSteps.idle();
		// No download dialog may still be showing; the failure message shows in its place.
		for (Dialog shown : ShadowDialog.getShownDialogs()) {
			assertFalse(DemoSteps.text(shown, "正在下载") != null && shown.isShowing());
		}
		assertEquals("下载游戏更新失败", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void aReplyThatIsNotGzipIsReadWhole() {
		// A reply that is not gzip comes back from readBytes byte for byte.
		byte[] reply = "{\"r\":{\"a\":0}}".getBytes(StandardCharsets.UTF_8);
		assertArrayEquals(reply, BaseRequestTask.readBytes(new ByteArrayInputStream(reply)));
	}
}
