/*
 * Runs after the assist apk has loaded. It hides the loading dialog, builds the UI object from the
 * class loaded earlier, and shows it through reflection. The assist update check runs only when
 * all of that succeeds.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;

import com.zenravex.sdkall.frame.util.DebugLog;

import java.lang.reflect.Constructor;

/**
 * 精灵apk加载完成后（UI线程）：关闭加载窗口，创建并显示精灵界面，再检查精灵版本
 *
 */
class AssistLoadedRunnable implements Runnable {

	final AssistApkLoadThread thread;
	final String menuStr;

	AssistLoadedRunnable(AssistApkLoadThread thread, String menuStr) {
		this.thread = thread;
		this.menuStr = menuStr;
	}

	@Override
	public void run() {
		// The dialog is dismissed first, so it closes even when loading or construction fails.
		thread.manager.dismissLoadingApkDialog();
		Class assistClass = IXXwanSdkAllManager.assistTabUI_Class;
		if (assistClass == null) {
			DebugLog.log("精灵apk加载失败");
			return;
		}
		try {
			// The loaded class needs an (Activity, String) constructor and a no-argument showDlg
			// method. Any reflective failure is logged and skips the update check.
			Constructor constructor = assistClass.getDeclaredConstructor(Activity.class, String.class);
			IXXwanSdkAllManager.assistTabUI_Instance = constructor.newInstance(IXXwanSdkAllManager.mCtx, menuStr);
			assistClass.getDeclaredMethod("showDlg").invoke(IXXwanSdkAllManager.assistTabUI_Instance);
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.log("精灵初始化失败:" + e);
			return;
		}
		thread.manager.checkAssistUpdate();
	}
}
