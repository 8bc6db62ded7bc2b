/*
 * Click handler that closes the scan-finish screen it was built with; it holds that activity for
 * as long as the listener lives.
 */
package com.sydarix.google.zxing.activity;

import android.view.View;

class BackButtonListener implements View.OnClickListener {
    final ScanFinishActivity activity;

    BackButtonListener(ScanFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
