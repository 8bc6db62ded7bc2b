/*
 * Carries an error message and turns it into a one-entry map under the key "msg", the string map
 * form that listener callbacks take.
 */
package com.s.core.bean;

import java.util.HashMap;
import java.util.Map;

public class SdkError {

	private final String msg;

	public SdkError(String msg) {
		this.msg = msg;
	}

	public Map<String, String> toMap() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("msg", msg);
		return map;
	}
}
