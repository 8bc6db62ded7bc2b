/*
 * Adds two convenience forms of doShare, both of which end in the single-target call each plug-in
 * implements.
 */
package com.s.core.plugin.share;

import com.s.core.plugin.SPlugin;

import java.util.Map;

/**
 * A share plug-in. It reports its results through
 * ProxyManager.getInstance().get(SIShareFinal.class)._callback(type, map).
 */
public interface SharePlugin extends SPlugin, SIShareFinal {

	/** Shares with no target chosen (-1). */
	default void doShare(Map<String, Object> contents) {
		doShare(contents, -1);
	}

	/** Shares once for each target. */
	default void doShare(Map<String, Object> contents, int[] tos) {
		// Targets are shared in array order, one call each; an empty array shares nothing, and a
		// null array throws NullPointerException.
		for (int to : tos) {
			doShare(contents, to);
		}
	}
}
