/*
 * Runs on a worker thread to find the assist APK, load its dex and pass a menu string to the UI
 * thread. A copy already in the app's private files directory under mi is used first. If there is
 * none, the APK is copied out of assets by DexFileHelper. After DexLoader loads it, the names in
 * SdkAllManagerImpl.assistItems are joined and handed to AssistLoadedRunnable, which runs through
 * mCtx.runOnUiThread.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.dex.DexFileHelper;
import com.zenravex.sdkall.frame.dex.DexLoader;
import com.zenravex.sdkall.frame.util.DebugLog;

import java.io.File;

class AssistApkLoadThread extends Thread {
	final IXXwanSdkAllManager manager;
	final int gmHeadIconId;
	final int userHeadIconId;

	AssistApkLoadThread(IXXwanSdkAllManager manager, int gmHeadIconId, int userHeadIconId) {
		this.manager = manager;
		this.gmHeadIconId = gmHeadIconId;
		this.userHeadIconId = userHeadIconId;
	}

	@Override
	public void run() {

		File assistFile = new File(IXXwanSdkAllManager.mCtx.getFilesDir()
				+ "/mi/SingleGameAssistApk.apk");
		String apkPath;
		// 应用私有目录中有精灵apk时直接加载，否则从assets复制
		if (assistFile != null && assistFile.exists()
				&& assistFile.length() > 1) {
			apkPath = IXXwanSdkAllManager.mCtx.getFilesDir()
					+ "/mi/SingleGameAssistApk.apk";
			DebugLog.log("在应用私有目录中发现精灵apk,加载私有目录中的精灵apk");
		} else {
			DebugLog.log("开始复制assets目录里的apk到sd卡");
			DexFileHelper.copyAssetToDex(IXXwanSdkAllManager.mCtx, "SingleGameAssistApk.apk");
			apkPath = DexFileHelper.getDexFilePath(IXXwanSdkAllManager.mCtx,
					"SingleGameAssistApk.apk");
		}

		DebugLog.log("apk的加载路径:" + apkPath);
		// 创建精灵所有apk的dex
		String outDexPath = DexFileHelper.getOutDexPath(IXXwanSdkAllManager.mCtx);
		DebugLog.log("apk二进制文件目录:" + outDexPath);
		DexLoader.loadDex(apkPath, outDexPath, null,
				"com.sydarix.sdk.gs.AssistTabUI");

		String menuStr = "";
		// Each name gets a trailing @, so items named A and B give "A@B@". A null assistItems
		// array throws here.
		for (int i = 0; i < SdkAllManagerImpl.assistItems.length; i++) {
			menuStr += SdkAllManagerImpl.assistItems[i].getName() + "@";
		}

		// Passing this gives the runnable access to the icon ids held on this thread.
		IXXwanSdkAllManager.mCtx.runOnUiThread(new AssistLoadedRunnable(this, menuStr));

	}
}
