/*
 * Dialog button handler that only dismisses the dialog and leaves the game running.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

/**
 * 退出对话框的“否”：关闭对话框，继续游戏
 */
class CancelClickListener implements DialogInterface.OnClickListener {

	final BaseMainRequest owner;

	CancelClickListener(BaseMainRequest owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
