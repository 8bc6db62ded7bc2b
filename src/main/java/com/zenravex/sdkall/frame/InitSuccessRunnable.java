/*
 * Reports successful init to the game as onInit(0); TargetSdkCallback.onStart posts it to the UI
 * thread.
 */
package com.zenravex.sdkall.frame;

class InitSuccessRunnable implements Runnable {

    final TargetSdkCallback parent;

    InitSuccessRunnable(TargetSdkCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.sdkListener.onInit(0);

    }
}
