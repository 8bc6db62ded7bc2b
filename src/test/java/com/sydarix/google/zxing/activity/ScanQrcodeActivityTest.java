/*
 * Robolectric tests of the QR scan flow, opened from SDKDemoActivity after an init and login made
 * through its buttons. openScanner starts ScanQrcodeActivity from the intent the demo records and
 * calls surfaceCreated itself. scan hands the camera one YUV frame with a QR code drawn by the
 * ZXing encoder. A login code leads to ScanFinishActivity and verification requests seen by
 * PluginEndpoint, a pay code leads to a ChargeDialog, and anything else leads to messageDialog.
 * Network work and decoding run in real time off the main thread, so waitFor polls with sleeps
 * while idling the main looper.
 */
package com.sydarix.google.zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sydarix.google.zxing.camera.CameraManager;
import com.zenravex.sdk.impl.ChargeDialog;
import com.zenravex.sdkall.frame.SdkAllManagerImpl;
import com.zenravex.sdkall.simple.activity.SDKDemoActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;

import stubs.PayInfoEndpoint;
import stubs.PluginEndpoint;
import stubs.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ScanQrcodeActivityTest {

	private static final String ACCOUNT = "player1";
	private static final String LOGIN_CODE = "0123456789abcdef0123456789abcdef0123"; // 36
	private static final String PAY_CODE = LOGIN_CODE + "0123456789abcdef0123"; // 56

	private SDKDemoActivity demo;

	@Before
	public void setUp() throws Exception {
		StandInServer.start();
		// Without this, a camera added by an earlier test would remain, and openScanner(false)
		// relies on there being none.
		ShadowCamera.clearCameraInfo();
		demo = Robolectric.buildActivity(SDKDemoActivity.class).setup().get();
		demo.findViewById(11).performClick(); // 初始化
		waitFor(() -> shows(demo.getWindow().getDecorView(), "初始化成功"));
		demo.findViewById(12).performClick(); // 登录平台
		idle();
		// Cleared so the wait below sees the value set by this login, not one a previous test left
		// in the static field.
		SdkAllManagerImpl.gameInfo = null;
		Dialog login = ShadowDialog.getLatestDialog();
		// The first EditText takes the account and the second the password.
		List<View> inputs = find(login.getWindow().getDecorView(), EditText.class);
		((EditText) inputs.get(0)).setText(ACCOUNT);
		((EditText) inputs.get(1)).setText("secret");
		text(login.getWindow().getDecorView(), "登录").performClick();
		waitFor(() -> SdkAllManagerImpl.gameInfo != null);
	}

	@Test
	public void loginCodeOpensConfirmationThatVerifiesAndConfirms() throws Exception {
		// Registering the code makes its verification succeed; the unissued-code test below skips
		// this step and gets a failure.
		PluginEndpoint.registerLoginCode(LOGIN_CODE);
		ScanFinishActivity finish = scanLoginCode();
		assertNotNull(text(finish.getWindow().getDecorView(), "您的账号：" + ACCOUNT));
		waitFor(() -> "验证成功".equals(finish.loginButton.getText().toString()));
		assertEquals(1, PluginEndpoint.requests(7).size());
		// The first request carries status "0". After 1000 ms the button turns to confirm, and its
		// click sends a second request with status "1" and closes the screen.
		assertVerification(0, "0");
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
		assertEquals("确    认", finish.loginButton.getText().toString());
		finish.loginButton.performClick();
		waitFor(finish::isFinishing);
		assertEquals(2, PluginEndpoint.requests(7).size());
		assertVerification(1, "1");
	}

	@Test
	public void unissuedLoginCodeFailsVerificationAndOpensTheScannerAgain() throws Exception {
		ScanFinishActivity finish = scanLoginCode();
		waitFor(() -> "验证失败，准备重新扫码".equals(finish.loginButton.getText().toString()));
		// 2000 ms after the failure the screen closes and starts the scanner again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		assertTrue(finish.isFinishing());
		assertEquals(ScanQrcodeActivity.class.getName(), nextStarted());
	}

	@Test
	public void payCodeOfThePayerStartsThePayAndClosesTheScanner() throws Exception {
		PayInfoEndpoint.register(PAY_CODE, ACCOUNT);
		ScanQrcodeActivity scanner = openScanner(true);
		scan(scanner, PAY_CODE);
		waitFor(scanner::isFinishing);
		waitFor(() -> ShadowDialog.getShownDialogs().stream().anyMatch(d -> d instanceof ChargeDialog && d.isShowing()));
		// The pay info lookup is sent with the signed-in account as uid.
		assertEquals(ACCOUNT, StandInServer.requests(PayInfoEndpoint.HOST, PayInfoEndpoint.PATH).get(0).query.get("uid"));
	}

	@Test
	public void payCodeOfAnotherPayerOrUnknownIsRefused() throws Exception {
		PayInfoEndpoint.register(PAY_CODE, "someone-else");
		// Covers a code registered to another payer and an unknown code made by replacing each '0'
		// with 'x'. Both get the same refusal and leave the scanner open, and each round opens a
		// fresh scanner.
		for (String code : new String[] {PAY_CODE, PAY_CODE.replace('0', 'x')}) {
			ScanQrcodeActivity scanner = openScanner(true);
			scan(scanner, code);
			waitFor(() -> scanner.messageDialog != null && scanner.messageDialog.isShowing());
			assertTrue(shows(scanner.messageDialog.getWindow().getDecorView(), "非常抱歉，游戏暂时不支持代付！"));
			assertFalse(scanner.isFinishing());
		}
	}

	@Test
	public void otherCodeShowsTheWrongCodeDialogWhoseButtonClosesTheScanner() throws Exception {
		ScanQrcodeActivity scanner = openScanner(true);
		scan(scanner, "hello");
		waitFor(() -> scanner.messageDialog != null && scanner.messageDialog.isShowing());
		View dialog = scanner.messageDialog.getWindow().getDecorView();
		assertNotNull(text(dialog, "非常抱歉，没有扫到正确的信息，\n请扫描游戏网页的二维码！"));
		text(dialog, "退出扫描").performClick();
		// The check follows the click without idling, so the button finishes the scanner within
		// the click.
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void refusedCameraShowsThePermissionDialogWhoseButtonClosesTheScanner() throws Exception {
		// No camera info is added, so the scanner shows the camera permission alert instead of
		// scanning.
		ScanQrcodeActivity scanner = openScanner(false);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("应用调用摄像头权限被禁止，请设置应用获取摄像头权限后重新登录扫码！", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(scanner.isFinishing());
	}

	@Test
	public void backArrowsCloseBothScreens() throws Exception {
		ScanQrcodeActivity scanner = openScanner(true);
		assertNull(scanner.getActionBar());
		((ViewGroup) scanner.findViewById(20)).getChildAt(0).performClick();
		assertTrue(scanner.isFinishing());
		ScanFinishActivity finish = scanLoginCode();
		assertNull(finish.getActionBar());
		find(finish.getWindow().getDecorView(), ImageView.class).get(0).performClick();
		assertTrue(finish.isFinishing());
	}

	@Test
	public void scanLoopFocusesAgainAndReadsTheNextFrameAfterAMiss() throws Exception {
		ScanQrcodeActivity scanner = openScanner(true);
		Camera camera = camera();
		// A focus request is pending when the scanner opens. Its callback clears the request, and
		// 1500 ms later the scanner asks again.
		assertTrue(shadowOf(camera).hasRequestedAutoFocus());
		shadowOf(camera).invokeAutoFocusCallback(true, camera);
		assertFalse(shadowOf(camera).hasRequestedAutoFocus());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
		assertTrue(shadowOf(camera).hasRequestedAutoFocus());
		// A frame without a code is a miss. The wait then rescans the login code on every poll, so
		// the test passes once any later frame is read.
		scan(scanner, null);
		waitFor(() -> {
			scan(scanner, LOGIN_CODE);
			return scanner.isFinishing();
		});
	}

	@Test
	public void idleScannerClosesAfterFiveMinutes() throws Exception {
		ScanQrcodeActivity scanner = openScanner(true);
		// Four minutes leave the scanner open and one more minute closes it, so the timeout falls
		// after 4 minutes and no later than 5 minutes of looper time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
		assertFalse(scanner.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
		assertTrue(scanner.isFinishing());
	}

	// ---- helpers

	/** The verification request carries the scanned code, the signed-in user id and the status. */
	private static void assertVerification(int index, String status) throws Exception {
		// The index picks a request in the order PluginEndpoint received them.
		JSONObject extra = new JSONObject(PluginEndpoint.json(PluginEndpoint.requests(7).get(index))).getJSONObject("e");
		assertEquals(LOGIN_CODE, extra.getString("a"));
		assertEquals(String.valueOf(SdkAllManagerImpl.session.userId), extra.getString("c"));
		assertEquals(status, extra.getString("d"));
	}

	private ScanFinishActivity scanLoginCode() throws Exception {
		ScanQrcodeActivity scanner = openScanner(true);
		scan(scanner, LOGIN_CODE);
		waitFor(scanner::isFinishing);
		// Robolectric only records started activities, so ScanFinishActivity is built from the
		// recorded intent to keep its extras.
		Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ScanFinishActivity.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(ScanFinishActivity.class, next).setup().get();
	}

	private static String nextStarted() {
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
	}

	private ScanQrcodeActivity openScanner(boolean camera) {
		if (camera) {
			// One camera with a default CameraInfo is registered before the scanner starts.
			ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
		}
		demo.findViewById(44).performClick(); // 扫码登录
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ScanQrcodeActivity.class.getName(), intent.getComponent().getClassName());
		ScanQrcodeActivity scanner = Robolectric.buildActivity(ScanQrcodeActivity.class, intent).setup().get();
		View surface = find(scanner.getWindow().getDecorView(), android.view.SurfaceView.class).get(0);
		scanner.surfaceCreated(((android.view.SurfaceView) surface).getHolder());
		idle();
		return scanner;
	}

	private static Camera camera() throws Exception {
		// Reads CameraManager's private camera field by reflection, because the shadow calls need
		// the Camera instance.
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		return (Camera) field.get(CameraManager.get());
	}

	/** Shows the camera one preview frame with the code drawn in the framing rect. */
	private static void scan(ScanQrcodeActivity scanner, String content) {
		Camera camera;
		BitMatrix m;
		try {
			camera = camera();
			// A null content draws no code, giving a frame with nothing to read.
			m = content == null ? null : new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, 100, 100);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		// The frame is 640x480 NV21, so w*h*3/2 = 460800 bytes, of which the first 307200 are
		// luma, the only plane the code is drawn in; luma 200 gives a light background.
		int w = 640, h = 480;
		byte[] yuv = new byte[w * h * 3 / 2];
		java.util.Arrays.fill(yuv, (byte) 200);
		Rect rect = CameraManager.get().getFramingRectInPreview();
		if (m != null) {
			// The 100x100 code is centred on the framing rect, whose centre must lie at least 50
			// pixels inside the frame. With the rect centred at (320, 240) the code spans x
			// 270..369 and y 190..289, and its dark modules get luma 20.
			int left = rect.centerX() - 50, top = rect.centerY() - 50;
			for (int y = 0; y < 100; y++) {
				for (int x = 0; x < 100; x++) {
					if (m.get(x, y)) {
						yuv[(top + y) * w + left + x] = 20;
					}
				}
			}
		}
		shadowOf(camera).invokePreviewCallback(yuv);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 500 rounds of 20 ms, about 10 s of real time, idling the main looper each round
		// so that results posted from other threads run.
		for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
			Thread.sleep(20);
			idle();
		}
		assertTrue("timed out", condition.getAsBoolean());
	}

	private static List<View> find(View root, Class<?> type) {
		// Depth-first with the root before its children, so index 0 is the first match in layout
		// order.
		List<View> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(root);
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(find(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	private static boolean shows(View root, String part) {
		for (View v : find(root, TextView.class)) {
			if (((TextView) v).getText().toString().contains(part)) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Needs an exact match, unlike shows, and returns null when nothing matches.
	 */
	private static View text(View root, String text) {
		for (View v : find(root, TextView.class)) {
			if (text.equals(((TextView) v).getText().toString())) {
				return v;
			}
		}
		return null;
	}
}
