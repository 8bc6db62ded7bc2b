/*
 * Places an order with GetDataImpl.getChargeOrder on a background thread and passes the
 * ChargeResult to the listener on the main thread.
 */
package com.zenravex.sdk.asyncTask;

import android.content.Context;
import android.os.AsyncTask;

import com.zenravex.sdk.entity.ChargeData;
import com.zenravex.sdk.entity.ChargeResult;
import com.zenravex.sdk.entity.OnPayChargeResultListener;
import com.zenravex.sdk.util.GetDataImpl;

/**
 * 下单：请求订单信息
 */
public class SMSChargeAsyncTask extends AsyncTask<Void, Void, ChargeResult> {
	private Context mctx;
	private ChargeData chargeData;
	private OnPayChargeResultListener listener;

	public SMSChargeAsyncTask(Context mctx, ChargeData chargeData, OnPayChargeResultListener listener) {
		super();
		this.mctx = mctx;
		this.chargeData = chargeData;
		this.listener = listener;
	}

	@Override
	protected ChargeResult doInBackground(Void... params) {
		return GetDataImpl.getInstance(mctx).getChargeOrder(chargeData);
	}

	@Override
	protected void onPostExecute(ChargeResult result) {
		super.onPostExecute(result);
		// The listener is called even when result is null, which covers any network, server or
		// parse failure.
		listener.onGetChargeResult(result);
	}
}
