/*
 * Runnable that creates a Downloader for the given url and file path, passes its total size to the
 * owner's progress dialog, and then starts the download with a DownloadCallback bound to this
 * task. Any exception thrown during these steps is logged and reported to the owner's handler as
 * message -1.
 */
package com.zenravex.sdkall.frame;

import com.sydarix.download.core.DownloadListener;
import com.sydarix.download.core.Downloader;
import com.zenravex.sdkall.frame.util.DebugLog;

final class DownloadTask implements Runnable{
		DownloadListener callback;
		DownloadTask(BaseMainRequest outer,String url,String filePath){
			super();
			this.owner=outer;
			callback=new DownloadCallback(this);
			this.url=url;
			this.filePath=filePath;
		}
		final BaseMainRequest owner;
		private String url;
		private String filePath;
		private Downloader downloader;
		public void run() {
			try {
				DebugLog.log("======= run() 0");
				downloader = new Downloader(owner.context, url, filePath, 1);
				DebugLog.log("======= run() 1");
				owner.downloadDialog.setTotalSize(downloader.getTotalSize());
				DebugLog.log("======= run() 2");
				downloader.start(callback);
				
			} catch (Exception e) {
				DebugLog.log("======= run() Exception ");
				e.printStackTrace();
				DebugLog.log("--------e-->>" + e.toString());
				// Code -1 selects the failure branch in DownloadHandler, which shows either the
				// network or the update-failure dialog.
				owner.handler.sendMessage(owner.handler.obtainMessage(-1));
			}
		}
	}
