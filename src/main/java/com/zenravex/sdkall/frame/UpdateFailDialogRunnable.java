/*
 * Shows an alert saying the game update download failed. It offers a restart through
 * RestartGameClickListener or an exit through ExitGameClickListener, which calls startExit.
 */
package com.zenravex.sdkall.frame;

import android.app.AlertDialog;

class UpdateFailDialogRunnable implements Runnable {

    final BaseMainRequest owner;

    UpdateFailDialogRunnable(BaseMainRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        AlertDialog.Builder builder = new AlertDialog.Builder(owner.context);
        builder.setMessage("下载游戏更新失败");
        builder.setTitle("提示");
        builder.setPositiveButton("重启游戏", new RestartGameClickListener(this));
        builder.setNegativeButton("退出游戏", new ExitGameClickListener(this));
        AlertDialog dialog = builder.create();
        // The dialog is not cancelable, so one of the two buttons must be pressed.
        dialog.setCancelable(false);
        dialog.show();
    }
}
