/*
 * Runs a background Looper thread whose DecodeHandler decodes frames using the hints built in the
 * constructor. After start(), callers get the handler from waitForHandler. That call blocks on a
 * one-count latch until run has created the handler on this thread.
 */
package com.sydarix.google.zxing.decoding;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.sydarix.google.zxing.activity.ScanQrcodeActivity;

import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;

/***
 * 
 * 后台解析线程
 *
 */
public final class DecodeThread extends Thread {
    private final ScanQrcodeActivity activity;
    private final Hashtable hints;
    private Handler handler;
    private final CountDownLatch latch;

    DecodeThread(ScanQrcodeActivity activity, 
            Vector decodeFormats, 
            String characterSet,
            ResultPointCallback resultPointCallback) {
        this.activity = activity;
        latch = new CountDownLatch(1);
        hints = new Hashtable(3);

        // 未指定格式时使用全部默认格式
        if (decodeFormats == null || decodeFormats.isEmpty()) {
            decodeFormats = new Vector();
            decodeFormats.addAll(BarcodeFormats.ONE_D_FORMATS);
            decodeFormats.addAll(BarcodeFormats.QR_CODE_FORMATS);
            decodeFormats.addAll(BarcodeFormats.DATA_MATRIX_FORMATS);
        }
        hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        // Hashtable rejects null values, so a null resultPointCallback throws NullPointerException
        // here.
        hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
      
    }

    Handler waitForHandler() {
        try {
            // If the wait is interrupted before run counts down, the returned handler can still be
            // null.
            latch.await();
        } catch (InterruptedException ie) {
            // 被中断时直接返回当前的handler
        }
        return handler;
    }

    @Override
    public void run() {
        Looper.prepare();
        handler = new DecodeHandler(activity, hints);
        // The count-down comes after the handler is assigned, so a released waiter sees it. It
        // also comes before loop(), which blocks until the looper quits.
        latch.countDown();
        Looper.loop();
    }

	

}
