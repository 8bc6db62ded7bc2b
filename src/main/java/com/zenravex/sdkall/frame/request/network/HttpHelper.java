/*
 * Network helpers. Connectivity and network type come from ConnectivityManager and the Wi-Fi MAC
 * from WifiManager. getClient builds an Apache HttpClient with pooled connections and the same
 * time limit for connecting and reading.
 */
package com.zenravex.sdkall.frame.request.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.config.Registry;
import org.apache.http.config.RegistryBuilder;
import org.apache.http.conn.socket.ConnectionSocketFactory;
import org.apache.http.conn.socket.PlainConnectionSocketFactory;
import org.apache.http.impl.client.HttpClients;
import org.apache.http.impl.conn.PoolingHttpClientConnectionManager;

/**
 * 网络状态与 HttpClient
 */
public class HttpHelper {

	/**
	 * Milliseconds, used for both the connect timeout and the socket read timeout, so a stalled
	 * call gives up after 20 s in either phase.
	 */
	private static final int TIMEOUT = 20000;

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkInfo info = cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * 只注册 http：SDK 的服务器地址都是 http，且不加载 SSL 相关的类（Android 自带的旧版 org.apache.http.conn.ssl 与之冲突）
	 */
	public static HttpClient getClient(Context context) {
		// Only the http scheme is registered, so a request to an https URL finds no socket factory
		// and fails when it is executed.
		Registry<ConnectionSocketFactory> registry = RegistryBuilder.<ConnectionSocketFactory>create()
				.register("http", PlainConnectionSocketFactory.getSocketFactory()).build();
		RequestConfig config = RequestConfig.custom().setConnectTimeout(TIMEOUT).setSocketTimeout(TIMEOUT).build();
		// Each call builds a new pool and client and nothing here closes them, so the caller owns
		// the returned client.
		return HttpClients.custom().setConnectionManager(new PoolingHttpClientConnectionManager(registry))
				.setDefaultRequestConfig(config).build();
	}

	/** WLAN MAC 地址，取不到时为 "" */
	public static String getMacAddress(Context context) {
		try {
			// The application context keeps the service lookup from holding on to an Activity.
			WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
			WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
			String mac = info == null ? null : info.getMacAddress();
			// A null service, info or address maps to an empty string, and so does any exception
			// above.
			return mac == null ? "" : mac;
		} catch (Exception e) {
			return "";
		}
	}

	/** 当前网络类型（如 WIFI、MOBILE），没有网络时为 null */
	public static String getNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		// An active network that is not yet connected still yields its type name, unlike
		// isNetworkAvailable, which also requires isConnected.
		return info == null ? null : info.getTypeName();
	}
}
