/*
 * A single share call that both facade and plug-ins implement; to picks the target, and
 * SharePlugin passes -1 when none is chosen.
 */
package com.s.core.plugin.share;

import java.util.Map;

/**
 * The share call, as the facade SYSDKShare and the share plug-ins both offer it.
 */
public interface SIShareFinal {

	void doShare(Map<String, Object> contents, int to);
}
