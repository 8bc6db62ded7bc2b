/*
 * Drives SydarixSDK's static calls against the running game and checks two records: the native
 * calls EngineShadow captured, and the framework's dialogs. setUp restarts the framework, resets
 * the platform id to 0 and initialises again, then waits for the update check before clearing the
 * record, so each test counts only its own calls. login fills the framework's LoginDialog and
 * waits for one more onLogin- line in the hxbb log, so a test can go on after an accepted login
 * and after a refused one.
 */
package com.sydarix.sdk;

import static com.sydarix.sdk.SDKManagerTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.sydarix.hxbb.GameApp;
import com.zenravex.sdk.dialog.LoginDialog;
import com.zenravex.sdk.impl.ChargeDialog;
import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.BaseMainRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import stubs.EngineShadow;
import stubs.SdkEndpoint;

/** The engine's calls to SydarixSDK, the wrapper over the SDK framework, on the started game. */
@RunWith(RobolectricTestRunner.class)
public class SydarixSDKTest {

    private GameApp game;

    @Before
    public void setUp() throws Exception {
        // The game comes from SDKManagerTest.startGame; its framework is restarted below so that
        // no state from an earlier test carries over.
        game = SDKManagerTest.startGame();
        // What SydarixSDK.onDestroy does when a game closes: the framework starts afresh.
        ZenraVexManager.getInstance().sdkDestroy();
        // Runs the main-looper tasks that the destroy posted, so they finish before the new init
        // starts.
        shadowOf(Looper.getMainLooper()).idle();
        // The field is static and roleInfoOnPlatform195SplitsRoleAndUser sets it to 195, so it is
        // reset here before every test.
        SydarixSDK.m_platfromId = 0;
        SydarixSDK.setCurrentActivity(game);
        SydarixSDK.init();
        // onInit(0) -> GameApp.onSDKInit -> the update check runs again
        waitFor(() -> EngineShadow.calls().contains("nativeCheckUpdate()"));
        // Drops the calls made during init, so a test's assertions see only the calls that test
        // caused.
        EngineShadow.reset();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first walk that returns every view of the type in tree order, root first; login relies
     * on that order to take the first EditText as the account and the second as the password.
     */
    private static <T extends View> List<T> views(View root, Class<T> type) {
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

    /** Logs in on the framework's login dialog, as a player would. */
    private static void login(String account) throws Exception {
        // Counts the onLogin- lines already logged, so the wait below ends on this login's answer
        // rather than an earlier one.
        long answered = ShadowLog.getLogsForTag("hxbb").stream().filter(l -> l.msg.startsWith("onLogin-")).count();
        SydarixSDK.login();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof LoginDialog);
        View root = dialog.getWindow().getDecorView();
        List<EditText> inputs = views(root, EditText.class);
        inputs.get(0).setText(account);
        inputs.get(1).setText("secret");
        Button button = views(root, Button.class).get(0);
        assertEquals("登录", button.getText().toString());
        button.performClick();
        // The answer comes back on another thread, so waitFor polls; it waits on the log rather
        // than the engine, because a refused login still logs but sends nothing to the engine.
        waitFor(() -> ShadowLog.getLogsForTag("hxbb").stream().filter(l -> l.msg.startsWith("onLogin-")).count() > answered);
    }

    @Test
    public void loginReachesTheEngineWithThePlatformIdAndPayOpensTheFrameworksPay() throws Exception {
        login("player1");
        List<String> calls = EngineShadow.calls();
        // The login callback is the only engine call; the regex accepts any word token in the
        // fourth field.
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).matches("loginCbSydarix\\(0,101,player1,\\w+,com\\.sydarix\\.quick\\)"));

        // Of these arguments, only bill-9, the money 6 and role 1001 are checked, as callBackInfo,
        // money and roleId on the dialog's charge data.
        SydarixSDK.pay("bill-9", "gem60", "http://api.example/notice", 6, 1, 10, "1001", "勇者", 0, 5, "s1", "cb");
        idle();
        // Takes the first ChargeDialog among all shown dialogs, so it does not matter in what
        // order the dialogs were shown.
        ChargeDialog charge = (ChargeDialog) ShadowDialog.getShownDialogs().stream()
                .filter(d -> d instanceof ChargeDialog).findFirst().get();
        assertEquals("bill-9", charge.mChargeData.callBackInfo);
        assertEquals(6, charge.mChargeData.money);
        assertEquals("1001", charge.mChargeData.roleId);
    }

    @Test
    public void refusedLoginSendsNothing() throws Exception {
        // The endpoint answers the login with code 5; the wrapper then logs onLogin-5 and makes no
        // engine call.
        SdkEndpoint.setLoginCode(5);
        login("player4");
        assertTrue(SDKManagerTest.logged("hxbb", "onLogin-5"));
        assertEquals(Arrays.asList(), EngineShadow.calls());
    }

    @Test
    public void contentCallsComeBackToTheEngine() throws Exception {
        SydarixSDK.sdkChatInfo("2002", "9", "对手", "u2", "1", "world", "你好");
        SydarixSDK.sdkClanInfo("1", "龙门", "公告", "u1", "甲", "1001", "u3", "乙", "1003");
        SydarixSDK.sdkGameInfo("2", "新名字", "", "", "", "");
        // A first argument of 1 sends nothing back, so four calls give three results, in call
        // order: chat as type 1, clan as type 3, game info as type 2.
        SydarixSDK.sdkGameInfo("1", "其他", "", "", "", "");
        idle();
        assertEquals(Arrays.asList("sdkResultCbSydarix(1,0,你好)", "sdkResultCbSydarix(3,0,龙门)", "sdkResultCbSydarix(2,0,新名字)"),
                EngineShadow.calls());
    }

    @Test
    public void roleInfoOnPlatform195SplitsRoleAndUser() throws Exception {
        // On platform 0 the whole role-id string is stored in BaseMainRequest.currentRoleId.
        SydarixSDK.sdkRoleInfo(1, "勇者", "1001", "5", "一区", "s1");
        idle();
        assertEquals("1001", BaseMainRequest.currentRoleId);
        SydarixSDK.m_platfromId = 195;
        // On platform 195 the field holds a role and a user joined by a comma: 1002,abc stores
        // 1002.
        SydarixSDK.sdkRoleInfo(1, "勇者", "1002,abc", "5", "一区", "s1");
        idle();
        assertEquals("1002", BaseMainRequest.currentRoleId);
    }

    @Test
    public void logoutSwitchAndExitAsTheFrameworkAnswers() throws Exception {
        SydarixSDK.logout(); // not logged in: the framework answers -1, which the game does not hear
        idle();
        assertEquals(Arrays.asList(), EngineShadow.calls());
        login("player2");
        // Clears the login call so that only the logout callback is left to compare.
        EngineShadow.reset();
        SydarixSDK.logout();
        idle();
        assertEquals(Arrays.asList("logoutCbSydarix(0)"), EngineShadow.calls());

        login("player3");
        EngineShadow.reset();
        SydarixSDK.switchAccount();
        idle();
        // Only the logout callback has to be among the calls; the test does not require it to be
        // the only one.
        assertTrue(EngineShadow.calls().contains("logoutCbSydarix(0)"));
        // its 确定 restarts the process (System.exit), which a test cannot run
        assertEquals("注销成功，正在重新启动游戏", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());

        SydarixSDK.exitSdk();
        idle();
        AlertDialog exit = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("大神，您是否确定退出？", shadowOf(exit).getMessage().toString());
        assertFalse(game.isFinishing());
        // The positive button finishes the game activity; until it is tapped the game is not
        // finishing.
        exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(game.isFinishing());
    }
}
