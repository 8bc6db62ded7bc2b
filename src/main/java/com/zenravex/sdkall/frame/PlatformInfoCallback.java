/*
 * Receives the platform info result during init. On success it marks the SDK ready and stores the
 * info in the owner, the debug config and the static name and id fields. It then applies the token
 * refresh time, starts the game update check and tags crash reports with app details. On failure
 * it hides loading and reports init code -11 to the listener passed in at construction.
 */
package com.zenravex.sdkall.frame;

import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;
import com.zenravex.sdkall.frame.debug.DebugConfig;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.listener.PlatformInfoListener;
import com.zenravex.sdkall.frame.util.DebugLog;
import com.zenravex.sdkall.frame.util.SdkLog;

class PlatformInfoCallback implements PlatformInfoListener {

    final BaseMainRequest owner;
    final OnSDKListener listener;

    PlatformInfoCallback(BaseMainRequest owner, OnSDKListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object object, int code) {
        // sdkReady is set before the cast and the other steps below run.
        owner.sdkReady = true;

        Log.e(BaseMainRequest.TAG, "code:" + code + ";obj:" + object.toString());
        PlatformInfo info = (PlatformInfo) object;

        // gameInfo is assigned first because the refresh time below is read back through
        // owner.gameInfo.
        owner.gameInfo = info;
        DebugConfig.platformInfo = info;
        BaseMainRequest.platformName = info.appid;
        IXXwanSdkAllManager.platformId = info.platformId;

        // 设置有效令牌刷新时间
        owner.setTokenRefreshTime(owner.gameInfo.refreshtime);

        // 检查游戏更新
        owner.checkGameUpdate(info);

        // 定义自定义内容, 在发生crash的时候，把自定义内容显示出来，以便更好的分析crash
        CrashReport.putUserData(owner.context, "xxAppId", info.appid); // 融合平台appid
        CrashReport.putUserData(owner.context, "xxAppName", info.appname); // 游戏名称
        CrashReport.putUserData(owner.context, "xxPlatformId", String.valueOf(info.platformId)); // 融合平台ID

        BaseMainRequest.tempAppName = info.appname;
        DebugLog.log("------------------------tempAppName="
                + BaseMainRequest.tempAppName);
    }

    @Override
    public void onFailure() {
        SdkLog.log("get PlatformInfo fail beacuse network");
        owner.hideLoading();
        // The failure goes to the listener given at construction, not to owner.sdkListener.
        listener.onInit(-11);
    }
}
