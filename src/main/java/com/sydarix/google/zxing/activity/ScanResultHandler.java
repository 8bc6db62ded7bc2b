/*
 * Toasts the outcome of an image decode: what 200 shows the decoded text from message.obj, 300
 * reports a decode failure, and other codes pass through silently.
 */
package com.sydarix.google.zxing.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ScanResultHandler extends Handler {
    /**
     * Held weakly so that queued messages do not keep a finished activity alive.
     */
    private WeakReference<Activity> activityRef;

    public ScanResultHandler(Activity activity) {
        this.activityRef = new WeakReference<Activity>(activity);
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 200:
                Toast.makeText(this.activityRef.get(), "解析成功，结果为：" + message.obj, Toast.LENGTH_SHORT).show();
                break;
            case 300:
                Toast.makeText(this.activityRef.get(), "解析图片失败", Toast.LENGTH_SHORT).show();
        }

        super.handleMessage(message);
    }
}
