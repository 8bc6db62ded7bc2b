/*
 * Each facade stores a fixed tag and one replaceable listener; _callback forwards a plug-in's
 * result to that listener.
 */
package com.s.core.proxy;

import com.sy.framework.SYSDKListener;

import java.util.Map;

/**
 * Base of the facades (tag 0 platform, 1 share): hands the plug-ins' results to the listener the
 * game sets.
 */
public abstract class SdkProxy {

	protected final int tag;
	private SYSDKListener listener;

	public SdkProxy(int tag) {
		this.tag = tag;
	}

	public void setListener(SYSDKListener listener) {
		this.listener = listener;
	}

	/**
	 * A result that arrives before setListener, or after the listener is set to null, is dropped
	 * without error.
	 */
	public void _callback(int type, Map<String, String> param) {
		if (listener != null) {
			listener.onCallBack(type, param);
		}
	}
}
