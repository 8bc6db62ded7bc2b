/*
 * Full-screen payment dialog that runs a charge in three asynchronous steps, all started through
 * one shared executor. The constructor fills mChargeData from the caller's arguments and requests
 * payment channels. The channel listener picks one channel at random and requests an order, and
 * the order listener builds payResult before it wires the buttons. Confirming or cancelling sends
 * payResult back through ChargeAsyncTaskForsimple. Every outcome ends in payfinsh, which posts a
 * PaymentCallbackInfo to the caller's Handler and closes the dialog. autoDialog serves as the
 * progress indicator shared by all the steps.
 */
package com.zenravex.sdk.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.zenravex.sdk.PaymentCallbackInfo;
import com.zenravex.sdk.asyncTask.PayChannelTaskforsimple;
import com.zenravex.sdk.asyncTask.SMSChargeAsyncTask;
import com.zenravex.sdk.common.executor.AsyncTaskExecInterface;
import com.zenravex.sdk.common.executor.AsyncTaskExecManager;
import com.zenravex.sdk.dialog.AutoLoginDialog;
import com.zenravex.sdk.entity.ChargeData;
import com.zenravex.sdk.entity.ChargeResult;
import com.zenravex.sdk.entity.OnPayChargeResultListener;
import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.entity.PayResult;
import com.zenravex.sdk.entity.Result;
import com.zenravex.sdk.ui.ChargePaymentListLayout;
import com.zenravex.sdk.ui.ChargeWebView;
import com.zenravex.sdk.util.Logger;

import java.util.Random;

public class ChargeDialog extends Dialog implements View.OnClickListener {
	private static final String CLASS_NAME = ChargeDialog.class
			.getSimpleName();
	private Context mCtx;

	private ChargePaymentListLayout paylistLayout;

	public int mPayType;
	
	public ChargeData mChargeData;
	private ChargeWebView webViewPage;
	
	private AutoLoginDialog autoDialog;

	private Handler mCallBackHandler;
	private static Handler callBackHandler = null;
	private int mCallBackWhat = 0;
	private PaymentCallbackInfo mPaymentCallbackInfo = null;

	private AsyncTaskExecInterface mAsyncTaskExecInterface;

	private String tip;
	
	/**
	 * Set only when a non-null order result arrives; the button listeners that read it are
	 * attached in that same step.
	 */
	PayResult payResult; //支付的结果信息
	
	// 定义支付列表
	public PayChannelList[] payChannelLists;
	
	

	public ChargeDialog(Context context, String serverId, String roleId,
			String roleName, String callBackInfo, int amount, int type,
			Handler callBackHandler, int callBackWhat, String callBackURL) {
		super(context, android.R.style.Theme);
		// The cast requires the context to be an Activity, or construction throws
		// ClassCastException.
		setOwnerActivity((Activity) context);
		// requestFeature must come before setContentView, or Android throws an exception.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		mCtx = context;
		webViewPage = new ChargeWebView(mCtx);
		setContentView(webViewPage,  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
   
		mCallBackHandler = callBackHandler;
		mCallBackWhat = callBackWhat;
		mPayType = type;
		mPaymentCallbackInfo = new PaymentCallbackInfo();
		mChargeData = new ChargeData();
		mChargeData.roleId = roleId;
		mChargeData.roleName = roleName;
		mChargeData.serverId = serverId;
		mChargeData.money = amount;
		mChargeData.callBackInfo = callBackInfo;
		mChargeData.syncGameUrl = callBackURL;
		mAsyncTaskExecInterface = new AsyncTaskExecManager().build();
		// The channel request starts from the constructor, so network work begins as soon as the
		// dialog is built, even before show().
		PayChannelTaskforsimple task = new  PayChannelTaskforsimple(context,
				mChargeData.roleId, mPayType, onPaychannelListener);

		startTask(task);
	}
	
	// 通过执行器启动任务
			private <T> void startTask(AsyncTask<T, ?, ?> task, T... params) {
				mAsyncTaskExecInterface.execute(task, params);
			}
	/*
	 * 请求到了所有的支付渠道
	 * 如果支付选项条数为0，则失败，提示用户请求失败
	 * 否则随机选中一个渠道，然后请求订单信息
	 * */
	OnPaychannelListener onPaychannelListener = new OnPaychannelListener() {
		
		@Override
		public void onGetChannel( PayChannelList[] payChannelLists) {
				// The progress dialog goes up here and stays up while the order is requested;
				// onGetChargeResult or payfinsh takes it down.
				showDialog();
				// With no channels, the caller receives statusCode 0 and the dialog closes without
				// requesting an order.
				if(payChannelLists == null || payChannelLists.length==0){
					Logger.d(CLASS_NAME, "----获取订单失败！！-------------");
					payfinsh(false, "获取支付渠道失败");
					return ;
				}
				Random random = new Random(); //设置随机渠道
				// nextInt(length) gives each channel the same chance; with 3 channels it returns
				// 0, 1 or 2. Only the chosen paymentId is stored in mChargeData.
				int i = random.nextInt(payChannelLists.length);
				Log.e("hyz", "返回支付渠道的种类有"+payChannelLists.length+"-选中了第-"+i+"支付方式");
				mChargeData.paymentId = payChannelLists[i].paymentId;
				Logger.d(CLASS_NAME, "mChargeData------>"+mChargeData.toString());
				Log.e("hyz", "-----------------订单加载成功！！---------------------");
			    webViewPage.mAccountTv.setText(""+payChannelLists[i].paymentName);	
			    
			    SMSChargeAsyncTask smsChargeAsyncTask = new SMSChargeAsyncTask(mCtx,
						mChargeData, onPaychargeResultListener);
			
				startTask(smsChargeAsyncTask);
			}
			};

   //请求到订单信息后，隐藏webview的mBar，
   // 并且进行赋值操作
	
	OnPayChargeResultListener  onPaychargeResultListener = new OnPayChargeResultListener() {
		
		
		@Override
		public void onGetChargeResult(ChargeResult result) {
			// Both spinners are hidden before the null check, so neither branch leaves one on
			// screen.
			hideDialog();
			webViewPage.mBar.setVisibility(View.GONE);
			Log.e("hyz--chargeDialog", "获取订单信息返回的结果:"+result);
			if(result!=null){
				payResult = new PayResult();
				payResult.orderId = result.orderId;
				payResult.paymentId = mChargeData.paymentId;
				// orderStatus starts at 1; cancelPay changes it to 0, and onOpenPayView reads it
				// to pick its message.
				payResult.orderStatus = 1;
				payResult.orderDescr = "这是我的测试支付by张三";
				payResult.isSandBox = 1;
				
				/**
				 * 数据准备完毕，添加事件响应
				 */
				webViewPage.confirmBtn.setOnClickListener(ChargeDialog.this);
				webViewPage.cancelBtn.setOnClickListener(ChargeDialog.this);
				webViewPage.mExit.setOnClickListener(ChargeDialog.this);	
				webViewPage.mNeedPayTv.setText(mChargeData.money+"元");
			}else{
				payfinsh(false, "获取订单信息失败");
			}
		    
		}
			}; // 订单信息请求end

	      // 不管是支付还是取消订单。都需要去请求后台，告知后台状态 	
          OnopenPayListener onopenPayListener = new OnopenPayListener() {
			
				@Override
				public void onOpenPayView(Result result) {
					 // Code 0 reports cancellation when orderStatus is 0 and payment otherwise;
					 // code 1 reports a failed query. Any other code only hides the progress
					 // dialog and leaves this dialog open.
					 if (result.resultCode == 0) {
						 if(payResult.orderStatus==0){
							 payfinsh(true, "查询后台支付---订单已成功取消");
						 }else{
						 payfinsh(true, "查询后台支付---订单支付成功");
						 }
					 } else if(result.resultCode == 1){
						 Log.e("hyz", "查询后台支付失败");
						 payfinsh(true, "查询后台支付失败,请稍候查询");
					    }
					 hideDialog();
				}
			};
			
			public void hideDialog() {
				// Checking isShowing lets this be called more than once, as payfinsh and
				// onOpenPayView both do.
				if (autoDialog != null && autoDialog.isShowing()) {
					autoDialog.cancel();
				}
			}

			private void showDialog() {
				// Created once and reused, so repeated calls show the same progress dialog.
				if (autoDialog == null) {
					autoDialog = new AutoLoginDialog(mCtx);
				}
				autoDialog.show();
			}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		
		case 1: // 点击充值   
			
			// Sends payResult with its current orderStatus, which stays 1 unless the cancel prompt
			// has already set it to 0.
			showDialog();
			Log.e("hyz", "payresult:"+payResult.toString());
			ChargeAsyncTaskForsimple  chargeAsyncTask = new ChargeAsyncTaskForsimple(mCtx, payResult, onopenPayListener);
			startTask(chargeAsyncTask);
			break;
			
		case 2: //点击取消支付
		case 123: //叉掉界面
			cancelPay();
			break;
			
		}

	}

	@Override
	public void onBackPressed() {
			// The back key opens the same confirmation prompt instead of dismissing the dialog.
			cancelPay();
			}

	
	private void cancelPay() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
		builder.setTitle("温馨提示");
		builder.setMessage("亲，你想干什么？？");
		builder.setPositiveButton("取消充值",
				new DialogInterface.OnClickListener() {
					// 设置确定按钮
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						// The status is set to 0 before sending, so the backend reply is reported
						// as a cancellation.
						payResult.orderStatus = 0;
						ChargeAsyncTaskForsimple  chargeAsyncTask = new ChargeAsyncTaskForsimple(mCtx, payResult, onopenPayListener);
						startTask(chargeAsyncTask);
						
					}
				}).setNegativeButton("再想想",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog,
							int which) {
						                        // Choosing to wait only closes the prompt; the
						                        // payment dialog stays as it was.
						                        return;
					}
				}).create().show();
		return;
		
	}
	
	/**
	 * Maps success to statusCode 1 and failure to 0 and copies the amount as a string. The caller
	 * receives the same mPaymentCallbackInfo object each time.
	 */
	public void payfinsh(boolean ispayfinsh, String msgStr) {
		hideDialog();
		mPaymentCallbackInfo.desc = msgStr;
		mPaymentCallbackInfo.money = String.valueOf(mChargeData.money);
		if (ispayfinsh) {
			mPaymentCallbackInfo.statusCode = 1;
		} else {
			mPaymentCallbackInfo.statusCode = 0;
		}

		// The message carries the caller's what code; sendToTarget delivers it on the caller's
		// Handler thread.
		Message msg = mCallBackHandler.obtainMessage(mCallBackWhat);
		msg.obj = mPaymentCallbackInfo;
		msg.sendToTarget();
		// cancel() closes this dialog, so each charge flow reports its result once and ends.
		cancel();
	}

	
}
