/*
 * Downloads one URL to a file over a single HttpURLConnection. The constructor creates the
 * directory, picks the file name and opens the connection, failing unless the server answers 200.
 * start then streams the body on the calling thread, reports the byte count so far, and checks the
 * total against the advertised length. A successful start stores the file in a static field that
 * all instances share and that every attempt clears first.
 */
package com.sydarix.download.core;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP 下载：构造时连接并取得文件大小，start 在当前线程把文件保存到目录中（文件名取自 URL），
 * 边下载边回调已下载大小。最近一次成功下载的文件由 getDownloadResult 返回。
 */
public class Downloader {

	private static final int TIMEOUT = 20000;
	private static File downloadResult;

	private final File targetFile;
	private HttpURLConnection connection;
	private int totalSize;

	/**
	 * @param threadCount 下载线程数（只用一个连接下载）
	 * @throws IOException 连接失败或服务器未返回 200
	 */
	public Downloader(Context context, String url, String dirPath, int threadCount) throws IOException {
		File dir = new File(dirPath);
		if (!dir.isDirectory() && !dir.mkdirs()) {
			throw new IOException("cannot create " + dirPath);
		}
		String path = new URL(url).getPath();
		// Takes the last path segment: a path of "/a/game.apk" gives game.apk. A path ending in a
		// slash gives an empty name, hence the fallback below.
		String name = path.substring(path.lastIndexOf('/') + 1);
		this.targetFile = new File(dir, name.length() == 0 ? "download.apk" : name);
		connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(TIMEOUT);
		connection.setReadTimeout(TIMEOUT);
		// getResponseCode sends the request, so a connection or timeout error surfaces here as an
		// IOException from the constructor.
		int code = connection.getResponseCode();
		if (code != HttpURLConnection.HTTP_OK) {
			connection.disconnect();
			throw new IOException("HTTP " + code + " for " + url);
		}
		// getContentLength gives -1 when the server sends no length; start then skips its
		// completeness check.
		totalSize = connection.getContentLength();
	}

	public int getTotalSize() {
		return totalSize;
	}

	/**
	 * 下载到文件；失败时抛出异常，文件被删除
	 */
	public void start(DownloadListener listener) throws IOException {
		// Cleared first, so a failed attempt never leaves an earlier download reported as the
		// result.
		downloadResult = null;
		int downloaded = 0;
		InputStream in = connection.getInputStream();
		FileOutputStream out = new FileOutputStream(targetFile);
		try {
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) > 0) {
				out.write(buffer, 0, n);
				downloaded += n;
				if (listener != null) {
					listener.onDownloadSize(downloaded);
				}
			}
		} catch (IOException e) {
			out.close();
			targetFile.delete();
			throw e;
		} finally {
			in.close();
			connection.disconnect();
		}
		out.close();
		// With a known length, a short body counts as failure: 900 bytes read against a length of
		// 1000 deletes the file and throws.
		if (totalSize > 0 && downloaded != totalSize) {
			targetFile.delete();
			throw new IOException("incomplete download: " + downloaded + "/" + totalSize);
		}
		downloadResult = targetFile;
		if (listener != null) {
			listener.onDownloadFinished(HttpURLConnection.HTTP_OK, 1);
		}
	}

	/** 最近一次成功下载的文件，没有时为 null */
	public static File getDownloadResult() {
		return downloadResult;
	}
}
