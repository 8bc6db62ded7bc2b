/*
 * Wraps showLoadingApkDialog in a Runnable so it can be posted for later execution, with the text
 * 加载中 and the flag true.
 */
package com.zenravex.sdkall.frame;

/**
 * 加载apk过程中显示加载窗口
 *
 */
class LoadingDialogRunnable implements Runnable {

	final IXXwanSdkAllManager manager;

	LoadingDialogRunnable(IXXwanSdkAllManager manager) {
		this.manager = manager;
	}

	@Override
	public void run() {
		manager.showLoadingApkDialog("加载中", true);
	}
}
