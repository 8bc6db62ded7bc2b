/*
 * Dialog button handler that confirms exit by closing the dialog and handing the owner's callback
 * to startExit.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

/**
 * 点击掉窗口
 *
 */
class ConfirmExitClickListener implements DialogInterface.OnClickListener {
	ConfirmExitClickListener(BaseMainRequest outer){
		super();
		this.owner=outer;
		
	}
	/**
	 * Declared after the constructor; Java still assigns it there, since field order does not
	 * affect constructor assignments.
	 */
	final BaseMainRequest owner;
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is dismissed first, then the exit starts with the owner's sdkCallback.
		dialog.dismiss();
		owner.startExit(owner.sdkCallback);
	}

}
