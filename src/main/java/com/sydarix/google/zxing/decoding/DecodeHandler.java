/*
 * Decodes preview frames on the decode thread's looper and reports each outcome to the activity's
 * handler. A DECODE message carries the frame bytes and size; the frame is cropped to the framing
 * rect, binarized, and read with the given hints. QUIT ends this thread's looper, so the join in
 * quitSynchronously can return.
 */
package com.sydarix.google.zxing.decoding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.sydarix.google.zxing.activity.ScanQrcodeActivity;
import com.sydarix.google.zxing.camera.CameraManager;
import com.sydarix.google.zxing.camera.YuvLuminanceSource;

import java.util.Hashtable;

/**
 * 后台解析：在DecodeThread上解析一帧预览画面，把结果发给界面的CaptureActivityHandler。
 */
final class DecodeHandler extends Handler {

    private static final String TAG = DecodeHandler.class.getSimpleName();

    private final ScanQrcodeActivity activity;
    private final MultiFormatReader multiFormatReader;

    DecodeHandler(ScanQrcodeActivity activity, Hashtable hints) {
        multiFormatReader = new MultiFormatReader();
        // Hints are set once here, and decodeWithState reuses them for every frame.
        multiFormatReader.setHints(hints);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DecodeUtil.DECODE:
                decode((byte[]) message.obj, message.arg1, message.arg2);
                break;
            case DecodeUtil.QUIT:
                Looper.myLooper().quit();
                break;
            default:
                break;
        }
    }

    /**
     * Decodes the part of the frame inside the framing rect. Success sends the Result and the
     * greyscale crop; otherwise a failure message asks for the next frame.
     */
    private void decode(byte[] data, int width, int height) {
        Result rawResult = null;
        YuvLuminanceSource source = CameraManager.get().buildLuminanceSource(data, width, height);
        // HybridBinarizer turns the greyscale crop into black and white for the reader, using
        // local thresholds.
        BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
        try {
            rawResult = multiFormatReader.decodeWithState(bitmap);
        } catch (ReaderException re) {
            // nothing found in this frame
        } finally {
            // reset clears the reader's per-frame state after success and failure alike, so the
            // next frame starts fresh.
            multiFormatReader.reset();
        }

        Handler target = activity.getHandler();
        if (target == null) {
            // With no handler nothing is sent, so no further frame is requested and the scan loop
            // stops here.
            return;
        }
        if (rawResult != null) {
            Log.d(TAG, "Found barcode: " + rawResult.getText());
            Message message = Message.obtain(target, DecodeUtil.DECODE_SUCCEEDED, rawResult);
            Bundle bundle = new Bundle();
            // The greyscale crop goes along as a Bitmap in the message bundle, under
            // BARCODE_BITMAP.
            bundle.putParcelable(DecodeUtil.BARCODE_BITMAP, source.toBitmap());
            message.setData(bundle);
            message.sendToTarget();
        } else {
            Message.obtain(target, DecodeUtil.DECODE_FAILED).sendToTarget();
        }
    }

}
