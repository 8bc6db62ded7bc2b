package com.sydarix.download.core;

/**
 * 下载进度回调，在下载线程中调用
 */
public interface DownloadListener {

	/** @param downloadedSize 已下载的字节数 */
	void onDownloadSize(int downloadedSize);

	/**
	 * @param code HTTP 状态码
	 * @param ok   1 表示文件已完整保存
	 */
	void onDownloadFinished(int code, int ok);
}
