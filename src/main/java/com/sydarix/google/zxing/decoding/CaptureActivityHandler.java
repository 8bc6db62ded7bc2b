/*
 * Runs the scan loop on the UI thread. It starts the decode thread and the preview, asks for one
 * frame, and after each failed decode asks for the next, repeating auto focus while the state is
 * PREVIEW. A successful decode sets SUCCESS, passes the result and its bundle to
 * ScanQrcodeActivity, and stops requesting frames. quitSynchronously ends the decode thread and
 * discards late results when the screen closes.
 */
package com.sydarix.google.zxing.decoding;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.google.zxing.Result;
import com.sydarix.google.zxing.activity.ScanQrcodeActivity;
import com.sydarix.google.zxing.callback.ResultPointForwarder;
import com.sydarix.google.zxing.camera.CameraManager;

import java.util.Vector;

/**
 * 扫描界面的消息处理：启动后台解析线程和相机预览，解析成功后交给ScanQrcodeActivity处理。
 * Works with a camera that never opened: the camera calls then do nothing.
 */
public final class CaptureActivityHandler extends Handler {

    private static final String TAG = CaptureActivityHandler.class.getSimpleName();

    private final ScanQrcodeActivity activity;
    private final DecodeThread decodeThread;
    private DecodeState state;

    public CaptureActivityHandler(ScanQrcodeActivity activity, Vector decodeFormats, String characterSet) {
        this.activity = activity;
        decodeThread = new DecodeThread(activity, decodeFormats, characterSet,
                new ResultPointForwarder(activity.getViewfinderView()));
        decodeThread.start();
        // Starting in SUCCESS is what lets restartPreviewAndDecode pass its check and issue the
        // first frame and focus requests.
        state = DecodeState.SUCCESS;
        CameraManager.get().startPreview();
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DecodeUtil.AUTO_FOCUS:
                // Focus again while scanning; the result comes back here 1500 ms later.
                if (state == DecodeState.PREVIEW) {
                    CameraManager.get().requestAutoFocus(this, DecodeUtil.AUTO_FOCUS);
                }
                break;
            case DecodeUtil.DECODE_SUCCEEDED:
                Log.d(TAG, "Got decode succeeded message");
                state = DecodeState.SUCCESS;
                // No new frame is requested after a success, so scanning pauses here;
                // restartPreviewAndDecode is private and only the constructor calls it.
                activity.handleDecode((Result) message.obj, message.getData());
                break;
            case DecodeUtil.DECODE_FAILED:
                // Nothing found in that frame: decode the next one.
                state = DecodeState.PREVIEW;
                // Each failure requests exactly one more frame, so at most one frame is passing
                // between camera and decoder at a time.
                CameraManager.get().requestPreviewFrame(decodeThread.waitForHandler(), DecodeUtil.DECODE);
                break;
            default:
                break;
        }
    }

    /** Stops the preview and the decode thread, and waits for the thread to end. */
    public void quitSynchronously() {
        // DONE also stops a still-queued AUTO_FOCUS message from starting another focus, because
        // focus repeats only in PREVIEW.
        state = DecodeState.DONE;
        CameraManager.get().stopPreview();
        Handler decodeHandler = decodeThread.waitForHandler();
        if (decodeHandler != null) {
            Message.obtain(decodeHandler, DecodeUtil.QUIT).sendToTarget();
        }
        try {
            // join waits until the decode thread ends after its looper gets QUIT; if interrupted,
            // the wait is skipped and cleanup goes on.
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }
        // Drop any decode result still queued, so nothing reaches the closing activity.
        removeMessages(DecodeUtil.DECODE_SUCCEEDED);
        removeMessages(DecodeUtil.DECODE_FAILED);
    }

    private void restartPreviewAndDecode() {
        if (state == DecodeState.SUCCESS) {
            state = DecodeState.PREVIEW;
            CameraManager.get().requestPreviewFrame(decodeThread.waitForHandler(), DecodeUtil.DECODE);
            CameraManager.get().requestAutoFocus(this, DecodeUtil.AUTO_FOCUS);
            activity.drawViewfinder();
        }
    }

}
