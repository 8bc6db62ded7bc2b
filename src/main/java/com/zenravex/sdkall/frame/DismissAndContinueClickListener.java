/*
 * Click handler for a dialog button that closes that dialog, clears the owner's gameUpdating flag
 * and restarts initialization through startInit.
 */
package com.zenravex.sdkall.frame;

import android.app.Dialog;
import android.view.View;

class DismissAndContinueClickListener implements View.OnClickListener {

    final BaseMainRequest owner;
    final Dialog dialog;

    DismissAndContinueClickListener(BaseMainRequest owner, Dialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        owner.gameUpdating = false;
        owner.startInit();
    }
}
