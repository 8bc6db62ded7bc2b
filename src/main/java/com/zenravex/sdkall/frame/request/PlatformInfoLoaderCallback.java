/*
 * Turns the server reply into a PlatformInfo for the listener. The same response text is parsed
 * twice: first as Result to check resultCode and read resultType, then as PlatformInfo. Every
 * other outcome calls listener.onFailure, so each response ends in exactly one listener call.
 */
package com.zenravex.sdkall.frame.request;

import android.content.Context;
import android.util.Log;

import com.zenravex.sdkall.frame.SdkAllManagerImpl;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.listener.PlatformInfoListener;
import com.zenravex.sdkall.frame.listener.RequestCallback;
import com.zenravex.sdkall.frame.util.DebugLog;
import com.zenravex.sdkall.frame.util.ResponseParser;
import com.zenravex.sdkall.frame.util.SdkLog;

/**
 * 任务回调
 * 处理完 平台数据 (PlatformInfo) 后 传递给 PlatformInfo 监听器
 *
 */
class PlatformInfoLoaderCallback implements RequestCallback {

    /**
     * Kept so the callback can reach saveExceptionFlag; context is the one passed to load and is
     * used for the preferences write.
     */
    final PlatformInfoLoader owner;
    final PlatformInfoListener listener;
    final Context context;

    PlatformInfoLoaderCallback(PlatformInfoLoader owner, PlatformInfoListener listener, Context cx) {
        this.owner = owner;
        this.listener = listener;
        this.context = cx;
    }

    @Override
    public void onFailure() {
        listener.onFailure();
    }

    @Override
    public void onSuccess(String response) {
        DebugLog.log("onResponse:" + response);
        if (response != null) {
            Result result = (Result) ResponseParser.parseResponse(Result.class, response);
            if (result == null) {
                Log.d("GameSDK", "------------------->result == null");
                listener.onFailure();
                return;
            }

            // Any nonzero resultCode counts as failure, even when the body would parse as
            // PlatformInfo.
            if (result.resultCode != 0) {
                Log.d("GameSDK", "------------------->result  ==  " + result.toString());
                listener.onFailure();
                return;
            }

            // The flag is saved before the PlatformInfo parse, so it is stored even when that
            // parse then fails.
            SdkLog.debug("Exception Flat =" + result.resultType);
            //保存异常标志
            owner.saveExceptionFlag(context, result.resultType);

            //解析PlatformInfo数据
            PlatformInfo platformInfo = (PlatformInfo) ResponseParser.parseResponse(PlatformInfo.class, response);
            if (platformInfo != null) {
                SdkLog.debug("get PlatformInfo successfully");
                // The status is set to 1 before the listener runs, so code reached from onSuccess
                // already sees it; the second argument to onSuccess is always 0 here.
                SdkAllManagerImpl.platformInfoStatus = 1;
                //回调方法 将平台数据传递出去
                listener.onSuccess(platformInfo, 0);
            } else {
                SdkLog.debug("get PlatformInfo fail beacuse  platformInfo is null");
                listener.onFailure();
            }
        } else {
            listener.onFailure();
        }
    }
}
