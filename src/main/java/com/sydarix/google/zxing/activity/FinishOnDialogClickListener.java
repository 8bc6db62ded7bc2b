/*
 * Paired with the cancel listener so that either way out of the permission dialog ends the
 * scanner; the index of the pressed button is ignored.
 */
package com.sydarix.google.zxing.activity;

import android.content.DialogInterface;

/**
 * 显示相机被禁止对话框点击确定之后执行的方法
 *
 */
class FinishOnDialogClickListener implements DialogInterface.OnClickListener  {
	final ScanQrcodeActivity activity;
	
	FinishOnDialogClickListener(ScanQrcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}

}
