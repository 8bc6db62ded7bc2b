/*
 * When the splash dialog closes, this clears splashShown, sets downloading, and restarts
 * initialization only when the owner's splashEnabled flag is set.
 */
package com.zenravex.sdkall.frame;

import android.content.DialogInterface;

import com.zenravex.sdkall.frame.util.SdkLog;

class SplashDismissListener implements DialogInterface.OnDismissListener {

    final BaseMainRequest owner;

    SplashDismissListener(BaseMainRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SdkLog.log("spalshListener----------onDismiss");
        owner.splashShown = false;
        owner.downloading = true;
        if (owner.splashEnabled) {
            owner.startInit();
        }

    }
}
