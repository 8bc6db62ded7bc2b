/*
 * Runs GetDataImpl.getPayChannelList off the main thread and passes the array to the listener on
 * the main thread.
 */
package com.zenravex.sdk.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.impl.OnPaychannelListener;
import com.zenravex.sdk.util.GetDataImpl;

/**
 * 请求支付渠道列表
 */
public class PayChannelTaskforsimple extends AsyncTask<Void, Void, PayChannelList[]> {
	private Context mctx;
	private String roleId;
	private int payType;
	private OnPaychannelListener listener;

	public PayChannelTaskforsimple(Context mctx, String roleId, int payType, OnPaychannelListener listener) {
		super();
		this.mctx = mctx;
		this.roleId = roleId;
		this.payType = payType;
		this.listener = listener;
	}

	@Override
	protected PayChannelList[] doInBackground(Void... params) {
		return GetDataImpl.getInstance(mctx).getPayChannelList(roleId, payType);
	}

	@Override
	protected void onPostExecute(PayChannelList[] result) {
		super.onPostExecute(result);
		// result is null when there was no network, an error code or a bad reply, so the listener
		// must handle null.
		listener.onGetChannel(result);
	}
}
