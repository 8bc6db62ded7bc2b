/*
 * Proxy for platform features such as login, account switch, payment, role info, exit and the
 * hover button. Each call is forwarded to whatever PlatformPlugin PluginManager returns at that
 * moment. The singleton is built with tag 0 and registers itself with ProxyManager in its
 * constructor. getPlugin throws a RuntimeException when no plugin is found, so every forwarding
 * method fails fast if plugins were not loaded.
 */
package com.sy.framework.platform;

import com.s.core.plugin.PluginManager;
import com.s.core.plugin.platform.PlatformPlugin;
import com.s.core.plugin.platform.SIPlatformFinal;
import com.s.core.proxy.ProxyManager;
import com.s.core.proxy.SdkProxy;

import java.util.Map;

public final class SYSDKPlatform extends SdkProxy implements SIPlatformFinal {
	
	/**
	 * Every instance registers itself, including any built outside getInstance.
	 */
	public SYSDKPlatform(int tag) {
		super(tag);
		ProxyManager.getInstance().register(this);
	}
	
	/**
	 * Looked up on each call rather than cached, so a plugin loaded later is picked up.
	 */
	private PlatformPlugin getPlugin(){
		PlatformPlugin plugin = (PlatformPlugin)
				PluginManager.getInstance().getPlugin(PlatformPlugin.class);
		if (plugin==null) {
			throw new RuntimeException("SPluginPlatform未初始化");
		}
		return plugin;
	}
	
	private static SYSDKPlatform instance;
	public static SYSDKPlatform getInstance()
	{
		if (instance==null) {
			instance = new SYSDKPlatform(0);
		}
		return instance;
	}
	
	public void doLogin() {
		getPlugin().doLogin();
	}

	public void doAccountSwitch() {
		getPlugin().doAccountSwitch();
	}

	public void onRoleLevelUpgrade(int level) {
		getPlugin().onRoleLevelUpgrade(level);
	}

	public void onRoleNameUpdate(String name) {
		getPlugin().onRoleNameUpdate(name);
	}

	public void doPay(Map<String, String> bill) {
		getPlugin().doPay(bill);
	}

	public void doExit() {
		getPlugin().doExit();
	}

	public void doAntiAddictionQuery() {
		getPlugin().doAntiAddictionQuery();
	}

	public void doEnterPlatform() {
		getPlugin().doEnterPlatform();
	}

	public void setRoleInfo(Map<String, String> info) {
		getPlugin().setRoleInfo(info);
	}

	public void setHoverButtonLocation(int pos) {
		getPlugin().setHoverButtonLocation(pos);
	}

	public void setHoverButtonHidden(Boolean hidden) {
		getPlugin().setHoverButtonHidden(hidden);
	}
	

	public Map<String, String> getUser() {
		return getPlugin().getUser();
	}

	/**
	 * True for any non-null map from the plugin, even an empty one; a missing plugin throws rather
	 * than returning false.
	 */
	public boolean isLogined() {
		return getUser() != null;
	}
	
	public String getPlatformSDKVersion() {
		return getPlugin().getPlatformSDKVersion();
	}

	/**
	 * Kept as an alias that returns the same value as hasPlatformUserCenter.
	 */
	@Deprecated
	public boolean hasPlatformUserEnter() {
		return hasPlatformUserCenter();
	}

	public boolean hasPlatformUserCenter() {
		return getPlugin().hasPlatformUserCenter();
	}
}
