/*
 * Restart-dialog button handler. It closes the dialog and, after the dialog's delay in
 * milliseconds, runs RestartAppRunnable on a Handler bound to the clicking thread's looper.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;
import android.os.Handler;

class RestartClickListener implements DialogInterface.OnClickListener {

    final RestartDialogRunnable parent;

    RestartClickListener(RestartDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        new Handler().postDelayed(new RestartAppRunnable(this), parent.delay);
    }
}
