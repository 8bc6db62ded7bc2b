package com.zenravex.sdkall.frame;

/**
 * Clears the pending order (chargeResult) before telling the game it logged out.
 */
class LogoutRunnable implements Runnable {

    final TargetSdkCallback parent;

    LogoutRunnable(TargetSdkCallback parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.chargeResult = null;
        parent.owner.sdkListener.onLogout(0);

    }

}
