/*
 * Bridges the camera's preview callback to a Handler message. CameraManager supplies the frame
 * size at openDriver and a target handler before each request, and the frame bytes travel as the
 * message object.
 */
package com.sydarix.google.zxing.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.util.Log;

/**
 * Passes one preview frame to the handler given to setHandler, as obj with the frame size in
 * arg1 and arg2. Each setHandler call allows one delivery.
 */
final class PreviewFrameCallback implements Camera.PreviewCallback {

    private static final String TAG = PreviewFrameCallback.class.getSimpleName();

    private Point resolution;
    private Handler previewHandler;
    private int previewMessage;

    void setResolution(Point resolution) {
        this.resolution = resolution;
    }

    void setHandler(Handler previewHandler, int previewMessage) {
        this.previewHandler = previewHandler;
        this.previewMessage = previewMessage;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (previewHandler != null) {
            // arg1 and arg2 come from the size recorded at openDriver, not from the frame itself,
            // so they describe the configured preview size.
            previewHandler.obtainMessage(previewMessage, resolution.x, resolution.y, data).sendToTarget();
            previewHandler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler for it");
        }
    }

}
