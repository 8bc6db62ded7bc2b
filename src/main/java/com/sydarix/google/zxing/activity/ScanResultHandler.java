package com.sydarix.google.zxing.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.ref.WeakReference;

class ScanResultHandler extends Handler {
    private WeakReference activityRef;

    public ScanResultHandler(Activity activity) {
        this.activityRef = new WeakReference(activity);
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
            case 200:
                Toast.makeText((Context)this.activityRef.get(), "解析成功，结果为：" + message.obj, 0).show();
                break;
            case 300:
                Toast.makeText((Context)this.activityRef.get(), "解析图片失败", 0).show();
        }

        super.handleMessage(message);
    }
}
