/*
 * Dialog button listener that sends every click, whatever the button, to installShareUtilApk on
 * the manager it was built with.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

/**
 * 用户点击安装分享	
 *
 */
class InstallShareApkListener implements DialogInterface.OnClickListener {

	final IXXwanSdkAllManager manager;

	InstallShareApkListener(IXXwanSdkAllManager manager) {
		this.manager = manager;

	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		manager.installShareUtilApk();
	}
}
