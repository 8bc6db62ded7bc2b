/*
 * Holds the base state for share plugins. setup stores the activity and launch params. Each
 * doShare copies one request's fields into instance state and derives presence flags for text,
 * image, thumbnail and link. Subclasses finish by calling onSuccess or onFailure. Each builds a
 * result map tagged with socialId, extend and a debug flag, passes it to the SIShareFinal object
 * from ProxyManager, then clears every share field. A new doShare overwrites any fields left from
 * an earlier call that has not finished.
 */
package com.s.plugin.share.base;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import com.s.core.bean.SdkError;
import com.s.core.plugin.share.SIShareFinal;
import com.s.core.plugin.share.SharePlugin;
import com.s.core.proxy.ProxyManager;
import com.s.core.sdk.SdkConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public abstract class ShareBase implements SharePlugin {

	protected Activity activity;
	protected JSONObject launchParams;
	
	protected String title;
	protected String text;
	protected String description;
	protected Bitmap imageData;
	protected String imageURL;
	protected String imageLocalPath;
	protected Bitmap thumbImageData;
	protected String thumbImageURL;
	protected String thumbImageLocalPath;
	protected String linkURL;
	protected String extend;
	protected boolean hasText;
	protected boolean hasImage;
	protected boolean hasThumbImage;
	protected boolean hasLinkURL;
	
	/**
	 * Sent as a string in every result map, so it reads "-1" unless something assigns it first.
	 */
	public int socialId = -1;
	
	private final int maxSize = 32;

	public void onNewIntent(Intent intent) {
		
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		
	}
	
	public boolean setup(Activity activity, JSONObject params) {
		this.activity = activity;
		this.launchParams = params;
		return true;
	}

	/**
	 * Recycles the Bitmaps taken straight from the caller's contents map, so those objects can't
	 * be drawn or reused by the caller after a share finishes.
	 */
	private void release() {
		title = null;
		text = null;
		description = null;
		if (imageData != null) {
			imageData.recycle();
			imageData = null;
		}
		imageURL = null;
		imageLocalPath = null;
		if (thumbImageData != null) {
			thumbImageData.recycle();
			thumbImageData = null;
		}
		thumbImageURL = null;
		thumbImageLocalPath = null;
		linkURL = null;
		extend = null;
		hasText = false;
		hasImage = false;
		hasThumbImage = false;
		hasLinkURL = false;
	}
	
	/**
	 * A map value of the wrong type throws ClassCastException here. The target `to` is not used at
	 * this level. An image counts if any one of its three sources is non-empty: imageURL "" with
	 * imageLocalPath "/a.png" still gives hasImage true.
	 */
	public void doShare(Map<String, Object> contents, int to){
		
		title = (String)contents.get("title");
		text = (String)contents.get("text");
		description = (String)contents.get("description");
		imageData = (Bitmap)contents.get("imageData");
		imageURL = (String)contents.get("imageURL");
		imageLocalPath = (String)contents.get("imageLocalPath");
		thumbImageData = (Bitmap)contents.get("thumbImageData");
		thumbImageURL = (String)contents.get("thumbImageURL");
		thumbImageLocalPath = (String)contents.get("thumbImageLocalPath");
		linkURL = (String)contents.get("linkURL");
		extend = (String) contents.get("extend");
		
		hasText = (text!=null && text.length()>0);
		hasImage =	(imageData!=null && imageData.getByteCount()>0) ||
					(imageLocalPath!=null && imageLocalPath.length()>0) ||
					(imageURL!=null && imageURL.length()>0);
		hasThumbImage = (thumbImageData!=null && thumbImageData.getByteCount()>0) ||
						(thumbImageLocalPath!=null && thumbImageLocalPath.length()>0) ||
						(thumbImageURL!=null && thumbImageURL.length()>0);
		hasLinkURL = (linkURL!=null && linkURL.length()>0);
	}
	
	protected void onSuccess(Map<String, String> map) {
		// 先回调（需要读取 extend），再释放资源
		callback(0, map);
		release();
	}

	protected void onFailure(SdkError e) {
		// A null error still produces a map, holding only socialId, extend and debug.
		callback(1, e==null?null:e.toMap());
		release();
	}
	
	/**
	 * action is 0 for success and 1 for failure. A non-null map passed in is changed in place, and
	 * the keys added here replace any of the same name.
	 */
	private void callback(int action, Map<String, String> map){
		if (null == map) {
			map = new HashMap<String, String>();
		}
		map.put("socialId", String.valueOf(socialId));
		if (extend!=null) {
			map.put("extend", extend);
		}
		map.put("debug", SdkConfig.getInstance().isDebug()?"1":"0");
		ProxyManager.getInstance().get(SIShareFinal.class)._callback(action, map);
	}
}
