/*
 * Receives callbacks from the target SDK and relays them to the owning BaseMainRequest and to the
 * game's listener. Flags on the owner and the static SdkAllManagerImpl fields are updated on the
 * calling thread. Game-facing notifications are posted to the UI thread through runOnUiThread,
 * except onChooseSdkExit, which is called directly. Posting this way requires owner.context to be
 * an Activity.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;

import com.zenravex.sdkall.frame.eneity.PayResult;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.Session;
import com.zenravex.sdkall.frame.listener.SdkCallbackListener;
import com.zenravex.sdkall.frame.util.SdkLog;
import com.zenravex.sdkall.frame.util.SharedPrefs;

class TargetSdkCallback implements SdkCallbackListener {

    final BaseMainRequest owner;

    TargetSdkCallback(BaseMainRequest owner) {
        this.owner = owner;
    }

    /*
     * 初始化失败
     *
     * @param statusCode状态码
     */
    @Override
    public void onMessage(String message, int statusCode) {
        SdkLog.log("Targetsdk init Fail");
        // initialized is cleared before the status check, so even a rejected call leaves the owner
        // uninitialized.
        owner.initialized = false;
        // InitSuccessRunnable sends 0 as the success code, so a failure with status 0 is rejected
        // with an exception instead of being reported.
        if (statusCode == 0) {
            throw new IllegalArgumentException("失败状态码不符合");
        }
        ((Activity) owner.context).runOnUiThread(new InitFailRunnable(this, statusCode));

    }

    @Override
    public void onAccountResult(Session session, PlatformInfo
            platformInfo) {
        // The session is stored as follows: the product id becomes the channel id, the VIP level
        // becomes sdkState, and the session, token and platform info go into static fields.
        BaseMainRequest.channelId = session.productId;
        owner.sdkState = session.vipLevel;
        SdkAllManagerImpl.session = session;
        //记录token
        SdkAllManagerImpl.tokenId = session.tokenId;
        //记录gameInfo
        SdkAllManagerImpl.gameInfo = platformInfo;
    }


    /*
     * 初始化成功
     *
     */
    @Override
    public void onStart() {
        SdkLog.log("Targetsdk init Success");
        // The splash is shown after init only when splashEnabled is false; when the flag is set,
        // SplashDismissListener starts init after the splash closes.
        if (!owner.splashEnabled) {
            owner.showSplash();
        }
        owner.initialized = true;
        ((Activity) owner.context).runOnUiThread(new InitSuccessRunnable(this));

    }

    /*
     * 支付失败
     *
     * @param statusCode状态码
     */
    @Override
    public void onError(String message,int statusCode) {
        SdkLog.log("pay fial by targetSDk: statusCode =" + statusCode);
        ((Activity) owner.context).runOnUiThread(new PayResultRunnable(this, statusCode));

        // The failure is also sent to the server with orderStatus 0; orderId is empty when no
        // chargeResult is set.
        PayResult payResult = new PayResult();
        // The failure is reported to the server with orderStatus 0 and fixed paymentId 22, while
        // the game gets the status code through PayResultRunnable.
        payResult.orderStatus = 0;
        payResult.orderDescr = "支付失败";
        payResult.orderId = owner.chargeResult == null ? "" : owner.chargeResult.orderId;
        payResult.paymentId = 22;
        owner.sendRequest(payResult);

        owner.updateActivity((Activity) owner.context, true);

    }

    /*
     * 退出sdk成功
     *
     */
    @Override
    public void onClose() {
        SdkLog.log("退出sdk成功");
        //先重置
        SdkAllManagerImpl.getInstance(owner.context).resetFlag();
        owner.loggedIn = false;
        ((Activity) owner.context).runOnUiThread(new ExitRunnable(this));
    }

    /*
     * 退出sdk
     *
     */
    @Override
    public void onSwitchResult(boolean canExitDirectly) {
        owner.sdkListener.onChooseSdkExit(canExitDirectly);
    }

    /*
     * SDk注销成功回调
     *
     */
    @Override
    public void onReady() {
        SdkLog.log("注销成功");
        //先重置
        SdkAllManagerImpl.getInstance(owner.context).resetFlag();
        owner.loggedIn = false;
        ((Activity) owner.context).runOnUiThread(new LogoutRunnable(this));
        // After the logout is posted, "0" is also stored under static_login in the dq preferences.
        SharedPrefs.putString(owner.context, "dq", "static_login", "0");

    }

}
