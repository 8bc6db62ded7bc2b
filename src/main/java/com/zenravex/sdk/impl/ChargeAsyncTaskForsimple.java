/*
 * Sends a PayResult to the backend through GetDataImpl.sendPayChargeResult on a background thread.
 * It then passes the returned Result to an OnopenPayListener on the main thread. Each instance
 * carries one PayResult and can run only once, as AsyncTask allows.
 */
package com.zenravex.sdk.impl;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.zenravex.sdk.entity.PayResult;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.util.GetDataImpl;

public class ChargeAsyncTaskForsimple extends
		AsyncTask<Void, Void, Result> {
	private static String CLASS_NAME = ChargeAsyncTaskForsimple.class
			.getSimpleName();
	private Context mctx;


	public ChargeAsyncTaskForsimple(Context mctx, PayResult payResult,
			OnopenPayListener openPayView) {
		super();
		this.mctx = mctx;
		mPayResult = payResult;
		this.openPayView = openPayView;
	}

	PayResult mPayResult;

	private OnopenPayListener openPayView;

	@Override
	protected Result doInBackground(Void... params) {

		// Runs off the main thread, so the network call here cannot block the UI.
		return GetDataImpl.getInstance(mctx).sendPayChargeResult(
				mPayResult);
	}

	@Override
	protected void onPostExecute(Result result) {

		Log.e("hyz", "result-->" + result.toString());

		super.onPostExecute(result);
		Log.e("hyz", "订单返回的支付数据结果" + result);

		// onPostExecute runs on the main thread, so the listener may update views and close
		// dialogs directly.
		openPayView.onOpenPayView(result);
	}

}
