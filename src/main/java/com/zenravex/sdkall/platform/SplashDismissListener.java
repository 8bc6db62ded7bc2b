/*
 * Calls the framework listener's onStart when the splash dialog closes, so init's start is delayed
 * until the dialog is dismissed in any way.
 */
package com.zenravex.sdkall.platform;

import android.content.DialogInterface;

import com.zenravex.sdkall.frame.util.SdkLog;

class SplashDismissListener implements DialogInterface.OnDismissListener {
    final PlatformSdk owner;

    SplashDismissListener(final PlatformSdk platformsdk) {
        super();
        this.owner = platformsdk;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        SdkLog.debug("spalshListener----------onDismiss");
        owner.getListener().onStart();
    }
}
