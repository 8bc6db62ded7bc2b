/*
 * Stand-in for the Cocos2d-x engine's Java side (org.cocos2dx.lib), which this project cannot have:
 * the activity base class the game extends. Plain: it keeps the GL view field the game fills and
 * the package name the engine is told; it builds no view of its own.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

public class Cocos2dxActivity extends Activity {

	private static final String TAG = "Cocos2dxActivity";
	private static String sPackageName;

	/** The game's GL view; the subclass creates it. */
	protected Cocos2dxGLSurfaceView mGLView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Cocos2d-x builds the GL view and engine here; this calls only super.
		super.onCreate(savedInstanceState);
	}

	public void setPackageName(String packageName) {
		sPackageName = packageName;
		Log.d(TAG, "setPackageName " + packageName);
	}
}
