/*
 * Parses a charge reply twice: first as Result to check the status code, then as ChargeResult for
 * the order details. The ChargeResult reaches the listener with code 0.
 */
package com.zenravex.sdkall.frame.request;

import android.util.Log;

import com.zenravex.sdkall.frame.eneity.ChargeResult;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.listener.PlatformInfoListener;
import com.zenravex.sdkall.frame.listener.RequestCallback;
import com.zenravex.sdkall.frame.util.ResponseParser;
import com.zenravex.sdkall.frame.util.SdkLog;

/**
 * 请求回调
 *
 */
class ChargeRequestCallback implements RequestCallback {
    final ChargeRequest owner;
    final PlatformInfoListener listener;

    ChargeRequestCallback(ChargeRequest owner, PlatformInfoListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onFailure() {
        listener.onFailure();
    }

    @Override
    public void onSuccess(String response) {
        ChargeResult result = null;
        // A null response skips both parses and reaches onSuccess with a null result.
        if (response != null) {
            Result serverResult = (Result) ResponseParser.parseResponse(Result.class, response);
            if (serverResult == null) {
                Log.d("GameSDK", "------------------->result == null");
                listener.onFailure();
                return;
            }
            // Any non-zero code counts as failure here, including -20701, which ResultCallback
            // lets through.
            if (serverResult.resultCode != 0) {
                Log.d("GameSDK", "------------------->result  ==  " + serverResult.toString());
                listener.onFailure();
                return;
            }
            // Parsed from the same text; the result may still be null if ResponseParser cannot
            // read it.
            result = (ChargeResult) ResponseParser.parseResponse(ChargeResult.class, response);
        }

        if (listener != null) {
            listener.onSuccess(result, 0);
        } else {
            SdkLog.debug("GetPlatformInfoTask . GetPlatFormInfoListener 监听器==null");
        }
    }
}
