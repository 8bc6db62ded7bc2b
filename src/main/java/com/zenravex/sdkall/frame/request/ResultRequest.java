/*
 * Shared request logic for subclasses that only add a factory. Each instance keeps one PostTask,
 * which a new request cancels and replaces, and ResultCallback decodes the replies.
 */
package com.zenravex.sdkall.frame.request;

import android.content.Context;

import com.zenravex.sdkall.frame.listener.PlatformInfoListener;
import com.zenravex.sdkall.frame.util.SdkLog;

/**
 * 提交请求，并返回解析结果(Result)，回调PlatformInfoListener
 * <p/>
 * 通过 PostTask 异步处理；LoginRequest、OrderRequest、SessionRequest、StatsRequest 共用
 *
 */
public abstract class ResultRequest {
    private PostTask task;

    /**
     * 设置参数，回调执行任务
     *
     * @param ctx     上下文
     * @param baseUrl URL
     * @param data    数据
     */
    public void request(Context ctx, String baseUrl, String data, final PlatformInfoListener listener) {
        // Invalid input only logs, and the listener gets neither callback.
        if (baseUrl == null) {
            SdkLog.error("url == null   无法完成访问");
            return;
        }
        if (data == null || "".equals(data)) {
            SdkLog.error("提交的数据为空");
            return;
        }

        // Cancels the earlier task so that this field always refers to the newest one.
        if (task != null) {
            task.cancel(true);
        }

        task = new PostTask();
        task.start(ctx, baseUrl, data, new ResultCallback(listener));
    }

    /**
     * 取消任务
     */
    public boolean cancel() {
        // False when nothing was started; otherwise the task's own cancel result.
        return task != null ? task.cancel(true) : false;
    }
}
