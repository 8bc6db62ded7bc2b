/*
 * Static logging helpers: log writes to Logcat, readKeyValues loads a key=value text file, and
 * getDebugFilePath returns a debug.txt file under a per-package folder on external storage. The
 * folders are set up once, when the class loads, using the package name from AppContext.
 * AppContext.init must therefore run before DebugLog is first touched; otherwise the lookup throws
 * inside initDirectories, the error is caught, and both directories stay null.
 */
package com.zenravex.sdkall.frame.util;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

public class DebugLog {

	/** 调试日志的Tag */
	public static String logTag = "debugLog";
	/** sdcard下以包名命名的目录 */
	private static File baseDir;
	/** 本程序在sdcard baseDir/Debug下的调试目录 */
	private static File debugDir;

	/** 在静态代码块中初始化成员变量 */
	static {
		initDirectories();
	}

	/** 调试日志，Tag 为 logTag */
	public static void log(String msg) {
		// String.valueOf turns a null msg into the text null.
		Log.d(logTag, String.valueOf(msg));
	}

	/**
	 * 在本地有文件存储key-value的情况下 读取文件中的键值对 “=”为分割字符串 每行一个键值对
	 * 
	 * @return 键值对，读取失败时为null
	 */
	public static HashMap readKeyValues(String filePath) {
		HashMap hashMap = new HashMap();
		try (BufferedReader reader = new BufferedReader(new InputStreamReader(
				new FileInputStream(filePath)))) {
			String line;
			while ((line = reader.readLine()) != null) {
				Log.d("ExampleSdk", line);
				// Each line must contain "=", or the index 1 access throws and the whole result
				// becomes null; text after a second "=" is dropped, so a=b=c gives key a with
				// value b.
				String key = line.split("=")[0];
				String value = line.split("=")[1];
				hashMap.put(key, value);
			}
		} catch (Exception e) {
			hashMap = null;
		}
		return hashMap;
	}

	/** 判断sd卡是否挂载 */
	public static boolean isSdCardMounted() {
		return Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
	}

	/**
	 * 返回调试文件路径，若有，直接返回，没有，则创建；创建失败返回null
	 */
	public static String getDebugFilePath() throws IOException {
		String logFilePath = null;
		File debugFile = new File(debugDir, "debug.txt");
		// An existing directory named debug.txt fails isFile, so createNewFile is tried; it
		// returns false, and null is returned.
		if (debugFile.isFile() && debugFile.exists()) {
			logFilePath = debugFile.getAbsolutePath();
		} else {
			boolean isSuccess = debugFile.createNewFile();
			if (!isSuccess) {
				SdkLog.log("创建Log.txt失败");
			} else {
				logFilePath = debugFile.getAbsolutePath();
			}
		}
		return logFilePath;

	}

	/**
	 * 初始化文件目录 ，若有，不用创建，若没有，则创建在SD卡上
	 */
	private static void initDirectories() {
		if (!isSdCardMounted()) {
			SdkLog.log("SD card is not in This phone");
		} else {
			try {
				baseDir = new File(Environment.getExternalStorageDirectory(),
						AppContext.getInstance().getContext().getPackageName());
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
			if (!baseDir.exists() || baseDir.isFile()) {
				if (!baseDir.mkdir()) {
					SdkLog.log("创建sdkall目录失败");
					return;
				}
			}
			debugDir = new File(baseDir, "Debug");
			if (!debugDir.exists() || debugDir.isFile()) {
				if (!debugDir.mkdir()) {
					SdkLog.log("创建Log目录失败");
				}
			}

		}
	}

}
