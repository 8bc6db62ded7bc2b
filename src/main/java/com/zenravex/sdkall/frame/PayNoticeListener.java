/*
 * Logs whether the server was notified after payment. A non-null Result counts as success, while a
 * null response or onFailure both log the failure text.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.eneity.Result;
import com.zenravex.sdkall.frame.listener.PlatformInfoListener;
import com.zenravex.sdkall.frame.util.SdkLog;

class PayNoticeListener implements PlatformInfoListener {
	PayNoticeListener(BaseMainRequest outer){
		super();
		this.owner=outer;
	}
	final BaseMainRequest owner;
	@Override
	public void onSuccess(Object response, int statusCode) {
			// A response that is not a Result throws ClassCastException here.
			Result result=(Result)response;
			if(result!=null){
				SdkLog.log("支付完成后通知服务器成功");
			}else{
				SdkLog.log("支付完成后通知服务器失败");
			}
	}

	@Override
	public void onFailure() {
		SdkLog.log("支付完成后通知服务器失败");
	}
}
