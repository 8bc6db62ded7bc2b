/*
 * Reports a finished exit to the game's listener with status 0; TargetSdkCallback.onClose posts it
 * to the UI thread.
 */
package com.zenravex.sdkall.frame;

class ExitRunnable implements Runnable {

    final TargetSdkCallback parent;

    ExitRunnable(TargetSdkCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.sdkListener.onExit(0);

    }
}
