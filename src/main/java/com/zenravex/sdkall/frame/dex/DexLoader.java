/*
 * Loads one class from an apk with a DexClassLoader whose parent is this SDK's loader. It stores
 * the class in a shared static for later reflective use.
 */
package com.zenravex.sdkall.frame.dex;

import com.zenravex.sdkall.frame.IXXwanSdkAllManager;
import com.zenravex.sdkall.frame.util.DebugLog;

import dalvik.system.DexClassLoader;

/**
 * 从apk中加载类，结果保存在 IXXwanSdkAllManager.assistTabUI_Class
 */
public class DexLoader {

	/**
	 * @param apkPath     apk路径
	 * @param optDir      dex优化输出目录
	 * @param libPath     native库目录，可为null
	 * @param className   要加载的类名
	 * @return 加载的类，失败时为null
	 */
	public static Class loadDex(String apkPath, String optDir, String libPath, String className) {
		try {
			// With this class's loader as parent, the loaded code resolves the SDK classes it
			// shares with the host.
			DexClassLoader loader = new DexClassLoader(apkPath, optDir, libPath, DexLoader.class.getClassLoader());
			Class clazz = loader.loadClass(className);
			// The shared static is written only on success, so a failed load leaves any earlier
			// class in place.
			IXXwanSdkAllManager.assistTabUI_Class = clazz;
			return clazz;
		} catch (Exception e) {
			e.printStackTrace();
			DebugLog.log("加载 " + className + " 失败:" + e);
			return null;
		}
	}
}
