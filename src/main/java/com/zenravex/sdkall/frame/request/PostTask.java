/*
 * AsyncTask that posts one string and reports the reply through a RequestCallback. start stores
 * the URL, context and callback and executes. fetch runs in the background and takes the JSON path
 * (mode 1, set by the constructor) or the form path (mode 3, where the string is parsed as a JSON
 * object into form fields). deliverResult runs on the main thread and calls onFailure for a null
 * result or a cancelled task, otherwise onSuccess.
 */
package com.zenravex.sdkall.frame.request;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.zenravex.sdkall.frame.listener.RequestCallback;
import com.zenravex.sdkall.frame.util.DebugLog;
import com.zenravex.sdkall.frame.util.SdkLog;

import java.io.InputStream;
import java.util.Map;

/**
 * 该类继承基本的任务类，并封装了文本异步请求任务
 * <p/>
 * 通过 BaseRequestTask 实现http请求，通过RequestCallback回调请求结果
 *
 */
public class PostTask extends BaseRequestTask {
    private String url;
    private Context context;
    private RequestCallback callback;
    private int mode;//请求方式 当前只用JSON
    /**
     * Counts reads upward despite its name; fetch stops once it reaches 3.
     */
    private int retryCount;//请求次数

    public PostTask() {
        this.mode = 1;
    }

    protected String fetch(String... params) {
        String result = null;
        // Loops until the result is non-null or the count reaches 3; a null stream ends it at once
        // with null. Starting from 2, as PlatformInfoLoader sets it, one read raises the count to
        // 3, so a null decode is not retried; starting from 0 allows up to three reads.
        while (result == null && retryCount < 3) {
            if (isCancelled()) {
                return null;
            }
            if (this.mode == 1) {//Json连接方式
            	// 这里 params 总是只有一个
                InputStream inputStream = postJsonStream(context, url, params[0]);
                if (inputStream != null) {//成功执行请求 返回解密后的输出字符串 
                    result = readDecodedText(inputStream);
                    retryCount++;
                } else {//请求失败
                    return null;
                }
            } else if (this.mode == 3) {
                Map map = JSON.parseObject(params[0], Map.class);
                InputStream inputStream2 = postFormStream(context, url, map);
                if (inputStream2 != null) {
                    result = readTextLines(inputStream2);
                    retryCount++;
                } else {
                    return null;
                }
            }
        }
        return result;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    /**
     * 初始化请求参数 回调监听器并且开始执行异步任务
     *
     * @param ctx      上下文
     * @param baseUrl  URL 平台数据API
     * @param data     带提交给服务器的数据
     * @param callback 回调函数监听
     */
    public void start(Context ctx, final String baseUrl, final String data, final RequestCallback callback) {
        DebugLog.log(baseUrl);
        // Without a callback the task is never executed. Calling start a second time on the same
        // instance makes AsyncTask.execute throw IllegalStateException.
        if (callback == null) {
            SdkLog.error("回调监听器 为 空");
            return;
        }
        this.callback = callback;
        this.url = baseUrl;
        this.context = ctx;
        this.execute(new String[]{data});
    }

    /**
     * 处理请求结束，回调结果
     */
    protected void deliverResult(String result) {
        super.onPostExecute(result);
        Log.e("dev------>", "response:" + result);
        if (result == null || isCancelled()) {
            callback.onFailure();
        } else {
            callback.onSuccess(result);
        }
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // The executed array always holds the single String set in start, so the cast succeeds.
        return fetch((String[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((String) result);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }
}
