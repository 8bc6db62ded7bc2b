/*
 * Recycles the owner's manager on the UI thread, then clears the reference so it is not used
 * again.
 */
package com.zenravex.sdkall.platform;

class RecycleTask implements Runnable {
    final PlatformSdk owner;

    RecycleTask(final PlatformSdk platformsdk) {
        super();
        this.owner = platformsdk;
    }

    @Override
    public void run() {
        this.owner.sdkManager.recycle();
        this.owner.sdkManager = null;
    }
}
