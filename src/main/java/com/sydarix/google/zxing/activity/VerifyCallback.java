/*
 * Receives the result of the scan-login verification and drives the result screen. On success it
 * either re-enables the button for another confirm (mode "0") or closes the screen; on failure it
 * greys the button and reopens the scanner after two seconds. Code -20701 is handled first and
 * skips the mode check.
 */
package com.sydarix.google.zxing.activity;

import android.graphics.Color;
import android.os.Handler;
import android.view.View;

import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.debug.DebugConfig;
import com.zenravex.sdkall.frame.listener.PlatformInfoListener;
import com.zenravex.sdkall.frame.util.DebugLog;

class VerifyCallback implements PlatformInfoListener {
    final ScanFinishActivity activity;
    final String mode;

    VerifyCallback(ScanFinishActivity activity, String mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onSuccess(Object result, int code) {
        if(code == -20701) {
            // With roleEntered at 0 it logs in through the SDK and resubmits with mode "1";
            // otherwise it logs out and closes the screen.
            if(DebugConfig.roleEntered == 0) {
                IXXwanSdkAllManager.getInstance().sdkLogin();
                this.activity.sendLoginInfo("1");
            } else {
                IXXwanSdkAllManager.getInstance().sdkLogout();
                DebugLog.log("this is 20701 fail---->> sdk logout");
                this.activity.finish();
            }
            return;
        }

        if(this.mode.equals("0")) {
            this.activity.loadingOverlay.setVisibility(View.INVISIBLE);
            // Next, a Handler bound to the calling thread's Looper re-enables the button after one
            // second, so this callback has to arrive on a thread that has a Looper.
            this.activity.loginButton.setText("验证成功");
            (new Handler()).postDelayed(new EnableButtonTask(this), 1000L);
        } else {
            this.activity.loadingOverlay.setVisibility(View.INVISIBLE);
            DebugLog.log("submitQrcodeArgs2Server success");
            this.activity.finish();
        }

    }

    @Override
    public void onFailure() {
        this.activity.loadingOverlay.setVisibility(View.INVISIBLE);
        // Disabled so it cannot be pressed again during the two seconds before the rescan.
        this.activity.loginButton.setEnabled(false);
        this.activity.loginButton.setBackgroundColor(Color.parseColor("#B1B2AD"));
        this.activity.loginButton.setText("验证失败，准备重新扫码");
        (new Handler()).postDelayed(new RestartScanTask(this), 2000L);
    }
}
