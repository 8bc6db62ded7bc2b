/*
 * Cancel handler for the camera-permission dialog, so leaving that dialog by cancelling, such as
 * with the back key, also closes the scanner.
 */
package com.sydarix.google.zxing.activity;

import android.content.DialogInterface;

class FinishOnDialogCancelListener implements DialogInterface.OnCancelListener {
	final ScanQrcodeActivity activity;
	
	FinishOnDialogCancelListener(ScanQrcodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.finish();
	}

}
