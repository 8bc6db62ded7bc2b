/*
 * Handles the server reply to an order request for one payment. In every case it hides the loading
 * dialog first. It then either hands the returned order to doPay together with the payment info
 * given at construction, or reports code -34 to the game.
 */
package com.zenravex.sdkall.frame;

import android.util.Log;

import com.zenravex.sdkall.frame.eneity.ChargeResult;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.PlatformInfoListener;
import com.zenravex.sdkall.frame.util.SdkLog;

class PaymentOrderCallback implements PlatformInfoListener {

    final BaseMainRequest owner;
    final SDKPaymentInfo info;

    PaymentOrderCallback(BaseMainRequest owner, SDKPaymentInfo info) {
        this.owner = owner;
        this.info = info;
    }

    @Override
    public void onSuccess(Object object, int code) {
        SdkLog.log("get orderId success");
        owner.hideLoading();
        ChargeResult chargeResult = (ChargeResult) object;
        // A success reply without a ChargeResult is handled like a failed order, so this class
        // never passes a null order to doPay.
        if (chargeResult == null) {
            SdkLog.log("chargeResult == null");
            owner.sdkListener.onPay(-34);
            return;
        }
        owner.doPay(info, chargeResult);
    }

    @Override
    public void onFailure() {
        SdkLog.log("get orderId Fail");
        Log.e("sdkall","--------------下单失败----------");
        owner.hideLoading();
        owner.sdkListener.onPay(-34);
    }
}
