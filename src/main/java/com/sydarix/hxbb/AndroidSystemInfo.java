/*
 * Answers questions about the device through the application's ActivityManager, reached via
 * GameApp.getApp.
 */
package com.sydarix.hxbb;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;

/**
 * Facts about the device the game runs on.
 */
public class AndroidSystemInfo
{
    /** Whether the device supports OpenGL ES 2.0, which the game's GL view needs. */
    public static boolean detectOpenGLES20()
    {
        ActivityManager am = (ActivityManager) GameApp.getApp().getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        ConfigurationInfo info = am.getDeviceConfigurationInfo();
        // reqGlEsVersion holds the major version in its upper 16 bits, so a device reporting ES
        // 3.0 gives 0x30000 and passes, while any 1.x version falls below 0x20000.
        return info.reqGlEsVersion >= 0x20000;
    }
}
