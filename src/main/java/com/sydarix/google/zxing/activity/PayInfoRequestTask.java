/*
 * Runs on a worker thread to resolve a 56-character payment QR code. It fetches payment JSON for
 * the code and the current user id over HTTP, stores the text on the activity, parses it, and then
 * on the UI thread either starts the SDK payment or shows a refusal dialog. The response text is
 * passed through the activity's payInfoJson field rather than a local variable. Network errors are
 * only logged, so the scanner stays open with no dialog.
 */
package com.sydarix.google.zxing.activity;

import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.SdkAllManagerImpl;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.util.DebugLog;
import com.zenravex.sdkall.frame.util.JsonUtil;

import java.io.IOException;
import java.net.URLEncoder;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

class PayInfoRequestTask implements Runnable {
    final ScanQrcodeActivity activity;
    final String qrcodeText;

    PayInfoRequestTask(ScanQrcodeActivity activity, String qrcodeText) {
        this.activity = activity;
        this.qrcodeText = qrcodeText;
    }

    @Override
    public void run() {
        try {
            // The code is URL-encoded as UTF-8 so reserved characters survive in the query; uid
            // comes from the activity, which handleDecode fills from the game info before it
            // starts this task.
            String url = "http://pay.example/payinfo?ewmId=" + URLEncoder.encode(this.qrcodeText, "UTF-8") + "&uid=" + this.activity.uid;
            DebugLog.log("url--->>>" + url);
            HttpGet request = new HttpGet(url);
            HttpResponse response = (new DefaultHttpClient()).execute(request);
            if(response.getStatusLine().getStatusCode() == 200) {
                this.activity.payInfoJson = EntityUtils.toString(response.getEntity());
                DebugLog.log("----result----》》》" + this.activity.payInfoJson);
            } else {
                DebugLog.log("------------------网络请求失败-------------------");
            }

            // The check reads the activity field, not this response: a non-200 reply leaves the
            // field unchanged, so while it is still null the empty-info dialog is shown.
            if(this.activity.payInfoJson != null && !this.activity.payInfoJson.equals("")) {
                DebugLog.log("---------------- pares json ------------>>>");
                SDKPaymentInfo paymentInfo = (SDKPaymentInfo)JsonUtil.fromJson(this.activity.payInfoJson, SDKPaymentInfo.class);
                DebugLog.log("--payinfo---->>>>" + paymentInfo.toString());
                DebugLog.log("----- platformUserId ---->>>" + (SdkAllManagerImpl.gameInfo != null ? SdkAllManagerImpl.gameInfo.platformUserId : null));
                // Payment goes ahead only when the order's uid equals the logged-in platform user;
                // when no game info exists, nothing further happens and no dialog appears.
                if(SdkAllManagerImpl.gameInfo != null) {
                    DebugLog.log("----- platformUserId ---->>>" + SdkAllManagerImpl.gameInfo.platformUserId);
                    if(paymentInfo.getUid().equals(SdkAllManagerImpl.gameInfo.platformUserId)) {
                        // The pay view is a dialog: it is built on the UI thread.
                        this.activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                IXXwanSdkAllManager.getInstance().sdkPay(paymentInfo);
                                activity.finish();
                            }
                        });
                    } else {
                        this.activity.runOnUiThread(new UidMismatchTask(this));
                    }
                }
            } else {
                DebugLog.log("---------------- json null ------------>>>");
                this.activity.runOnUiThread(new EmptyPayInfoTask(this));
            }
        } catch (ClientProtocolException e) {
            DebugLog.log("------------------ClientProtocolException-------------------");
            e.printStackTrace();
        } catch (IOException e) {
            DebugLog.log("------------------IOException-------------------");
            e.printStackTrace();
        }

    }
}
