/*
 * Stand-in for the Cocos2d-x engine's text field (org.cocos2dx.lib), placed in layout/input_ui.
 * Plain: an EditText that knows the GL view it types for.
 */
package org.cocos2dx.lib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class Cocos2dxEditText extends EditText {

	private Cocos2dxGLSurfaceView mView;

	public Cocos2dxEditText(Context context) {
		super(context);
	}

	public Cocos2dxEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMainView(Cocos2dxGLSurfaceView view) {
		mView = view;
	}
}
