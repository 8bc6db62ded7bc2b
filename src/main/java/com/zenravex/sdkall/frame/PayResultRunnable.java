/*
 * Forwards a payment status code to the game's onPay; TargetSdkCallback.onError posts it to the UI
 * thread with the target SDK's failure code.
 */
package com.zenravex.sdkall.frame;

class PayResultRunnable implements Runnable {

    final TargetSdkCallback parent;
    final int statusCode;

    PayResultRunnable(TargetSdkCallback parent, int statusCode) {
        this.parent = parent;
        this.statusCode = statusCode;
    }

    @Override
    public void run() {
        parent.owner.sdkListener.onPay(statusCode);

    }

}
