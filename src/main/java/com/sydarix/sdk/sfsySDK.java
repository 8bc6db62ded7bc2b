/*
 * Bridges the game to a platform SDK and a game server: init registers two listeners, and login,
 * role, pay and exit calls are posted to the UI thread of the activity given to
 * setCurrentActivity. A login success callback stores the user id and token in static fields and
 * starts a background GET to the server's login check. A purchase stores its parameters in m_bills
 * under the bill id and asks the server for an order. getAndPost hands each HTTP 200 reply body to
 * one Handler, which reports a checked login to SDKManager or, for a charge, finds the bill again
 * by the returned ext value and starts the SDK payment. Static fields are shared across threads,
 * so setCurrentActivity must come first, and a login and newRoleInfo must come before newpay.
 */
package com.sydarix.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.sydarix.hxbb.GameApp;
import com.sy.framework.SPluginWrapper;
import com.sy.framework.SYSDK;
import com.sy.framework.SYSDKListener;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class sfsySDK{
	private static String TAG = "hxbb"; 
	private static Activity _gameActivity = null;
	/** 平台编号  */
	public static String m_platformId   = "197";
	
    /**
     * Filled by the login success callback and read by the login check and the charge request;
     * empty until then.
     */
    public static   String  m_uid = "";
	public static   String  m_token = "";
	/**
	 * Set by newRoleInfo and copied into each new bill and charge request.
	 */
	public static   String  m_roleid = "";
	public static   String  m_rolename = "";
	
	/**
	 * Pending bills keyed by the game's bill id; each value is the Map<String,String> built in
	 * newpay, read by the charge request and later passed to doPay.
	 */
	public static Map<String,Object> m_bills = new HashMap<String,Object>();
	/**
	 * Message codes for the handler, telling which request a reply body answers.
	 */
	public final static int LOGIN_SESSION=0;
	public final static int PAY_SESSION=1;
	
	/**
	 * Receives platform SDK events by numeric type; a type not listed here only reaches the log
	 * line, with msg still null.
	 */
	static SYSDKListener sdkListener = new SYSDKListener(){
		@Override
		public void onCallBack(int type, Map<String, String> param) {
			String msg = null;
			switch (type) {
			case 1://初始化成功
				msg = "初始化成功回调";
				GameApp.getApp().onSDKInit();
				break;
			case 2://初始化失败
				msg = "初始化失败回调";
				showDialog("提示", "游戏初始化失败，请检查网络状态");
				break;
			case 3://用户登录成功
				msg = "登录成功回调";
				// The login reaches the game only after the server check in requestServerSDK_Login
				// succeeds; the anti-addiction query starts at once, without waiting for it.
				m_uid = param.get("userId");
				m_token = param.get("token");
				requestServerSDK_Login(m_uid,m_token);
				SYSDKPlatform.getInstance().doAntiAddictionQuery();
				break;
			case 4://登录失败
				msg = "登录失败回调";
				break;
			case 5://注销|切换帐号
				msg = "账号注销成功回调";
				break;
			case 6://帐号切换失败
				msg = "帐号切换失败回调";
				break;
			case 7://支付成功
				msg = "支付成功回调";
				break;
			case 8://支付失败
				msg = "支付失败回调";
				// Reports failure to the game with code 0 and an empty string; success (type 7) is
				// only logged.
				SDKManager.payCbSydarix(0,"");
				break;
			case 9://第三方平台退出，直接退出
				msg = "第三方平台退出，请直接退出游戏";
				// The platform has already handled exit, so the game is told to log out with code
				// 1 instead of showing its own dialog as type 10 does.
				SDKManager.logoutCbSydarix(1);
				break;
			case 10://游戏自己退出
				msg = "游戏自己退出，请调起自己的退出框";
				GameApp.showExitDialog();
				break;
			case 13://防成谜查询成功回调
				int result = Integer.parseInt(param.get("result"));
				msg = "防成谜查询成功回调";
				break;
			case 14://防成谜查询失败回调
				msg = "防成谜查询失败回调";
				break;
			}
			
			Log.d(TAG, "msg:"+msg+"\t result:"+(param != null ? param.toString():null));
		}
	};
	
	/**
	 * Share results: type 0 logs the numeric social id, type 1 logs the failure parameters.
	 */
	static SYSDKListener sdkshareListener = new SYSDKListener(){
		@Override
		public void onCallBack(int type, Map<String, String> param) {
			switch (type) {
			case 0://分享成功回调
				int socialId = Integer.parseInt(param.get("socialId"));
				Log.d(TAG, "分享成功，socialId:"+socialId+"\t"+param.toString());
				break;
			case 1://分享失败回调
				Log.e(TAG, param.toString());
				break;
			}
			
		}
	};
	
    /**
     * 初始化游戏SDK
     */
    public static void init(){
    	Log.d("hxbb", "sdk init");
    	// Game name, short name and direction are handed to SDK init as given.
    	Map<String,String> param = new HashMap<String,String>();
		param.put("name", "戒灵传说");
		param.put("shortName", "jlcs");
		param.put("direction", "0");
		SYSDK.getInstance().setDebug(false);//false 关闭调试模式
		// Needs the activity from setCurrentActivity; both listeners are registered right after
		// init.
		SYSDK.getInstance().init(_gameActivity, param);
		SYSDKPlatform.getInstance().setListener(sdkListener);
		SYSDKShare.getInstance().setListener(sdkshareListener);
    }  
    
    /**
     * 登录游戏SDK
     */
    public static void login(){
    	Log.d("hxbb", "sdk login");
		// Posting to the UI thread lets callers use login from any thread; the result arrives
		// through sdkListener type 3 or 4.
		_gameActivity.runOnUiThread(new Runnable() {
		    public void run() {
		    	SYSDKPlatform.getInstance().doLogin();
		    }
		 });
    }
    
    /**
     * 登出游戏SDK
     */
    public static void logout(){
    	Log.d("hxbb", "sdk logout");
		_gameActivity.runOnUiThread(new Runnable() {
		    public void run() {
				
		    }
		 });
    }
    
    public static void sdkRoleInfo(int state, String id, String name, String level, String vip, String balance){
    	
    }

    /**
     * 开始游戏
     */
    public static void enterPlatform(){
    	_gameActivity.runOnUiThread(new Runnable() {
		    public void run() {
		    	
		    }
		});
    }

    /***
     * 上报角色信息
     */
    public static void newRoleInfo(final String roleId, final String roleName, final String roleLevel, final String roleVipLevel, final String serverName, final String serverId, final String partyName, final String balance, final String isNewRole)
    {
    	// Set before the post, so a newpay call made just after newRoleInfo carries this role.
    	m_roleid =roleId;
    	m_rolename =roleName;
    	// Role fields are sent under the SDK's key names; serverId and serverName become zoneId
    	// and zoneName.
    	_gameActivity.runOnUiThread(new Runnable() {
		    public void run() {
		    	Map<String, String> roleInfo = new HashMap<String, String>();
		    	roleInfo.put("roleId", roleId);
				roleInfo.put("roleName", roleName);
				roleInfo.put("roleLevel", roleLevel);
				roleInfo.put("roleVipLevel", roleVipLevel);
				roleInfo.put("zoneId", serverId);
				roleInfo.put("zoneName", serverName);
				roleInfo.put("partyName", partyName);
				roleInfo.put("balance", balance);
				roleInfo.put("isNewRole", isNewRole);
	    		SYSDKPlatform.getInstance().setRoleInfo(roleInfo); //上报精细化角色数据
		    }
		});
    }
    
    /***
     * 玩家升级
     */
    
    public static void sdkRoleLevel(final String level){
    	_gameActivity.runOnUiThread(new Runnable() {
		    public void run() {
		    	// level must be a decimal integer string, or parseInt throws NumberFormatException
		    	// on the UI thread.
		    	SYSDKPlatform.getInstance().onRoleLevelUpgrade(Integer.parseInt(level));
		    }
		});
    }
    
	// 购买商品
	public static void pay(String orderId, String productId,
			String productName, int cost, int costPromotion,
			int rate, String cpData, String roleId, int roleLevel, int vipLevel, 
			String serverId, String serverName) { 
    }
	
	/**
	 * Builds the SDK payment map for one purchase and stores it under billId before the server is
	 * asked for an order, so the reply can find it by its ext value; roleId and roleName come from
	 * the last newRoleInfo call, not from parameters.
	 */
	public static void newpay(final String productType,final String productId, final String productName,final String productDesc,final String productPrice,final String productCount,
			final String coinRate,final String productTag,final String productRemark,
		    final String roleLevel, String roleVipLevel, String balance,final String zoneId,final String zoneName,String partyName,final String billId){
		    Log.d(TAG, "pay,"+String.format("%s,%s,%s,%s,%s,%s", productId,productName,productDesc,productTag,productRemark,zoneId)); 
	        Map<String,String> extendInfo = new HashMap<String,String>();
	        extendInfo.put("productId", productId);
	        extendInfo.put("productName", productName);
	        extendInfo.put("productDesc", productDesc);
	        extendInfo.put("productPrice", productPrice);
	        extendInfo.put("productCount", productCount);
	        extendInfo.put("productType", productType);
	        extendInfo.put("coinName", "元宝");
	        extendInfo.put("coinRate", coinRate);
	        // Holds billId for now; the charge reply replaces it with the server order id before
	        // doPay.
	        extendInfo.put("extendInfo", billId);
	        extendInfo.put("roleId", m_roleid);
	        extendInfo.put("roleName", m_rolename);
			extendInfo.put("zoneId", zoneId);
			extendInfo.put("zoneName", zoneName);
			extendInfo.put("partyName", partyName);
			// Empty strings get defaults: roleLevel "" becomes "1" and balance "" becomes "0"; a
			// null in either throws here.
			if(roleLevel.equals("")){
				extendInfo.put("roleLevel", "1");
			}
			else{
				extendInfo.put("roleLevel", roleLevel);
			}
			extendInfo.put("roleVipLevel", roleVipLevel);
			if(balance.equals("")){
				extendInfo.put("balance", "0");
			}
			else{
				extendInfo.put("balance", balance);
			}
	        
		    m_bills.put(billId, extendInfo);

	        // Runs on a new thread, so newpay returns before any order exists.
	        requestServerSDK_Pay(billId);
	}
	
	
    /**
     * 请求服务器登录验证
     */
	public static void requestServerSDK_Login(final String uid,final String token){
		Log.d("hxbb", "requestServerSDK,"+uid);
		// The network call runs off the calling thread; any exception is only printed, and then no
		// message reaches the handler.
		new Thread(new Runnable()
		{	
			@Override
			public void run()
			{
				try {
					StringBuffer buffer = new StringBuffer("http://api.example/quick/verifyLogin");
					// uid and token are URL-encoded; appId and platformId are appended as they
					// are.
					buffer.append("?uid=" + URLEncoder.encode(uid, "UTF-8"));
					buffer.append("&token=" + URLEncoder.encode(token, "UTF-8"));
					buffer.append("&appId=" + SDKManager.m_AppID);
					buffer.append("&platformId=" + m_platformId);
					getAndPost(buffer.toString(), LOGIN_SESSION);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	public static void requestServerSDK_Pay(final String billId){
		Log.d("hxbb", "requestServerSDK,"+billId);
		new Thread(new Runnable(){	
			@Override
			public void run()
			{
				try {
					// newpay puts the bill in m_bills first; if it is absent, map is null and the
					// resulting exception is caught below.
					Map<String,String> map = (Map<String,String>)m_bills.get(billId);
					StringBuffer buffer = new StringBuffer("http://api.example/quick/Charge");
					buffer.append("?productId=" + SDKManager.m_ProductID);
					buffer.append("&platformId=" + m_platformId);
					buffer.append("&packageName=" + GameApp.getApp().getPackageName());
					buffer.append("&serverId=" + map.get("zoneId"));
					buffer.append("&uid=" + URLEncoder.encode(m_uid, "UTF-8"));
					buffer.append("&roleId=" + m_roleid);
					// Appends two zeros to the price text, so productPrice "6" is sent as
					// selectMoney=600.
					buffer.append("&selectMoney=" + map.get("productPrice") + "00");
					buffer.append("&rate=" + map.get("coinRate"));
					buffer.append("&clientType=0");
					// The handler looks the bill up by the reply's ext field, so that field must
					// carry this same bill id.
					buffer.append("&ext0=" + map.get("extendInfo"));
					buffer.append("&appId=" + SDKManager.m_AppID);
					Log.d("hxbb", buffer.toString());
					getAndPost(buffer.toString(), PAY_SESSION);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}	

	/** GETs the URL; on HTTP 200 the reply body goes to the handler as message what. */
	private static void getAndPost(String address, int what) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(address).openConnection();
		conn.setRequestMethod("GET");
		conn.setRequestProperty("Charset", "UTF-8");
		conn.connect();
		Log.d("hxbb", "getStatusLine," + conn.getResponseCode());
		// Any other status returns with no message sent, so the login or payment goes no further.
		if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
			return;
		}
		BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
		StringBuilder sb = new StringBuilder();
		String readLine;
		// Lines are joined without separators, which is enough for a JSON body.
		while ((readLine = br.readLine()) != null) {
			sb.append(readLine);
		}
		br.close();
		Message message = new Message();
		message.what = what;
		message.obj = sb.toString();
		// Hands the body to the handler's thread, so JSON parsing and SDK calls run there instead
		// of on the network thread.
		handler.sendMessage(message);
	}

	/**
     * 退出SDK
     */
	public static void exitSdk(){
		Log.d("hxbb", "sdk exitSdk");
		_gameActivity.runOnUiThread(new Runnable() {
		    @Override
		    public void run() {
		        SYSDKPlatform.getInstance().doExit();
		    }
		});
		// Runs on the calling thread right away, without waiting for the posted doExit.
		GameApp.getApp().onIMEActived(2);
	}
	
	/**
	 * Handler() binds to the looper of the thread that initializes this class; both request
	 * threads deliver their replies here.
	 */
	private static Handler handler = new Handler() { 
	    @Override
		public void handleMessage(Message msg) { 
	        super.handleMessage(msg); 
	        switch(msg.what) { 
	        case LOGIN_SESSION: 
	            try{ 
	                String result = (String)msg.obj;
	                Log.d(TAG, result);
					JSONObject jsobj = new JSONObject(result);
	                // Only code 200 in the body counts; any other code, or a JSON error, leaves
	                // the login unreported apart from the log.
	                if(jsobj.getInt("code") == 200){
	                	String packageName = GameApp.getApp().getPackageName();
	                	// Reports success with code 0 together with platform id, uid, token and
	                	// package name.
	                	SDKManager.loginCbSydarix(0,m_platformId, m_uid, m_token,packageName);
					}
				}catch(JSONException e){
					e.printStackTrace(); 
				} 
	            break; 
	        case PAY_SESSION:
	            try{ 
	                String result = (String)msg.obj;
	                Log.d(TAG, result);
					JSONObject jsobj = new JSONObject(result);
	                if(jsobj.getInt("code") == 200){
	                	// data is read as text and parsed a second time to get orderId and ext.
	                	String dat = jsobj.getString("data");
	                	jsobj = new JSONObject(dat);
	                	String orderId = jsobj.getString("orderId");
	                	String extendinfo = jsobj.getString("ext");
	                    Map<String,String> cpBill = (Map<String,String>)m_bills.get(extendinfo);
	                    if(cpBill!=null)
	                    {
	                    	// The map stored by newpay is changed in place, so doPay receives the
	                    	// server order id as extendInfo.
	                    	cpBill.put("extendInfo", orderId);
	                        SYSDKPlatform.getInstance().doPay(cpBill);
	                	}
					}
				}catch(JSONException e){
					e.printStackTrace(); 
				} 
	            break; 
	        } 
		} 
    };
    
    private void showMSGDialog(final String message) 
  	{
  	}
  	/**
  	 * Shows a non-cancelable dialog whose only button finishes the activity; the init failure
  	 * callback uses it.
  	 */
  	public static void showDialog(final String title, final String content){
    	_gameActivity.runOnUiThread(new Runnable() {
  		    public void run() {
	    		AlertDialog.Builder builder = new AlertDialog.Builder(_gameActivity);
	    		builder.setTitle(title);
	    		builder.setMessage(content);
	    		builder.setCancelable(false);
	    		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
    		      @Override
    		      public void onClick(DialogInterface dialog, int which) {
    		    	  _gameActivity.finish();
    		      }
    		    });
	    		AlertDialog dialog = builder.create();
		    	setCustomDialogStyle(dialog);
		    	dialog.show();
  		    }
    	});
    }
    
    public static void setCustomDialogStyle(Dialog dlg)
    {
    	Window window = dlg.getWindow();
    	WindowManager.LayoutParams layoutParams = window.getAttributes();
    	// An alpha of 0.9 makes the dialog window slightly see-through.
    	layoutParams.alpha = 0.9f;
    	window.setAttributes(layoutParams);
    }
    
    /*
     * Activity
     */
    
    public static void setCurrentActivity(Activity currentActivity) {
    	// Must be called before init and before any method that posts to the UI thread, since they
    	// dereference this field.
    	_gameActivity = currentActivity;
    }

	public static void switchAccount() {
		Log.d("hxbb", "sdk switchAccount");
		_gameActivity.runOnUiThread(new Runnable() {
		    public void run() {
		    	SYSDKPlatform.getInstance().doAccountSwitch();
		    }
		});
	}

	/**
	 * This and the following lifecycle methods forward to the plugin wrapper and belong in the
	 * matching activity callbacks.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        SPluginWrapper.onActivityResult(requestCode, resultCode, data);
    }
	
	public static void onBackPressed() {
        SPluginWrapper.onBackPressed();
    }
	
	public static void onConfigurationChanged(Configuration newConfig)
    {
        SPluginWrapper.onConfigurationChanged(newConfig);
    }
	
	public static void onDestroy() {
        SPluginWrapper.onDestroy();
        // The SDK is released after the plugin wrapper has handled destroy.
        SYSDK.getInstance().release();
    }
	
	public static void onNewIntent(Intent intent)
    {
        SPluginWrapper.onNewIntent(intent);
    }
	
	public static void onPause()
    {
        SPluginWrapper.onPause();
    }
	
	public static void onRestart() {
        SPluginWrapper.onRestart();
    }
	
	public static void onResume()
    {
        SPluginWrapper.onResume();
    }
	
	public static void onSaveInstanceState(Bundle outState) {
        SPluginWrapper.onSaveInstanceState(outState);
    }

	public static void onStart() {
        SPluginWrapper.onStart();
    }

	public static void onStop()
    {
        SPluginWrapper.onStop();
    }

	public static void onWindowFocusChanged(boolean hasFocus)
    {
        SPluginWrapper.onWindowFocusChanged(hasFocus);
    }

	private void share(){  
        Map<String,Object> param = new HashMap<String,Object>();  
        param.put("text", "文字内容");
        param.put("title", "标题<可选>");
        param.put("description", "描述<可选>");
        param.put("extend", "扩展数据<可选>");

        // Shares fixed text with request code 100; results arrive at sdkshareListener.
        SYSDKShare.getInstance().doShare(param, 100);  
    }
}
