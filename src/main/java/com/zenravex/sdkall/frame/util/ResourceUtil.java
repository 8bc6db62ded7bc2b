/*
 * Reads asset data for the splash screen. getSplashImages lists image paths under the splash
 * folder in the form AssetManager.open accepts. getConfigValue rescans config.txt for one key on
 * every call, and getDrawableId looks up a drawable by name.
 */
package com.zenravex.sdkall.frame.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取 assets 中的闪屏图片（assets/splash 目录，文件名形如 xxx_序号.png）与配置（assets/splash/config.txt，每行 key=value），
 * 以及按名字查找 drawable 资源
 */
public class ResourceUtil {

	public static final String SPLASH_DIR = "splash";
	public static final String CONFIG_FILE = SPLASH_DIR + "/config.txt";

	/** 闪屏图片在 assets 中的路径，没有则为空列表 */
	public static List getSplashImages(Context context) {
		List images = new ArrayList();
		try {
			String[] names = context.getAssets().list(SPLASH_DIR);
			if (names != null) {
				for (String name : names) {
					String lower = name.toLowerCase();
					// The extension test ignores case, so "A.PNG" is kept; the list keeps the
					// order the asset listing returns.
					if (lower.endsWith(".png") || lower.endsWith(".jpg")) {
						images.add(SPLASH_DIR + "/" + name);
					}
				}
			}
		} catch (Exception e) {
			SdkLog.log(e.getMessage());
		}
		return images;
	}

	/** 配置项的值，没有则为 null */
	public static String getConfigValue(Context context, String key) {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(CONFIG_FILE), "UTF-8"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					int eq = line.indexOf('=');
					// eq > 0 skips lines with no '=' and lines with an empty key. Only the first
					// '=' splits, so "a=b=c" gives key a and value "b=c", and the first matching
					// line wins.
					if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
						return line.substring(eq + 1).trim();
					}
				}
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			SdkLog.log("no config " + key);
		}
		return null;
	}

	public static int getDrawableId(Context context, String name) {
		// getIdentifier returns 0 when no drawable has that name.
		return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
	}
}
