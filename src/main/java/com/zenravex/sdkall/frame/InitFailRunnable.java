/*
 * Passes the target SDK's non-zero init failure code to the game's onInit;
 * TargetSdkCallback.onMessage runs it on the UI thread.
 */
package com.zenravex.sdkall.frame;

class InitFailRunnable implements Runnable {

    final TargetSdkCallback parent;
    final int statusCode;

    InitFailRunnable(TargetSdkCallback parent, int statusCode) {
        this.parent = parent;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        parent.owner.sdkListener.onInit(statusCode);
    }
}
