/*
 * Builds each demo-test fixture. The constructor clears the SDK's static singletons and flags by
 * reflection, starts StandInServer, creates the demo activity and wraps its listener in a proxy
 * that records each call before passing it on. start, started and loggedIn add the init tap and
 * then the login, in that order, each waiting on the log or on the recorded calls. waitFor is how
 * tests let worker threads finish, alternating main-looper idles with short sleeps, and the view
 * helpers find inputs and labels in dialog trees by type or by exact text.
 */
package com.zenravex.sdkall.simple.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdk.impl.ControllerViewImpl;
import com.zenravex.sdk.util.GetDataImpl;
import com.zenravex.sdkall.frame.BaseMainRequest;
import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.SdkAllManagerImpl;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.SdkEndpoint;
import stubs.StandInServer;

/**
 * Steps shared by the SDK demo tests: a fresh SDK (its singletons outlive a test in the sandbox),
 * the demo screen with a listener that records each SDK callback before the demo's own one runs,
 * its buttons, and the login dialog.
 */
public final class DemoSteps {

	public final SDKDemoActivity activity;
	/** Every SDK callback, e.g. "onLogout(0)". */
	public final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private DemoSteps() throws Exception {
		// Cleared before the activity is built, because its setup uses these statics and would
		// otherwise pick up an earlier test's instance or session.
		clear(IXXwanSdkAllManager.class, "instance", "sdkRequest", "mCtx", "assistTabUI_Class", "assistTabUI_Instance");
		clear(SdkAllManagerImpl.class, "instance", "gameInfo", "session", "assistItems");
		clear(ZenraVexSDKManager.class, "instance");
		clear(ZenraVexAppService.class, "isLogin", "mSession");
		clear(GetDataImpl.class, "instance");
		clear(ControllerViewImpl.class, "instance");
		clear(BaseMainRequest.class, "gameUpdating");
		// The server must be running before the activity starts, since init and later taps send
		// requests to it.
		StandInServer.start();
		activity = Robolectric.buildActivity(SDKDemoActivity.class).setup().get();
		// Keeps the demo's own listener so the proxy can pass each call on to it.
		final OnSDKListener demo = activity.sdkListener;
		activity.sdkListener = (OnSDKListener) Proxy.newProxyInstance(OnSDKListener.class.getClassLoader(),
				new Class<?>[] {OnSDKListener.class}, (proxy, method, args) -> {
					// Renders the arguments as a call: onLogout with [0] becomes onLogout(0);
					// brackets inside an argument's own text also become parentheses.
					calls.add(method.getName() + Arrays.toString(args).replace('[', '(').replace(']', ')'));
					// The call is recorded before it is passed on, so it is in calls even if the
					// demo's handler throws.
					return method.invoke(demo, args);
				});
	}

	/** The demo screen on a fresh SDK, not yet initialised. */
	public static DemoSteps start() throws Exception {
		return new DemoSteps();
	}

	/** The demo screen after 初始化. */
	public static DemoSteps started() throws Exception {
		DemoSteps demo = start();
		// 11 is the init button; waiting on the log text makes sure the init answer has arrived
		// before a test goes on.
		demo.tap(11);
		demo.waitFor(() -> demo.log().contains("初始化成功"));
		return demo;
	}

	/** The demo screen after 初始化 and a login as "player". */
	public static DemoSteps loggedIn() throws Exception {
		DemoSteps demo = started();
		demo.logIn();
		return demo;
	}

	/** 登录平台 as "player", until onLogin. */
	public void logIn() throws InterruptedException {
		tap(12);
		login("player", "secret");
		// Waits for an onLogin call whose argument is a CallbackInfo.
		waitFor(() -> calls.toString().contains("onLogin(CallbackInfo"));
	}

	public void tap(int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/** Fills the shown login dialog and taps 登录. */
	public void login(String account, String password) {
		// Takes the latest dialog, so the login dialog must be the last one shown.
		View content = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
		// Inputs come in tree order: account first, then password.
		List<EditText> inputs = views(content, EditText.class);
		inputs.get(0).setText(account);
		inputs.get(1).setText(password);
		// The button is found by its exact label; if no view matches, text returns null and this
		// line throws.
		text(content, "登录").performClick();
		idle();
	}

	/** The requests to the account and billing server with this requestId. */
	public static List<StandInServer.Request> sdkRequests(int requestId) {
		List<StandInServer.Request> found = new ArrayList<>();
		for (StandInServer.Request r : StandInServer.requests(SdkEndpoint.HOST, SdkEndpoint.PATH)) {
			// The requestId in the query is compared as a string; a request without one never
			// matches.
			if (String.valueOf(requestId).equals(r.query.get("requestId"))) {
				found.add(r);
			}
		}
		return found;
	}

	public String log() {
		return activity.logView.getText().toString();
	}

	/** Runs the main looper and lets the SDK's worker threads answer, until done (10 s at most). */
	public void waitFor(BooleanSupplier done) throws InterruptedException {
		// 200 rounds of 50 ms give the 10 s limit, and idle runs before each check so that results
		// posted to the main looper are handled.
		for (int i = 0; i < 200; i++) {
			idle();
			if (done.getAsBoolean()) {
				return;
			}
			Thread.sleep(50);
		}
		// On timeout, the message includes the demo log and the recorded calls.
		fail("timed out; log: " + log() + " calls: " + calls);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The text view of a dialog (or any view tree) showing exactly this text. */
	public static TextView text(Dialog dialog, String text) {
		// Searches from the dialog's content view.
		return text(dialog.findViewById(android.R.id.content), text);
	}

	static TextView text(View root, String text) {
		for (TextView view : views(root, TextView.class)) {
			if (view.getText().toString().equals(text)) {
				return view;
			}
		}
		return null;
	}

	static <T extends View> List<T> views(View root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
				found.addAll(views(((ViewGroup) root).getChildAt(i), type));
			}
		}
		return found;
	}

	private static void clear(Class<?> owner, String... names) throws Exception {
		for (String name : names) {
			Field field = owner.getDeclaredField(name);
			field.setAccessible(true);
			// Static fields only: a boolean is reset to false because null cannot be set on a
			// primitive, and any other field is set to null.
			field.set(null, field.getType() == boolean.class ? Boolean.FALSE : null);
		}
	}
}
