package com.zenravex.sdkall.frame;

import android.app.Dialog;
import android.view.View;

/**
 * Closes the dialog, then registers sdkCallback through registerExitListener.
 */
class DismissAndExitClickListener implements View.OnClickListener {

    final BaseMainRequest owner;
    final Dialog dialog;

    DismissAndExitClickListener(BaseMainRequest owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.registerExitListener(owner.sdkCallback);
    }
}
