/*
 * Connects the game to the ZenraVex SDK in both directions. The game calls the static methods, and
 * most of them post an SDK request to the UI thread of the activity stored by setCurrentActivity.
 * The SDK reports results through sdkListener, which passes them on to SDKManager callbacks or to
 * GameApp. State is shared through static fields: the platform id saved at login is read by pay
 * and sdkRoleInfo, and the server name saved by sdkRoleInfo is read by pay. setCurrentActivity
 * must run before init and before any other call that uses the activity, and onDestroy clears it
 * again.
 */
package com.sydarix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.sydarix.hxbb.GameApp;
import com.sydarix.hxbb.VideoPlayer;
import com.zenravex.sdkall.ZenraVexManager;
import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.eneity.sdkall.CallbackInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.ChatInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.ClanStrInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

public class SydarixSDK {
    /**
     * Activity that every UI-thread post, dialog and lifecycle forward uses. It is null until
     * setCurrentActivity runs and again after onDestroy, so calls made at those times throw
     * NullPointerException.
     */
    private static Activity _gameActivity = null;
    /**
     * Single listener handed to sdkInit. Each callback logs its arguments, and a status of 0 is
     * treated as success.
     */
    static OnSDKListener sdkListener = new OnSDKListener() {
        @Override
        public void onChooseSdkExit(boolean flag) {
        }

        @Override
        public void onContentInfo(int s, int nState, String des) {
            Log.d("hxbb", String.format("onContentInfo-%d,%d,%s", s, nState, des));
            // Every content event is forwarded unchanged, with no check on its status.
            SDKManager.sdkResultCbSydarix(s, nState, des);
        }

        @Override
        public void onExit(int hxStatus) {
            Log.d("hxbb", String.format("onExit-%d", hxStatus));
            // Status 0 means the exit was confirmed: the SDK and video player are torn down and
            // the activity is finished. Any other status means the user stayed, so input is
            // re-enabled with onIMEActived(1).
            if (hxStatus == 0) {
                ZenraVexManager.getInstance().sdkDestroy();
                VideoPlayer.onDestroy();
                SydarixSDK._gameActivity.finish();
                return;
            }
            GameApp.getApp().onIMEActived(1);
        }

        @Override
        public void onInit(int s) {
            Log.d("hxbb", String.format("onInit-%d", s));
            // On init failure a dialog with a fixed title and message is shown; its only button
            // finishes the activity, so the game cannot continue.
            if (s == 0) {
                GameApp.getApp().onSDKInit();
            } else {
                SydarixSDK.showDialog("提示", "游戏初始化失败，请检查网络状态");
            }
        }

        @Override
        public void onLogin(Object o, int loginStatus) {
            Log.d("hxbb", String.format("onLogin-%d", loginStatus));
            // Failed logins are dropped silently, and the game gets no login callback for them.
            if (loginStatus != 0) {
                return;
            }
            CallbackInfo info = (CallbackInfo) o;
            // The platform id is saved for later calls. pay sends it as the order's platform id,
            // and sdkRoleInfo uses it to choose how to parse the role id.
            SydarixSDK.m_platfromId = info.platfromId;
            Log.d("hxbb", String.format("test id old=%d,%d", SydarixSDK.m_platfromId, GameApp.getApp().m_nForceUpdateType));
            String packageName = GameApp.getApp().getPackageName();
            // The platform id goes to the game as a decimal string, for example 195 becomes "195".
            // The package name is added so the server side can tell builds apart.
            SDKManager.loginCbSydarix(0, String.format("%d", SydarixSDK.m_platfromId), info.userId, info.tokenId, packageName);
            GameApp.getApp().onIMEActived(1);
        }

        @Override
        public void onLogout(int s) {
            Log.d("hxbb", String.format("onLogout-%d", s));
            // Only a successful logout is reported to the game; failures are ignored.
            if (s == 0) {
                SDKManager.logoutCbSydarix(s);
            }
        }

        @Override
        public void onPay(int s) {
            Log.d("hxbb", String.format("onPay-%d", s));
            // Every pay result is forwarded, successful or not, with an empty message.
            SDKManager.payCbSydarix(s, "");
        }

        @Override
        public void onUpdateUrl(int s, String resultUrl, String fileSize) {
            Log.d("hxbb", String.format("onUpdateUrl-%d,%s,%s", s, resultUrl, fileSize));
            if (s == 0) {
                // Only a successful lookup replaces the stored update URL. fileSize is logged but
                // not stored.
                SDKManager.m_sUpdateUrl = resultUrl;
            }
        }
    };
    public static int m_platfromId = 0;
    public static boolean m_bShouDong = false;
    public static String m_serverName = "";

    /**
     * sdkExit is queued on the UI thread, but onIMEActived(2) runs at once on the calling thread,
     * so it normally runs before the SDK's exit flow starts.
     */
    public static void exitSdk() {
        Log.d("hxbb", "sdk exitSdk");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenraVexManager.getInstance().sdkExit();
            }
        });
        GameApp.getApp().onIMEActived(2);
    }

    /**
     * Must be called before init and before any other method here, since all of them read this
     * activity.
     */
    public static void setCurrentActivity(Activity activity) {
        _gameActivity = activity;
    }

    public static void login() {
        Log.d("hxbb", "sdk login");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenraVexManager.getInstance().sdkLogin();
            }
        });
    }

    /**
     * Builds a payment request on the UI thread from the order fields. oid serves as both the CP
     * order id and the callback string, and callback travels as the extra string.
     */
    public static void pay(final String oid, final String pid, final String url, final int price, int number, final int rate, final String roleid, final String rolename, int money, int level, final String server, final String callback) {
        Log.d("hxbb", "pay," + String.format("%s,%s,%s,%s,%s,%s", oid, pid, url, roleid, rolename, server));
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                SDKPaymentInfo paymentInfo = new SDKPaymentInfo();
                paymentInfo.setCpOrderId(oid);
                paymentInfo.setRoleId(roleid);
                paymentInfo.setRoleName(rolename);
                paymentInfo.setCallBackStr(oid);
                paymentInfo.setNoticeUrl(url);
                paymentInfo.setMoney(price);
                paymentInfo.setPayType(0);
                paymentInfo.setProductName(pid);
                paymentInfo.setRate(rate);
                // Game gold is price times rate, sent as text; for example a price of 6 at a rate
                // of 10 gives "60".
                paymentInfo.setGameGold(String.valueOf(price * rate));
                paymentInfo.setExStr(callback);
                paymentInfo.setServerId(server);
                // Server name from the most recent sdkRoleInfo call. If no role info has been
                // reported yet, it is still the empty string.
                paymentInfo.setServerName(SydarixSDK.m_serverName);
                paymentInfo.setEwmId("");
                // Platform id saved at login; it stays 0 if no login has succeeded.
                paymentInfo.setPlatformId(String.valueOf(SydarixSDK.m_platfromId));
                ZenraVexManager.getInstance().sdkPay(paymentInfo);
                Log.d("hxbb", "pay," + SydarixSDK.m_serverName);
            }
        });
    }

    /**
     * op must be a decimal integer. Integer.parseInt throws on the UI thread otherwise, and the
     * clan info is then never sent.
     */
    public static void sdkClanInfo(final String op, final String clanName, final String notice, final String leaderuid, final String leadername, final String leaderrid, final String leader2uid, final String leader2name, final String leader2rid) {
        Log.d("hxbb", "sdkClanInfo," + String.format("%s,%s,%s", op, clanName, notice));
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ClanStrInfo csInfo = new ClanStrInfo();
                csInfo.setOp_type(Integer.parseInt(op));
                csInfo.setClanname(clanName);
                csInfo.setNotice(notice);
                csInfo.setLeadername(leadername);
                csInfo.setLeaderuid(leaderuid);
                csInfo.setLeaderrid(leaderrid);
                csInfo.setViceleadername(leader2name);
                csInfo.setViceleaderrid(leader2rid);
                csInfo.setViceleaderuid(leader2uid);
                ZenraVexManager.getInstance().sdkClanStrInfo(csInfo);
            }
        });
    }

    /**
     * type must parse as an integer for the same reason. The other fields are passed through as
     * text.
     */
    public static void sdkChatInfo(final String toRoleid, final String toRoleLevel, final String toRoleName, final String acceptuserid, final String type, final String channel, final String content) {
        Log.d("hxbb", "sdkChatInfo," + String.format("%s,%s,%s", type, channel, content));
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setAcceptroleid(toRoleid);
                chatInfo.setAcceptrolelv(toRoleLevel);
                chatInfo.setAcceptrolename(toRoleName);
                chatInfo.setAcceptuserid(acceptuserid);
                chatInfo.setChattype(Integer.parseInt(type));
                chatInfo.setChatchannel(channel);
                chatInfo.setChatcontent(content);
                ZenraVexManager.getInstance().sdkChatInfo(chatInfo);
            }
        });
    }

    public static void sdkRequest(String mode, String type, String money, String product_id, String product_count, String server_id, String order_no, String app_order_no, String buy_num, String sign_type, String sign) {
        Log.d("hxbb", "sdkRequest,");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Only type "2" has an effect: info is reported as the role name. All other types are logged
     * and ignored, and a null type throws inside the posted task.
     */
    public static void sdkGameInfo(final String type, final String info, String extra, String extra2, String extra3, String extra4) {
        Log.d("hxbb", "sdkGameInfo," + String.format("%s,%s,%s,%s", type, info, extra, extra2));
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (type.equals("2")) {
                    ZenraVexManager.getInstance().sdkRoleNameInfo(info);
                }
            }
        });
    }

    public static void logout() {
        Log.d("hxbb", "sdk logout");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenraVexManager.getInstance().sdkLogout();
            }
        });
    }

    /**
     * Reports a role event of the given type. It also records svrname, which later pay calls send
     * as the server name.
     */
    public static void sdkRoleInfo(final int type, final String name, final String id, final String level, final String svrname, final String svrid) {
        Log.d("hxbb", "sdkRoleInfo," + String.format("%d,%d,%s,%s,%s,%s", type, m_platfromId, id, name, svrname, level));
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                GameRoleInfo grInfo = new GameRoleInfo();
                grInfo.setInfoType(type);
                grInfo.setRoleName(name);
                grInfo.setRoleLevel(level);
                grInfo.setServerName(svrname);
                grInfo.setServerId(svrid);
                // When the login platform id is 195, id must hold "roleId,userId". For example,
                // "r1,u9" sets role r1 and user u9. Without a comma, sa[1] throws. For any other
                // platform, id is used whole and the user id is left empty.
                if (SydarixSDK.m_platfromId == 195) {
                    String[] sa = id.split(",");
                    grInfo.setRoleId(sa[0]);
                    grInfo.setUserid(sa[1]);
                    Log.d("hxbb", "maoer," + String.format("%s,%s", sa[0], sa[1]));
                } else {
                    grInfo.setRoleId(id);
                    grInfo.setUserid("");
                }
                ZenraVexManager.getInstance().sdkRoleInfo(grInfo);
                SydarixSDK.m_serverName = svrname;
            }
        });
    }

    public static void switchAccount() {
        Log.d("hxbb", "sdk switchAccount");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ZenraVexManager.getInstance().sdkSwitchUser();
            }
        });
    }

    /**
     * Unlike most methods here, init runs on the caller's thread. It passes the stored activity as
     * the SDK context and registers sdkListener for every later callback.
     */
    public static void init() {
        Log.d("hxbb", "sdk init");
        SDKInitInfo sdkInitInfo = new SDKInitInfo();
        sdkInitInfo.setmCtx(_gameActivity);
        ZenraVexManager.getInstance();
        IXXwanSdkAllManager.sdkInit(sdkInitInfo, sdkListener);
    }

    /**
     * After this call, any method that uses the activity throws until setCurrentActivity supplies
     * a new one.
     */
    public static void onDestroy() {
        ZenraVexManager.getInstance().sdkDestroy();
        _gameActivity = null;
    }

    public static void showToolBar(int arg0) {
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void hideToolBar() {
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void enterPlatform() {
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void newRoleInfo(String id, String type, String info, String extra, String extra2, String extra3) {
    }

    /**
     * Reports 0 for every function name.
     */
    public static int isFunctionSupported(String funcName) {
        return 0;
    }

    /**
     * The lifecycle forwards below all run on the caller's thread and pass the stored activity to
     * the SDK.
     */
    public static void onNewIntent(Intent intent) {
        ZenraVexManager.getInstance().onNewIntent(_gameActivity, intent);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        ZenraVexManager.getInstance().onActivityResult(_gameActivity, requestCode, resultCode, data);
    }

    public static void onPause() {
        ZenraVexManager.getInstance().onPause(_gameActivity);
    }

    /**
     * onResume is the only forward that catches exceptions: an SDK failure is printed and ignored,
     * so the game still resumes.
     */
    public static void onResume() {
        try {
            ZenraVexManager.getInstance().onResume(_gameActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void onRestart() {
        ZenraVexManager.getInstance().onRestart(_gameActivity);
    }

    public static void onStop() {
        ZenraVexManager.getInstance().onStop(_gameActivity);
    }

    public static void onStart() {
        ZenraVexManager.getInstance().onStart(_gameActivity);
    }

    public static void onBackPressed() {
    }

    public static void onConfigurationChanged(Configuration newConfig) {
    }

    public static void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Shows a dialog that cannot be cancelled. Its only button finishes the activity, so it is
     * meant for errors the game cannot recover from.
     */
    public static void showDialog(final String title, final String msg) {
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(SydarixSDK._gameActivity);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SydarixSDK._gameActivity.finish();
                    }
                });
                AlertDialog dialog = builder.create();
                SydarixSDK.setCustomDialogStyle(dialog);
                dialog.show();
            }
        });
    }

    /**
     * Sets the dialog window to 90% opacity through its layout attributes. It must run after
     * create(), once getWindow() is available.
     */
    public static void setCustomDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.alpha = 0.9f;
        window.setAttributes(wl);
    }

    /**
     * Asks the user to confirm exit. Confirming calls SDKManager.exitSdkCbSydarix, and the
     * negative button only closes the dialog. Back and outside touches are both disabled, so one
     * of the two buttons must be chosen.
     */
    private static void showExitDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);
        builder.setTitle("提示");
        builder.setMessage("确定退出吗?");
        builder.setPositiveButton("确   定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SDKManager.exitSdkCbSydarix();
            }
        });
        builder.setNegativeButton("取  消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
}
