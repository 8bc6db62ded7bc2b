/*
 * Runs one PostTask at a time to fetch platform info, passing the result through
 * PlatformInfoLoaderCallback to the caller's listener; a new load cancels the task held from the
 * previous one.
 */
package com.zenravex.sdkall.frame.request;

import android.content.Context;

import com.zenravex.sdkall.frame.listener.PlatformInfoListener;
import com.zenravex.sdkall.frame.util.SdkLog;
import com.zenravex.sdkall.frame.util.SharedPrefs;

/**
 * 联网拉取PlatformInfo，并通过回调将返回结果返回，是通过PostTask 异步处理
 * <p/>
 * 使用方法：create 静态方法初始化对象  调用load 方法加载
 *
 */
public class PlatformInfoLoader {
    private PostTask task;

    /**
     * 创建PlatformInfoLoader对象
     */
    public static PlatformInfoLoader create() {
        return new PlatformInfoLoader();
    }

    /**
     * 保存异常标志
     */
    final void saveExceptionFlag(Context ctx, int exceptionFlag) {
        SharedPrefs.putString(ctx, "exception", "exception_flag", String.valueOf(exceptionFlag));
    }

    /**
     * 将监听器和SDK接口地址 以及需要传递的数据构建PostTask 发送数据开始执行异步任务
     *
     * @param ctx     上下文
     * @param baseUrl URL
     * @param data    上报数据
     */
    public void load(Context ctx, String baseUrl, String data, final PlatformInfoListener listener) {
        // A null URL or empty data returns without calling the listener, so the caller gets
        // neither success nor failure.
        if (baseUrl == null) {
            SdkLog.error("url == null   无法完成访问");
            return;
        }
        if (data == null || "".equals(data)) {
            SdkLog.error("GetPlatformInfoTask 提交的数据为空");
            return;
        }

        if (task != null) {
            // A task cancelled before it finishes has AsyncTask run onCancelled instead of
            // onPostExecute, so the superseded listener gets no callback.
            task.cancel(true);
        }

        task = new PostTask();
        // PostTask's loop runs while the count is below 3, so starting at 2 allows one decoded
        // read.
        task.setRetryCount(2);
        task.start(ctx, baseUrl, data, new PlatformInfoLoaderCallback(this, listener, ctx));
    }

    /**
     * 取消异步任务
     */
    public boolean cancel() {
        // Returns false when no task was started, or when AsyncTask cannot cancel the task because
        // it has already finished.
        return task != null ? task.cancel(true) : false;
    }

}
