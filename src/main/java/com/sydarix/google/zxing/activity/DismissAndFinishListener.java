/*
 * Button handler for the result dialog: it dismisses the dialog and then closes the scan screen,
 * and does nothing while no dialog has been created yet.
 */
package com.sydarix.google.zxing.activity;

import android.view.View;

class DismissAndFinishListener implements View.OnClickListener {
    final ScanQrcodeActivity activity;

    DismissAndFinishListener(ScanQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if(this.activity.messageDialog != null) {
            this.activity.messageDialog.dismiss();
            this.activity.finish();
        }

    }
}
