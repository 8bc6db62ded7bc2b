/*
 * Turns PostTask's raw reply into a Result through ResponseParser and forwards it with its code.
 * Every failure path goes through onFailure, which tolerates a null listener.
 */
package com.zenravex.sdkall.frame.request;

import android.util.Log;

import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.listener.PlatformInfoListener;
import com.zenravex.sdkall.frame.listener.RequestCallback;
import com.zenravex.sdkall.frame.util.ResponseParser;
import com.zenravex.sdkall.frame.util.SdkLog;

/**
 * 请求回调：解析返回的 Result，连同其结果码交给监听器；网络失败或无法解析时回调 onFailure
 *
 */
class ResultCallback implements RequestCallback {
    final PlatformInfoListener listener;

    ResultCallback(PlatformInfoListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        if (listener != null) {
            listener.onFailure();
        }
    }

    @Override
    public void onSuccess(String response) {
        Result result = (Result) ResponseParser.parseResponse(Result.class, response);
        if (result == null) {
            Log.d("GameSDK", "------------------->result == null");
            onFailure();
            return;
        }
        // A code other than 0 is a refusal; -20701 goes to the listener, which handles it itself.
        if (result.resultCode != 0 && result.resultCode != -20701) {
            onFailure();
            return;
        }
        // Code 0 gives onSuccess(result, 0), and -20701 gives onSuccess(result, -20701); a missing
        // code reads as 1 and fails above.
        if (listener != null) {
            listener.onSuccess(result, result.resultCode);
        } else {
            // Without a listener, a successful result is only logged.
            SdkLog.debug("result: " + result.toString());
        }
    }
}
