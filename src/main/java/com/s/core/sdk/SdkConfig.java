/*
 * Holds process-wide SDK settings in one lazily created instance: the game's init parameters and a
 * debug flag, which stays false until setDebug(true) is called.
 */
package com.s.core.sdk;

import com.s.core.bean.SdkParams;

public final class SdkConfig {

	private static SdkConfig instance;
	private SdkParams params;
	private boolean debug;

	public static SdkConfig getInstance() {
		if (instance == null) {
			instance = new SdkConfig();
		}
		return instance;
	}

	public void setParams(SdkParams params) {
		this.params = params;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}

	public boolean isDebug() {
		return debug;
	}
}
