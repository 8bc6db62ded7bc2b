package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.util.SdkLog;

class InitTargetSdkRunnable implements Runnable {

    final BaseMainRequest owner;

    InitTargetSdkRunnable(BaseMainRequest owner) {
        this.owner = owner;
    }

    /**
     * Hides the loading dialog, then starts target sdk init with sdkCallback.
     */
    @Override
    public void run() {
        SdkLog.log("begin to init targetSdk");
        owner.hideLoading();
        owner.initTargetSdk(owner.sdkCallback);

    }
}
