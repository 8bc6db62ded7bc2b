/*
 * Handles the restart button of the update-failure dialog: it closes the dialog and shows the
 * owner's restarting message, and nothing else is started here.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class RestartGameClickListener implements DialogInterface.OnClickListener {

    final UpdateFailDialogRunnable parent;

    RestartGameClickListener(UpdateFailDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.owner.showMessage("正在重启");

    }
}
