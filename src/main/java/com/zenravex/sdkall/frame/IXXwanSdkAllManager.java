/*
 * Acts as the static entry point a game calls into: sdkInit builds a platform adapter by
 * reflection into the shared static sdkRequest, and most other public methods check the shared
 * instance and forward to that adapter. A separate game assistant UI is driven only through
 * reflection on assistTabUI_Class and assistTabUI_Instance, with each call skipped unless both are
 * set, and it is loaded by a background thread the first time it is shown. Sharing first checks
 * whether a helper package is installed, offers to install a bundled APK when it is not, and
 * otherwise hands a JSON payload to a share thread. The expected order is sdkInit, then the other
 * calls, then sdkDestroy, after which the next onPause or onStop clears instance.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;

import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sydarix.assist.AssistItem;
import com.sydarix.google.zxing.activity.ScanQrcodeActivity;
import com.zenravex.sdkall.frame.core.PlatformAdapter;
import com.zenravex.sdkall.frame.eneity.CallBackShareGame;
import com.zenravex.sdkall.frame.eneity.ShareParam;
import com.zenravex.sdkall.frame.eneity.sdkall.ChatInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.ClanStrInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;
import com.zenravex.sdkall.frame.util.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IXXwanSdkAllManager {

    /**
     * Singleton slot assigned by the constructor. onPause and onStop set it back to null once
     * sdkRequest has been cleared, so the next getInstance builds a fresh object.
     */
    protected static IXXwanSdkAllManager instance;
    /**
     * Platform adapter shared by every forwarding call. It is set when sdkInit constructs
     * ZenraVexManager and set to null by sdkDestroy.
     */
    protected static PlatformAdapter sdkRequest;
    /**
     * Activity taken from SDKInitInfo in sdkInit. The share, install, loading-dialog and QR-scan
     * paths all use it, so they need sdkInit to have run first.
     */
    protected static Activity mCtx;
    /**
     * Holds only the most recent dialog from showLoadingApkDialog, so dismissLoadingApkDialog
     * closes that one alone.
     */
    Dialog dlgLoadingApk;
    public static int platformId;

    /**
     * Registers the new object as the singleton, so constructing any instance, a subclass
     * included, replaces the previous one.
     */
    protected IXXwanSdkAllManager() {
        instance = this;
    }

    /**
     * Class and object of the loaded assistant UI. Every reflective call checks that both are
     * non-null, and when they are absent sdkShowGameAssistantUI loads the assistant instead.
     */
    public static Class assistTabUI_Class;
    public static Object assistTabUI_Instance;

    /**
     * Returns the existing singleton or creates one; creating it is enough to set instance because
     * the constructor does that. The adapter is not created here, only in sdkInit.
     */
    public static IXXwanSdkAllManager getInstance() {

        if (instance != null) {
            return instance;
        }
        else {
            return new IXXwanSdkAllManager();
        }

    }

    /**
     * 初始化SDK
     *
     * @param initInfo     初始化参数
     * @param sdkListener SDK内部event
     */
    public static void sdkInit(SDKInitInfo initInfo, OnSDKListener
            sdkListener) {
        DebugLog.log("client call: sdkInit()   SDKInitInfo:" + initInfo);
        // A missing initInfo or listener only logs and returns, and the listener is not told in
        // either case.
        if (initInfo == null) {
            Log.d("ZenraVexSDKALL", "initInfo == null ");
            return;
        }
        if (sdkListener == null) {
            Log.d("ZenraVexSDKALL", "sdkListener == null ");
            return;
        }
        if (initInfo.getmCtx() == null) {//参数传递错误，返回初始化失败
            sdkListener.onInit(-12);
            Log.d("ZenraVexSDKALL", "initInfo's context == null ");
            return;
        }
        // The context must be an Activity; any other Context fails this cast with
        // ClassCastException. mCtx is overwritten on every sdkInit call, including repeats.
        final Activity mContext = (Activity) initInfo.getmCtx();
        mCtx = mContext;
        // ZenraVexManager is created by reflection and the object is discarded. Its constructor is
        // expected to assign the static sdkRequest; that field is the only result this step leaves
        // behind.
        if (sdkRequest == null) {
            try {
                Class zenravexClazz = Class.forName("com.zenravex.sdkall.ZenraVexManager");
                Constructor constructor = zenravexClazz.getDeclaredConstructor();
                constructor.setAccessible(true);
                constructor.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
                // Reports -12, the same code used for a missing context. If construction failed
                // before sdkRequest was set, the null check below then throws as well.
                sdkListener.onInit(-12);
                Log.d("ZenraVexSDKALL", "Exception in init ZenraVexManager");
                Log.d("ZenraVexSDKALL", "Exception in init ZenraVexManager = " +
                        e.getMessage());
            }
        }
        if (sdkRequest == null) {
            throw new NullPointerException("sdkRequest == null because " +
                    " please newinstance sdkRequest in ZenraVexManager()");
        }
        // On a repeated sdkInit with the adapter already set, the reflection step is skipped and
        // only this call runs again, with the new Activity already saved in mCtx.
        sdkRequest.init(initInfo, sdkListener);
    }

    /**
     * 登录
     */
    public void sdkLogin() {
        DebugLog.log("client call: sdkLogin()");
        // This checks only instance, not sdkRequest. Calls still require sdkInit to have assigned
        // the adapter, and sdkDestroy not to have cleared it.
        if (instance == null) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkRequest.login();

    }

    /**
     * 支付
     */
    public void sdkPay(SDKPaymentInfo payInfo) {

        DebugLog.log("client call: sdkPay()");
        if (instance == null) {
            throw new IllegalStateException("please init instance frist ");
        }
        // payInfo must be non-null, because it is dereferenced for logging before the adapter sees
        // it.
        DebugLog.log("=========serverId======>>" + payInfo.getServerId());
        sdkRequest.pay(payInfo);
    }

    /**
     * 销毁SDK并通知精灵退出游戏
     */
    public void sdkDestroy() {
        DebugLog.log("client call: sdkDestroy() ");
        if (instance == null) {
            throw new IllegalStateException("please init instance frist ");
        }
        // Tells the assistant UI that the game is ending before the adapter is dropped. Reflection
        // failures are only printed, so teardown continues.
        if (IXXwanSdkAllManager.assistTabUI_Instance!= null
                && IXXwanSdkAllManager.assistTabUI_Class != null) {
            try {
                IXXwanSdkAllManager.assistTabUI_Class.getDeclaredMethod("onExitGame").
                        invoke(IXXwanSdkAllManager.assistTabUI_Instance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        }
        // Clearing sdkRequest marks the manager as destroyed. instance stays set until the next
        // onPause or onStop sees the null adapter and clears it. A second sdkDestroy skips this
        // block.
        if (sdkRequest != null) {
            sdkRequest.hideFloatWindow();
            sdkRequest = null;
        }

    }

    /**
     * 退出游戏
     */
    public void sdkExit() {
        DebugLog.log("client call: sdkExit()");
        if (instance == null) {
            throw new IllegalStateException("please init instance frist ");
        }
        if (sdkRequest != null) {
            sdkRequest.onRestart();
        }
    }

    /**
     * 注销
     */
    public void sdkLogout() {
        DebugLog.log("client call: sdkLogout()");
        if (instance == null) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkRequest.logout();

    }

    /**
     * 开启用户中心界面
     */
    public void showUserCenter() {
        DebugLog.log("client call: showUserCenter() ");
        if (instance == null) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkRequest.exit();
    }

    public void onPause(Activity ctx) {

        DebugLog.log("client call: onPause() ");
        // After sdkDestroy, this lifecycle callback resets the singleton instead of forwarding.
        // Later instance-checked calls then throw IllegalStateException until getInstance and
        // sdkInit run again.
        if (sdkRequest == null) {
            Log.d("ZenraVexSDKALL", "onPause---- After sdkDestroy ");
            instance = null;

        } else {
            // The assistant UI is notified before the adapter. A reflective failure is printed and
            // does not stop the adapter call.
            if (IXXwanSdkAllManager.assistTabUI_Instance != null
                    && IXXwanSdkAllManager.assistTabUI_Class != null) {
                try {
                    IXXwanSdkAllManager.assistTabUI_Class
                            .getDeclaredMethod("onPause")
                            .invoke(IXXwanSdkAllManager.assistTabUI_Instance);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
            sdkRequest.onStart(ctx);
        }

    }

    public void onStart(Activity ctx) {

        DebugLog.log("client call: onStart() ");
        // Unlike onPause and onStop, a missing instance here only logs and returns, and a cleared
        // adapter is skipped without any message.
        if (instance == null) {
            Log.d("ZenraVexSDKALL", "instance == null");
            return;
        }
        if (sdkRequest != null) {
            sdkRequest.onPause(ctx);
        }

    }

    public void onResume(Activity ctx) {
        DebugLog.log("client call: onResume() ");
        if (instance == null) {
            Log.d("ZenraVexSDKALL", "instance == null");
            return;
        }
        if (sdkRequest != null) {
            // The assistant UI is resumed first, then the adapter, and reflection errors are only
            // printed.
            if (IXXwanSdkAllManager.assistTabUI_Instance != null&& IXXwanSdkAllManager.assistTabUI_Class != null) {
                try {
                    IXXwanSdkAllManager.assistTabUI_Class.getDeclaredMethod("onResume")
                            .invoke(IXXwanSdkAllManager.assistTabUI_Instance);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
            sdkRequest.onResume(ctx);
        }
    }

    public void onRestart(Activity ctx) {
        DebugLog.log("client call: onStart() ");
        if (instance == null) {
            Log.d("ZenraVexSDKALL", "instance == null");
            return;
        }
        if (sdkRequest != null) {

            sdkRequest.onStop(ctx);
        }

    }

    public void onStop(Activity ctx) {
        DebugLog.log("client call: onStop() ");
        // Applies the same post-destroy reset as onPause: with no adapter, instance is cleared and
        // nothing is forwarded.
        if (sdkRequest == null) {
            Log.d("ZenraVexSDKALL", "onStop---- After sdkDestroy ");
            instance = null;
        } else {
            if (IXXwanSdkAllManager.assistTabUI_Instance != null
                    && IXXwanSdkAllManager.assistTabUI_Class != null) {
                try {
                    IXXwanSdkAllManager.assistTabUI_Class
                            .getDeclaredMethod("onStop")
                            .invoke(IXXwanSdkAllManager.assistTabUI_Instance);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                }
            }
            sdkRequest.onDestroy(ctx);
        }
    }

    public void onNewIntent(Activity ctx, Intent data) {
        // Both this and onActivityResult forward their arguments unchanged. They need the adapter
        // set by sdkInit and not yet cleared by sdkDestroy.
        if (instance == null) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkRequest.onNewIntent(ctx, data);
    }

    public void onActivityResult(Activity ctx, int requestCode, int resultCode, Intent data) {
        if (instance == null) {
            throw new IllegalStateException("please init instance frist ");
        }
        sdkRequest.onActivityResult(ctx, requestCode, resultCode, data);
    }

    /**
     * 提交渠道的数据
     *
     * @param sdkRoleInfo
     */
    public void sdkRoleInfo(GameRoleInfo sdkRoleInfo) {
        // A null role info is logged and ignored before the instance check, so that case never
        // throws.
        if (sdkRoleInfo == null) {
            DebugLog.log("client call: sdkRoleInfo()    " +
                    "GameRoleInfo == null !!!");
            return;
        } else {
            DebugLog.log("client call: sdkRoleInfo()    GameRoleInfo:" +
                    sdkRoleInfo.toString());
            if (instance == null) {
                throw new IllegalStateException("please init instance frist ");
            }
            sdkRequest.submitRoleInfo(sdkRoleInfo);
        }
    }

    /**
     * 自定义扩展口
     */
    public void sdkDoCommon(int commandType, JSONObject params) {
        Log.e("sydarix", "sdkDoCommon()");
        Log.e("sydarix", "interfaceId:" + String.valueOf(commandType));
        // A null params throws NullPointerException here. The command is only logged.
        Log.e("sydarix", "jsonParamjObject:" + params.toString());
    }


    public void sdkIsUseGameExit() {
        if (instance == null) {
            throw new IllegalStateException("please init instance frist ");
        }
        DebugLog.log("-----------------sdkIsUseGameExit()------------------------");
        sdkRequest.showFloatWindow();
    }

    public void sdkSwitchUser() {
        if (instance == null) {
            throw new IllegalStateException("please init instance frist ");
        }
        DebugLog.log("-----------准备切换帐号-----------------");
        sdkRequest.onApplicationStop();
    }

    public int sdkOpenShareWindow(ShareParam shareParam) {
        // Looks for the helper package by scanning installed packages. When it is absent, no share
        // request is sent at all; the user is only offered the bundled installer.
        boolean isShareUtilInstall = isApkInstalled(mCtx, "com.sydarix.share");
        DebugLog.log("isShareUtilInstall:" + isShareUtilInstall);
        if (!isShareUtilInstall) {
            AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
            builder.setMessage("是否安装米玩助手?");
            builder.setTitle("温馨提示");
            builder.setPositiveButton("是", new DialogInterface.
                    OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Runs from the dialog click on the UI thread, so the asset copy and install
                    // launch happen on that thread.
                    installShareUtilApk();

                }
            });
            builder.setNegativeButton("否", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            AlertDialog dialog = builder.create();
            // Not cancelable, so the back key cannot close it; only the two buttons do.
            dialog.setCancelable(false);
            dialog.show();
        } else {

            sdkShareGame(mCtx, shareParam, new ShareCallbackLauncher(this));
        }
        // Returns 0 on both paths, whether the share started or the install prompt appeared.
        return 0;
    }

    final void installShareUtilApk() {
        AssetManager mAssetManager = mCtx.getAssets();
        InputStream shareFileInputStream = null;
        try {
            // Opens the bundled helper APK from the app's assets. A missing asset throws
            // IOException, which the outer catch prints, and nothing is installed.
            shareFileInputStream = mAssetManager.open("Lib_SydarixShareUtil.apk");
            /** 将Apk安装包复制到应用私有目录*/
            if (shareFileInputStream != null) {
                // Deletes any stale copy in the files directory first, so the new file starts
                // empty.
                File shareFile = new File(mCtx.getFilesDir(), "SydarixShareUtil.apk");
                if (shareFile != null) {
                    if (shareFile.exists()) {
                        shareFile.delete();
                    }
                }
                shareFile.createNewFile();
                try (FileOutputStream streamOut = new FileOutputStream(shareFile)) {
                    // Copies in 1024-byte chunks until read reports end of stream with -1.
                    byte buffer[] = new byte[1024];
                    int c = 0;
                    while ((c = shareFileInputStream.read(buffer)) > 0) {
                        streamOut.write(buffer, 0, c);
                    }
                    // The file lives in the app's private directory. It is made readable by all so
                    // that the system installer, running as another process, can open it through
                    // the file URI given before Android 7.
                    shareFile.setReadable(true, false);
                } catch (IOException e) {
                    e.printStackTrace();
                    // A failed copy returns without installing, and the finally block still closes
                    // the asset stream.
                    return;
                } finally {
                    shareFileInputStream.close();
                }
                // The installer is reached only after try-with-resources has closed the output
                // stream, so the whole file is on disk.
                BaseMainRequest.installApk(mCtx, shareFile);
            }
        } catch (IOException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * Scans every installed package and compares names without regard to case. It returns false
     * when the list is empty or nothing matches.
     */
    private boolean isApkInstalled(Context ctx, String pkgName) {//判断第三方库是否安装
        boolean isExist = false;
        PackageManager pm = ctx.getPackageManager();
        List<PackageInfo> packageInfos = pm.getInstalledPackages(0);
        for (int i = 0; i < packageInfos.size(); i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            if (packageInfo.packageName.equalsIgnoreCase(pkgName)) {
                isExist = true;
                break;
            }
        }
        return isExist;
    }


    /**
     * 提交角色名
     *
     * @param roleName
     */
    public void sdkRoleNameInfo(String roleName) {
        // Null and empty names are both ignored without a call to the adapter.
        if (roleName == null || roleName.equals("")) {
            DebugLog.log("client call: sdkRoleNameInfo()    rolename == null !!!");
            return;
        } else {
            DebugLog.log("client call: sdkRoleNameInfo()    rolename:" + roleName);
            if (instance == null) {
                throw new IllegalStateException("please init instance frist ");
            }
            sdkRequest.notifyEvent(roleName);
        }
    }

    /**
     * 分享游戏
     *
     * @param activity
     * @param shareParam    分享参数
     * @param shareCallback 分享接口回调
     */
    public void sdkShareGame(Activity activity, ShareParam shareParam, CallBackShareGame shareCallback) {
        // shareParam must be non-null; it is dereferenced here before the try block, so a null
        // throws NullPointerException instead of reaching the callback.
        DebugLog.log("client call: sdkShareGame()  shareParam:" + shareParam.toString());
        String params;
        try {
            JSONObject jsonObject = shareParam.getJsonObject();
            // productId comes from BaseMainRequest.platformId, and fnpid is added only when game
            // info has been set.
            jsonObject.put("productId", BaseMainRequest.platformId);
            if (SdkAllManagerImpl.gameInfo != null) {
                jsonObject.put("fnpid", SdkAllManagerImpl.gameInfo.fnpid);
            }
            params = jsonObject.toString();
        } catch (JSONException e) {
            // A JSON error reports code 1 through the callback, and no thread is started.
            shareCallback.onCallback(1, "参数格式不对", null);
            e.printStackTrace();
            return;
        }
        // The request runs on its own thread, so this method returns before any result, and the
        // outcome reaches the caller only through shareCallback.
        ShareGameThread shareGameThread =
                new ShareGameThread(this, activity, params, shareCallback);
        shareGameThread.start();
    }

    /**
     * 判断当前渠道的分享功能是否启用
     */
    public int sdkIsEnableShareGame() {
        // Returns the adapter's platform id as the enable flag. There is no instance check here,
        // so sdkRequest must already be set.
        DebugLog.log("client call: sdkIsEnableShareGame()  isEnableShareGame:"
                + String.valueOf(sdkRequest.getPlatformId()));
        return sdkRequest.getPlatformId();
    }

	/**
	 * Reads the assistant's version by reflection and hands it to a background VersionCheckThread.
	 * Every failure logs the same message; NoSuchMethodException falls through to the log after
	 * the catches instead of returning early.
	 */
	final void checkAssistUpdate() {
        if (assistTabUI_Class != null&& assistTabUI_Instance != null) 
        {
            try
            {
                Method method = assistTabUI_Class.getDeclaredMethod("getVersion");
                // getVersion must return an Integer, because a different type would throw
                // ClassCastException, which none of the catches handle.
                Integer version = (Integer) method.invoke(assistTabUI_Instance);
                VersionCheckThread versionCheckThread = new VersionCheckThread(this, version);
                versionCheckThread.start();
                return;
            }  catch (IllegalAccessException e) {
                e.printStackTrace();
                DebugLog.log("精灵初始化失败，无法对精灵进行版本更新检测");
                return;
            }  catch (IllegalArgumentException e) {
                e.printStackTrace();
                DebugLog.log("精灵初始化失败，无法对精灵进行版本更新检测");
                return;
            } catch (InvocationTargetException e) {
                e.printStackTrace();
                DebugLog.log("精灵初始化失败，无法对精灵进行版本更新检测");
                return;
            } catch (NoSuchMethodException e) {
                e.printStackTrace();

            }
            DebugLog.log("精灵初始化失败，无法对精灵进行版本更新检测");
        } 
        else 
        {
            DebugLog.log("精灵初始化失败，无法对精灵进行版本更新检测");
        }
    }

    /**
     * The loading-dialog runnable is queued on the UI thread while the loader thread starts at
     * once, so the order in which the dialog and the loading work run is not fixed.
     */
    private void loadApkAndRunGameAssist(int gmHeadIconId, int userHeadIconId) {
        DebugLog.log("loadApkAndRunGameAssist()");
        Runnable loadingDialogRunnable = new LoadingDialogRunnable(this);
        mCtx.runOnUiThread(loadingDialogRunnable);
        AssistApkLoadThread apkLoadThread = new AssistApkLoadThread(this, gmHeadIconId, userHeadIconId);
        apkLoadThread.start();
    }

    final void showLoadingApkDialog(String message, boolean isBack) {
        // Builds a new Dialog on every call and replaces the previous reference.
        dlgLoadingApk = new Dialog(mCtx);
        ColorDrawable background = new ColorDrawable(Color.TRANSPARENT);
        dlgLoadingApk.getWindow().setBackgroundDrawable(background);
        // FEATURE_NO_TITLE has to be requested before setContentView.
        dlgLoadingApk.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout content = new LinearLayout(mCtx);
        LinearLayout.LayoutParams contentLayout = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        content.setLayoutParams(contentLayout);
        content.setGravity(Gravity.CENTER);
        content.setOrientation(LinearLayout.HORIZONTAL);
        ProgressBar pro = new ProgressBar(mCtx);
        pro.setInterpolator(mCtx, android.R.anim.linear_interpolator);
        content.addView(pro, contentLayout);
        TextView tv = new TextView(mCtx);
        tv.setTextColor(Color.WHITE);
        contentLayout.rightMargin = 10;
        tv.setText(message);
        content.addView(tv, contentLayout);

        dlgLoadingApk.setContentView(content);
        // isBack decides whether the back key can cancel the dialog; touches outside it never do.
        dlgLoadingApk.setCancelable(isBack);
        dlgLoadingApk.setCanceledOnTouchOutside(false);
        dlgLoadingApk.show();
    }

    final void dismissLoadingApkDialog() {
        // Does nothing when no dialog has been created yet.
        if (dlgLoadingApk != null)
            dlgLoadingApk.dismiss();
    }


    /**
     * 打开精灵接口
     */
    public void sdkShowGameAssistantUI() {
        // Passes 0 for both icon ids straight through to the overload.
        sdkShowGameAssistantUI(0, 0);
    }

    /**
     * 打开精灵接口
     *
     * @param gmHeadIconId
     * @param userHeadIconId
     */
    public void sdkShowGameAssistantUI(int gmHeadIconId,
                                       int userHeadIconId) {
        DebugLog.log("client call: sdkShowGameAssistantUI()  gmHeadIconId:"
                + gmHeadIconId + "  userHeadIconId:" + userHeadIconId);

        // 非调试模式或未设置精灵菜单项时，使用默认的问答菜单项
        if (!SdkAllManagerImpl.debugMode || SdkAllManagerImpl.assistItems == null
                || SdkAllManagerImpl.assistItems.length == 0) {
			// The default is a single item with id 1 and icon 1. Outside debug mode it replaces
			// any items already set, even a non-empty array.
			AssistItem aItem = new AssistItem();
			aItem.setId(1);
			aItem.setIconId(1);
			aItem.setTitle("\u95ee\u7b54");
			SdkAllManagerImpl.assistItems = new AssistItem[1];
			SdkAllManagerImpl.assistItems[0] = aItem;
        }

        // Reuses an already loaded assistant UI by calling showDlg. Otherwise the APK is loaded,
        // and only that path uses the icon ids.
        if (assistTabUI_Instance != null && assistTabUI_Class != null) {
            try {
                Method method = assistTabUI_Class.getDeclaredMethod("showDlg");
                method.invoke(assistTabUI_Instance);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
        } else {
            loadApkAndRunGameAssist(gmHeadIconId, userHeadIconId);
        }
    }

    /**
     * 设置当前mCtx
     *
     * @param mCtx
     */
    public void setcurrentmCtx(Activity mCtx) {
        if (instance == null) {
            throw new IllegalStateException("please init instance frist ");
        }
        // Only the adapter receives the new Activity; mCtx, which the dialogs and sharing use,
        // keeps the one from sdkInit.
        sdkRequest.initActivity(mCtx);
    }

    /**
     * 提交聊天信息
     *
     * @param chatinfo
     */
    public void sdkChatInfo(ChatInfo chatinfo) {
        // Null chat info is logged and ignored before the instance check; sdkClanStrInfo below
        // handles a null the same way.
        if (chatinfo == null) {
            DebugLog.log("client call: sdkChatInfo()    ChatInfo == null !!!");
            return;
        } else {
            DebugLog.log("client call: sdkChatInfo()    ChatInfo:" + chatinfo.toString());
            if (instance == null) {
                throw new IllegalStateException("please init instance frist ");
            }
            sdkRequest.submitChatInfo(chatinfo);
        }
    }

    /**
     * 提交工会信息
     *
     * @param clanstrinfo
     */
    public void sdkClanStrInfo(ClanStrInfo clanstrinfo) {
        if (clanstrinfo == null) {
            DebugLog.log("client call: sdkClanStrInfo()    clanstrinfo == null !!!");
            return;
        } else {
            DebugLog.log("client call: sdkClanStrInfo()    clanstrinfo:" + clanstrinfo.toString());
            if (instance == null) {
                throw new IllegalStateException("please init instance frist ");
            }
            sdkRequest.submitClanInfo(clanstrinfo);
        }


    }

    /**
     * 提交userId
     *
     * @param uid
     */
    public void sdkUpdateUrl(String uid) {
        // TextUtils.isEmpty already covers null, so a null or empty uid just logs and skips the
        // adapter.
        if (uid == null || TextUtils.isEmpty(uid)) {
            DebugLog.log("client call: sdkUpdateUrl()    uid == null !!!");
        } else {
            DebugLog.log("client call: sdkUpdateUrl()    uid:" + uid);
            if (instance == null) {
                throw new IllegalStateException("please init instance frist ");
            }
            sdkRequest.loginWithUserId(uid);
        }
    }

    /**
     * 扫码登陆
     */
    public void sdkScanQrcodeToLogin() {
        // Starts the QR scanner from the Activity saved by sdkInit. This method only launches the
        // scanner and returns at once.
        Intent scanQrcodeActivityIntent = new Intent(mCtx, ScanQrcodeActivity.class);
        mCtx.startActivity(scanQrcodeActivityIntent);
    }

}
