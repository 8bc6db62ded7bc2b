/*
 * Each build returns a wrapper that starts tasks on AsyncTask.THREAD_POOL_EXECUTOR, so tasks run
 * at the same time instead of one after another.
 */
package com.zenravex.sdk.common.executor;

import android.os.AsyncTask;

/**
 * 创建异步任务执行器：任务在线程池中并行执行
 */
public class AsyncTaskExecManager {

	public AsyncTaskExecInterface build() {
		return new AsyncTaskExecInterface() {
			@Override
			public <T> void execute(AsyncTask<T, ?, ?> task, T... params) {
				task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
			}
		};
	}
}
