/*
 * Click handler for the back arrow in the scan title bar; it only finishes the scanning activity.
 */
package com.sydarix.google.zxing.activity;

import android.view.View;

class FinishOnClickListener implements View.OnClickListener {
    final ScanQrcodeActivity activity;

    FinishOnClickListener(ScanQrcodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
