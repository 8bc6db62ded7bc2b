/*
 * Worker thread that runs SdkAllManagerImpl.requestShare, a blocking HTTP call with retries, so
 * the callback is invoked on this thread. The activity only serves as the context for getInstance.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;

import com.zenravex.sdkall.frame.eneity.CallBackShareGame;

/**
 * 请求分享
 *
 */
class ShareGameThread extends Thread {
	
	final String params;
	final CallBackShareGame callback;
	final IXXwanSdkAllManager manager;
	final Activity activity;
	ShareGameThread(IXXwanSdkAllManager manager,Activity activity,String params,CallBackShareGame callback){
		this.manager = manager;
		this.activity = activity;	
		this.params =params;
		this.callback = callback; 
	}
	@Override
	public void run() {
		SdkAllManagerImpl.getInstance(activity).requestShare(params,callback);
	}
}
