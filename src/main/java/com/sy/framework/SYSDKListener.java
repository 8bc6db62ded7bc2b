/*
 * One callback for every result: type tells which event it is, and param carries that event's
 * string values.
 */
package com.sy.framework;

import java.util.Map;

/**
 * Receives the results of the platform (SYSDKPlatform) and share (SYSDKShare) calls.
 */
public interface SYSDKListener {

	void onCallBack(int type, Map<String, String> param);
}
