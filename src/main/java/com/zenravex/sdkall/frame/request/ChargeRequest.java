/*
 * Each instance tracks at most one PostTask. A new request cancels the previous task before
 * starting, and replies go through ChargeRequestCallback.
 */
package com.zenravex.sdkall.frame.request;

import android.content.Context;

import com.zenravex.sdkall.frame.listener.PlatformInfoListener;
import com.zenravex.sdkall.frame.util.SdkLog;

/**
 * 提交下单请求，并返回解析结果(ChargeResult)，回调PlatformInfoListener
 * <p/>
 * 通过 PostTask 异步处理
 *
 */
public class ChargeRequest {
    private PostTask task;

    /**
     * 创建 ChargeRequest对象
     */
    public static ChargeRequest create() {
        return new ChargeRequest();
    }

    /**
     * 设置参数，回调执行任务
     *
     * @param ctx     上下文
     * @param baseUrl URL
     * @param data    数据
     */
    public void request(Context ctx, String baseUrl, String data, final PlatformInfoListener listener) {
        // Invalid input only logs and returns, so the listener gets neither callback.
        if (baseUrl == null) {
            SdkLog.error("url == null   无法完成访问");
            return;
        }
        if (data == null || "".equals(data)) {
            SdkLog.error("提交的数据为空");
            return;
        }

        // The old task is cancelled before it is replaced, so only the newest task is tracked and
        // cancel() reaches it.
        if (task != null) {
            task.cancel(true);
        }

        task = new PostTask();
        task.start(ctx, baseUrl, data, new ChargeRequestCallback(this, listener));
    }

    /**
     * 取消任务
     */
    public boolean cancel() {
        // Returns false when no request has started; otherwise it returns the task's own cancel
        // result.
        return task != null ? task.cancel(true) : false;
    }
}
