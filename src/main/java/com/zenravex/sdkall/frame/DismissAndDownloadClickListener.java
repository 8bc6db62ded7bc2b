/*
 * Captures the owner, dialog and URL at construction, so the click needs no other state.
 */
package com.zenravex.sdkall.frame;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog, then passes url to downloadNewApk as is, the call RetryClickListener
 * makes with the update URL.
 */
class DismissAndDownloadClickListener implements View.OnClickListener {

    final BaseMainRequest owner;
    final Dialog dialog;
    final String url;

    DismissAndDownloadClickListener(BaseMainRequest owner, Dialog dialog,
                                    String url) {
        this.owner = owner;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // Dismissing first keeps the dialog from staying on screen while the download starts.
        dialog.dismiss();
        owner.downloadNewApk(url);
    }
}
