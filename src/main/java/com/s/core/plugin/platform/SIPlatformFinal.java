/*
 * Shared by the facade and the platform plug-in, so either can stand behind the same calls. The
 * void requests return nothing directly, so their outcomes must arrive through a callback, while
 * the three getters answer at once.
 */
package com.s.core.plugin.platform;

import java.util.Map;

/**
 * The platform calls, as the facade SYSDKPlatform and the platform plug-in both offer them.
 */
public interface SIPlatformFinal {

	void doLogin();

	void doAccountSwitch();

	void onRoleLevelUpgrade(int level);

	void onRoleNameUpdate(String name);

	void doPay(Map<String, String> bill);

	void doExit();

	void doAntiAddictionQuery();

	void doEnterPlatform();

	void setRoleInfo(Map<String, String> info);

	void setHoverButtonLocation(int pos);

	void setHoverButtonHidden(Boolean hidden);

	Map<String, String> getUser();

	String getPlatformSDKVersion();

	boolean hasPlatformUserCenter();
}
