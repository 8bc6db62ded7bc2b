/*
 * Runs on the UI thread after an empty payment reply and shows a one-button dialog whose button
 * closes the scanner.
 */
package com.sydarix.google.zxing.activity;

class EmptyPayInfoTask implements Runnable {
    final PayInfoRequestTask task;

    EmptyPayInfoTask(PayInfoRequestTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        this.task.activity.showDialog("确    定", "非常抱歉，游戏暂时不支持代付！");
    }
}
