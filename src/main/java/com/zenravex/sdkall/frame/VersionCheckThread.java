/*
 * Background thread that asks the server whether the assist APK is current. It writes the given
 * version into the shared SdkAllManagerImpl.gameInfo, calls checkLatestVersion and logs the reply.
 * When an update is flagged, it deletes any earlier downloaded APK under the app's files
 * directory.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.util.DebugLog;

import java.io.File;

/*
 * 请求服务器，检查是否最新版本
 *
 */
class VersionCheckThread extends Thread {

    final IXXwanSdkAllManager manager;
    final Integer version;

    VersionCheckThread(IXXwanSdkAllManager manager, Integer version) {
        this.manager = manager;
        this.version = version;
    }

    @Override
    public void run() {
        DebugLog.log("开始检查精灵sdk新版本");
        // 检测辅助apk版本是否最新
        SdkAllManagerImpl.gameInfo.curAssistVersion = version;
        PlatformInfo versionInfo = SdkAllManagerImpl
                .getInstance(IXXwanSdkAllManager.mCtx)
                .checkLatestVersion(SdkAllManagerImpl.gameInfo);
        // A null reply ends the check with only a log line.
        if (versionInfo == null) {
            DebugLog.log("检查精灵sdk版本失败，服务器返回null");
            return;
        }

        DebugLog.log(versionInfo.toString());
        DebugLog.log("当前版本:" + this.version + "  后端最新版本:"
                + versionInfo.latestAssistVersion + "  是否需要更新:"
                + versionInfo.isAssistNeedUpdate);
        // Only the value 1 counts as needing an update; for example 0 or 2 leaves the file
        // untouched.
        if (versionInfo.isAssistNeedUpdate == 1) {
            File file = new File(IXXwanSdkAllManager.mCtx.getFilesDir()
                    + "/mi/SingleGameAssistApk.apk");
            if (file != null && file.exists()) {
                DebugLog.log("下载精灵更新文件,文件已存在，准备重新下载");
                file.delete();

            }
        }

    }

}
