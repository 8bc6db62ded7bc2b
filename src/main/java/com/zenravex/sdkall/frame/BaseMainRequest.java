/*
 * Base for channel SDK adapters, driving one game session from start-up to exit through a fixed
 * sequence. init reads manifest meta-data, asks the server for platform info through
 * SdkAllOperations, and may show a splash. checkGameUpdate either offers an APK update (download,
 * then install) or moves on to startInit, which hands over to the subclass's initTargetSdk. Login
 * is refused until initialized is true, and pay and logout are refused until loggedIn is true.
 * Role, chat and clan data are passed on to the server or the game's OnSDKListener. All steps
 * share the mutable context, which must be an Activity because most UI work is cast to Activity
 * and posted with runOnUiThread; the static fields are shared by every instance.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.bugly.crashreport.CrashReport;
import com.zenravex.sdkall.frame.core.PlatformAdapter;
import com.zenravex.sdkall.frame.debug.DebugConfig;
import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.ChargeResult;
import com.zenravex.sdkall.frame.eneity.PayResult;
import com.zenravex.sdkall.frame.eneity.RoleInfo;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.ChatInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.ClanStrInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.listener.SdkCallbackListener;
import com.zenravex.sdkall.frame.request.network.HttpHelper;
import com.zenravex.sdkall.frame.ui.LoadingDialog;
import com.zenravex.sdkall.frame.ui.SplashDialog;
import com.zenravex.sdkall.frame.util.DebugLog;
import com.zenravex.sdkall.frame.util.MetaDataReader;
import com.zenravex.sdkall.frame.util.SdkLog;
import com.zenravex.sdkall.frame.util.SharedPrefs;
import com.zenravex.sdkall.frame.util.ResourceUtil;
import com.zenravex.sdkall.frame.util.ButtonDrawableFactory;
import com.zenravex.sdkall.frame.util.DisplayUtil;

import java.io.File;
import java.util.List;

/**
 * 所有SDK 封装类请求的父类
 */
public abstract class BaseMainRequest implements PlatformAdapter {

    public static final String TAG = BaseMainRequest.class.getSimpleName();

    /**
     * Starts true but is always overwritten in the constructor by the "xx_splash" meta-data flag;
     * it chooses between the splash path and the direct-init path in init, startInit and
     * showSplash.
     */
    boolean splashEnabled = true;

    /**
     * Replaced by initActivity and updateActivity, so it tracks the latest Activity handed in;
     * showLoading, hideLoading, the dialogs and payment all cast it to Activity.
     */
    public Context context;
    protected PlatformInfo gameInfo;    // 游戏渠道包参数
    protected SDKInitInfo initInfo;
    protected SdkAllOperations platformManager;
    /**
     * Checked by login, which reports -21 while it is false; it is never set in this class, so a
     * subclass must set it.
     */
    protected boolean initialized;	// 初始化SDK是否成功

    public static String platformName = ""; // static
    public static int platformId = -1; // static
    public static String gameId = ""; // static
    public static String currentRoleId = ""; // static
    public static boolean gameUpdating = false;
    public static String extraInfo = ""; // static
    public static Integer channelId; // static
    public static String tempAppName = ""; // static
    public OnSDKListener sdkListener;
    public int sdkState;
    /**
     * The one callback object passed to every subclass entry point (executePay, startLogin,
     * startLogout, startExit, initTargetSdk), so all channel results come back through one place.
     */
    SdkCallbackListener sdkCallback = new TargetSdkCallback(this);

    private boolean landscape;
    private GameRoleInfo gameRoleInfo;

    Handler handler = new DownloadHandler(this);

    LoadingDialog loadingDialog;

    DialogInterface.OnDismissListener dismissListener = new SplashDismissListener(this);
    DownloadProgressDialog downloadDialog;

    /**
     * While true, init skips showSplash after loading the platform info; it is never set in this
     * class.
     */
    boolean downloading;

    /**
     * Posts to the UI thread so it can be called from network callbacks; it requires context to be
     * an Activity.
     */
    protected void showLoading(String message) {
        ((Activity) context).runOnUiThread(new ShowDialogRunnable(this, message));
    }

    protected void hideLoading() {
        ((Activity) context).runOnUiThread(new DismissDialogRunnable(this));
    }

    public SdkCallbackListener getListener() {
        return sdkCallback;
    }

    public PlatformInfo getGameInfo() {
        return gameInfo;
    }

    public void setGameInfo(PlatformInfo gameInfo) {
        this.gameInfo = gameInfo;
    }

    /**
     * The constructor reads the orientation and the splash flag once, so a later rotation does not
     * update landscape.
     */
    public BaseMainRequest(Context context) {
        this.context = context;
        // SdkAllManagerImpl is used as a per-context singleton; the same instance also receives
        // the SDK version below.
        platformManager = SdkAllManagerImpl.getInstance(context); // 构造init SDK

        landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        loadingDialog = new LoadingDialog(context);
        logSdkVersion(getSdkVersionName());
        SdkAllManagerImpl.getInstance(context).setPlatformVersion(getSdkVersionName());

        // Overrides the field default of true, so the splash depends only on this meta-data entry.
        splashEnabled = MetaDataReader.getBoolean(context, "xx_splash");
        Log.e(TAG, "是否优先显示我放闪屏页面:" + splashEnabled);

    }

    public abstract String getSdkVersionName();

    private void logSdkVersion(String version) {
        Log.d("ZenraVexSDKALL", "--------->sdk_version_name=" + version);
    }

    public void setTokenRefreshTime(int time) {
        // Persists the value through SharedPrefs under the "token_refersh_time" group with key
        // "repeat_time".
        SharedPrefs.putInt(context, "token_refersh_time", "repeat_time", time);
    }

    @Override
    public void initActivity(Activity activity) {
        this.context = activity;
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {

    }

    /**
     * Swaps in the given activity first, so the hooks and any later UI calls use it. isCreate true
     * runs onStart2 then onCreateSdk; false runs onResumeSdk then the onRestart(Activity) hook.
     */
    public void updateActivity(Activity activity, boolean isCreate) {
        this.context = activity;
        if (isCreate) {
            this.onStart2(activity);
            this.onCreateSdk(activity);
        } else {
            this.onResumeSdk(activity);
            this.onRestart(activity);
        }
    }

    public void sendRequest(PayResult payResult) {
        // Forwards a finished payment result to the server; the reply goes to a PayNoticeListener
        // bound to this adapter.
        platformManager.requestEvent(payResult, new PayNoticeListener(this));
    }

    @Override
    public void onStart(Activity activity) {
        updateActivity(activity, false);
    }

    public void onStart2(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
        Log.e("sydarix", "BaseMainRequest:onResume()");
        updateActivity(activity, true);
    }

    ChargeResult chargeResult;

    @Override
    public void pay(SDKPaymentInfo payInfo) {
        Log.e("hyz", "-------come here---------");
        handlePayment(payInfo);
    }

    protected void doPay(SDKPaymentInfo payInfo,
                         ChargeResult callback) {
        // Synchronized so that the stored chargeResult and the executePay call stay paired when
        // two payments race. Before the subclass pays, the activity hooks run as for a resume
        // (onResumeSdk, then onRestart).
        synchronized (this) {
            chargeResult = callback;
            updateActivity((Activity) context, false);
            executePay(payInfo, callback, sdkCallback);
        }
    }

    public abstract void executePay(SDKPaymentInfo payInfo, ChargeResult callback,
                                    SdkCallbackListener sdkCallback);

    @Override
    public void logout() {
        Log.d("sydarix", "BaseMainRequest : game call sdkLogout()");
        // Without a login, the game gets onLogout(-1) at once and the channel logout is never
        // started.
        if (!loggedIn) {
            SdkLog.log("----------用户未登录---------------");
            sdkListener.onLogout(-1);
            return;
        }
        startLogout(sdkCallback);
    }

    @Override
    public void exit() {
    }

    public void onRestart(Activity activity) {
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void hideFloatWindow() {
        SdkLog.log("进行sdkDestroy");
        // Sets the "static_login" flag to "0"; submitRoleInfo sets it back to "1" when a role
        // enters.
        SharedPrefs.putString(context, "dq", "static_login", "0");
        ((Activity) context).runOnUiThread(new ClearStateRunnable(this));
    }

    @Override
    public void onDestroy(Activity activity) {
    }

    public void checkTestServer() {
        if (DebugConfig.isTestServer()) {
            Toast.makeText(context, "你现在使用的测试服务器！！请勿正式上线", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void init(SDKInitInfo initInfo, OnSDKListener sdkListener) {
        checkTestServer();
        // A null listener stops init with only a warning, because every later step reports through
        // it.
        if (sdkListener == null) {
            SdkLog.warn("OnSDKListener is null");
            return;
        }
        this.initInfo = initInfo;
        this.sdkListener = sdkListener;

        // Both branches load the platform info. The splash branch then also shows the splash
        // unless a download is running, so the splash runs while the server request is in flight.
        if (splashEnabled) {
            loadPlatformInfo(sdkListener);
            if (!downloading) {
                showSplash();
            }
        } else {
            loadPlatformInfo(sdkListener);
        }
    }

    public void loadPlatformInfo(final OnSDKListener sdkListener) {
        DebugLog.log("getPlatfromInfo()");
        // When the string lookup gives "-1", the key is read again as an integer, because the
        // value may be stored as a number in the manifest. Crash reporting is started only when
        // the result is not "-1".
        String bugly_appid = MetaDataReader.getString(context, "buglyAppId");
        if ("-1".equals(bugly_appid)) {
            bugly_appid = MetaDataReader.getInt(context, "buglyAppId") + "";
        }
        Log.e("hyz", "============buglyAPPid================" + bugly_appid);
        if (!bugly_appid.equals("-1"))
            CrashReport.initCrashReport(context.getApplicationContext(), bugly_appid, false);
        String xxGameId = MetaDataReader.getString(context, "xx_version");
        SdkLog.log("xx_version", xxGameId);
        // A missing "xx_version" entry throws instead of reporting through the listener, so init
        // fails loudly and never reaches the server.
        if ("-1".equals(xxGameId)) {
            throw new NullPointerException("未在配置文件中配置xx_version");
        }

        String packageName = context.getPackageName();
        final PlatformInfo platformInfo = new PlatformInfo();
        platformInfo.appid = MetaDataReader.getRawString(context, "xx_game_id");
        // Records the installed versionCode and versionName in the request; login later compares
        // against these fields. An unknown package leaves both empty.
        try {
            platformInfo.curGameVersionCode = String
                    .valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
            platformInfo.curGameVersionName = context.getPackageManager()
                    .getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            platformInfo.curGameVersionCode = "";
            platformInfo.curGameVersionName = "";
            e.printStackTrace();
        }

        platformInfo.platformId = getPlatformType();
        // A subclass returning 0 from getPlatformType gives onInit(-10) without any network call.
        if (platformInfo.platformId == 0) {
            SdkLog.log("SDK中平台信息配置错误，请联系技术人员");
            sdkListener.onInit(-10);

        } else {
            // The loading dialog is skipped when the activity is finishing, so it is never shown
            // on a dying window.
            if (!((Activity) context).isFinishing()) {
                showLoading("初始化...");
            }
            // 登录网络验证游戏信息
            SdkLog.log("begin to get PlatformInfo from SdkServe");
            // Without a network connection the game gets onInit(-11), and the loading dialog shown
            // just above is hidden again.
            if (!HttpHelper.isNetworkAvailable(context)) {//判断网络可用性
                SdkLog.warn("No network ");
                Toast.makeText(
                        context,
                        "无法连接网络,请检查网络情况。",
                        1000).show();
                hideLoading();
                sdkListener.onInit(-11);
                return;
            } else {
                // Only this path reaches the server; the reply is handled by a
                // PlatformInfoCallback that holds this adapter and the game's listener.
                platformManager.requestPlatformInfo(platformInfo,
                        new PlatformInfoCallback(this, sdkListener));
            }
        }
    }

    @Override
    public void loginWithUserId(String curToken) {
        // The token is ignored, and the game is always told that no update is needed (code -1).
        sdkListener.onUpdateUrl(-1, "", "默认不用更新");
    }

    public abstract void startLogout(SdkCallbackListener logoutCallback);

    void showNetworkErrorDialog() {
        ((Activity) context).runOnUiThread(new NetworkErrorDialogRunnable(this));
    }

    boolean splashShown;
    boolean sdkReady;
    AlertDialog restartDialog;

    final void startInit() {
        // Without the splash, the loading dialog is hidden and the channel SDK starts at once on
        // the calling thread.
        if (!splashEnabled) { //如果不需要显示我放的闪屏
            SdkLog.log("begin to init targetSdk");
            hideLoading();
            initTargetSdk(sdkCallback);
        } else { //需要显示我放的闪屏
            // With the splash, the channel SDK starts only when sdkReady is true and no splash is
            // showing, and it starts on the UI thread. If sdkReady is still false, only the
            // loading dialog is shown. Neither branch runs while splashShown is true.
            if (sdkReady && !splashShown) {
                ((Activity) context).runOnUiThread(new InitTargetSdkRunnable(this));
            } else if (!sdkReady && !splashShown) {
                DebugConfig.getInstance();
                showLoading("初始化...");
            }
        }
    }

    // 显示闪屏
    final void showSplash() {
        // Set before the images are checked, so startInit does nothing while a splash is pending.
        // Both failure paths below reset it to false.
        splashShown = true;
        List splashImages = ResourceUtil.getSplashImages(context);
        if (splashImages != null && splashImages.size() > 0) {
            try {
                hideLoading();
                String splashTime = ResourceUtil.getConfigValue(context,
                        "splashtime");
                // The default duration is 2500 ms. A non-empty "splashtime" config value replaces
                // it, so "4000" shows the splash for four seconds. A non-numeric value throws
                // inside the try, and no splash is shown.
                int time = 2500;
                if (splashTime != null && !"".equals(splashTime)) {
                    time = Integer.parseInt(splashTime);
                }
                SplashDialog dialog = new SplashDialog(context,
                        splashImages, time);
                dialog.setOnDismissListener(dismissListener);
                dialog.show();
            } catch (Exception e) {
                splashShown = false;
                SdkLog.log(e.getMessage());
            }
        } else {
            // With no images there is nothing to wait for, so init goes on through startInit
            // straight away.
            splashShown = false;
            SdkLog.log("there is not splash pic ");
            if (splashEnabled) {
                startInit();
            }
        }
    }

    void showUpdateFailDialog() {
        ((Activity) context).runOnUiThread(new UpdateFailDialogRunnable(this));
    }

    protected void handlePayment(SDKPaymentInfo payInfo) {
        Log.d("sydarix", "BaseMainRequest : game call other sdkPay()");
        // Notice URL, role id, role name and game gold are all required; if any is empty the game
        // gets onPay(-31) and nothing is sent.
        if (TextUtils.isEmpty(payInfo.getNoticeUrl())
                || TextUtils.isEmpty(payInfo.getRoleId())
                || TextUtils.isEmpty(payInfo.getRoleName())
                || TextUtils.isEmpty(payInfo.getGameGold())) {
            Log.d("ZenraVexSDKALL", "提交的订单参数不足 必须参数没有找到");
            SdkLog.log("payInfo  ", " " + payInfo.toString());
            sdkListener.onPay(-31);
            return;
        }
        if (!payInfo.getNoticeUrl().matches("^http[s]{0,1}://.*?")) {
            Log.d("ZenraVexSDKALL", "回调地址格式错误");
            sdkListener.onPay(-32);
            return;
        }
        SdkLog.log("mCtx  ", " " + ((Activity) context).getLocalClassName());
        SdkLog.log("payInfo  ", " " + payInfo.toString());
        // A payment before login is rejected with onPay(-33).
        if (!loggedIn) {
            sdkListener.onPay(-33);
        } else {
            startPayment(payInfo);
        }
    }

    private void startPayment(final SDKPaymentInfo payInfo) {
        DebugLog.log("=================serverId================>>" + payInfo.getServerId());
        ChargeData data = new ChargeData();
        data.callBackInfo = payInfo.getCallBackStr();
        // Scales the amount by 100, so a money value of 6 becomes 600 in the order.
        data.money = payInfo.getMoney() * 100;
        data.roleId = payInfo.getRoleId();
        data.syncGameUrl = payInfo.getNoticeUrl();
        data.roleName = payInfo.getRoleName();
        data.paymentId = 22;
        data.attr = payInfo.getExStr();
        data.attrExtra1 = payInfo.getCpOrderId();
        data.attrExtra2 = payInfo.getEwmId();
        data.canalId = MetaDataReader.getString(context, "canalId");
        // Same "-1" fallback as the crash-report id: the "canalId" key is read again as an
        // integer.
        if (data.canalId.equals("-1")) {
            Log.e("hyz", "------------");
            data.canalId = MetaDataReader.getInt(context, "canalId") + "";
        }
        Log.e("hyz", "canalId(渠道ID)" + data.canalId);
        try {
            // The server id first comes from the last role passed to submitRoleInfo; a non-null
            // server id in payInfo then overrides it.
            if (gameRoleInfo != null) {
                data.serverId = gameRoleInfo.getServerId();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (payInfo.getServerId() != null) {
            data.serverId = payInfo.getServerId();
        }
        DebugLog.log("=================serverId================>>" + payInfo.getServerId());
        data.serverType = payInfo.getProductName();
        // 展示加载页面
        showLoading("加载中...");
        SdkLog.log("begin to get orderID");
        // 请求订单
        if (gameInfo.platformUserId == null || "".equals(gameInfo.platformUserId)) {
            sdkCallback.onError("下单时候的UID为空", -31);
            hideLoading();
            Toast.makeText(context, "对不起，您的帐号存在异常，请重新登录!", Toast.LENGTH_LONG).show();
        } else {
            // On a valid user the order request goes to the server, and the reply goes to a
            // PaymentOrderCallback that keeps payInfo.
            platformManager.requestPayOrder(gameInfo, data, new PaymentOrderCallback(this, payInfo));
        }
    }

    public void checkGameUpdate(PlatformInfo platformInfo) {
        Log.e("sydarix", "BaseMainRequest:checkGameUpdate()");
        DebugLog.log(platformInfo.toString());
        DebugLog.log(String.valueOf(platformInfo.isGameHasNewVersion));
        // An available version sets the static gameUpdating flag, which makes login return
        // silently, and shows the update dialog. Otherwise init goes on through startInit.
        if (platformInfo.isGameHasNewVersion == 1) {
            gameUpdating = true;
            showUpdateDialog(platformInfo);
        } else {
            startInit();
        }
    }

    public void showUpdateDialog(PlatformInfo platformInfo) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        // gameNewVersionUrl must be non-null, because it is trimmed here before the dialog is
        // built.
        final String url = platformInfo.gameNewVersionUrl.trim();

        //界面核心布局
        LinearLayout outsideLayout = new LinearLayout(context); //最外层 总体布局

        //最外层布局初始化
        outsideLayout.setOrientation(LinearLayout.VERTICAL);

        //标题栏

        LinearLayout.LayoutParams topParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 35));
        TextView topView = new TextView(context); //设置标题 标题栏宽度 高度 字体大小 颜色 背景色 布局位置等

        topView.setText("更新提示"); //设置标题内容
        topView.setGravity(Gravity.CENTER);
        topView.setTextSize(14);
        topView.setBackgroundColor(Color.parseColor("#03A9F4"));
        topView.setTextColor(Color.WHITE);

        topView.setLayoutParams(topParams);
        outsideLayout.addView(topView);

        // Height 0 with weight 1 lets the scrolling release notes take whatever space is left
        // between the 35dp title and the 40dp button row.
        LinearLayout.LayoutParams scrollParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
        ScrollView scrollView = new ScrollView(context);
        scrollView.setLayoutParams(scrollParams);

        scrollView.setBackgroundColor(Color.WHITE);

        LinearLayout scrollLayout = new LinearLayout(context);
        scrollLayout.setBackgroundColor(Color.WHITE);

        LinearLayout.LayoutParams scrollLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollLayoutParams.setMargins(20, 10, 20, 5);

        TextView textView = new TextView(context);

        textView.setLayoutParams(scrollLayoutParams);

        textView.setBackgroundColor(Color.WHITE);
        textView.setText(platformInfo.gameNewVersionInfo);
        textView.setTextColor(Color.parseColor("#212121"));

        scrollLayout.addView(textView);
        scrollView.addView(scrollLayout);//把滚动控件加入到scrolllView里面

        outsideLayout.addView(scrollView);

        //底部中间的颜色分割线

        LinearLayout splitLayout = new LinearLayout(context);
        splitLayout.setBackgroundColor(Color.parseColor("#03A9F4"));
        splitLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2));
        outsideLayout.addView(splitLayout);

        //底部按钮

        LinearLayout buttonLayout = new LinearLayout(context);
        //设置按钮的宽和高
        buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(context, 40)));
        buttonLayout.setBackgroundColor(Color.WHITE);

        buttonLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Width 0 with weight 1, shared by both buttons, splits the row evenly around the 2px
        // divider.
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(0, DisplayUtil.dpToPx(context, 40), 1);

        //底部左侧的按钮 是否用现有版本继续游戏

        final TextView settingLeftView = new TextView(context);
        settingLeftView.setClickable(true);
        settingLeftView.setLayoutParams(btnParams);
        settingLeftView.setTextSize(12);
        settingLeftView.setTextColor(Color.parseColor("#03A9F4"));
        settingLeftView.setBackgroundDrawable(ButtonDrawableFactory.getInstance().createButtonDrawable(Color.parseColor("#d5d5d5"), Color.WHITE));
        settingLeftView.setGravity(Gravity.CENTER);

        buttonLayout.addView(settingLeftView);

        LinearLayout verticalLayout = new LinearLayout(context);

        verticalLayout.setBackgroundColor(Color.parseColor("#03A9F4"));
        verticalLayout.setLayoutParams(new LinearLayout.LayoutParams(2, LinearLayout.LayoutParams.MATCH_PARENT));

        buttonLayout.addView(verticalLayout);

        TextView settingRightView = new TextView(context);
        settingRightView.setClickable(true);
        settingRightView.setText("立即更新");
        settingRightView.setTextColor(Color.parseColor("#03A9F4"));
        settingRightView.setLayoutParams(btnParams);
        settingRightView.setGravity(Gravity.CENTER);
        settingRightView.setTextSize(12);
        settingRightView.setBackgroundDrawable(ButtonDrawableFactory.getInstance().createButtonDrawable(Color.parseColor("#d5d5d5"), Color.WHITE));

        //底部最后加入按钮布局
        outsideLayout.addView(buttonLayout);
        buttonLayout.addView(settingRightView);

        //提示文字右侧按钮增加监听器
        settingRightView.setOnClickListener(new DismissAndDownloadClickListener(this, dialog, url));

        // On a forced update the left button quits the game; otherwise it continues with the
        // current version. The right button always dismisses the dialog and downloads from url.
        if (platformInfo.isGameNeedForceUpdate == 1) {
            settingLeftView.setText("退出游戏");

            settingLeftView.setOnClickListener(new DismissAndExitClickListener(this, dialog));

        } else {
            settingLeftView.setText("继续游戏");

            settingLeftView.setOnClickListener(new DismissAndContinueClickListener(this, dialog));
        }

        // Android requires window features to be requested before setContentView, so this must
        // come first.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        dialog.setContentView(outsideLayout);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setGravity(Gravity.CENTER);

        Activity activity = (Activity) context;
        Display display = activity.getWindowManager().getDefaultDisplay(); // 获取屏幕宽、高用
        WindowManager.LayoutParams attributes = window.getAttributes(); // 获取对话框当前的参数
        // The size follows the display, not the content: a 1920x1080 landscape display gives 756
        // px high and 1152 px wide.
        attributes.height = (int) (display.getHeight() * 0.7); // 高度设置为屏幕的0.7
        attributes.width = (int) (display.getWidth() * 0.6); // 宽度设置为屏幕的0.6
        window.setAttributes(attributes);
        dialog.show();

    }

    public void downloadNewApk(String url) {
        // The progress dialog cannot be cancelled, so the user must wait for endDownload to
        // dismiss it.
        downloadDialog = new DownloadProgressDialog(this, context);
        downloadDialog.setCancelable(false);
        downloadDialog.show();
        // The APK is saved under the external storage root. Without mounted storage
        // endDownload(null) runs at once, which closes the progress dialog and shows the failure
        // dialog.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            //判断sdcard是否存在
            downloadApk(url, Environment.getExternalStorageDirectory().getAbsolutePath() + "/midowload/");
            DebugLog.log("======= downloadAndInstallNewGameApk");
        } else {
            Toast.makeText(context, "没有sd卡", Toast.LENGTH_LONG).show();
            endDownload(null);
        }
    }

    /**
     * 展示提示框
     *
     * @param message
     */
    public void showMessage(String message) {
        // Uses a fixed delay of 1500 for showDelayedMessage.
        showDelayedMessage(message, 1500);

    }


    public void showDelayedMessage(String message, int delay) {
        // Calls onReady on the shared callback before the restart dialog is posted to the UI
        // thread.
        sdkCallback.onReady();
        ((Activity) context).runOnUiThread(new RestartDialogRunnable(this, message, delay));

    }


    private void downloadApk(String downloadUrl, String fileDirectoryPath) {
        downloadTask = new DownloadTask(this, downloadUrl, fileDirectoryPath);
        DebugLog.log("-------------- download tast start  ----------------");
        //执行更新
        new Thread(downloadTask).start();

    }

    private DownloadTask downloadTask;

    /**
     * Always closes the progress dialog first; a non-null file is handed to the package installer,
     * and null shows the update-failure dialog.
     */
    void endDownload(File apkFile) {
        downloadDialog.dismiss();
        if (apkFile != null) {
            installApk(context, apkFile);
        } else {
            showUpdateFailDialog();
        }
    }

    /**
     * Static so it depends only on the given context, not on adapter state.
     */
    static void installApk(Context context, File apkFile) {
        Intent intent = new Intent();
        // NEW_TASK lets the installer start outside the game's task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // From Android 7 a file URI may not leave the app: the installer gets a content URI
        // from the FileProvider with a read grant.
        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile)
                : Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    public abstract void startLogin(SdkCallbackListener loginCallback);

    /**
     * Checked by logout and handlePayment; it changes only through setLoggedIn.
     */
    boolean loggedIn;

    public void setLoggedIn(boolean login) {
        loggedIn = login;
    }

    @Override
    public void submitRoleInfo(GameRoleInfo gameRoleInfo) {
        Log.d("sydarix", "BaseMainRequest : game call sdkRoleInfo()");

        // A null role is ignored, and the last stored role stays for the payment server id.
        if (gameRoleInfo != null) {
            SdkLog.log("gameinfo Type = " + gameRoleInfo.getInfoType());
            this.gameRoleInfo = gameRoleInfo;
        } else {
            return;
        }
        // Only info types 1 and 3 are reported to the server and mark the role as entered. Any
        // other type is only stored.
        if (gameRoleInfo.getInfoType() == 1
                || gameRoleInfo.getInfoType() == 3) {
            SdkLog.log("sdkrole", gameRoleInfo.toString());
            RoleInfo roleInfo = new RoleInfo();
            roleInfo.roleId = gameRoleInfo.getRoleId();
            roleInfo.roleName = gameRoleInfo.getRoleName();
            roleInfo.roleLevel = gameRoleInfo.getRoleLevel();
            roleInfo.serverId = gameRoleInfo.getServerId();
            roleInfo.serverName = gameRoleInfo.getServerName();
            roleInfo.infoType = gameRoleInfo.getInfoType();
            platformManager.requestUserLogin(roleInfo, gameInfo);

            // Type 1 alone updates the static currentRoleId and tags crash reports with the role
            // id and name.
            if (gameRoleInfo.getInfoType() == 1) {
                currentRoleId = gameRoleInfo.getRoleId();
                CrashReport.putUserData(context, "xxRoleId", roleInfo.roleId);
                CrashReport.putUserData(context, "xxRoleName", roleInfo.roleName);
            }
            DebugConfig.roleEntered = 1;
            DebugLog.log("||||||||||||||||||||||||||||||||||||||||||||||||||||||\n"
                            + "||||||||||||||||||||||||||||||||||||||||||||||||||||||"
                            + DebugConfig.roleEntered
            );
            // Sets the "static_login" flag that hideFloatWindow clears back to "0".
            SharedPrefs.putString(context, "dq", "static_login", "1");
            DebugLog.log("+++++ Here is sdk roleInfo isEnter +++++ " + DebugConfig.roleEntered);
        } else {
            Log.d("sydarix", "BaseMainRequest :gameinfo为空");

        }

    }

    @Override
    public void notifyEvent(String params) {
        // The three content methods share onContentInfo and differ only in the first argument: 1
        // for chat text, 2 for raw event params, 3 for the clan name.
        sdkListener.onContentInfo(2, 0, params);
    }

    @Override
    public void submitClanInfo(ClanStrInfo clanStrInfo) {
        sdkListener.onContentInfo(3, 0, clanStrInfo.getClanname());
    }

    @Override
    public void submitChatInfo(ChatInfo chatInfo) {
        sdkListener.onContentInfo(1, 0, chatInfo.getChatcontent());
    }

    @Override
    public void login() {
        Log.d("sydarix", "BaseMainRequest: game call sdkLogin()");
        // Login before init succeeds fails with onLogin(-21); during an update it returns with no
        // callback at all.
        if (!initialized) {
            sdkListener.onLogin("登录失败", -21);
            return;
        }
        if (gameUpdating) {
            return;
        }
        if (getGameInfo() != null) {
            // On a forced update, the installed version is compared with the one stored in
            // gameInfo. Any difference shows the restart message, but login still goes on. A
            // missing package stops login after a toast.
            if (getGameInfo().isGameHasNewVersion == 1
                    && getGameInfo().isGameNeedForceUpdate == 1) {
                String packageName = context.getPackageName();
                try {
                    String versionCode = String.valueOf(context.getPackageManager().getPackageInfo(packageName, 0).versionCode);
                    String versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
                    if (!versionCode.equals(getGameInfo().curGameVersionCode) || !versionName.equals(getGameInfo().curGameVersionName)) {
                        this.showMessage("游戏未更新完成，正在重启游戏");
                    }
                } catch (PackageManager.NameNotFoundException e) {
                    Toast.makeText(context, "更新验证失败，未配置包名", Toast.LENGTH_LONG).show();
                    e.printStackTrace();
                    return;
                }
            }
        }
        this.startLogin(sdkCallback); //调起渠道的登录界面.
        // Reset after starting the channel login, so a new role must pass through submitRoleInfo
        // again.
        DebugConfig.roleEntered = 0;
        DebugLog.log("------> Here is login sdk <-----" + DebugConfig.roleEntered);

    }

    /**
     * Runs the exit flow: the onRestart(Activity) hook, then either startExit directly or a
     * non-cancelable confirm dialog, depending on canExitDirectly.
     */
    @Override
    public void onRestart() {
        Log.e("sydarix", "BaseMainRequest : game call sdkExit()");
        onRestart((Activity) context);
        if (canExitDirectly()) {
            this.startExit(sdkCallback); //这个时候才会直接退出
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("大神，您是否确定退出？");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("是", new ConfirmExitClickListener(this));
            builder.setNegativeButton("否",
                    new CancelClickListener(this));
            AlertDialog alertDialog = builder.create();
            alertDialog.setCancelable(false);
            alertDialog.show();

        }

    }

    @Override
    public void showFloatWindow() {

        // Reports whether the channel can exit directly through onSwitchResult instead of showing
        // any window.
        boolean canExit = canExitDirectly();
        sdkCallback.onSwitchResult(canExit);

    }

    public abstract void startExit(SdkCallbackListener exitCallback);

    public abstract void onCreateSdk(Activity activity);

    public abstract void onResumeSdk(Activity activity);


    /**
     * Called by startInit once the platform info, the update check and any splash are done; it
     * must report back through the given callback.
     */
    public abstract void initTargetSdk(SdkCallbackListener callback);


    /**
     * Returning 0 makes loadPlatformInfo fail init with -10.
     */
    public abstract int getPlatformType();

    /**
     * Chooses whether the exit flow calls startExit at once or first shows the confirm dialog.
     */
    public abstract boolean canExitDirectly();

}
