/*
 * Connects the ZenraVex SDK manager to the framework's BaseMainRequest. init stores the listener
 * and shows an optional splash, and onStart follows the splash or fires at once. startLogin and
 * pay open the manager's views with the shared loginPayHandler, and LoginPayHandler returns their
 * results through sdkListener. sdkManager, initialContext, paying and shareGameFlag are
 * package-visible, so the helper classes read and write them. hideFloatWindow schedules
 * RecycleTask, which sets sdkManager to null; only the constructor and init assign it again.
 */
package com.zenravex.sdkall.platform;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;

import com.zenravex.sdk.ZenraVexSDKManager;
import com.zenravex.sdkall.frame.BaseMainRequest;
import com.zenravex.sdkall.frame.debug.DebugConfig;
import com.zenravex.sdkall.frame.eneity.ChargeResult;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.listener.SdkCallbackListener;
import com.zenravex.sdkall.frame.ui.SplashDialog;
import com.zenravex.sdkall.frame.util.ResourceUtil;
import com.zenravex.sdkall.frame.util.SdkLog;

import java.util.List;

public class PlatformSdk extends BaseMainRequest {
    /**
     * serverId is set only by submitRoleInfo. pay sends it as it is, which is null if no role was
     * submitted.
     */
    private String       serverId;
    ZenraVexSDKManager      sdkManager;
    Context              initialContext;
    /**
     * paying is set true in pay and cleared when LoginPayHandler gets a payment message.
     */
    boolean              paying;

    /**
     * shareGameFlag is copied from the login callback's isEnableShareGame, and getPlatformId
     * returns it.
     */
    public int           shareGameFlag;

    public PlatformSdk(Context context) {
        super(context);
        this.initialContext = context;
        // Both debug switches are turned off every time this class is constructed.
        DebugConfig.getInstance().setTestMode(false);
        DebugConfig.getInstance().setForceDebug(false);
        // The context must be an Activity, or this cast throws ClassCastException.
        sdkManager = ZenraVexSDKManager.getInstance((Activity) context);
    }

    /**
     * Field initializers run after super(context) and before the rest of the constructor body.
     */
    Handler loginPayHandler = new LoginPayHandler(this);

    @Override
    public String getSdkVersionName() {
        return "1.1.7";
    }

    @Override
    public void submitRoleInfo(GameRoleInfo roleInfo) {
        super.submitRoleInfo(roleInfo);
        // A null roleInfo keeps the previous serverId.
        if (roleInfo != null) serverId = roleInfo.getServerId();
    }

    DialogInterface.OnDismissListener splashDismissListener = new SplashDismissListener(this);

    @Override
    public void init(SDKInitInfo sdkInitInfo, OnSDKListener listener) {
        // LoginPayHandler reads sdkListener, so it is stored before anything else.
        this.initInfo = sdkInitInfo;
        this.sdkListener = listener;

        // Fetching the manager again restores it if RecycleTask has cleared it.
        sdkManager = ZenraVexSDKManager.getInstance((Activity) context);

        List splashImages = ResourceUtil.getSplashImages(context);
        // With no splash images, onStart fires at once.
        if (splashImages == null || splashImages.size() <= 0) {
            getListener().onStart();
            return;
        }
        try {
            hideLoading();
            String splashTime = ResourceUtil.getConfigValue(context, "splashtime");
            // The delay defaults to 2500 ms, and a "splashtime" config value such as "4000"
            // replaces it with 4000. A non-numeric value throws here; the catch then reports -12
            // through onMessage, and this path never calls onStart.
            int delay = 2500;
            if (splashTime != null && !"".equals(splashTime)) delay = Integer.parseInt(splashTime);
            SplashDialog splashDialog = new SplashDialog(context, splashImages, delay);
            // With a splash shown, onStart waits until the dialog is dismissed.
            splashDialog.setOnDismissListener(splashDismissListener);
            splashDialog.show();
        } catch (Exception e) {
            SdkLog.error(e.getMessage());
            getListener().onMessage("slapshError", -12);
        }
    }

    @Override
    public void pay(SDKPaymentInfo paymentInfo) {
        paying = true;
        // onResumeSdk only writes a log line.
        onResumeSdk((Activity) context);
        // The two calls differ only in the sixth argument: 1 when payType is 0, and 0 for any
        // other payType. The payment result comes back as message code 3.
        if (paymentInfo.getPayType() == 0) {
            sdkManager.showPaymentView(
                                       serverId,
                                       paymentInfo.getRoleId(),
                                       paymentInfo.getRoleName(),
                                       paymentInfo.getCallBackStr(),
                                       paymentInfo.getMoney(),
                                       1,
                                       loginPayHandler,
                                       3,
                                       paymentInfo.getNoticeUrl());
        } else {
            sdkManager.showPaymentView(
                                       serverId,
                                       paymentInfo.getRoleId(),
                                       paymentInfo.getRoleName(),
                                       paymentInfo.getCallBackStr(),
                                       paymentInfo.getMoney(),
                                       0,
                                       loginPayHandler,
                                       3,
                                       paymentInfo.getNoticeUrl());
        }

    }

    @Override
    public void executePay(SDKPaymentInfo paymentInfo, final ChargeResult cb, SdkCallbackListener listener) {}

    @Override
    public void initTargetSdk(SdkCallbackListener listener) {

    }

    @Override
    public void startLogin(SdkCallbackListener listener) {
        // The login result comes back to loginPayHandler as message code 1.
        sdkManager.showLoginView(loginPayHandler, 1);
    }

    @Override
    public void startLogout(SdkCallbackListener listener) {
        // Logout never calls the manager; it only signals that it is ready.
        listener.onReady();
    }

    @Override
    public int getPlatformType() {
        return 101;
    }

    @Override
    public void startExit(SdkCallbackListener listener) {
        // startExit calls onClose at once. exit opens the user center, and canExitDirectly returns
        // false.
        listener.onClose();
    }

    @Override
    public void onCreateSdk(Activity activity) {

    }

    @Override
    public void onResumeSdk(Activity activity) {
        SdkLog.debug("removeToolFloat-----------------------------");
    }

    @Override
    public boolean canExitDirectly() {
        return false;
    }

    @Override
    public void exit() {
        ZenraVexSDKManager.getInstance((Activity) context).showUserCenter();
    }

    @Override
    public void hideFloatWindow() {
        ((Activity) context).runOnUiThread(new RecycleTask(this));// 执行回收
        super.hideFloatWindow();
    }

    @Override
    public int getPlatformId() {
        // This returns the share flag, which is 0 until a login callback sets it.
        return shareGameFlag;
    }

    @Override
    public void onApplicationStop() {
        // The framework's own listener is passed in, so logout reaches it as onReady before the
        // message is shown.
        startLogout(getListener());
        showMessage("注销成功，正在重新启动游戏");
    }
}
