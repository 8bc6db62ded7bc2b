/*
 * Keeps a process-wide list of registered facades and looks one up by interface, so a plug-in can
 * reach the facade it reports to.
 */
package com.s.core.proxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the facades, so that a plug-in finds the one for its interface (get(SIShareFinal.class)).
 */
public final class ProxyManager {

	private static ProxyManager instance;
	private final List<SdkProxy> proxies = new ArrayList<SdkProxy>();

	public static ProxyManager getInstance() {
		if (instance == null) {
			instance = new ProxyManager();
		}
		return instance;
	}

	public void register(SdkProxy proxy) {
		proxies.add(proxy);
	}

	/**
	 * Returns the first registered facade that is an instance of type, or null. Registering a
	 * facade twice adds a duplicate, and the earlier registration keeps winning.
	 */
	public SdkProxy get(Class<?> type) {
		for (SdkProxy proxy : proxies) {
			if (type.isInstance(proxy)) {
				return proxy;
			}
		}
		return null;
	}
}
