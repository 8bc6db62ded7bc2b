/*
 * Stand-in for the Cocos2d-x engine's video view helper (org.cocos2dx.lib). Plain: it keeps the
 * activity and the layout the engine's video views would go into.
 */
package org.cocos2dx.lib;

import android.widget.FrameLayout;

public class Cocos2dxVideoHelper {

	private final Cocos2dxActivity mActivity;
	private final FrameLayout mLayout;

	public Cocos2dxVideoHelper(Cocos2dxActivity activity, FrameLayout layout) {
		mActivity = activity;
		mLayout = layout;
	}
}
