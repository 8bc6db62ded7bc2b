/*
 * View-click counterpart of ConfirmExitClickListener for custom dialog buttons; it holds the
 * dialog it must close.
 */
package com.zenravex.sdkall.frame;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog, then exits through startExit with sdkCallback.
 */
class DismissAndExitClickListener implements View.OnClickListener {

    final BaseMainRequest owner;
    final Dialog dialog;

    DismissAndExitClickListener(BaseMainRequest owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // sdkCallback is read at click time, so a callback set after construction is the one used.
        owner.startExit(owner.sdkCallback);
    }
}
