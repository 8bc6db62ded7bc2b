/*
 * Shows a network-failure alert whose only button goes through RetryClickListener and starts the
 * new game APK download again.
 */
package com.zenravex.sdkall.frame;

import android.app.AlertDialog;

class NetworkErrorDialogRunnable implements Runnable {

    final BaseMainRequest owner;

    NetworkErrorDialogRunnable(BaseMainRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setMessage("网络连接失败");
        builder.setTitle("提示");
        builder.setPositiveButton("重    试", new RetryClickListener(this));

        AlertDialog dialog = builder.create();
        // The dialog is not cancelable, so the user can leave it only by pressing retry.
        dialog.setCancelable(false);
        dialog.show();
    }
}
