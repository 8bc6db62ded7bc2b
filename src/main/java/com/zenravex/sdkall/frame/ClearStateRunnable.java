/*
 * Resets a BaseMainRequest to its uninitialized state: it drops the listener and game info, closes
 * any showing loading dialog, releases the platform manager, and clears the init, login and
 * pending-order fields.
 */
package com.zenravex.sdkall.frame;

class ClearStateRunnable implements Runnable {

    final BaseMainRequest owner;

    ClearStateRunnable(BaseMainRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // clear values
        owner.sdkListener = null;
        owner.gameInfo = null;
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
            owner.loadingDialog.cancel();
        }
        // The dialog is cleared even when it was not showing, so the next ShowDialogRunnable
        // builds a fresh one.
        owner.loadingDialog = null;

        // clear targetSdk manager
        if (owner.platformManager != null) {
            owner.platformManager.release();
        }

        owner.initialized = false;
        owner.loggedIn = false;
        owner.chargeResult = null;

    }

}
