/*
 * Robolectric tests of the game's launch and update screens. start runs SplashActivity, then
 * builds GameApp from the intent the splash records. GameApp copies its assets into files/res,
 * loads the product config into SDKManager and asks for phone and storage permissions. Once both
 * are granted, the engine checks for updates; EngineShadow records each engine call and reads its
 * update outcome from system properties. The engine's Notify callbacks drive the progress, form
 * and dialog states checked here. setUp resets the static state in GameApp, MyQuickSDK and
 * SDKManager, because that state outlives each test in the same process.
 */
package com.sydarix.hxbb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydarix.quick.R;
import com.sydarix.sdk.MyQuickSDK;
import com.sydarix.sdk.SDKManager;
import com.sydarix.sdk.SplashActivity;

import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.EngineShadow;

@RunWith(RobolectricTestRunner.class)
public class GameAppTest {

	/**
	 * Both permissions are requested together, and the grant results in these tests follow this
	 * order, phone first.
	 */
	private static final String[] PERMISSIONS = {"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"};
	/**
	 * Tests mask the window's UI visibility with these three flags, so other bits do not affect
	 * the checks.
	 */
	private static final int HIDE_NAVIGATION = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		EngineShadow.reset();
		// System properties outlive a test, so an update outcome set by an earlier test must be
		// cleared.
		System.clearProperty(EngineShadow.UPDATE_RESULT);
		System.clearProperty(EngineShadow.UPDATE_END);
		// Static flags and IDs would otherwise carry over; the IDs are emptied so the config
		// checks see values loaded in this test.
		MyQuickSDK.m_bInit = false;
		MyQuickSDK.m_bRequest = false;
		SDKManager.m_ProductID = SDKManager.m_AppID = SDKManager.m_Channel = "";
		// The files directory is cached statically; each test has its own.
		Field filesDir = GameApp.class.getDeclaredField("m_FilesDir");
		filesDir.setAccessible(true);
		filesDir.set(null, null);
	}

	/** As a user starts the game: the splash screen, then GameApp. */
	private GameApp start(boolean grant) {
		// Passing false leaves both permissions refused, for the permission tests.
		if (grant) {
			shadowOf(app).grantPermissions(PERMISSIONS);
		}
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// One second of looper time must be enough for the splash to finish and start GameApp.
		shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(splash.isFinishing());
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(GameApp.class.getName(), next.getComponent().getClassName());
		// Robolectric does not launch the recorded intent, so GameApp is built from it here.
		return Robolectric.buildActivity(GameApp.class, next).setup().get();
	}

	private GameApp startGame() throws InterruptedException {
		GameApp game = start(true);
		waitFor("the game view", () -> inGame(game));
		return game;
	}

	/** Starts with an update found; the engine stays on the update screen after its steps. */
	private GameApp startUpdate() throws InterruptedException {
		System.setProperty(EngineShadow.UPDATE_RESULT, "1");
		System.setProperty(EngineShadow.UPDATE_END, "false");
		GameApp game = start(true);
		// Returns only after the download text reaches 100%, so callers start from a full progress
		// bar.
		waitFor("progress at 100%", () -> "正在下载：100%".equals(text(game, R.id.textView1)));
		return game;
	}

	/** The init and update threads run in real time: idle the main looper until cond holds. */
	private static void waitFor(String what, BooleanSupplier cond) throws InterruptedException {
		// Up to 200 rounds of 50 ms, about 10 s, before the condition is asserted under the given
		// label.
		for (int i = 0; i < 200 && !cond.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(getMainLooper()).idle();
		}
		assertTrue(what, cond.getAsBoolean());
	}

	private static void idle() {
		shadowOf(getMainLooper()).idle();
	}

	private static String text(GameApp game, int id) {
		TextView view = game.findViewById(id);
		return view == null ? null : view.getText().toString();
	}

	/** The GL view with the input layout on top of it. */
	private static boolean inGame(GameApp game) {
		ViewGroup content = game.findViewById(android.R.id.content);
		// The content must hold a FrameLayout with the GL view at index 0 and, at index 1, a
		// layout containing btn_confirm. An empty content or any other first child means the game
		// is not shown yet.
		if (content.getChildCount() == 0 || !(content.getChildAt(0) instanceof FrameLayout)) {
			return false;
		}
		ViewGroup frame = (ViewGroup) content.getChildAt(0);
		return frame.getChildCount() >= 2 && frame.getChildAt(0) instanceof Cocos2dxGLSurfaceView
				&& frame.getChildAt(1).findViewById(R.id.btn_confirm) != null;
	}

	private static String lastCall() {
		List<String> calls = EngineShadow.calls();
		// Returns null when the engine has not been called.
		return calls.isEmpty() ? null : calls.get(calls.size() - 1);
	}

	private static AlertDialog dialog() {
		// Fails unless the latest alert exists and is still showing.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static String button(AlertDialog dialog, int which) {
		return dialog.getButton(which).getText().toString();
	}

	private byte[] asset(String name) throws Exception {
		// Reads the packaged asset under res/ that GameApp is expected to copy.
		try (InputStream in = app.getAssets().open("res/" + name)) {
			return in.readAllBytes();
		}
	}

	@Test
	public void startCopiesAssetsLoadsConfigChecksUpdateAndEntersGame() throws Exception {
		GameApp game = startGame();
		assertTrue(EngineShadow.calls().contains("nativeCheckUpdate()"));
		// Each of these six assets must exist under files/res with at least one byte.
		for (String name : new String[] {"fl.ljpi", "ver.ljvi", "2863654426", "3656893336", "3335971855", "2370239861"}) {
			assertTrue(name, new File(game.getFilesDir(), "res/" + name).length() > 0);
		}
		// These IDs come from the packaged product config read during start.
		assertEquals("100200", SDKManager.GetProductId());
		assertEquals("300400", SDKManager.GetAppId());
		assertEquals("7", SDKManager.GetChannelId());
	}

	@Test
	public void aLaterLaunchLeavesEachCopiedFileAsItsAsset() throws Exception {
		String[] names = {"fl.ljpi", "ver.ljvi", "2863654426", "3656893336", "3335971855", "2370239861"};
		// As the first launch left them.
		new File(app.getFilesDir(), "res").mkdirs();
		for (String name : names) {
			Files.write(new File(app.getFilesDir(), "res/" + name).toPath(), asset(name));
		}
		startGame();
		for (String name : names) {
			assertArrayEquals(name, asset(name), Files.readAllBytes(new File(app.getFilesDir(), "res/" + name).toPath()));
		}
	}

	@Test
	public void sdkReadyAfterTheCopyChecksForUpdatesOnce() throws Exception {
		shadowOf(app).grantPermissions(PERMISSIONS);
		// Only create() runs here, with both permissions granted beforehand.
		GameApp game = Robolectric.buildActivity(GameApp.class).create().get();
		// The SDK's init answer waits on the main looper until the init thread has posted too.
		for (int i = 0; i < 100 && !"100200".equals(SDKManager.GetProductId()); i++) {
			Thread.sleep(50);
		}
		// The sleeps give the worker threads time to post. A count of exactly one shows that the
		// init answer and the copy do not each start a check.
		Thread.sleep(300);
		waitFor("the game view", () -> inGame(game));
		Thread.sleep(300);
		idle();
		assertEquals(1, EngineShadow.calls().stream().filter("nativeCheckUpdate()"::equals).count());
	}

	@Test
	public void aPermissionDeniedShowsTheRestartTipAndNoUpdateCheck() throws Exception {
		GameApp game = start(false);
		// Both permissions go out in one request.
		assertEquals(PERMISSIONS.length, shadowOf(game).getLastRequestedPermission().requestedPermissions.length);
		waitFor("product config loaded", () -> "100200".equals(SDKManager.GetProductId()));
		// The phone permission allowed, storage refused.
		shadowOf(app).grantPermissions(PERMISSIONS[0]);
		// Results follow PERMISSIONS order, phone granted and storage denied, and the grant on the
		// shadow app matches them.
		game.onRequestPermissionsResult(1, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
		idle();
		AlertDialog dialog = dialog();
		assertEquals("请开启权限后重启游戏!", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", button(dialog, AlertDialog.BUTTON_POSITIVE));
		assertFalse(EngineShadow.calls().contains("nativeCheckUpdate()"));
		assertFalse(inGame(game));
	}

	@Test
	public void permissionsGrantedLaterStartTheSdkAndTheUpdateCheck() throws Exception {
		GameApp game = start(false);
		// The product config loads without the permissions, but the update check waits for them,
		// and none has been made 300 ms later.
		waitFor("product config loaded", () -> "100200".equals(SDKManager.GetProductId()));
		Thread.sleep(300);
		idle();
		assertFalse(EngineShadow.calls().contains("nativeCheckUpdate()"));
		shadowOf(app).grantPermissions(PERMISSIONS);
		// Granting in the shadow and then delivering results with both granted is what starts the
		// update check and the game view.
		game.onRequestPermissionsResult(1, PERMISSIONS, new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		waitFor("the game view", () -> inGame(game));
		assertTrue(EngineShadow.calls().contains("nativeCheckUpdate()"));
	}

	@Test
	public void productConfigWithoutProductIdFallsBackToTheBuiltInProduct() throws Exception {
		File ini = File.createTempFile("product", ".ini");
		try (FileWriter out = new FileWriter(ini)) {
			// The section has AppID and Channel but no ProductID. The results show that all three
			// then come from built-in values, so AppID 5 and Channel 6 are ignored.
			out.write("[jlcs]\nAppID=5\nChannel=6\n");
		}
		SDKManager.LoadProductConfig(ini.getPath());
		assertEquals("166132", SDKManager.GetProductId());
		assertEquals("101127", SDKManager.GetAppId());
		assertEquals("101", SDKManager.GetChannelId());
	}

	@Test
	public void updateScreenShowsProgressAndTheBigUpdateFormThenEntersGame() throws Exception {
		GameApp game = startUpdate();
		assertEquals(100, ((ProgressBar) game.findViewById(R.id.customProgressBar)).getProgress());
		View panel = game.findViewById(R.id.RelativeLayout);
		assertEquals(View.INVISIBLE, panel.getVisibility());
		// Form 4 with size 2350 shows 23.5MB, and in the table below size 5 shows 0.1; both fit
		// the size divided by 100 and shown to one decimal place.
		GameApp.NotifyShowForm(4, 2350, "http://api.example/app");
		idle();
		assertTrue(text(game, R.id.textView4).contains("23.5MB"));
		assertEquals(View.VISIBLE, panel.getVisibility());
		// button2 is OK: it hides the panel and, for form 4, continues the update with code 6.
		game.findViewById(R.id.button2).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("nativeContinueResourceUpdate(6)", lastCall());
		// NotifyEnd leaves the update screen for the game view.
		GameApp.NotifyEnd();
		idle();
		assertTrue(inGame(game));
	}

	@Test
	public void eachFormShowsItsTipAndOkOrCancelSendsItsCode() throws Exception {
		GameApp game = startUpdate();
		View panel = game.findViewById(R.id.RelativeLayout);
		// Each row holds a form number, the expected tip and the engine call made by OK. The
		// failure forms 1, 3 and 5 continue with the next number (2, 4, 6), the big update form 4
		// with 6, and the old-version form 2 with -1.
		Object[][] forms = {
			{1, game.getString(R.string.hx_getversionfail), "nativeContinueResourceUpdate(2)"},
			{3, game.getString(R.string.hx_getfilelistfail), "nativeContinueResourceUpdate(4)"},
			{5, game.getString(R.string.hx_strinfo_download_fail_tip), "nativeContinueResourceUpdate(6)"},
			{4, game.getString(R.string.hx_strinfo_big_update_tip, "0.1"), "nativeContinueResourceUpdate(6)"},
			{2, game.getString(R.string.hx_versionisold), "nativeContinueResourceUpdate(-1)"},
		};
		for (Object[] form : forms) {
			GameApp.NotifyShowForm((Integer) form[0], 5, "http://api.example/app");
			idle();
			assertEquals(form[1], text(game, R.id.textView4));
			assertEquals(View.VISIBLE, panel.getVisibility());
			game.findViewById(R.id.button2).performClick();
			assertEquals(form[2], lastCall());
		}
		// Form 2's OK also opens the download page.
		Intent link = shadowOf(game).getNextStartedActivity();
		// The opened address differs from the one passed to NotifyShowForm.
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://api.example/download", link.getDataString());

		// Form 12 keeps the force-update type; cancel continues with -1.
		GameApp.NotifyShowForm(12, 7, "");
		idle();
		assertEquals(7, game.m_nForceUpdateType);
		assertEquals(View.VISIBLE, panel.getVisibility());
		game.findViewById(R.id.button1).performClick();
		assertEquals(View.GONE, panel.getVisibility());
		assertEquals("nativeContinueResourceUpdate(-1)", lastCall());

		// Form -1 (no network): OK restarts the update instead of calling the engine to continue.
		GameApp.NotifyShowForm(-1, 0, "");
		idle();
		assertEquals(game.getString(R.string.hx_getinternetfail), text(game, R.id.textView4));
		// Calls are cleared first so the checks below see only what this click causes.
		EngineShadow.reset();
		game.findViewById(R.id.button2).performClick();
		idle();
		waitFor("update restarted", () -> EngineShadow.calls().contains("nativeStartResourceUpdate()"));
		assertFalse(EngineShadow.calls().toString().contains("nativeContinueResourceUpdate"));
	}

	@Test
	public void downloadPageOpensInAnotherBrowserWithoutTheStockOne() throws Exception {
		GameApp game = startUpdate();
		ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Main");
		IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
		web.addCategory(Intent.CATEGORY_DEFAULT);
		web.addDataScheme("http");
		// A non-stock browser is registered for http view intents, and checkActivities(true) makes
		// startActivity fail when nothing resolves an intent, so the download page must open with
		// this browser.
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(browser, web);
		shadowOf(app).checkActivities(true);
		GameApp.NotifyShowForm(2, 5, "http://api.example/app");
		idle();
		game.findViewById(R.id.button2).performClick();
		assertEquals("http://api.example/download", shadowOf(game).getNextStartedActivity().getDataString());
	}

	@Test
	public void updateFailureDialogsOfferRetryAndContinue() throws Exception {
		GameApp game = startUpdate();
		// Both dialogs put an exit button on the negative side, and their positive buttons only
		// dismiss, leaving the game running.
		GameApp.NotifyFail();
		idle();
		AlertDialog fail = dialog();
		assertEquals("更新失败", shadowOf(fail).getTitle().toString());
		assertEquals("请确保网络畅通后，重试！", shadowOf(fail).getMessage().toString());
		assertEquals("退出", button(fail, AlertDialog.BUTTON_NEGATIVE));
		fail.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(fail.isShowing());

		GameApp.NotifyDownLoadSizeTooLarge("23.5");
		idle();
		AlertDialog large = dialog();
		assertTrue(shadowOf(large).getMessage().toString().contains("23.5MB"));
		assertEquals("退出", button(large, AlertDialog.BUTTON_NEGATIVE));
		large.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertFalse(large.isShowing());
		assertFalse(game.isFinishing());
	}

	@Test
	public void versionCheckFailureShowsTheRebootDialog() throws Exception {
		// "-2" makes the version check fail, so a reboot question appears and neither the progress
		// bar nor the game view is created.
		System.setProperty(EngineShadow.UPDATE_RESULT, "-2");
		GameApp game = start(true);
		waitFor("a dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = dialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("获取游戏版本信息失败，是否重启游戏!", shadowOf(dialog).getMessage().toString());
		assertEquals("确定", button(dialog, AlertDialog.BUTTON_POSITIVE));
		assertEquals("取消", button(dialog, AlertDialog.BUTTON_NEGATIVE));
		assertFalse(inGame(game));
		assertNull(game.findViewById(R.id.customProgressBar));
	}

	@Test
	public void exitDialogNoKeepsTheGameYesFinishesIt() throws Exception {
		GameApp game = startGame();
		// The dialog is opened twice: No must leave the game running, and Yes must finish it.
		GameApp.showExitDialog();
		idle();
		AlertDialog dialog = dialog();
		assertEquals(game.getString(R.string.hx_exittip), shadowOf(dialog).getMessage().toString());
		assertEquals(game.getString(R.string.hx_exitno), button(dialog, AlertDialog.BUTTON_NEGATIVE));
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(dialog.isShowing());
		assertFalse(game.isFinishing());

		GameApp.showExitDialog();
		idle();
		dialog = dialog();
		assertEquals(game.getString(R.string.hx_exityes), button(dialog, AlertDialog.BUTTON_POSITIVE));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(game.isFinishing());
	}

	@Test
	public void noticePageLoadsAndHidesResumesCloses() throws Exception {
		GameApp game = startGame();
		// openUpdateview adds an HTML5WebView as the last child of the content view, with left
		// margin 10 and top margin 20, loading a notice address that carries the package name and
		// product ID.
		GameApp.openUpdateview(10, 20);
		idle();
		ViewGroup content = game.findViewById(android.R.id.content);
		View last = content.getChildAt(content.getChildCount() - 1);
		assertTrue(last instanceof HTML5WebView);
		HTML5WebView page = (HTML5WebView) last;
		assertEquals("http://api.example/HttpServerAddressNotice?packageName=com.sydarix.quick&productId=100200",
				shadowOf(page).getLastLoadedUrl());
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) page.getLayoutParams();
		assertEquals(10, params.leftMargin);
		assertEquals(20, params.topMargin);

		// Hide sets GONE and marks mGoneBecauseHideWebview, and resume clears both. After
		// closeUpdateView the page is detached, and a later hide leaves it VISIBLE, so hide acts
		// only on an open page.
		GameApp.hideUpdateview();
		idle();
		assertEquals(View.GONE, page.getVisibility());
		assertTrue(page.mGoneBecauseHideWebview);
		GameApp.resumeUpdateview();
		idle();
		assertEquals(View.VISIBLE, page.getVisibility());
		assertFalse(page.mGoneBecauseHideWebview);

		GameApp.closeUpdateView();
		idle();
		assertNull(page.getParent());
		// Once closed, hide no longer reaches the page.
		GameApp.hideUpdateview();
		idle();
		assertEquals(View.VISIBLE, page.getVisibility());
	}

	@Test
	public void openUrlAndFileLinkStartViewIntents() throws Exception {
		GameApp game = startGame();
		game.openURL("http://api.example/page");
		Intent page = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://api.example/page", page.getDataString());

		SDKManager.m_sUpdateUrl = "http://api.example/update";
		// OpenFileLink opens m_sUpdateUrl, not the address it is given.
		GameApp.OpenFileLink("http://api.example/file");
		Intent link = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("http://api.example/update", link.getDataString());
	}

	@Test
	public void batteryBroadcastSetsRatioAndCharging() throws Exception {
		GameApp game = startGame();
		// Level 45 over scale 100 gives a ratio of 45 / 100 = 0.45, and a charging status sets the
		// charging flag.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 100)
				.putExtra("status", BatteryManager.BATTERY_STATUS_CHARGING));
		idle();
		assertEquals(0.45f, game.getBatteryRatio(), 1e-6f);
		assertTrue(game.isBatteryCharging());
		// Without level and scale the ratio stays; a full battery is not charging.
		app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("status", BatteryManager.BATTERY_STATUS_FULL));
		idle();
		assertEquals(0.45f, game.getBatteryRatio(), 1e-6f);
		assertFalse(game.isBatteryCharging());
	}

	@Test
	public void focusHidesNavigationAfterTheCountdownAndZeroCancelsIt() throws Exception {
		GameApp game = startGame();
		View decor = game.getWindow().getDecorView();
		// Navigation is already hidden once startGame returns.
		assertEquals(HIDE_NAVIGATION, decor.getSystemUiVisibility() & HIDE_NAVIGATION);

		decor.setSystemUiVisibility(0);
		// Activating with 2 and then 0 must not hide navigation. After 35 rounds of 100 ms, about
		// 3.5 s, the flags are still clear, so 0 cancels the countdown that 2 started.
		game.onIMEActived(2);
		game.onIMEActived(0);
		for (int i = 0; i < 35; i++) {
			Thread.sleep(100);
			idle();
		}
		assertEquals(0, decor.getSystemUiVisibility() & HIDE_NAVIGATION);

		// Focus does not hide navigation at once; the flags return only after the countdown, which
		// waitFor allows up to about 10 s.
		game.onWindowFocusChanged(true);
		assertEquals(0, decor.getSystemUiVisibility() & HIDE_NAVIGATION);
		waitFor("navigation hidden", () -> (decor.getSystemUiVisibility() & HIDE_NAVIGATION) == HIDE_NAVIGATION);
	}
}
