/*
 * Connects the game to the QuickSDK channel library. It initializes the SDK once permissions are
 * granted, registers callbacks for init, login, logout, account switch, payment and exit, and
 * forwards activity lifecycle events. Login and payment each make a round trip to a game server: a
 * background thread sends an HTTP GET, and the shared Handler parses the JSON reply on its looper
 * and either reports to SDKManager or starts the channel payment. Pay parameters wait in m_bills,
 * keyed by bill id, until the server echoes that id back. setCurrentActivity must run before
 * anything else, because almost every method uses _gameActivity.
 */
package com.sydarix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.sydarix.hxbb.GameApp;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member that does work is static, so all callers share one activity, one logged-in user,
 * one current role and one bill table.
 */
public class MyQuickSDK {
    static private String LOG_TAG = "hxbb";
    /**
     * Set only by the first successful init; getResId needs init to have run first.
     */
    private static Context mContext;
    private static Activity _gameActivity = null;
    /**
     * Values for Message.what, so the Handler can tell a login reply from a pay reply.
     */
    public static final int LOGIN_SESSION = 0;
    public static final int PAY_SESSION = 1;

    public static String m_productKey = "YOUR_PRODUCT_KEY";
    public static String m_productCode = "YOUR_PRODUCT_CODE";
    /**
     * Starts as "1". Login success overwrites it with the channel type, and a verified login
     * overwrites it again with the server's platformId.
     */
    public static String m_platformId = "1";
    /**
     * Filled by login or account-switch success, then sent to verifyLogin, Charge and
     * SDKManager.loginCbSydarix.
     */
    public static String m_uid = "";
    public static String m_token = "";
    /**
     * Written by sdkRoleInfo; pay copies these into each bill, so a role must be reported before
     * paying.
     */
    public static String m_roleid = "";
    public static String m_rolename = "";
    public static String m_servername = "";
    /**
     * Keeps the runtime permission prompt to one request per process, however often
     * checkPermissions is polled.
     */
    public static boolean m_bRequest = false;
    /**
     * Guards the one-time Sdk.onCreate and capture of the application context when init is called
     * repeatedly.
     */
    public static boolean m_bInit = false;
    /**
     * Set by switch-account success and cleared by the next login(), which then skips the SDK
     * login UI.
     */
    public static boolean m_bChangeAccount = false;
    /**
     * Maps a bill id to the Map<String, String> that pay builds; the Handler looks entries up by
     * the "ext" value in the server reply.
     */
    public static Map<String, Object> m_bills = new HashMap<>();

    /**
     * setCurrentActivity resets both fields, so call this after it or the values are lost.
     */
    public static void setProduct(String productKey, String productCode) {
        m_productKey = productKey;
        m_productCode = productCode;
    }
    public void onCreate(Bundle savedInstanceState) {
    }

    /**
     * Looks a resource up by name in the app's own package; Resources.getIdentifier returns 0 when
     * nothing matches.
     */
    public int  getResId(String resID, String type) {
        Resources r = mContext.getResources();
        return r.getIdentifier(resID, type, mContext.getPackageName());
    }

    /**
     * Also resets the product key and code, overwriting any earlier setProduct call.
     */
    public static void setCurrentActivity(Activity act) {
        _gameActivity = act;
        m_productKey = "YOUR_PRODUCT_KEY";
        m_productCode = "YOUR_PRODUCT_CODE";
    }


    /**
     * Back is routed into the exit flow instead of closing the activity directly.
     */
    public static void onBackPressed() {
        exitSdk();
    }

    /**
     * Each notifier setter returns the QuickSDK instance, so the registrations chain. Must run
     * before Sdk.init so the init result has a listener.
     */
    private static void initQkNotifiers() {
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onFailed(String s, String s1) {
                Log.d(LOG_TAG, "初始化失败:" + s);
            }

            @Override
            public void onSuccess() {
                // On success the game is told through GameApp.onSDKInit; a failure is only logged.
                final int channel = Extend.getInstance().getChannelType();
                Log.d(LOG_TAG, "初始化成功channel=" + channel);
                GameApp.getApp().onSDKInit();
            }
        }).setLoginNotifier(new LoginNotifier() {
            @Override
            public void onCancel() {
                Log.d(LOG_TAG, "取消登陆");
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.d(LOG_TAG, "登陆失败:" + s);
            }

            // A null userInfo is ignored, so the game then gets no login callback at all.
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    Log.d(LOG_TAG, "登陆成功" + "\n\r" + "UserID: " + " " + userInfo.getUID() + "\n\r" + "UserName: " + " " + userInfo.getUserName() + "ChannelType:" + Extend.getInstance().getChannelType());
                    int channelType = Extend.getInstance().getChannelType();
                    // Channel type 0 is reported as platform "1". For example 0 gives "1" and 5
                    // gives "5".
                    if (channelType == 0)
                        channelType = 1;
                    m_platformId = String.valueOf(channelType);
                    m_uid = userInfo.getUID();
                    m_token = userInfo.getToken();
                    // The game is not told yet; SDKManager.loginCbSydarix fires only after the
                    // server confirms with code 200.
                    MyQuickSDK.requestServerSDK_Login(m_uid, m_token);
                }
            }
        }).setLogoutNotifier(new LogoutNotifier() {
            @Override
            public void onFailed(String s, String s1) {
                Log.d(LOG_TAG, "注销失败:" + s);
            }

            @Override
            public void onSuccess() {
                Log.d(LOG_TAG, "注销成功");
                // Reports logout to the game with the value 1.
                SDKManager.logoutCbSydarix(1);
            }
        }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
            @Override
            public void onCancel() {
                Log.d(LOG_TAG, "取消切换账号");
            }

            @Override
            public void onFailed(String s, String s1) {
                Log.d(LOG_TAG, "切换账号失败:" + s);
            }

            // Keeps the new credentials and reports a logout so the game goes back to login. Its
            // next login() call then verifies these stored credentials directly.
            @Override
            public void onSuccess(UserInfo userInfo) {
                if (userInfo != null) {
                    Log.d(LOG_TAG, "切换账号成功" + "\n\r" + "UserID: " + " " + userInfo.getUID() + "\n\r" + "UserName: " + " " + userInfo.getUserName());
                    m_uid = userInfo.getUID();
                    m_token = userInfo.getToken();
                    m_bChangeAccount = true;
                    SDKManager.logoutCbSydarix(1);
                }
            }
        }).setPayNotifier(new PayNotifier() {
            @Override
            public void onCancel(String s) {
                Log.d(LOG_TAG, "支付取消，cpOrderID:" + s);
            }

            @Override
            public void onFailed(String s, String s1, String s2) {
                Log.d(LOG_TAG, "支付失败:pay failed" + ",cpOrderID:" + s + ",message:" + s1);
            }

            // Success is only logged; nothing here notifies the game or removes the bill from
            // m_bills.
            @Override
            public void onSuccess(String s, String s1, String s2) {
                Log.d(LOG_TAG, "支付成功，sdkOrderID:" + s + ",cpOrderID:" + s1);
            }
        }).setExitNotifier(new ExitNotifier() {
            @Override
            public void onFailed(String s, String s1) {
                Log.d(LOG_TAG, "退出失败：" + s);
            }

            @Override
            public void onSuccess() {
                // Reached when the channel's exit completes, from either branch of exitSdk.
                _gameActivity.finish();
            }
        });
    }

    /**
     * Can be polled. The guarded block runs once, but the permission check and, if it passes,
     * notifier registration and Sdk.init run on every call.
     */
    public static void init() {
        Log.d("hxbb", "sdk init");
        if (!m_bInit) {
            mContext = _gameActivity.getApplicationContext();
            QuickSDK.getInstance().setIsLandScape(true);
            Sdk.getInstance().onCreate(_gameActivity);
            m_bInit = true;
        }
        // While permissions are missing, SDK init is not called and control passes to
        // GameApp.StartSDKTimer.
        if (!checkPermissions()) {
            GameApp.getApp().StartSDKTimer();
        } else {
            initQkNotifiers();
            Sdk.getInstance().init(_gameActivity, m_productCode, m_productKey);
        }
    }

    /**
     * Returns true only when both phone-state and storage-write permissions are granted. The
     * request result is not handled here, so the caller has to check again later.
     */
    public static boolean checkPermissions() {
        boolean ret = true;
        if (ContextCompat.checkSelfPermission(_gameActivity, "android.permission.READ_PHONE_STATE") != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(_gameActivity, "android.permission.WRITE_EXTERNAL_STORAGE") != PackageManager.PERMISSION_GRANTED) {
            if (!m_bRequest) {
                // Request code 1 is passed to the platform; this class never reads it back.
                ActivityCompat.requestPermissions(_gameActivity,
                        new String[]{"android.permission.READ_PHONE_STATE", "android.permission.WRITE_EXTERNAL_STORAGE"}, 1);
                m_bRequest = true;
            }
            ret = false;
        }
        return ret;
    }

    public static void login() {
        Log.d("hxbb", "sdk login");
        if (m_bChangeAccount) {
            m_bChangeAccount = false;
            // The SDK has already signed the switched account in; only the game server checks it.
            requestServerSDK_Login(m_uid, m_token);
        } else {
            // The SDK login UI is shown from the UI thread; runOnUiThread runs the task at once if
            // the caller is already there.
            _gameActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    User.getInstance().login(_gameActivity);
                }
            });
        }
    }

    /**
     * Same call as logout: the SDK logout, then LogoutNotifier.onSuccess reports logout to the
     * game.
     */
    public static void switchAccount() {
        Log.d("hxbb", "sdk switchAccount");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            User.getInstance().logout(_gameActivity);
            }
        });
    }

    public static void logout() {
        Log.d("hxbb", "sdk logout");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                User.getInstance().logout(_gameActivity);
            }
        });
    }

    /**
     * If the channel supplies its own exit dialog, exit is called directly; otherwise a local
     * confirm dialog asks first. Choosing cancel does nothing.
     */
    public static void exitSdk() {
        Log.d("hxbb", "sdk exitSdk");
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().isShowExitDialog()) {
                    Sdk.getInstance().exit(_gameActivity);
                } else {
                    new AlertDialog.Builder(_gameActivity)
                            .setTitle("退出")
                            .setMessage("是否退出游戏?")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Sdk.getInstance().exit(_gameActivity);
                                }
                            })
                            .setNegativeButton("取消", null)
                            .show();
                }
            }
        });
        // Runs on the caller's thread as soon as the UI task is posted, not after the user answers
        // the dialog.
        GameApp.getApp().onIMEActived(2);
    }

    public static void enterPlatform() {
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * The dialog cannot be dismissed with back, and its only button finishes the activity.
     */
    public static void showDialog(final String title, final String content) {
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);
                builder.setTitle(title);
                builder.setMessage(content);
                builder.setCancelable(false);
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        _gameActivity.finish();
                    }
                });
                Dialog exitDialog = builder.create();
                // Must come after create(), because the window attributes are changed on the built
                // dialog.
                setCustomDialogStyle(exitDialog);
                exitDialog.show();
            }
        });
    }

    /**
     * Only logs the request; no order is created.
     */
    public static void newpay(String billid, String proid, String productName, String productDes, String price, String proCount, String greatDeal,
                         String moneyType, String serverId, String cpServerId, String roleId, String roleName, String gameLevel, String serverName, String privateInfo, String gameName) {
        Log.d("hxbb", "pay," + String.format("%s,%s,%s,%s,%s,%s", proid, productName, productDes, moneyType, serverId, gameLevel));
    }

    /**
     * Builds the bill map and stores it, then asks the server for an order. Role id, role name and
     * zone name come from the last sdkRoleInfo call. extendInfo first holds billid; the Handler
     * later replaces it with the server's order id.
     */
    public static void pay(String billid, String productName, String productDes, int price, int proCount, int coinRate,
                           String moneyType, String serverId, int gameLevel, int privateInfo, String cpServerId, final String proid) {

        Map<String, String> map = new HashMap<String, String>();
        map.put("productId", proid);
        map.put("productName", productName);
        map.put("productDesc", productDes);
        // Stored as decimal strings so the Handler can parse them back with Integer.valueOf.
        map.put("productPrice", String.valueOf(price));
        map.put("productCount", String.valueOf(proCount));
        map.put("coinName", "钻石");

        map.put("coinRate", String.valueOf(coinRate));
        map.put("extendInfo", billid);

        map.put("roleId", m_roleid);
        map.put("roleName", m_rolename);

        map.put("zoneId", cpServerId);
        map.put("zoneName", m_servername);
        map.put("partyName", "");
        map.put("partyName", "");

        // A level of 0 is sent as "1"; any other value passes through unchanged, for example 35
        // gives "35".
        if(gameLevel==0)
            map.put("roleLevel", "1");
        else
            map.put("roleLevel", String.valueOf(gameLevel));

        map.put("roleVipLevel", "0");
        map.put("balance", "0");
        // A fixed set of productName values get fixed goods ids. For example
        // "com.sydarix.mlwy.month" gives "13", while any unlisted name keeps proid.
        String GoodsID = proid;
        if(productName.equals("com.sydarix.mlwy.day1")) {
            GoodsID = "9";
        }
        else if(productName.equals("com.sydarix.mlwy.day2")) {
            GoodsID = "10";
        }
        else if(productName.equals("com.sydarix.mlwy.day3")) {
            GoodsID = "11";
        }
        else if(productName.equals("com.sydarix.mlwy.day4")) {
            GoodsID = "12";
        }
        else if(productName.equals("com.sydarix.mlwy.month")) {
            GoodsID = "13";
        }
        else if(productName.equals("com.sydarix.mlwy.growth")) {
            GoodsID = "14";
        }
        else if(productName.equals("com.sydarix.mlwy.surprise1")) {
            GoodsID = "15";
        }
        else if(productName.equals("com.sydarix.mlwy.surprise2")) {
            GoodsID = "16";
        }
        map.put("GoodsID", GoodsID);

        // Stored before the request starts, so the entry exists by the time the Handler looks it
        // up.
        m_bills.put(billid, map);
        requestServerSDK_Pay(billid);
    }

    public static void onStart() {
        // Each lifecycle forwarder passes the stored activity, so setCurrentActivity must have run
        // first.
        Sdk.getInstance().onStart(_gameActivity);
    }

    public static void onRestart() {
        Sdk.getInstance().onRestart(_gameActivity);
    }

    public static void onResume() {
        Sdk.getInstance().onResume(_gameActivity);
    }

    public static void onPause() {
        Sdk.getInstance().onPause(_gameActivity);
    }

    public static void onStop() {
        Sdk.getInstance().onStop(_gameActivity);
    }

    public static void onDestroy() {
        Sdk.getInstance().onDestroy(_gameActivity);
    }

    public static void onNewIntent(Intent intent) {
        Sdk.getInstance().onNewIntent(intent);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        Sdk.getInstance().onActivityResult(_gameActivity, requestCode, resultCode, data);
    }

    public static void onSaveInstanceState(Bundle outState) {

    }

    public static void onConfigurationChanged(Configuration newConfig) {

    }

    public static void onWindowFocusChanged(boolean hasFocus) {

    }

    private void share() {
    }

    private void showMSGDialog(String message) {
    }

    /**
     * Makes the dialog window 90% opaque; getWindow is only usable once the dialog exists.
     */
    public static void setCustomDialogStyle(Dialog dialog) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.alpha = 0.9f;
        window.setAttributes(params);
    }

    /**
     * type 0 sets the create flag for setGameRoleInfo; every other type is sent as not-create.
     * Role create time is always the current time in milliseconds, whatever the type. The role id,
     * role name and server name are kept for later pay calls.
     */
    public static void sdkRoleInfo(int type, String rolename, String roleid , String gameLevel,
                                                      String cpServerName, String cpServerId) {
        GameRoleInfo info = new GameRoleInfo();
        info.setServerID(cpServerId);
        info.setServerName(cpServerName);
        info.setGameRoleName(rolename);
        info.setGameRoleID(roleid);
        info.setGameUserLevel(gameLevel);
        info.setVipLevel("0");
        info.setGameBalance("0");
        info.setGameUserLevel(gameLevel);
        info.setPartyName("");
        info.setRoleCreateTime("" + System.currentTimeMillis());
        info.setPartyId("");
        info.setGameRoleGender("");
        info.setGameRolePower("");
        info.setPartyRoleId("");
        info.setPartyRoleName("");
        info.setProfessionId("");
        info.setProfession("");
        info.setFriendlist("");
        boolean bCreate = (type == 0);
        User.getInstance().setGameRoleInfo(_gameActivity,info,bCreate);
        Log.d("hxbb", "sdkRoleInfo," + String.format("%b,%s,%s,%s,%s", bCreate, m_platformId, roleid, rolename, gameLevel));
        m_roleid = roleid;
        m_rolename = rolename;
        m_servername = cpServerName;
    }

    public static void newRoleInfo(String serverId, String serverName, String roleId, String roleName, String islanlord,
                                                        String roletitle, String partyName, String roleGender,
                                                        String level) {
        _gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    public static void sdkRoleLevel(String level) {
    }

    /**
     * Runs the network call on a new thread, off the calling thread. uid and token are
     * URL-encoded; appId and platformId are appended as they are.
     */
    public static void requestServerSDK_Login(final String uid, final String token) {
        Log.d("hxbb", "requestServerSDK," + uid);
        new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    StringBuffer buffer = new StringBuffer("http://api.example/quick/verifyLogin");
                    buffer.append("?uid=" + URLEncoder.encode(uid, "UTF-8"));
                    buffer.append("&token=" + URLEncoder.encode(token, "UTF-8"));
                    buffer.append("&appId=" + m_productKey);
                    buffer.append("&platformId=" + m_platformId);

                    URL url = new URL(buffer.toString());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.connect();
                    Log.d("hxbb", "getStatusLine," + String.valueOf(conn.getResponseCode()));
                    // Only an HTTP 200 body goes on to the Handler; any other status or an
                    // exception is just logged, and the game gets no login result.
                    if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                        StringBuilder sb = new StringBuilder();

                        String readLine=null;
                        // readLine drops line breaks, so the body reaches the JSON parser with its
                        // lines joined.
                        while((readLine=br.readLine())!=null){
                            sb.append(readLine);
                        }
                        br.close();
                        //消息发送回UI线程
                        Message message = new Message();
                        message.obj = sb.toString();
                        message.what = LOGIN_SESSION;
                        handler.sendMessage(message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * The no-argument Handler attaches to the looper of the thread that first loads this class;
     * both request threads post here.
     */
    private static Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case LOGIN_SESSION:
                    try {
                        String result = (String) msg.obj;
                        Log.d(LOG_TAG, result);
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        // A reply code other than 200 ends the login silently. On 200 the server's
                        // platformId replaces the channel-derived one before the game is told.
                        if (code==200) {
                            m_platformId = String.valueOf(json.getInt("platformId"));

                            String packageName = GameApp.getApp().getPackageName();
                            // The game is reported as logged in here, with the verified platform,
                            // uid, token and package name.
                            SDKManager.loginCbSydarix(0, m_platformId, m_uid, m_token, packageName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case PAY_SESSION:
                    try {
                        String result = (String) msg.obj;
                        Log.d(LOG_TAG, result);
                        JSONObject json = new JSONObject(result);
                        int code = json.getInt("code");
                        if (code==200) {
                            // The "data" field holds a JSON string, which is parsed again to reach
                            // orderId and ext.
                            String data = json.getString("data");
                            JSONObject dataJson = new JSONObject(data);
                            String orderId = dataJson.getString("orderId");
                            String billno = dataJson.getString("ext");
                            // ext echoes the ext0 bill id sent by requestServerSDK_Pay. An unknown
                            // id yields null, so no payment starts.
                            Map<String, String> map = (Map<String, String>)m_bills.get(billno);
                            // The server order id becomes both the CP order id and the extras,
                            // replacing the bill id. Count and amount are parsed back from strings
                            // that pay wrote from ints.
                            if (map != null) {
                                // 设置支付参数
                                map.put("extendInfo", orderId);
                                GameRoleInfo info = new GameRoleInfo();
                                info.setServerID(map.get("zoneId"));
                                info.setServerName(map.get("zoneName"));
                                info.setGameRoleName(map.get("roleName"));
                                info.setGameRoleID(map.get("roleId"));
                                info.setGameUserLevel(map.get("roleLevel"));
                                info.setVipLevel("0");
                                info.setGameBalance("0");
                                info.setPartyName("");

                                OrderInfo orderInfo = new OrderInfo();
                                orderInfo.setCpOrderID(orderId);
                                orderInfo.setGoodsName(map.get("coinName"));
                                orderInfo.setCount(Integer.valueOf(map.get("productCount")));
                                orderInfo.setAmount(Integer.valueOf(map.get("productPrice")));
                                orderInfo.setGoodsID(map.get("GoodsID"));
                                orderInfo.setExtrasParams(map.get("extendInfo"));
                                //支付
                                Payment.getInstance().pay(_gameActivity, orderInfo, info);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }

        }
    };

    /**
     * Reads the bill map on a new thread and sends the order request. productId comes from
     * SDKManager.m_ProductID, not from the bill's own product id.
     */
    public static void requestServerSDK_Pay(final String billid) {
        Log.d("hxbb", "requestServerSDK," + billid);
        new Thread(new Runnable(){
            @Override
            public void run() {
                try {
                    Map<String, String> map = (Map<String, String>)m_bills.get(billid);
                    StringBuffer buffer = new StringBuffer("http://api.example/quick/Charge");
                    buffer.append("?productId=" + SDKManager.m_ProductID);
                    buffer.append("&platformId=" + m_platformId);
                    buffer.append("&packageName=" + GameApp.getApp().getPackageName());
                    buffer.append("&serverId=" + map.get("zoneId"));
                    buffer.append("&uid=" + URLEncoder.encode(m_uid, "UTF-8"));
                    buffer.append("&roleId=" + m_roleid);
                    // Two zeros are appended to the price string, so a price of 6 is sent as
                    // selectMoney=600.
                    buffer.append("&selectMoney=" + map.get("productPrice") + "00");
                    buffer.append("&rate=" + map.get("coinRate"));
                    buffer.append("&clientType=0");
                    // At this point extendInfo still holds the bill id, and the server returns it
                    // as "ext".
                    buffer.append("&ext0=" + map.get("extendInfo"));
                    buffer.append("&appId=" + m_productKey);

                    Log.d("hxbb", buffer.toString());

                    URL url = new URL(buffer.toString());
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("Charset", "UTF-8");
                    conn.connect();
                    // As with login, only an HTTP 200 reply reaches the Handler; a failure leaves
                    // the bill in m_bills and starts no payment.
                    if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){
                        BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
                        StringBuilder sb = new StringBuilder();
                        String readLine=null;
                        while((readLine=br.readLine())!=null){
                            sb.append(readLine);
                        }
                        br.close();
                        Message message = new Message();
                        message.what = PAY_SESSION;
                        message.obj = sb.toString();
                        handler.sendMessage(message);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }


}
