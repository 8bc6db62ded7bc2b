/*
 * Forwards download listener events to the owner's handler as Messages, with progress size as code
 * 1001 and completion as code 1003, so the handler rather than the downloading thread acts on
 * them.
 */
package com.zenravex.sdkall.frame;

import android.os.Message;

import com.sydarix.download.core.DownloadListener;
import com.zenravex.sdkall.frame.util.DebugLog;

class DownloadCallback implements DownloadListener{
	DownloadCallback(DownloadTask task){
		super();
		this.task=task;
	}
	final DownloadTask task;
	public void onDownloadSize(int size) {
		Message msg=new Message();
		msg.what=1001;
		msg.getData().putInt("size",size);
		DebugLog.log("-------------- onDownloadSize ----------------" + size);
		task.owner.handler.sendMessage(msg);
	}

	/**
	 * The code argument is dropped; only ok is put in the bundle.
	 */
	public void onDownloadFinished(int code,int ok) {
		Message msg=new Message();
		msg.what=1003;
		msg.getData().putInt("ok", ok);
		DebugLog.log("-------------- finished ----------------" + ok);
		task.owner.handler.sendMessage(msg);
	}

}
