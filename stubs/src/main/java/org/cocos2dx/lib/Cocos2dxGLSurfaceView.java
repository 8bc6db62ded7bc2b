/*
 * Stand-in for the Cocos2d-x engine's GL view (org.cocos2dx.lib). Plain: it keeps the renderer and
 * the text input views it is given; no GL thread is started, as there is no native engine to draw.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.Log;
import android.view.View;
import android.widget.Button;

public class Cocos2dxGLSurfaceView extends GLSurfaceView {

	private static final String TAG = "Cocos2dxGLSurfaceView";

	private Cocos2dxRenderer mRenderer;
	private Cocos2dxEditText mEditText;
	private Button mCancelButton;
	private Button mConfirmButton;
	private View mInputLayout;

	public Cocos2dxGLSurfaceView(Context context) {
		super(context);
	}

	public void setCocos2dxRenderer(Cocos2dxRenderer renderer) {
		// Cocos2d-x also hands the renderer to setRenderer here; this stub only keeps it.
		mRenderer = renderer;
	}

	public void setInputField(Cocos2dxEditText editText, Button cancel, Button confirm, View layout) {
		mEditText = editText;
		mCancelButton = cancel;
		mConfirmButton = confirm;
		mInputLayout = layout;
	}

	public void notifyMemoryWarning() {
		Log.d(TAG, "notifyMemoryWarning");
	}
}
