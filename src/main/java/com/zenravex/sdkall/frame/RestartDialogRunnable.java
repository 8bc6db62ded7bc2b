package com.zenravex.sdkall.frame;

import android.app.AlertDialog;
import android.view.WindowManager;

class RestartDialogRunnable implements Runnable {

    final BaseMainRequest owner;
    final String message;
    final int delay;

    RestartDialogRunnable(BaseMainRequest owner, String message, int delay) {
        this.owner = owner;
        this.message = message;
        this.delay = delay;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setMessage(message);
        builder.setTitle("提示");
        builder.setPositiveButton("确定", new RestartClickListener(this));

        // Built once and reused; later runs show the existing dialog, whose text and button still
        // hold the first runnable's message and delay.
        if (owner.restartDialog == null) {
            owner.restartDialog = builder.create();
            // Not cancelable, so the restart button is the only way out.
            owner.restartDialog.setCancelable(false);
            owner.restartDialog.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND,
                    WindowManager.LayoutParams.FLAG_BLUR_BEHIND);
        }

        owner.restartDialog.show();
    }


}
