/*
 * Runs the account and pay SDK from the demo screen that DemoSteps builds, and checks three
 * records: the recorded listener calls, the demo log text, and the requests StandInServer received
 * for each requestId. Login is checked for three cases: an empty account rejected before any
 * request, a success, and a failure code. The pay tests wait until the ChargeDialog has loaded,
 * then confirm or close it and decode the requestId 104 report with Wire. The user-centre and
 * destroy tests check the login flag, the session and the stopped service.
 */
package com.zenravex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.zenravex.sdk.impl.ChargeDialog;
import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.simple.activity.DemoSteps;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.SdkEndpoint;
import stubs.StandInServer;
import stubs.Wire;

/** The account and pay SDK's jobs, from the demo screen after 初始化. */
@RunWith(RobolectricTestRunner.class)
public class AccountPayTest {

	@Test
	public void loginDialogLogsIn() throws Exception {
		DemoSteps demo = DemoSteps.started();
		// 12 opens the login dialog, the same tap DemoSteps.logIn uses.
		demo.tap(12);
		// An empty account is rejected on the device: a toast shows, the dialog stays open and no
		// 101 request is sent.
		demo.login("", "secret");
		assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertTrue(DemoSteps.sdkRequests(101).isEmpty());

		demo.login("player", "secret");
		// The demo logs CallbackInfo text when the login answer arrives.
		demo.waitFor(() -> demo.log().contains("CallbackInfo ["));
		assertTrue(demo.log(), demo.log().contains("statusCode=0, timestamp="));
		assertTrue(demo.log(), demo.log().contains("userName=player"));
		// A single 101 request in total shows that the empty-account attempt sent nothing.
		assertEquals(1, DemoSteps.sdkRequests(101).size());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void failedLoginReachesOnLoginWithItsCode() throws Exception {
		DemoSteps demo = DemoSteps.started();
		SdkEndpoint.setLoginCode(7);
		demo.tap(12);
		demo.login("player", "secret");
		demo.waitFor(() -> demo.calls.toString().contains("onLogin"));
		// Entry 0 is onInit(0) from started, so the login answer is entry 1, and its last argument
		// is the code 7.
		assertTrue(demo.calls.toString(), demo.calls.get(1).endsWith(", 7)"));
		// A refused login leaves the service's login flag false.
		assertFalse(ZenraVexAppService.isLogin);
	}

	@Test
	public void confirmReportsThePayAndItsResult() throws Exception {
		DemoSteps demo = DemoSteps.loggedIn();
		// Clears earlier logs so that the failure text checked below comes from this pay.
		ShadowLog.clear();
		demo.tap(31);
		ChargeDialog dialog = loadedPayDialog(demo);
		// Id 1 confirms: the report then carries c=1, the SDK logs a failed backend query, and
		// onPay(0) follows with the dialog closed.
		dialog.findViewById(1).performClick();
		demo.waitFor(() -> demo.calls.toString().contains("onPay"));
		assertEquals(1, payResult().getInt("c"));
		assertTrue(logged("查询后台支付失败"));
		assertTrue(demo.calls.contains("onPay(0)"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void closingThePayDialogCancelsTheOrder() throws Exception {
		DemoSteps demo = DemoSteps.loggedIn();
		demo.tap(32);
		ChargeDialog dialog = loadedPayDialog(demo);
		// Id 123 closes the dialog, but it first asks for confirmation in an AlertDialog.
		dialog.findViewById(123).performClick();
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("亲，你想干什么？？", shadowOf(ask).getMessage().toString());
		ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		demo.waitFor(() -> demo.calls.toString().contains("onPay"));
		// A cancelled order is reported with c=0, against c=1 for a confirmed one.
		assertEquals(0, payResult().getInt("c"));
		assertTrue(demo.calls.contains("onPay(0)"));
		assertFalse(dialog.isShowing());
	}

	@Test
	public void payWithoutChannelsFails() throws Exception {
		DemoSteps demo = DemoSteps.loggedIn();
		// Every SDK request now gets a null answer, so the pay has no channels: the SDK reports
		// -36 and never sends the 103 request.
		StandInServer.on(SdkEndpoint.HOST, SdkEndpoint.PATH, request -> null);
		demo.tap(31);
		demo.waitFor(() -> demo.calls.toString().contains("onPay"));
		assertTrue(demo.calls.contains("onPay(-36)"));
		assertTrue(DemoSteps.sdkRequests(103).isEmpty());
	}

	@Test
	public void userCenterOpensOnlyWhenLoggedIn() throws Exception {
		DemoSteps demo = DemoSteps.started();
		ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
		IXXwanSdkAllManager.getInstance().showUserCenter();
		// getNextStartedActivity also removes what it returns, so the later check sees only the
		// intent from the second call.
		assertNull(app.getNextStartedActivity());
		demo.logIn();
		IXXwanSdkAllManager.getInstance().showUserCenter();
		Intent center = app.getNextStartedActivity();
		assertEquals(PersonalcenterActivity.class.getName(), center.getComponent().getClassName());
	}

	@Test
	public void destroyClearsTheLoginAndStopsTheService() throws Exception {
		DemoSteps demo = DemoSteps.loggedIn();
		assertTrue(ZenraVexAppService.isLogin);
		// Back on the demo screen runs the destroy path, which clears the login and session and
		// stops the service.
		demo.activity.onBackPressed();
		DemoSteps.idle();
		assertFalse(ZenraVexAppService.isLogin);
		assertNull(ZenraVexAppService.mSession);
		Intent stopped = shadowOf(RuntimeEnvironment.getApplication()).getNextStoppedService();
		assertEquals(ZenraVexAppService.class.getName(), stopped.getComponent().getClassName());
		assertTrue(demo.activity.isFinishing());
	}

	/** The pay dialog once its channel and order have come: the chosen channel and the amount show. */
	private static ChargeDialog loadedPayDialog(DemoSteps demo) throws InterruptedException {
		// A one-element array lets the lambda hand the dialog it found back to this method.
		ChargeDialog[] found = new ChargeDialog[1];
		demo.waitFor(() -> {
			for (Dialog d : ShadowDialog.getShownDialogs()) {
				// A text view showing exactly 1元 marks the dialog as loaded; the channel label is
				// checked after that.
				if (d instanceof ChargeDialog && DemoSteps.text(d, "1元") != null) {
					found[0] = (ChargeDialog) d;
				}
			}
			return found[0] != null;
		});
		// Either of the two channel labels passes this check.
		assertTrue(DemoSteps.text(found[0], "短信支付") != null || DemoSteps.text(found[0], "银行卡支付") != null);
		return found[0];
	}

	/** The pay result the dialog sent (requestId 104). */
	private static JSONObject payResult() throws Exception {
		List<StandInServer.Request> sent = DemoSteps.sdkRequests(104);
		// Exactly one report must have been sent.
		assertEquals(1, sent.size());
		// Wire.read decodes the body with the argument "1"; the report's fields, such as c, are
		// under h.
		return new JSONObject(Wire.read(sent.get(0).body, "1")).getJSONObject("h");
	}

	private static boolean logged(String text) {
		// Searches the log lines of every tag for the text as a substring.
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}
}
