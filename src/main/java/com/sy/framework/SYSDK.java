/*
 * Entry point of the framework. On the first getInstance it loads plugins and creates the platform
 * and share proxy singletons, which register themselves with ProxyManager. init must then run
 * before plugin features are used: it stores the params in SdkConfig and initializes the plugins
 * with the activity.
 */
package com.sy.framework;

import android.app.Activity;

import com.s.core.bean.SdkParams;
import com.s.core.plugin.PluginManager;
import com.s.core.sdk.SdkConfig;
import com.s.core.sdk.SdkInfo;
import com.sy.framework.platform.SYSDKPlatform;
import com.sy.framework.share.SYSDKShare;

import java.util.Map;

public final class SYSDK {

	private static SYSDK sInstance;

	public SYSDK() {
		PluginManager.getInstance().loadPlugins();
		SYSDKPlatform.getInstance();
		SYSDKShare.getInstance();
	}

	/**
	 * Created on first call, so plugin loading and proxy registration happen at that moment rather
	 * than at class load.
	 */
	public static SYSDK getInstance(){
		if (sInstance == null) {
			sInstance = new SYSDK();
		}
		return sInstance;
	}
	
	/** 初始化
	 * @param activity Activity
	 * @param params 初始化参数，不能为空
	 */
	public void init(Activity activity, Map<String, String> params){
		// A null map fails here, before SdkConfig or any plugin is touched.
		if (params == null) {
			throw new RuntimeException("初始化参数为空");
		}
		SdkConfig.getInstance().setParams(new SdkParams(params));
		PluginManager.getInstance().init(activity);
	}
	
	public void release(){
		PluginManager.getInstance().release();
	}
	
	/**是否Debug
	 */
	public void setDebug(boolean debug){
		SdkConfig.getInstance().setDebug(debug);
	}

	/**获取SDK版本
	 */
	public String getSDKVersion(){
		return SdkInfo.getSDKVersion();
	}
}
