/*
 * Shows a confirmation screen after a QR scan and, once the screen is built, sends the scanned
 * text together with the signed-in platform user to the SDK as a verification request. onCreate
 * reads the scan result from the intent extras, builds the whole view tree in code, then calls
 * sendLoginInfo("0"). That call greys out and disables the confirm button and hands the request to
 * SdkAllManagerImpl with a VerifyCallback bound to this activity and the status. The account line
 * and the request both read the shared static SdkAllManagerImpl.gameInfo and session; if gameInfo
 * is null, the screen warns and closes instead of sending.
 */
package com.sydarix.google.zxing.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.sydarix.images.EncodedImages;
import com.zenravex.sdkall.frame.BaseMainRequest;
import com.zenravex.sdkall.frame.SdkAllManagerImpl;
import com.zenravex.sdkall.frame.eneity.ExtraInfo;
import com.zenravex.sdkall.frame.util.ButtonDrawableFactory;
import com.zenravex.sdkall.frame.util.DebugLog;
import com.zenravex.sdkall.frame.util.DisplayUtil;

import java.net.URLDecoder;

public class ScanFinishActivity extends Activity {

    /**
     * Raw scan text. It stays empty when the intent has no extras, but becomes null if extras
     * exist without a "result" key, because Bundle.getString returns null for a missing key;
     * sendLoginInfo sends it as is.
     */
    String qrResult = "";

    LinearLayout contentLayout;
    /**
     * Assigned in onCreate before sendLoginInfo runs. sendLoginInfo touches it for status "0", so
     * calling that method before the view is built would throw a NullPointerException.
     */
    TextView loginButton;
    /**
     * Full-screen dimming layer with a spinner, created hidden.
     */
    RelativeLayout loadingOverlay;
    FrameLayout rootFrame;

    /**
     * Multiplies the density-independent sizes used in onCreate; it holds 1 only until onCreate
     * reads the real density.
     */
    float density = 1;

    /**
     * Only status "0" changes the button (grey, "验证中...", disabled); any other status leaves it
     * untouched. A null status throws at the equals call. The same status goes into both ExtraInfo
     * and VerifyCallback.
     */
    void sendLoginInfo(final String status) {
        if (status.equals("0")) {
            loginButton.setBackgroundColor(Color.parseColor("#B1B2AD"));
            loginButton.setText("验证中...");
            loginButton.setEnabled(false);
        }

        // Static state shared through SdkAllManagerImpl; it alone decides whether a request is
        // sent or the screen closes.
        if (SdkAllManagerImpl.gameInfo != null) {
            DebugLog.log("sendLoginInfo()  PlatformInfo:"+SdkAllManagerImpl.gameInfo.toString());
            DebugLog.log("sendLoginInfo()  qrData:"+qrResult);
            DebugLog.log("sendLoginInfo()  productId:"+BaseMainRequest.platformId);

            // If SdkAllManagerImpl.session is null, the request is still sent, but only qrData
            // is filled in. mobile, platformUserId and status stay at their defaults.
            ExtraInfo extraInfo = new ExtraInfo();
            extraInfo.qrData = qrResult;
            if (SdkAllManagerImpl.session != null) {
                extraInfo.mobile = SdkAllManagerImpl.session.bindMobile;
                // String.valueOf turns the id into text, e.g. an id of 123 is sent as "123".
                extraInfo.platformUserId = String.valueOf(SdkAllManagerImpl.session.userId);
                extraInfo.status = status;

            }else {
                DebugLog.log("sendLoginInfo()  mSession == null !!!  get tokenId fail");
            }


            // The callback receives this activity and the status. Nothing in this class turns the
            // button back on, so any re-enabling after the reply depends on that callback.
            SdkAllManagerImpl.getInstance(this).requestDeviceOrder(extraInfo, SdkAllManagerImpl.gameInfo, new VerifyCallback(this,status));

        } else {

            DebugLog.log("sendLoginInfo()  curPlatformInfo == null  !!!  get platformInfo fail");
            // No request is sent here, so nothing would turn the button back on: the screen closes.
            Toast.makeText(this, "请先登录平台", Toast.LENGTH_LONG).show();
            finish();
        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both null checks keep qrResult at "" when the activity is started without an intent or
        // extras.
        if (getIntent() != null) {
            if (getIntent().getExtras() != null) {
                // 获取扫描结果
                qrResult = getIntent().getExtras().getString("result");
            }
        }

        // Must be read before any view is sized; with density 2.0, the 80-unit header below
        // becomes 160 px tall.
        density = DisplayUtil.getDensity(this);

        LinearLayout.LayoutParams rootParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        rootFrame = new FrameLayout(this);
        rootFrame.setLayoutParams(rootParams);

        LinearLayout.LayoutParams rootContentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        contentLayout = new LinearLayout(this);
        contentLayout.setBackgroundColor(Color.parseColor("#ffffff"));
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setLayoutParams(rootContentParams);

        // ---------------------------Header
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout headerLayout = new LinearLayout(this);
        headerLayout.setLayoutParams(headerParams);
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        RelativeLayout.LayoutParams headerTopParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                (int) (80 * density));
        RelativeLayout headerTopLayout = new RelativeLayout(this);
        headerTopLayout.setBackgroundColor(Color.parseColor("#F0F0F0"));
        headerTopLayout.setLayoutParams(headerTopParams);

        RelativeLayout.LayoutParams backParams = new RelativeLayout.LayoutParams(
                (int) (40 * density),
                (int) (40 * density));
        backParams.addRule(RelativeLayout.CENTER_VERTICAL);
        ImageView backButton = new ImageView(this);
        backButton.setLayoutParams(backParams);
        // Padding is in raw pixels, not scaled by density, so it takes a larger share of the
        // 40-unit box on low-density screens.
        backButton.setPadding(10, 0, 40, 0);
        // As a background, the decoded back icon is stretched over the whole 40x40 box.
        backButton.setBackgroundDrawable(new BitmapDrawable(
                new EncodedImages().getBackBitmap()));
        backButton.setOnClickListener(new BackButtonListener(this));//返回
        headerTopLayout.addView(backButton);

        // The title height is a fixed 80 px, unlike the density-scaled header around it;
        // CENTER_IN_PARENT centres it both ways inside that header.
        RelativeLayout.LayoutParams titleParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                80);
        titleParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        TextView title = new TextView(this);
        title.setText("登 录");
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.BLACK);
        title.setLayoutParams(titleParams);
        title.setTextSize(18);
        headerTopLayout.addView(title);

        headerLayout.addView(headerTopLayout);

        // A one-pixel grey rule separates the header bar from the content.
        View bottomSpace = new View(this);
        LinearLayout.LayoutParams bottomSpaceParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1);
        bottomSpace.setLayoutParams(bottomSpaceParams);
        bottomSpace.setBackgroundColor(Color.GRAY);

        headerLayout.addView(bottomSpace);
        contentLayout.addView(headerLayout);

        // --------------------------数据初始化
        LinearLayout.LayoutParams accountParentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LinearLayout accountParentLayout = new LinearLayout(this);
        accountParentLayout.setOrientation(LinearLayout.VERTICAL);
        accountParentLayout.setGravity(Gravity.CENTER);
        accountParentLayout.setLayoutParams(accountParentParams);
        contentLayout.addView(accountParentLayout);

        LinearLayout.LayoutParams logoImgParams = new LinearLayout.LayoutParams(
                (int) (329 * density),
                (int) (86 * density));
        logoImgParams.setMargins(0, (int) (20 * density), 0, 0);
        ImageView logoImgb = new ImageView(this);

        logoImgb.setLayoutParams(logoImgParams);
        logoImgb.setBackgroundDrawable(new BitmapDrawable(
                new EncodedImages().getLogoBitmap()));

        accountParentLayout.addView(logoImgb);

        // The widths 490, 470 and 450 below are scaled by density, but this 30 top margin and the
        // text paddings are raw pixels.
        LinearLayout.LayoutParams qqParams = new LinearLayout.LayoutParams(
                (int) (490 * density),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        qqParams.setMargins((int) (20 * density), 30, 0, 0);
        TextView qqText = new TextView(this);
        qqText.setPadding(10, 0, 0, 0);
        qqText.setLayoutParams(qqParams);
        qqText.setText("您的账号：");

        // The account line prefers the nick name and falls back to the platform user id when the
        // nick is null. For loginType 5 the shown value is URL-decoded first, e.g. "a%20b" shows
        // as "a b".
        if (SdkAllManagerImpl.gameInfo != null) {
            if (SdkAllManagerImpl.gameInfo.platformNick != null) {
                String userName = SdkAllManagerImpl.gameInfo.platformNick;
                if (SdkAllManagerImpl.gameInfo.loginType == 5) {
                    // URLDecoder.decode(String) uses the platform default charset and throws
                    // IllegalArgumentException on a malformed escape such as a lone "%".
                    userName = URLDecoder.decode(userName);

                } else {

                    qqText.setText("您的账号：" + SdkAllManagerImpl.gameInfo.platformNick);

                }
                // Runs for every non-null nick, so this decoded or raw nick is the text that stays
                // on screen.
                qqText.setText("您的账号：" + userName);

            } else {

                if (SdkAllManagerImpl.gameInfo.loginType == 5) {
                    qqText.setText("您的账号：" + URLDecoder.decode(SdkAllManagerImpl.gameInfo.platformUserId));

                } else {
                    // A null platformUserId is shown as the text "null" through string
                    // concatenation.
                    qqText.setText("您的账号：" + SdkAllManagerImpl.gameInfo.platformUserId);


                }
            }
        } else {

            // This only shows a warning. The layout is still built and sendLoginInfo still runs,
            // and there the same toast appears again.
            Toast.makeText(this, "请先登录平台", Toast.LENGTH_LONG).show();
        }
        qqText.setTextColor(Color.parseColor("#444444"));
        qqText.setPadding(0, 10, 0, 10);
        qqText.setTextSize(15);
        accountParentLayout.addView(qqText);

        LinearLayout.LayoutParams accountInfParams = new LinearLayout.LayoutParams(
                (int) (470 * density),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        accountInfParams.setMargins((int) (10 * density), 0, 0, 0);
        TextView accountInfText = new TextView(this);
        accountInfText.setLayoutParams(accountInfParams);
        accountInfText.setPadding(0, 10, 0, 10);
        accountInfText.setTextSize(15);

        if (SdkAllManagerImpl.gameInfo != null) {
            // Default game name, used when BaseMainRequest.extraInfo is null or empty.
            String gameName = "修仙物语";
            if (BaseMainRequest.extraInfo != null && !BaseMainRequest.extraInfo.equals("")) {
                gameName = BaseMainRequest.extraInfo;
            }
            if (SdkAllManagerImpl.gameInfo.platformNick != null) {
                accountInfText.setText("即将登陆《" + gameName + "》手游网页版");
            } else {
                accountInfText.setText("即将登陆《" + gameName + "》手游网页版");
            }
        } else {
            Toast.makeText(this, "请先登录平台", Toast.LENGTH_LONG).show();
        }
        accountParentLayout.addView(accountInfText);

        LinearLayout.LayoutParams loginParentParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        loginParentParams.setMargins(0, (int) (20 * density), 0, 0);
        LinearLayout loginParentLayout = new LinearLayout(this);
        loginParentLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        loginParentLayout.setOrientation(LinearLayout.VERTICAL);
        loginParentLayout.setLayoutParams(loginParentParams);

        LinearLayout.LayoutParams loginParams = new LinearLayout.LayoutParams(
                (int) (450 * density),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Kept in a field so sendLoginInfo can grey it out; a clickable TextView serves as the
        // button.
        loginButton = new TextView(this);
        loginButton.setGravity(Gravity.CENTER_HORIZONTAL);
        loginButton.setLayoutParams(loginParams);
        loginButton.setText("确    认");
        loginButton.setTextColor(Color.WHITE);
        loginButton.setClickable(true);
        loginButton.setPadding(0, (int) (20 * density), 0, (int) (20 * density));

        // onCreate ends with sendLoginInfo("0"), so this two-colour drawable is replaced by flat
        // grey before the screen is first drawn.
        Drawable loginBg = ButtonDrawableFactory.getInstance().createButtonDrawable(
                Color.parseColor("#0C5B35"), Color.parseColor("#86B300"));


        loginButton.setBackgroundDrawable(loginBg);

        loginParentLayout.addView(loginButton);

        loginButton.setOnClickListener(new ScanFinishClickListener(this));
        contentLayout.addView(loginParentLayout);


        LinearLayout.LayoutParams loadingOverlayParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        loadingOverlay = new RelativeLayout(this);
        loadingOverlay.setLayoutParams(loadingOverlayParams);
        loadingOverlay.setGravity(Gravity.CENTER);
        loadingOverlay.setVisibility(View.INVISIBLE);
        // Alpha 0x66 is about 40% opacity, so the overlay dims the form rather than hiding it.
        loadingOverlay.setBackgroundColor(Color.parseColor("#66000000"));

        ProgressBar pb = new ProgressBar(this);
        loadingOverlay.addView(pb);

        // The order matters: the overlay is added second, so inside the FrameLayout it draws over
        // contentLayout.
        rootFrame.addView(contentLayout);
        rootFrame.addView(loadingOverlay);
        // The request below runs on every onCreate, including when the activity is
        // recreated after a configuration change, so each recreation sends another verification.
        setContentView(rootFrame);


        // ----------------网络请求
        sendLoginInfo("0");
    }

}
