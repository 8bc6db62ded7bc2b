/*
 * Click handler for the scan result screen: it shows the loading overlay, then submits the login
 * info with the argument "1".
 */
package com.sydarix.google.zxing.activity;

import android.view.View;

class ScanFinishClickListener implements View.OnClickListener {
    final ScanFinishActivity activity;

    ScanFinishClickListener(ScanFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.loadingOverlay.setVisibility(View.VISIBLE);
        this.activity.sendLoginInfo("1");
    }
}
