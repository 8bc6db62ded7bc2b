/*
 * Holds the game's init parameters as a string map, fixed when the object is constructed.
 */
package com.s.core.bean;

import java.util.Map;

/**
 * The game's init parameters (name, shortName, direction).
 */
public class SdkParams {

	private final Map<String, String> params;

	public SdkParams(Map<String, String> params) {
		this.params = params;
	}
}
