/*
 * Routes the game's platform-SDK calls (init, login, account switching, payment, role reports,
 * exit and activity lifecycle events) to one SDK wrapper chosen by comparing the constant SDK_TAG
 * with "SYDARIX", "SY" or "Quick"; because SDK_TAG is final and set to "Quick", each dispatcher
 * runs only its MyQuickSDK branch. Product ID, app ID and channel live in static fields that start
 * with built-in values and can be replaced from an INI file. Results come back to native code
 * through the static native callbacks. init must run before showDialog, since it stores the
 * activity that dialogs use.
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
import com.sydarix.hxbb.IniFile;
import com.sydarix.quick.R;

import java.io.File;

public class SDKManager {
	/**
	 * Also the INI section name read by LoadProductConfig; GetProductName overwrites it from
	 * resources, so calling that first changes which section is used.
	 */
	public static String m_ProductName = "jlcs";
	public static String m_ProductID = "166132";
	public static String m_AppID = "101127";
	public static String m_Channel = "101";
	public static String m_sUpdateUrl = "";
	public static final String SDK_TAG = "Quick";
	/**
	 * Set by init or setCurrentActivity; showDialog needs it non-null and schedules its work on
	 * this activity's UI thread.
	 */
	private static Activity _gameActivity = null;
	private static String LOG_TAG = "hxbb";
	
	/**
	 * The static native methods below hand SDK results back to the game's native code.
	 */
	public static native void initCbSydarix(int retCode, String extension);

	public static native void sdkResultCbSydarix(int type, int retCode, String extension);

	public static native void loginCbSydarix(int retCode, String userId, String token, String fcmToken, String extension);

	public static native void switchAccountCbSydarix(int retCode, String userId, String token, String extension);

	public static native void payCbSydarix(int retCode, String extension);

	public static native void logoutCbSydarix(int retCode);

	public static native void exitSdkCbSydarix();
	
	public static native void AntiAddictionCbSydarix(int type);

	/**
	 * Read only by the sdkRoleInfo log line, where it prints as 0 unless some other code assigns
	 * it.
	 */
	public static int m_platfromId = 0;
	
	/**
	 * Lowers the whole dialog window's alpha to 0.9 so it is slightly see-through; showDialog
	 * calls it after create() and before show().
	 */
	public static void setCustomDialogStyle(Dialog pDialog) {
		Window dialogWindow = pDialog.getWindow();
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.alpha = 0.9f;
		dialogWindow.setAttributes(layoutParams);
	}

	private void showMSGDialog(String pContent) {
	}

	private void share() {

	}

	/**
	 * Builds and shows the dialog on the UI thread. The dialog cannot be cancelled, so its single
	 * button is the only way to close it, and that button finishes the stored activity.
	 */
	public static void showDialog(String title, String content) {
		_gameActivity.runOnUiThread(new Runnable() {

			@Override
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

	public static String GetChannelId() {
		return m_Channel;
	}

	public static String GetProductId() {

		return m_ProductID;
	}

	public static String GetAppId() {

		return m_AppID;
	}

	/**
	 * Reads the product name from string resources and also caches it in m_ProductName; it logs at
	 * error level even though it is not an error.
	 */
	public static String GetProductName() {
		String gamename = GameApp.getApp().getString(R.string.product_res);
		m_ProductName = gamename;
		Log.e(LOG_TAG, "productname=" + gamename);
		return gamename;
	}

	/**
	 * Uses the inner-network URL only when the "innet" resource is exactly "true"; any other
	 * value, including "True", selects the public URL.
	 */
	public static String GetUpdateAddress() {
		boolean isinner = GameApp.getApp().getString(R.string.innet).equals("true");
		return isinner ? GameApp.getApp().getString(R.string.hx_version_url_inner)
				: GameApp.getApp().getString(R.string.hx_version_url);
	}

	public static String GetEngineVersion() {
		return GameApp.getApp().getString(R.string.engine_version);
	}

	/**
	 * Values are read from the section named by the current m_ProductName.
	 */
	public static void LoadProductConfig(String iniPath) {
		Log.d(LOG_TAG, "LoadProductConfig=" + iniPath + "," + m_ProductName);
		// All three keys are read from the same section, so a wrong m_ProductName affects every
		// value at once.
		IniFile iniFile = new IniFile(new File(iniPath));
		m_ProductID = String.valueOf(iniFile.get(m_ProductName, "ProductID"));

		m_AppID = String.valueOf(iniFile.get(m_ProductName, "AppID"));

		m_Channel = String.valueOf(iniFile.get(m_ProductName, "Channel"));
		// fall back to the built-in product when the config has no product id
		if ("".equals(m_ProductID) || m_ProductID == null) {
			m_ProductID = "166132";
			m_AppID = "101127";
			m_Channel = "101";
		}
		Log.d(LOG_TAG, m_ProductID + "," + m_AppID + "," + m_Channel);
	}

	public static void setCurrentActivity(Activity activity) {
		_gameActivity = activity;
	}

	/**
	 * The activity is stored here and then handed to the chosen SDK before that SDK's init. Only
	 * the Quick path also receives the product key and code read from resources.
	 */
	public static void init(Activity activity) {
		String productKey = GameApp.getApp().getString(R.string.product_key);
		String productCode = GameApp.getApp().getString(R.string.product_code);
		Log.d(LOG_TAG, "Product="+productKey+","+productCode);
		setCurrentActivity(activity);
		
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.setCurrentActivity(activity);
			SydarixSDK.init();
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.setCurrentActivity(activity);
			sfsySDK.init();
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.setCurrentActivity(activity);
			MyQuickSDK.setProduct(productKey, productCode);
			MyQuickSDK.init();
		}
	}

	public static void enterPlatform() {
		Log.d("hxbb", "sdk enterPlatform");
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.enterPlatform();
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.enterPlatform();
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.enterPlatform();
		}
	}

	public static void sdkRoleLevel(String newlevel) {
		Log.d("hxbb", "sdkRoleLevel");
		// Under SYDARIX the level is dropped without reaching any SDK.
		if (SDK_TAG.equals("SYDARIX")) {
			// SYDARIX has no level report
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.sdkRoleLevel(newlevel);
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.sdkRoleLevel(newlevel);
		}
	}

	/**
	 * Unlike the other dispatchers, this one has only a Quick branch, so under the other tags the
	 * call only logs.
	 */
	public static void sdkRoleInfo(int type, String roleId, String roleName, String serverId, String serverName, String level) {
		Log.d("hxbb", "sdkRoleInfo," + String.format("%d,%d,%s,%s,%s", type, m_platfromId, roleName, roleId, serverId));
		 if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.sdkRoleInfo(type, roleId, roleName, serverId, serverName, level);
		}
	}

	public static void login() {
		Log.d("hxbb", "sdk login");
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.login();
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.login();
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.login();
		}
	}

	public static void switchAccount() {
		Log.d("hxbb", "sdk switchAccount");
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.switchAccount();
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.switchAccount();
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.switchAccount();
		}
	}

	public static void logout() {
		Log.d("hxbb", "sdk logout");
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.logout();
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.logout();
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.logout();
		}
	}

	public static void exitSdk() {
		Log.d("hxbb", "sdk exitSdk");
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.exitSdk();
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.exitSdk();
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.exitSdk();
		}
		// Runs after the dispatch whatever SDK_TAG holds.
		GameApp.getApp().onIMEActived(2);
	}

	/**
	 * Takes count, price and IDs as ints; newpay carries its payment fields as strings and logs
	 * nothing.
	 */
	public static void pay(String orderId, String uid, String goodsId, int goodsCount, int goodsPrice, int cpsId, String goodsName, String roleName, int roleID,
			int serverId, String serverName, String extension) {
		Log.d("hxbb", "pay," + String.format("%s,%s,%s,%s,%s,%s", orderId, uid, goodsId, goodsName, roleName, serverName));
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.pay(orderId, uid, goodsId, goodsCount, goodsPrice, cpsId, goodsName, roleName, roleID, serverId, serverName, extension);
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.pay(orderId, uid, goodsId, goodsCount, goodsPrice, cpsId, goodsName, roleName, roleID, serverId, serverName, extension);
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.pay(orderId, uid, goodsId, goodsCount, goodsPrice, cpsId, goodsName, roleName, roleID, serverId, serverName, extension);
		}
	}

	public static void newRoleInfo(String roleName, String roleId, String serverId, String serverName, String level, String roleType, String rolerate, String factionName, String vipLv) {
		Log.d("hxbb", "newRoleInfo");
		if (SDK_TAG.equals("SYDARIX")) {
			// The SYDARIX SDK has no full role report, so this sends its sdkRoleInfo with a fixed
			// type of 1 and only some of the fields; serverName, rolerate, factionName and vipLv
			// are not passed on.
			SydarixSDK.sdkRoleInfo(1, roleId, roleName, serverId, level, roleType);
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.newRoleInfo(roleName, roleId, serverId, serverName, level, roleType, rolerate, factionName, vipLv);
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.newRoleInfo(roleName, roleId, serverId, serverName, level, roleType, rolerate, factionName, vipLv);
		}
	}

	public static void newpay(String orderId, String uid, String goodsId, String goodsName, String Describe, String payWay, String ext,
			String exchangeConsume, String moneyType, String payType, String serverId, String serverName, String roleId, String extraInfo, String currency, String vipLevel) {
		if (SDK_TAG.equals("SYDARIX")) {
			// SYDARIX has no newpay
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.newpay(orderId, uid, goodsId, goodsName, Describe, payWay, ext, exchangeConsume, moneyType, payType, serverId, serverName, roleId, extraInfo, currency, vipLevel);
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.newpay(orderId, uid, goodsId, goodsName, Describe, payWay, ext, exchangeConsume, moneyType, payType, serverId, serverName, roleId, extraInfo, currency, vipLevel);
		}
	}

	/**
	 * Does not check SDK_TAG; any SDK wrapper can call it to pass a login result straight to
	 * native code.
	 */
	public static void onLogined(int code, String uid, String token, String fcmToken, String extension) {
		loginCbSydarix(code, uid, token, fcmToken, extension);
	}

	/**
	 * Each lifecycle forwarder from here to the end passes its arguments unchanged to the selected
	 * SDK's method of the same name and does no work of its own.
	 */
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.onActivityResult(requestCode, resultCode, data);
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.onActivityResult(requestCode, resultCode, data);
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.onActivityResult(requestCode, resultCode, data);
		}
	}

	public static void onConfigurationChanged(Configuration newConfig) {
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.onConfigurationChanged(newConfig);
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.onConfigurationChanged(newConfig);
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.onConfigurationChanged(newConfig);
		}
	}

	public static void onBackPressed() {
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.onBackPressed();
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.onBackPressed();
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.onBackPressed();
		}
	}

	public static void onDestroy() {
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.onDestroy();
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.onDestroy();
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.onDestroy();
		}
	}

	public static void onNewIntent(Intent intent) {
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.onNewIntent(intent);
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.onNewIntent(intent);
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.onNewIntent(intent);
		}
	}

	public static void onPause() {
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.onPause();
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.onPause();
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.onPause();
		}
	}

	public static void onRestart() {
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.onRestart();
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.onRestart();
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.onRestart();
		}
	}

	public static void onResume() {
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.onResume();
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.onResume();
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.onResume();
		}
	}

	public static void onSaveInstanceState(Bundle outState) {
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.onSaveInstanceState(outState);
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.onSaveInstanceState(outState);
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.onSaveInstanceState(outState);
		}
	}

	public static void onStart() {
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.onStart();
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.onStart();
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.onStart();
		}
	}

	public static void onStop() {
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.onStop();
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.onStop();
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.onStop();
		}
	}

	public static void onWindowFocusChanged(boolean hasFocus) {
		if (SDK_TAG.equals("SYDARIX")) {
			SydarixSDK.onWindowFocusChanged(hasFocus);
		} else if (SDK_TAG.equals("SY")) {
			sfsySDK.onWindowFocusChanged(hasFocus);
		}else if (SDK_TAG.equals("Quick")) {
			MyQuickSDK.onWindowFocusChanged(hasFocus);
		}
	}
}
