/*
 * Shown on the UI thread when the order's uid differs from the logged-in user; its text matches
 * the dialog from EmptyPayInfoTask.
 */
package com.sydarix.google.zxing.activity;

class UidMismatchTask implements Runnable {
    final PayInfoRequestTask task;

    UidMismatchTask(PayInfoRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.showDialog("确    定", "非常抱歉，游戏暂时不支持代付！");
    }
}
