/*
 * Dispatches download messages to the owning request on this handler's thread. Code -1 (failure)
 * picks a dialog by network state, 1001 moves the progress dialog, and 1003 ends the download.
 */
package com.zenravex.sdkall.frame;

import android.os.Handler;
import android.os.Message;

import com.sydarix.download.core.Downloader;
import com.zenravex.sdkall.frame.request.network.HttpHelper;
import com.zenravex.sdkall.frame.util.DebugLog;
import com.zenravex.sdkall.frame.util.SdkLog;

final class DownloadHandler extends Handler{
	DownloadHandler(BaseMainRequest outer){
		super();
		owner=outer;
	}
	final BaseMainRequest owner;
	@Override
	 public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by DownloadTask when creating or starting the download throws.
			case -1:
				if (!HttpHelper.isNetworkAvailable(owner.context)) {
					SdkLog.warn("No network ");
					owner.showNetworkErrorDialog();
				} else {
					owner.showUpdateFailDialog();
				}
				break;
			case 1001:
				DebugLog.log("--------------loadSize ----------------" + msg.getData().getInt("size"));
				owner.downloadDialog.updateProgress(msg.getData().getInt("size"));
				break;
			case 1003:
				// The result comes from Downloader itself; the ok value packed by DownloadCallback
				// is never read.
				owner.endDownload(Downloader.getDownloadResult());
				break;
			default:
				break;
			}
		}
}
