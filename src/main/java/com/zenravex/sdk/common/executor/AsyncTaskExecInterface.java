/*
 * Lets callers start an AsyncTask with its arguments without choosing the executor.
 */
package com.zenravex.sdk.common.executor;

import android.os.AsyncTask;

/**
 * 异步任务执行器
 */
public interface AsyncTaskExecInterface {
	public <T> void execute(AsyncTask<T, ?, ?> task, T... params);
}
