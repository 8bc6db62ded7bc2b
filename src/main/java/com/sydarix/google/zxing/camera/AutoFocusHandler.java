/*
 * Forwards a camera auto-focus result to the Handler registered through setHandler, as a message
 * carrying the registered code and the success flag. Each registration serves a single callback,
 * so setHandler must be called again before every focus request.
 */
package com.sydarix.google.zxing.camera;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class AutoFocusHandler implements Camera.AutoFocusCallback {

    private static final String TAG = AutoFocusHandler.class.getSimpleName();

    private Handler autoFocusHandler;
    private int autoFocusMessage;

    void setHandler(Handler autoFocusHandler, int autoFocusMessage) {
        this.autoFocusHandler = autoFocusHandler;
        this.autoFocusMessage = autoFocusMessage;
    }

    @Override
    public void onAutoFocus(boolean success, Camera camera) {
        if (autoFocusHandler != null) {
            // The message's obj is the boxed success flag; arg1 and arg2 stay zero.
            Message message = autoFocusHandler.obtainMessage(autoFocusMessage, success);
            // Deliver the focus result after 1500 ms; the handler is used only once.
            autoFocusHandler.sendMessageDelayed(message, 1500L);
            autoFocusHandler = null;
        } else {
            Log.d(TAG, "Got auto-focus callback, but no handler for it");
        }
    }

}
