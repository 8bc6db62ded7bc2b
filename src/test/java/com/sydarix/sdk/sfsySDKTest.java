/*
 * Drives sfsySDK against the running game after releasing the SY framework and clearing
 * ChannelPlatform's paid flag before each init. A login's uid and token from SYSDKPlatform go to
 * the game server's verify path, and only a login the server accepts reaches the engine as
 * loginCbSydarix with 197. A pay first creates an order on the game server's charge path and then
 * goes to the platform, where it fails, and the failure reaches the engine. Role info and level
 * reach ChannelPlatform's log, and exit shows the game's own dialog.
 */
package com.sydarix.sdk;

import static com.sydarix.sdk.SDKManagerTest.logged;
import static com.sydarix.sdk.SDKManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;

import com.sy.channel.ChannelPlatform;
import com.sy.framework.SYSDK;
import com.sy.framework.platform.SYSDKPlatform;

import java.util.Arrays;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import stubs.EngineShadow;
import stubs.GameServerEndpoint;
import stubs.StandInServer;

/** The engine's calls to sfsySDK, the wrapper over the SY plug-in framework, on the started game. */
@RunWith(RobolectricTestRunner.class)
public class sfsySDKTest {

    private com.sydarix.hxbb.GameApp game;

    @Before
    public void setUp() throws Exception {
        game = SDKManagerTest.startGame();
        // Releasing before init keeps framework state from an earlier test out of this one.
        SYSDK.getInstance().release();
        // With the paid flag false the platform's pay fails, which is the failure callback the
        // newpay test expects.
        ChannelPlatform.setPaid(false);
        sfsySDK.setCurrentActivity(game);
        sfsySDK.init();
        // init ok (type 1) -> GameApp.onSDKInit -> the update check runs again
        waitFor(() -> EngineShadow.calls().contains("nativeCheckUpdate()"));
        EngineShadow.reset();
    }

    @Test
    public void loginIsCheckedByTheGameServerThenReachesTheEngine() throws Exception {
        sfsySDK.login();
        // The engine call comes only after the game server has answered the verify request, so
        // waiting on it also waits for that request.
        waitFor(() -> !EngineShadow.calls().isEmpty());
        Map<String, String> user = SYSDKPlatform.getInstance().getUser();
        // The first verify request must carry the platform's uid and token unchanged.
        Map<String, String> check = StandInServer.requests(GameServerEndpoint.HOST, GameServerEndpoint.VERIFY_PATH).get(0).query;
        assertEquals(user.get("userId"), check.get("uid"));
        assertEquals(user.get("token"), check.get("token"));
        assertEquals(Arrays.asList("loginCbSydarix(0,197," + user.get("userId") + "," + user.get("token") + ",com.sydarix.quick)"),
                EngineShadow.calls());
    }

    @Test
    public void switchSignsInTheNewAccountAndTheOldLoginRefusedByTheGameServerSendsNothing() throws Exception {
        // The account is switched before the server checks the first token: that check answers code 403.
        sfsySDK.login();
        // Read before the switch; after switchAccount, getUser returns the new account.
        String oldUid = SYSDKPlatform.getInstance().getUser().get("userId");
        sfsySDK.switchAccount();
        Map<String, String> user = SYSDKPlatform.getInstance().getUser();
        // Both the 403 answer and the new login's engine call must have arrived, and either one
        // can come first.
        waitFor(() -> logged("hxbb", "{\"code\":403}") && !EngineShadow.calls().isEmpty());
        // One more idle lets the logout callback's log line be posted before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("hxbb", "msg:账号注销成功回调"));
        assertNotEquals(oldUid, user.get("userId"));
        // Only the new account's login reaches the engine; the refused old token adds nothing.
        assertEquals(Arrays.asList("loginCbSydarix(0,197," + user.get("userId") + "," + user.get("token") + ",com.sydarix.quick)"),
                EngineShadow.calls());
    }

    @Test
    public void newpayChargesOnTheGameServerAndAFailedPayReachesTheEngine() throws Exception {
        // Sixteen positional arguments: the fifth, 6, is the price and the last, bill-3, is the
        // bill that the charge request returns as ext0.
        sfsySDK.newpay("1", "goods-6", "60元宝", "元宝", "6", "1", "10", "", "", "", "0", "", "s1", "一区", "", "bill-3");
        waitFor(() -> !EngineShadow.calls().isEmpty());
        // The failed pay reaches the engine as payCbSydarix with 0 and an empty second field.
        assertEquals(Arrays.asList("payCbSydarix(0,)"), EngineShadow.calls());
        Map<String, String> charge = StandInServer.requests(GameServerEndpoint.HOST, GameServerEndpoint.CHARGE_PATH).get(0).query;
        assertEquals("bill-3", charge.get("ext0"));
        // A price of 6 is sent as 600 in selectMoney, a factor of 100.
        assertEquals("600", charge.get("selectMoney"));
        // the platform was asked to pay the server's order, for role level 1 (none given)
        assertTrue(ShadowLog.getLogsForTag("hxbb").stream().anyMatch(l -> l.msg.startsWith("msg:支付失败回调")
                && l.msg.matches(".*extendInfo=\\d+.*") && l.msg.contains("roleLevel=1")));
    }

    @Test
    public void exitShowsTheGamesExitDialogAndRoleAndLevelReachThePlatform() throws Exception {
        // Role 1001 in zone s1 is stored in m_roleid and logged by ChannelPlatform; the level call
        // that follows is logged on its own as onRoleLevelUpgrade 6.
        sfsySDK.newRoleInfo("1001", "勇者", "5", "0", "一区", "s1", "", "0", "1");
        sfsySDK.sdkRoleLevel("6");
        sfsySDK.exitSdk();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(logged("ChannelPlatform", "roleId=1001"));
        assertTrue(logged("ChannelPlatform", "zoneId=s1"));
        assertTrue(logged("ChannelPlatform", "onRoleLevelUpgrade 6"));
        assertEquals("1001", sfsySDK.m_roleid);
        AlertDialog dialog = SDKManagerTest.shownDialog();
        assertEquals("确定要退出游戏吗？", shadowOf(dialog).getMessage().toString());
        assertEquals("确定", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        // The negative button only closes the dialog, and the game keeps running.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertFalse(game.isFinishing());
    }
}
