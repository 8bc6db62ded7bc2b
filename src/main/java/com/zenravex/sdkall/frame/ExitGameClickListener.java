package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class ExitGameClickListener implements DialogInterface.OnClickListener {

    final UpdateFailDialogRunnable parent;

    ExitGameClickListener(UpdateFailDialogRunnable parent) {
        this.parent = parent;
    }

    /**
     * Exit goes through startExit with sdkCallback, the same path as
     * DismissAndExitClickListener.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.owner.startExit(parent.owner.sdkCallback);
    }
}
