package com.zenravex.sdkall.frame;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog, then passes message to downloadNewApk as is, the call RetryClickListener
 * makes with the update URL.
 */
class DismissAndDownloadClickListener implements View.OnClickListener {

    final BaseMainRequest owner;
    final Dialog dialog;
    final String message;

    DismissAndDownloadClickListener(BaseMainRequest owner, Dialog dialog,
                                  String message) {
        this.owner = owner;
        this.dialog = dialog;
        this.message = message;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.downloadNewApk(message);
    }
}
