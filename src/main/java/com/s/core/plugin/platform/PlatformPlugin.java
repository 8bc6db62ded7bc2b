package com.s.core.plugin.platform;

import com.s.core.plugin.SPlugin;

/**
 * The channel's sign-in and pay SDK. It reports its results through
 * ProxyManager.getInstance().get(SIPlatformFinal.class)._callback(type, map).
 */
public interface PlatformPlugin extends SPlugin, SIPlatformFinal {
}
