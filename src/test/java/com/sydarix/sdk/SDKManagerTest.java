package com.sydarix.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.sydarix.hxbb.GameApp;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.EngineShadow;
import stubs.GameServerEndpoint;
import stubs.StandInServer;

/** The engine's SDK calls through SDKManager, which goes to MyQuickSDK (SDK_TAG "Quick"), on the started game. */
@RunWith(RobolectricTestRunner.class)
public class SDKManagerTest {

    private GameApp game;

    /** Starts the game as the host does (permissions allowed) and waits until it has checked for updates. */
    static GameApp startGame() throws Exception {
        // Started before the activity is built, so any requests made during startup have a server
        // to answer them.
        StandInServer.start();
        EngineShadow.reset();
        // Only these two permissions are granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE");
        GameApp game = Robolectric.buildActivity(GameApp.class).setup().get();
        // setup() returns before the app's own threads finish; this waits for the update check to
        // reach the engine, and the reset then drops those startup calls.
        waitFor(() -> EngineShadow.calls().contains("nativeCheckUpdate()"));
        EngineShadow.reset();
        return game;
    }

    /** Runs the main looper and lets the app's threads work until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 200 rounds of 100 ms virtual looper time; the 50 ms real sleep lets the app's
        // other threads run between rounds.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    static boolean logged(String tag, String text) {
        // True if any message logged under the tag contains the text.
        return ShadowLog.getLogsForTag(tag).stream().anyMatch(l -> l.msg.contains(text));
    }

    static AlertDialog shownDialog() {
        // getLatestDialog can be null when no dialog was shown, hence the null check in the
        // assert.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Before
    public void setUp() throws Exception {
        // Clears the stub's static paid flag before the game starts, so no earlier test's value
        // carries over.
        Payment.setPaid(false);
        game = startGame();
    }

    @Test
    public void loginIsCheckedByTheGameServerThenReachesTheEngine() throws Exception {
        SDKManager.login();
        // Login answers asynchronously; after the first engine call, the token check the app sent
        // to the server can be read.
        waitFor(() -> !EngineShadow.calls().isEmpty());
        Map<String, String> check = StandInServer.requests(GameServerEndpoint.HOST, GameServerEndpoint.VERIFY_PATH).get(0).query;
        // The uid and token sent for verification must be a pair the stub SDK issued, and that
        // same pair is passed on to the engine.
        assertTrue(User.isIssued(check.get("uid"), check.get("token")));
        assertEquals(Arrays.asList("loginCbSydarix(0,1," + check.get("uid") + "," + check.get("token") + ",com.sydarix.quick)"),
                EngineShadow.calls());
    }

    @Test
    public void loginRefusedByTheGameServerSendsNothing() throws Exception {
        // Logged out before the server checks the token: the server answers code 403.
        SDKManager.login();
        // Logging out right after login, before the server's check, makes the 403 answer; the only
        // engine call is then the logout callback, with no login callback.
        SDKManager.logout();
        waitFor(() -> logged("hxbb", "{\"code\":403}"));
        assertEquals(Arrays.asList("logoutCbSydarix(1)"), EngineShadow.calls());
    }

    @Test
    public void payChargesOnTheGameServerThenPaysWithItsOrder() throws Exception {
        OrderInfo before = Payment.getInstance().getLastOrder();
        // Traced: amount 30 is sent as selectMoney "3000" and "bill-7" as ext0; the wait ends when
        // the failed-payment message is logged, which closes the flow.
        SDKManager.pay("bill-7", "com.sydarix.mlwy.month", "月卡", 30, 1, 10, "CNY", "s1", 12, 0, "s1", "goods-30");
        waitFor(() -> logged("hxbb", "支付失败"));
        Map<String, String> charge = StandInServer.requests(GameServerEndpoint.HOST, GameServerEndpoint.CHARGE_PATH).get(0).query;
        assertEquals("bill-7", charge.get("ext0"));
        assertEquals("3000", charge.get("selectMoney"));
        OrderInfo order = Payment.getInstance().getLastOrder();
        assertNotEquals(before, order);
        // The order ID is all digits and is also sent as the extras.
        assertTrue(order.getCpOrderID().matches("\\d+"));
        assertEquals(order.getCpOrderID(), order.getExtrasParams());
        assertEquals("13", order.getGoodsID());
        assertEquals(30.0, order.getAmount(), 0);
        assertTrue(logged("hxbb", "cpOrderID:" + order.getCpOrderID()));
    }

    @Test
    public void chargeRefusedStartsNoPayment() throws Exception {
        OrderInfo before = Payment.getInstance().getLastOrder();
        // With an empty bill id the server answers code 400; after the main looper runs, Payment
        // still holds the same last order, so no payment began.
        SDKManager.pay("", "gem", "60钻石", 6, 1, 10, "CNY", "s1", 12, 0, "s1", "goods-6");
        waitFor(() -> logged("hxbb", "{\"code\":400}"));
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(before, Payment.getInstance().getLastOrder());
    }

    @Test
    public void roleInfoGoesToTheSdkAndLogoutOrSwitchReachTheEngine() throws Exception {
        // The engine's order, as the wrappers read it: type, role name, role id, level, server name, server id.
        SDKManager.sdkRoleInfo(0, "勇者", "1001", "5", "一区", "s1");
        GameRoleInfo role = User.getInstance().getLastRole();
        assertEquals("1001", role.getGameRoleID());
        assertEquals("勇者", role.getGameRoleName());
        assertEquals("s1", role.getServerID());
        // Type 0 marks the role as created; type 1 clears that.
        assertTrue(User.getInstance().isLastRoleCreate());
        SDKManager.sdkRoleInfo(1, "勇者", "1001", "6", "一区", "s1");
        assertFalse(User.getInstance().isLastRoleCreate());

        // Logout and switch each give one logout callback; waiting for each in turn fixes their
        // order.
        SDKManager.logout();
        waitFor(() -> EngineShadow.calls().size() == 1);
        SDKManager.switchAccount();
        waitFor(() -> EngineShadow.calls().size() == 2);
        assertEquals(Arrays.asList("logoutCbSydarix(1)", "logoutCbSydarix(1)"), EngineShadow.calls());
    }

    @Test
    public void accountSwitchedInTheSdkIsCheckedAndReachesTheEngineOnTheNextLogin() throws Exception {
        SDKManager.login();
        waitFor(() -> EngineShadow.calls().size() == 1);
        // A switch made inside the stub SDK, not through SDKManager, also reports a logout to the
        // engine.
        User.getInstance().switchAccount(game);
        waitFor(() -> EngineShadow.calls().size() == 2);
        assertEquals("logoutCbSydarix(1)", EngineShadow.calls().get(1));
        // The engine goes back to its login, as after any logout.
        SDKManager.login();
        waitFor(() -> EngineShadow.calls().size() == 3);
        // The second login's token is verified again, as the server's second request.
        Map<String, String> check = StandInServer.requests(GameServerEndpoint.HOST, GameServerEndpoint.VERIFY_PATH).get(1).query;
        assertTrue(User.isIssued(check.get("uid"), check.get("token")));
        assertEquals("loginCbSydarix(0,1," + check.get("uid") + "," + check.get("token") + ",com.sydarix.quick)",
                EngineShadow.calls().get(2));
    }

    @Test
    public void exitAsksFirstAndOnlyConfirmClosesTheGame() throws Exception {
        SDKManager.exitSdk();
        AlertDialog dialog = shownDialog();
        assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());
        // The negative button only closes the dialog; only the positive button finishes the
        // activity.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());

        SDKManager.exitSdk();
        dialog = shownDialog();
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }

    @Test
    public void showDialogFromTheEngineThreadHasOneButtonThatClosesTheGame() throws Exception {
        // Called off the main thread: the dialog shows only after the main looper runs, so the
        // call is posted there.
        Thread engine = new Thread(() -> SDKManager.showDialog("提示", "服务器维护中"));
        engine.start();
        engine.join();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = shownDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertEquals("服务器维护中", shadowOf(dialog).getMessage().toString());
        // Not cancelable and only the positive button is visible, so closing the game is the sole
        // way out.
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEUTRAL).getVisibility());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(game.isFinishing());
    }
}
