/*
 * Stand-in for the game's native engine (libgame.so): Robolectric shadows of the native methods of
 * com.sydarix.hxbb.GameApp (this class) and com.sydarix.sdk.SDKManager (EngineShadow.Sdk), listed
 * in src/test/resources/robolectric.properties. Every call that reaches the engine is recorded
 * (calls()) and printed as "engine: ..."; the record lives as long as the Robolectric sandbox, so a
 * test calls reset() first.
 * - nativeCheckUpdate answers GameApp.onCheckUpdateResult(n) with n from the system property
 *   engine.updateResult (default 0: no update; above 0: update; -2: version check failed).
 * - nativeStartResourceUpdate reports NotifyStep 0, 50, 100 and then NotifyEnd, unless the
 *   system property engine.updateEnd is "false" (the update then waits on the update screen).
 * - getURL(name) answers http://api.example/<name>; getDownloadURL http://api.example/download.
 * - nativeGetNotifyEnable answers 1 (notifications on).
 * The stand-in device (EngineShadow.Gles2Device) reports OpenGL ES 2.0 unless a test sets
 * another ConfigurationInfo on the ActivityManager.
 */
package stubs;

import android.app.ActivityManager;
import android.content.pm.ConfigurationInfo;

import com.sydarix.hxbb.GameApp;
import com.sydarix.sdk.SDKManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowActivityManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Implements(GameApp.class)
public class EngineShadow extends ShadowActivity {

    public static final String UPDATE_RESULT = "engine.updateResult";
    public static final String UPDATE_END = "engine.updateEnd";

    private static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** Every engine call since the last reset, in order, e.g. "loginCbSydarix(0,1,20001,<token>,com.sydarix.quick)". */
    public static List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** Clears the record. */
    public static void reset() {
        calls.clear();
    }

    static void record(String name, Object... args) {
        StringBuilder call = new StringBuilder(name).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ",").append(args[i]);
        }
        String text = call.append(')').toString();
        calls.add(text);
        System.out.println("engine: " + text);
    }

    @Implementation
    protected static void nativeCheckUpdate() {
        int result = Integer.parseInt(System.getProperty(UPDATE_RESULT, "0"));
        record("nativeCheckUpdate");
        GameApp.onCheckUpdateResult(result);
    }

    @Implementation
    protected static void nativeStartResourceUpdate() {
        record("nativeStartResourceUpdate");
        for (int step = 0; step <= 100; step += 50) {
            GameApp.NotifyStep(step);
        }
        if (!"false".equals(System.getProperty(UPDATE_END))) {
            GameApp.NotifyEnd();
        }
    }

    @Implementation
    protected static void nativeContinueResourceUpdate(int forceUpdateType) {
        record("nativeContinueResourceUpdate", forceUpdateType);
    }

    @Implementation
    protected static int nativeGetNotifyEnable(int notifyType) {
        record("nativeGetNotifyEnable", notifyType);
        return 1;
    }

    @Implementation
    protected static void nativeExitGame() {
        record("nativeExitGame");
    }

    @Implementation
    protected static void nativeDestroy() {
        record("nativeDestroy");
    }

    @Implementation
    protected static void nativeSetChannelName(String channelName) {
        record("nativeSetChannelName", channelName);
    }

    @Implementation
    protected static void nativeSetIsYingYongbao() {
        record("nativeSetIsYingYongbao");
    }

    @Implementation
    protected static void AndroidNotify(int cmd, int wParam, int lParam) {
        record("AndroidNotify", cmd, wParam, lParam);
    }

    @Implementation
    protected static String getURL(String urlname) {
        return "http://api.example/" + urlname;
    }

    @Implementation
    protected static String getDownloadURL() {
        return "http://api.example/download";
    }

    /** The engine's side of SDKManager: the SDK results the game's Java code sends it. */
    @Implements(SDKManager.class)
    public static class Sdk {

        @Implementation
        protected static void initCbSydarix(int retCode, String extension) {
            record("initCbSydarix", retCode, extension);
        }

        @Implementation
        protected static void sdkResultCbSydarix(int type, int retCode, String extension) {
            record("sdkResultCbSydarix", type, retCode, extension);
        }

        @Implementation
        protected static void loginCbSydarix(int retCode, String userId, String token, String fcmToken, String extension) {
            record("loginCbSydarix", retCode, userId, token, fcmToken, extension);
        }

        @Implementation
        protected static void switchAccountCbSydarix(int retCode, String userId, String token, String extension) {
            record("switchAccountCbSydarix", retCode, userId, token, extension);
        }

        @Implementation
        protected static void payCbSydarix(int retCode, String extension) {
            record("payCbSydarix", retCode, extension);
        }

        @Implementation
        protected static void logoutCbSydarix(int retCode) {
            record("logoutCbSydarix", retCode);
        }

        @Implementation
        protected static void exitSdkCbSydarix() {
            record("exitSdkCbSydarix");
        }

        @Implementation
        protected static void AntiAddictionCbSydarix(int type) {
            record("AntiAddictionCbSydarix", type);
        }
    }

    /** The stand-in device: OpenGL ES 2.0 unless a test has set another ConfigurationInfo. */
    @Implements(ActivityManager.class)
    public static class Gles2Device extends ShadowActivityManager {

        @Implementation
        @Override
        protected ConfigurationInfo getDeviceConfigurationInfo() {
            ConfigurationInfo info = super.getDeviceConfigurationInfo();
            // When no test has set a ConfigurationInfo, Robolectric's ShadowActivityManager
            // returns one with reqGlEsVersion 0, whereas a real ActivityManager reports the
            // device's own OpenGL ES version. This shadow fills that 0 with 0x20000, which is
            // major version 2 in the high 16 bits and minor version 0 in the low 16 bits, so ES
            // 2.0. Any non-zero version a test has set is passed through unchanged.
            if (info.reqGlEsVersion == 0) {
                info.reqGlEsVersion = 0x20000;
            }
            return info;
        }
    }
}
