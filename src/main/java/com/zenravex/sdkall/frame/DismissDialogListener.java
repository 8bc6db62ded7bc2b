/*
 * Dialog button listener that only closes the dialog, whichever button was pressed.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final IXXwanSdkAllManager manager;
	
	DismissDialogListener(IXXwanSdkAllManager manager) {
		this.manager =manager;

	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
