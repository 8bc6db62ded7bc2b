/*
 * Creates the owner's LoadingDialog on first use and then sets its message; when a dialog already
 * exists it is reused and only its text changes.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.ui.LoadingDialog;

class ShowDialogRunnable implements Runnable {

    final BaseMainRequest owner;
    final String message;

    ShowDialogRunnable(BaseMainRequest owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public void run() {
        if (owner.loadingDialog == null)
            owner.loadingDialog = new LoadingDialog(owner.context);
        owner.loadingDialog.setMessage(message);
    }

}
