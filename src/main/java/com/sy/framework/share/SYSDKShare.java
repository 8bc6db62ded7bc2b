/*
 * Proxy for sharing that forwards the single-target, default and multi-target doShare calls to the
 * current SharePlugin. It registers itself with ProxyManager on construction and implements
 * SIShareFinal, the type ShareBase looks up there to report share results. A missing plugin raises
 * a RuntimeException.
 */
package com.sy.framework.share;

import com.s.core.plugin.PluginManager;
import com.s.core.plugin.share.SIShareFinal;
import com.s.core.plugin.share.SharePlugin;
import com.s.core.proxy.ProxyManager;
import com.s.core.proxy.SdkProxy;

import java.util.Map;

public final class SYSDKShare extends SdkProxy implements SIShareFinal {
	
	public SYSDKShare(int tag) {
		super(tag);
		ProxyManager.getInstance().register(this);
	}
	
	private SharePlugin getPlugin(){
		SharePlugin plugin = (SharePlugin)
				PluginManager.getInstance().getPlugin(SharePlugin.class);
		if (plugin==null) {
			throw new RuntimeException("SPluginShare未初始化");
		}
		return plugin;
	}
	
	private static SYSDKShare instance;
	public static SYSDKShare getInstance()
	{
		if (instance==null) {
			// Tag 1 keeps it distinct from the platform proxy's tag 0.
			instance = new SYSDKShare(1);
		}
		return instance;
	}
	
	public void doShare(Map<String, Object> contents) {
		getPlugin().doShare(contents);
	}

	public void doShare(Map<String, Object> contents, int to) {
		getPlugin().doShare(contents, to);
	}
	
	public void doShare(Map<String, Object> contents, int[] tos) {
		getPlugin().doShare(contents, tos);
	}
}
