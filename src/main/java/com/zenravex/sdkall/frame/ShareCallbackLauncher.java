/*
 * Turns a successful share-info response into a launch of the share dialog activity in another
 * package. On code 0, the fields url, title, desc, target and fullurl are copied into a Bundle as
 * url, title, txt, shareTarget and imgUrl. An explicit intent is then started from mCtx. Any other
 * code is ignored.
 */
package com.zenravex.sdkall.frame;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.zenravex.sdkall.frame.eneity.CallBackShareGame;

import org.json.JSONException;
import org.json.JSONObject;

class ShareCallbackLauncher implements CallBackShareGame {

	final IXXwanSdkAllManager manager;
	
	ShareCallbackLauncher(IXXwanSdkAllManager manager) {
		this.manager =manager;

	}
	
	@Override
	public void onCallback(int code, String message, JSONObject data) {
		
		if (code == 0) {
			try {
				Bundle bundle = new Bundle();
				// getString throws a JSONException when a key is absent, and that is caught below,
				// so nothing launches unless every field is present.
				bundle.putString("url", data.getString("url"));
				bundle.putString("title", data.getString("title")); // 标题
				bundle.putString("txt", data.getString("desc")); // 文字
				if(data.getString("target")==null||data.getString("target").equals("")){
					bundle.putString("shareTarget", "");	// 分享路径
				}else{
					bundle.putString("shareTarget", data.getString("target"));
				}

				bundle.putString("imgUrl", data.getString("fullurl"));// 分享时的图片路径
				Intent intent = new Intent();
				intent.setComponent(new ComponentName("com.sydarix.share","com.sydarix.share.ShareDialogActivity"));
				intent.putExtras(bundle);
				IXXwanSdkAllManager.mCtx.startActivity(intent);
				
				
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}
		}

	}

		
}
