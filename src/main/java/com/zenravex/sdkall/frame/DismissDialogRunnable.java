/*
 * Closes the owner's loading dialog and drops the reference only when the dialog is showing; a
 * dialog that exists but is hidden stays in place.
 */
package com.zenravex.sdkall.frame;

class DismissDialogRunnable implements Runnable {

    final BaseMainRequest owner;

    DismissDialogRunnable(BaseMainRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
            owner.loadingDialog.dismiss();
            owner.loadingDialog.cancel();
            owner.loadingDialog = null;
        }

    }

}
