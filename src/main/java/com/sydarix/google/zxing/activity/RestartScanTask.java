/*
 * Runs two seconds after a failed verification: it opens a fresh scanner, then finishes the result
 * screen so that going back does not return to it.
 */
package com.sydarix.google.zxing.activity;

import android.content.Intent;

import com.zenravex.sdkall.frame.util.DebugLog;

class RestartScanTask implements Runnable {
    final VerifyCallback callback;

    RestartScanTask(VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Intent intent = new Intent(this.callback.activity, ScanQrcodeActivity.class);
        this.callback.activity.startActivity(intent);
        this.callback.activity.finish();
        DebugLog.log("+++++++++++++++++++ tip fail");
    }
}
