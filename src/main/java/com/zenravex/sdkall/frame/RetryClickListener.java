/*
 * Retry button of the network-error dialog: it closes the dialog and starts the APK download again
 * from the game info's new-version URL, with surrounding whitespace trimmed.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

class RetryClickListener implements DialogInterface.OnClickListener {

    final NetworkErrorDialogRunnable parent;

    RetryClickListener(NetworkErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        parent.owner.downloadNewApk(parent.owner.gameInfo.gameNewVersionUrl
                .trim());
    }
}
