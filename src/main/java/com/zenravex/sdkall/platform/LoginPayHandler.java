/*
 * Turns messages from the ZenraVex manager into framework callbacks on PlatformSdk. startLogin
 * hands this handler to showLoginView with code 1, and pay hands it to showPaymentView with code
 * 3; handleMessage treats what 1 as a login result and what 3 as a payment result. A login result
 * builds a CallbackInfo for the game, a Session and a PlatformInfo, then stores the share flag and
 * the info on the owner. A payment result clears the owner's paying flag and reports a pay code.
 * Both branches use owner.sdkListener, so init must have run before any message arrives.
 */
package com.zenravex.sdkall.platform;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.PaymentCallbackInfo;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.Session;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.util.SdkLog;

class LoginPayHandler extends Handler {
    final PlatformSdk owner;

    LoginPayHandler(final PlatformSdk platformsdk) {
        // The no-argument Handler constructor binds to the current thread's Looper. PlatformSdk
        // creates this handler in a field initializer, so messages run on the thread that built
        // PlatformSdk.
        super();
        this.owner = platformsdk;
    }

    @Override
    public void handleMessage(final Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // login callback
                // A login message with no payload is dropped, and no listener is called.
                if (msg.obj != null) {
                    LoginCallbackInfo callbackInfo = (LoginCallbackInfo) msg.obj;
                    CallbackInfo gameCallbackInfo = new CallbackInfo();
                    gameCallbackInfo.sign = callbackInfo.sign;
                    gameCallbackInfo.statusCode = callbackInfo.statusCode;
                    gameCallbackInfo.timestamp = callbackInfo.timestamp;
                    gameCallbackInfo.userName = callbackInfo.userName;
                    gameCallbackInfo.userId = callbackInfo.userName;
                    gameCallbackInfo.platfromId = 101;
                    gameCallbackInfo.tokenId = callbackInfo.tokenId;
                    gameCallbackInfo.isEnableShareGame = callbackInfo.isEnableShareGame;
                    // getPlatformId returns this stored flag.
                    owner.shareGameFlag = callbackInfo.isEnableShareGame;
                    Session session = new Session();
                    session.tokenId = callbackInfo.tokenId;
                    session.userAccount = callbackInfo.userName;
                    session.vipLevel = callbackInfo.isEnableShareGame;
                    session.productId = callbackInfo.productId;
					PlatformInfo info = new PlatformInfo();
				
                    // The appid comes from the manifest meta-data key ZENRAVEX_GAME_ID. If the
                    // package lookup fails, appid stays unset and the login still goes on.
                    PackageManager manager = owner.initialContext.getPackageManager();
                    Bundle data;
					try {
						
						ApplicationInfo appInfo = manager.getApplicationInfo(owner.initialContext.getPackageName(),
								PackageManager.GET_META_DATA);
						data = appInfo.metaData;
						SdkLog.debug("appid----------"+data.getInt("ZENRAVEX_GAME_ID"));
                        info.appid = String.valueOf(data.getInt("ZENRAVEX_GAME_ID"));
					} catch (PackageManager.NameNotFoundException e) {
						e.printStackTrace();
					}
                    info.platformId = 101;
                    info.platformUserId = callbackInfo.userName;
                    info.platformNick = callbackInfo.userName;
                    SdkLog.debug("platformInfo---------" + info.toString());
                    // The info is stored on the owner before either listener is called.
                    owner.setGameInfo(info);
                    
                    // On a nonzero status only onLogin is called, with that status. There is no
                    // account result, and the logged-in flag is left unchanged.
                    if (callbackInfo.statusCode != 0) {
                        owner.sdkListener.onLogin(gameCallbackInfo, callbackInfo.statusCode);
                    } else {
                        // On success the steps run in this order: account result, then onLogin(0),
                        // then onCreateSdk (an empty method in PlatformSdk), then
                        // setLoggedIn(true).
                        owner.getListener().onAccountResult(session, info);
                        owner.sdkListener.onLogin(gameCallbackInfo, 0);
                        owner.onCreateSdk((Activity) owner.context);
                        owner.setLoggedIn(true);
                    }
                }
                break;
            case 3: // payment callback
                // paying is cleared before the payload is checked, so even an empty message ends
                // the payment state.
                owner.paying = false;
                owner.onCreateSdk((Activity) owner.context);
                if (msg.obj != null) {
                    PaymentCallbackInfo callbackInfo = (PaymentCallbackInfo) msg.obj;
                    // A statusCode of 0 gives onPay(-36). Any other status, or a null payload,
                    // gives onPay(0).
                    if (callbackInfo.statusCode == 0) {
                        owner.sdkListener.onPay(-36);
                    } else {
                        owner.sdkListener.onPay(0);
                    }
                } else {
                    owner.sdkListener.onPay(0);
                }
                break;

            default:
                break;
        }
    }
}
