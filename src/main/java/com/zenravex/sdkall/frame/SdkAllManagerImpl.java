/*
 * Builds JSON payloads and posts them to the SDK's plugin, SDK and share URLs, acting as the
 * process-wide singleton behind SdkAllOperations. Every payload builder adds the shared
 * deviceInfo, plus each entity passed in that is not null. The request* methods build a URL with
 * buildUrl, serialize the payload and hand it to a new request object. That object is kept in a
 * field so release can cancel it. checkLatestVersion and requestShare instead post synchronously
 * on the calling thread, with two attempts and a 500 ms pause after each failed one. Static fields
 * carry device, game, session and assist menu state to other classes.
 */
package com.zenravex.sdkall.frame;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.sydarix.assist.AssistantMenuItem;
import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdkall.frame.debug.DebugConfig;
import com.zenravex.sdkall.frame.eneity.CallBackShareGame;
import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.DeviceProperties;
import com.zenravex.sdkall.frame.eneity.ExtraInfo;
import com.zenravex.sdkall.frame.eneity.PayResult;
import com.zenravex.sdkall.frame.eneity.RoleInfo;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.eneity.Session;
import com.zenravex.sdkall.frame.listener.PlatformInfoListener;
import com.zenravex.sdkall.frame.request.LoginRequest;
import com.zenravex.sdkall.frame.request.OrderRequest;
import com.zenravex.sdkall.frame.request.PlatformInfoLoader;
import com.zenravex.sdkall.frame.request.ChargeRequest;
import com.zenravex.sdkall.frame.request.SessionRequest;
import com.zenravex.sdkall.frame.request.StatsRequest;
import com.zenravex.sdkall.frame.request.network.HttpHelper;
import com.zenravex.sdkall.frame.util.AppContext;
import com.zenravex.sdkall.frame.util.DebugLog;
import com.zenravex.sdkall.frame.util.ResponseParser;
import com.zenravex.sdkall.frame.util.SdkLog;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.zip.GZIPInputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkAllManagerImpl implements SdkAllOperations {

	/**
	 * The single shared instance. getInstance is not synchronized, and release sets this to null
	 * so the next getInstance builds a new one.
	 */
	private static SdkAllManagerImpl instance;
	private static String TAG = SdkAllManagerImpl.class.getSimpleName();
	/**
	 * Created in the constructor and put into every JSON payload built here, so it must exist
	 * before any builder runs.
	 */
	public static DeviceProperties deviceInfo;
	public static PlatformInfo gameInfo = null;
	/**
	 * The shared session. When it is set, checkLatestVersion overwrites its productId and adds it
	 * to the request.
	 */
	public static Session session = null;
	private DebugConfig configManager;
	private Context context;
	private PlatformInfoLoader platformInfoLoader;
	private ChargeRequest payOrderRequest;
	private SessionRequest sessionRequest;
	private StatsRequest statsRequest;
	private LoginRequest loginRequest;
	private OrderRequest orderRequest;
	public static String tokenId = null;
	/**
	 * Read by AssistApkLoadThread to build its @-separated menu string, so it must be filled
	 * before that thread runs.
	 */
	public static AssistantMenuItem[] assistItems = null;
	public static int counter = 0;
	public static boolean debugMode = false;

	/**
	 * Cleared by resetFlag. This class never sets it to true.
	 */
	public static boolean inProgress = false;
	public static int platformInfoStatus = 0;

	/**
	 * Private so that construction goes through getInstance. It initialises AppContext and the
	 * device properties from the given context.
	 */
	private SdkAllManagerImpl(Context context) {
		this.context = context;
		AppContext.init(context);
		deviceInfo = new DeviceProperties(context);
		configManager = DebugConfig.getInstance();
	}

	/**
	 * Only the context from the first call, at startup or after release, is used. Later contexts
	 * are ignored while an instance exists.
	 */
	public static SdkAllManagerImpl getInstance(Context context){

		if(instance == null){
			instance = new SdkAllManagerImpl(context);
		}	
		return instance;
	}

	/**
	 * 发送请求
	 */
	private InputStream postJson(String url, String json) {
		// Returns null without sending anything when no client is available or the URL is null or
		// empty.
		HttpClient client = HttpHelper.getClient(context);
		if ((client == null) || TextUtils.isEmpty(url)) {
			return null;
		}

		HttpPost post = new HttpPost(url);

		SdkLog.log(TAG, "--->" + url);
		post.setHeader("Content-Type", "text/json");

		// The body is the JSON passed through Encrypt2.encode and then Encrypt2.compress. If
		// either throws, the exception message goes into a header and the request is still sent,
		// only with no body.
		if (null != json) {
			SdkLog.log(TAG, "请求json--->" + json);
			try {
				String jsonGZ = Encrypt2.encode(json, "2");

				ByteArrayOutputStream out = new ByteArrayOutputStream();
				Encrypt2.compress(out, jsonGZ, "1");
				byte[] compress = out.toByteArray();
				ByteArrayEntity entity = new ByteArrayEntity(compress);
				post.setEntity(entity);
			} catch (Exception e) {
				post.setHeader("zenravexEx", e.getMessage());
				if (DebugConfig.getInstance().isForceDebug())
					e.printStackTrace();
			}
		}

		// Two attempts are made. A non-200 status or an I/O error falls through to a 500 ms sleep
		// and a retry, so a total failure blocks for about a second plus both request times and
		// then returns null. A 200 returns the raw entity stream, which the caller must close.
		for (int i = 0; i < 2; i++) {
			try {
				HttpResponse response = client.execute(post);

				int status = response.getStatusLine().getStatusCode();
				SdkLog.log(TAG, "status == " + status);
				if (status == HttpStatus.SC_OK) {
					return response.getEntity().getContent();
				}
			} catch (ClientProtocolException e) {
				SdkLog.log(TAG,  "e-->ClientProtocolException");
				if (DebugConfig.getInstance().isForceDebug())
					e.printStackTrace();
			} catch (IOException e) {
				if (DebugConfig.getInstance().isForceDebug())
					e.printStackTrace();
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				SdkLog.log(TAG,  "e-->InterruptedException");
				if (DebugConfig.getInstance().isForceDebug())
					e.printStackTrace();
			}
		}
		return null;
	}

	/**
	 * 创建一个json对象并添加参数和设备信息后返回
	 */
	private JSONObject buildParamsWithExtra(ExtraInfo extraInfo, PlatformInfo platform) {
		// Puts each non-null entity under its own getKey name, then adds deviceInfo. A
		// JSONException leaves a partly filled object instead of failing, and the other builders
		// below follow the same pattern.
		JSONObject jsonObject = new JSONObject();
		try {
			if (null != extraInfo) {
				jsonObject.put(extraInfo.getKey(), extraInfo.toJson());
			}
			if (null != platform) {
				jsonObject.put(platform.getKey(), platform.toJson());
			}
			jsonObject.put(deviceInfo.getKey(), deviceInfo.toJson());
		} catch (JSONException e) {
			if (DebugConfig.getInstance().isForceDebug()) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * 创建一个json对象并添加参数和设备信息后返回
	 */
	private JSONObject buildParams(PayResult payResult) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (null != payResult) {
				jsonObject.put(payResult.getKey(), payResult.toJson());
			}

			jsonObject.put(deviceInfo.getKey(), deviceInfo.toJson());
		} catch (JSONException e) {
			if (DebugConfig.getInstance().isForceDebug()) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	private JSONObject buildGameParams(PlatformInfo gameInfo, ChargeData chargeData) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (null != gameInfo) {
				jsonObject.put(gameInfo.getKey(), gameInfo.toJson());
			}

			if (null != chargeData) {
				jsonObject.put(chargeData.getKey(), chargeData.toJson());
			}

			jsonObject.put(deviceInfo.getKey(), deviceInfo.toJson());
		} catch (JSONException e) {
			if (DebugConfig.getInstance().isForceDebug()) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * 读取GZIP格式的InputStream
	 * 
	 * @param inputStream
	 *            compressed InputStream
	 * @return uncompressed byte array
	 */
	public static byte[] readGzip(InputStream inputStream) {
		// A null stream returns null. Otherwise the input stream is closed in finally, whether
		// decompression succeeds or not.
		if (null != inputStream) {
			try {
				GZIPInputStream gzInputStream = new GZIPInputStream(inputStream);
				ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
				byte[] buf = new byte[1024];
				int num;
				// Reads in 1024-byte chunks until the end of the stream. Any IOException, such as
				// input that is not gzip, makes the method return null.
				while ((num = gzInputStream.read(buf)) > 0) {
					byteOutputStream.write(buf, 0, num);
				}
				gzInputStream.close();
				byteOutputStream.close();
				return byteOutputStream.toByteArray();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return null;
	}

	/**
	 * Appends requestId, a=2 and b=1 as a query string. Pair order follows HashMap iteration and
	 * is not fixed here: for id 38 it appends ? and then requestId=38, a=2 and b=1 joined by & in
	 * that iteration order.
	 */
	private String buildLogUrl(String baseUrl, int requestId) {
		String url = baseUrl;
		HashMap<String, Integer> params = new HashMap<String, Integer>();
		params.put("requestId", requestId);
		params.put("a", 2);
		params.put("b", 1);

		if (params != null) {
			StringBuffer stringBuffer = null;
			for (String key : params.keySet()) {
				int value = params.get(key);
				if (stringBuffer == null) {
					stringBuffer = new StringBuffer();
					stringBuffer.append("?");
				} else {
					stringBuffer.append("&");
				}
				stringBuffer.append(key);
				stringBuffer.append("=");
				stringBuffer.append(value);
			}
			url += stringBuffer.toString();
		}

		SdkLog.log(TAG, "请求URL------->" + url);
		return url;
	}

	private JSONObject buildBaseParams(PlatformInfo gameInfo) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (null != gameInfo) {
				jsonObject.put(gameInfo.getKey(), gameInfo.toJson());
			}
			jsonObject.put(deviceInfo.getKey(), deviceInfo.toJson());
		} catch (JSONException e) {
			if (DebugConfig.getInstance().isForceDebug()) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	private JSONObject buildUserParams(RoleInfo roleInfo, PlatformInfo gameInfo) {
		JSONObject jsonObject = new JSONObject();
		try {
			if (null != roleInfo) {
				jsonObject.put(roleInfo.getKey(), roleInfo.toJson());
			}
			if (null != gameInfo) {
				jsonObject.put(gameInfo.getKey(), gameInfo.toJson());
			}
			jsonObject.put(deviceInfo.getKey(), deviceInfo.toJson());
		} catch (JSONException e) {
			if (DebugConfig.getInstance().isForceDebug()) {
				e.printStackTrace();
			}
		}
		return jsonObject;
	}

	/**
	 * Gunzips the stream, reads the bytes as UTF-8 and runs Encrypt2.decode on the text. A null
	 * stream, an empty result or a decode exception yields null.
	 */
	private String decodeResponse(InputStream inputStream) {
		if (null != inputStream) {
			String deResult = null;
			byte[] resByte = readGzip(inputStream);
			if (null != resByte && resByte.length > 0) {
				String ungzipedStr = null;
				try {
					ungzipedStr = new String(resByte, "UTF-8");
				} catch (UnsupportedEncodingException e2) {
					if (DebugConfig.getInstance().isForceDebug())
						e2.printStackTrace();
				}
				try {
					deResult = Encrypt2.decode(ungzipedStr, "2");
				} catch (Exception e) {
					if (DebugConfig.getInstance().isForceDebug())
						e.printStackTrace();
				}
			}
			return deResult;
		}
		return null;
	}

	/**
	 * Blocks the caller for the whole post. It sends platform and device info, plus the shared
	 * session with productId overwritten, to the SDK URL under request id 38. It returns null when
	 * no decodable response arrives, and otherwise the parsed PlatformInfo.
	 */
	public PlatformInfo checkLatestVersion(PlatformInfo platform) {
		JSONObject params = buildBaseParams(platform);
		if (session != null) {
			try {
				session.productId = BaseMainRequest.platformId;
				params.put(session.getKey(), session.toJson());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		String url = buildLogUrl(configManager.getSdkUrl(), 38);
		String result = decodeResponse(postJson(url, params.toString()));
		SdkLog.log(TAG, " 检查精灵sdk最新版本，后端返回------> " + result);
		if (result == null) {
			return null;
		}

		DebugLog.log("检查精灵sdk最新版本，后端返回:" + result);
		return (PlatformInfo) ResponseParser.parseResponse(PlatformInfo.class, result);
	}

	/**
	 * Builds the query the same way as buildLogUrl but with a=1. Each request* method calls it on
	 * the plugin URL with its own request id.
	 */
	public String buildUrl(String baseUrl, int requestId) {
		String url = baseUrl;
		HashMap<String, Integer> params = new HashMap<String, Integer>();
		params.put("requestId", requestId);
		params.put("a", 1);
		params.put("b", 1);

		if (params != null) {
			StringBuffer stringBuffer = null;
			for (String key : params.keySet()) {
				int value = params.get(key);
				if (stringBuffer == null) {
					stringBuffer = new StringBuffer();
					stringBuffer.append("?");
				} else {
					stringBuffer.append("&");
				}
				stringBuffer.append(key);
				stringBuffer.append("=");
				stringBuffer.append(value);
			}
			url += stringBuffer.toString();
		}
		return url;
	}

	/**
	 * 释放资源
	 */
	@Override
	public void release() {
		// Cancels each outstanding request object, then clears the shared context and config and
		// drops the singleton. Static fields such as session and tokenId keep their values.
		if (platformInfoLoader != null)
			platformInfoLoader.cancel();
		if (payOrderRequest != null)
			payOrderRequest.cancel();
		if (sessionRequest != null)
			sessionRequest.cancel();
		if (statsRequest != null)
			statsRequest.cancel();
		if (loginRequest != null)
			loginRequest.cancel();
		if (orderRequest != null)
			orderRequest.cancel();
		AppContext.getInstance().clear();
		configManager.reset();
		platformInfoLoader = null;
		payOrderRequest = null;
		sessionRequest = null;
		statsRequest = null;
		loginRequest = null;
		orderRequest = null;
		instance = null;

	}

	/**
	 * Copies only appid, platformId, platformUserId and platformNick into a new PlatformInfo, so
	 * no other field of the caller's object is sent. A null platformInfo throws a
	 * NullPointerException. Uses request id 7 and passes listener to OrderRequest.
	 */
	public void requestDeviceOrder(ExtraInfo info, PlatformInfo platformInfo, final PlatformInfoListener listener) {
		PlatformInfo platform = new PlatformInfo();
		platform.appid = platformInfo.appid;
		platform.platformId = platformInfo.platformId;
		platform.platformUserId = platformInfo.platformUserId;
		platform.platformNick = platformInfo.platformNick;
		String url = buildUrl(configManager.getPluginUrl(), 7);
		Log.e("examplesdk", url);
		String data = buildParamsWithExtra(info, platform).toString();
		orderRequest = OrderRequest.create();
		orderRequest.request(context, url, data, listener);
	}

	@Override
	public void requestEvent(PayResult payResult, PlatformInfoListener listener) {
		// Request id 3, with the pay result and device info. Each call replaces sessionRequest, so
		// release can cancel only the latest one.
		String url = buildUrl(configManager.getPluginUrl(), 3);
		String data = buildParams(payResult).toString();
		sessionRequest = SessionRequest.create();
		sessionRequest.request(context, url, data, listener);
	}

	@Override
	public void requestPayOrder(PlatformInfo gameInfo, ChargeData chargeData, PlatformInfoListener listener) {
		// Request id 2. Game and charge data are left out of the payload when null.
		String url = buildUrl(configManager.getPluginUrl(), 2);
		String data = buildGameParams(gameInfo, chargeData).toString();
		payOrderRequest = ChargeRequest.create();
		payOrderRequest.request(context, url, data, listener);
	}

	@Override
	public void requestPlatformInfo(PlatformInfo platform, PlatformInfoListener listener) {
		SdkLog.print("是否测试服务器  Debug ", configManager.isTestMode() + "");
		SdkLog.print("是否为Log模式 ", configManager.isForceDebug() + "");
		// Warns with a toast on every call while force-debug logging is enabled.
		if(configManager.isForceDebug()){
			Toast.makeText(context, "尚未关闭Log,请勿上线", 1000).show();
		}


		// Request id 1, with only platform and device info.
		String baseUrl = buildUrl(configManager.getPluginUrl(), 1);
		String data = buildBaseParams(platform).toString();
		platformInfoLoader = PlatformInfoLoader.create();
		
		platformInfoLoader.load(context, baseUrl, data, listener);
	}

	@Override
	public void requestUserLogin(RoleInfo roleInfo, PlatformInfo gameInfo) {
		// Request id 5. The null listener means the caller gets no result from this call.
		String url = buildUrl(configManager.getPluginUrl(), 5);
		String data = buildUserParams(roleInfo, gameInfo).toString();
		loginRequest = LoginRequest.create();
		loginRequest.request(context, url, data, null);
	}

	/**
	 * Stores the value through deviceInfo.setArea, so it appears in every payload built
	 * afterwards.
	 */
	public void setPlatformVersion(String platformVersion) {
		SdkLog.print("platfromVersion==" + platformVersion);
		deviceInfo.setArea(platformVersion);
	}
	
	/**
	 * 分享模块从网络获取信息
	 * 
	 * @param paramStr
	 * @param back
	 */
	public void requestShare(String paramStr, CallBackShareGame back) {
		Log.e("examplesdk", "getShareResult()");
		Log.e("examplesdk", "paramStr:" + paramStr);

		// Every outcome reaches back with a code: 2 no network, 3 empty URL or parameters, 1
		// encoding failure, 0 success with parsed JSON, 5 unparsable response, 4 after both
		// attempts fail. The calling thread blocks until one of these is sent.
		if (!HttpHelper.isNetworkAvailable(context)) {
			SdkLog.error("No network ");
			back.onCallback(2, "无法连接网络", null);
			return;
		}

		HttpClient client = HttpHelper.getClient(context);
		String url = configManager.getShareUrl();
		Log.e("examplesdk", "url:" + url);
		if (TextUtils.isEmpty(url) || TextUtils.isEmpty(paramStr)) {
			SdkLog.error("Get clinet fail");
			back.onCallback(3, "请求url为空或参数为空", null);
			return;
		}

		HttpPost post = new HttpPost(url);

		post.setHeader("Content-Type", "text/json");
		// setHeader replaces the earlier value, so the request goes out as application/json.
		post.setHeader("Content-Type", "application/json");

		ByteArrayEntity entity = null;
		try {
			// Unlike postJson, the body is the plain UTF-8 parameter string with no encoding or
			// compression.
			entity = new ByteArrayEntity(paramStr.getBytes("UTF-8"));
		} catch (UnsupportedEncodingException e1) {
			back.onCallback(1, "参数解析异常", null);
			e1.printStackTrace();
			return;
		}
		post.setEntity(entity);

		// The same two-attempt loop as postJson: a non-200 status or an I/O error sleeps 500 ms
		// and then retries.
		for (int i = 0; i < 2; i++) {
			try {
				HttpResponse response = client.execute(post);

				int status = response.getStatusLine().getStatusCode();
				SdkLog.print("status == " + status);
				if (status == HttpStatus.SC_OK) {
					String responseStr = readStream(response.getEntity().getContent());
					Log.e("examplesdk", "responseStr:" + responseStr);
					if (responseStr != null) {
						try {
							back.onCallback(0, "获取分享信息成功", new JSONObject(responseStr));
						} catch (JSONException e) {
							e.printStackTrace();
							back.onCallback(5, "服务器返回结果错误", null);
						}
						return;
					} else {
						back.onCallback(5, "服务器返回结果错误", null);
						return;
					}
				}
			} catch (ClientProtocolException e) {
				SdkLog.error("e-->ClientProtocolException");
				e.printStackTrace();
			} catch (IOException e) {
				SdkLog.error("e-->IOException");
				e.printStackTrace();
			}
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
				SdkLog.error("e-->InterruptedException");
				e.printStackTrace();
			}
		}
		back.onCallback(4, "分享失败,网络异常", null);
	}
	
	

	/**
	 * Reads the whole stream line by line in the platform default charset and adds a newline after
	 * every line, so a stream holding just a comes back as a followed by a newline. The stream is
	 * always closed, and an IOException returns what was read so far.
	 */
	public String readStream(InputStream inputStream) {
		BufferedReader bufferReader = new BufferedReader(new InputStreamReader(inputStream));
		StringBuilder sBuilder = new StringBuilder();
		String line = "";
		try {
			while ((line = bufferReader.readLine()) != null) {
				sBuilder.append(line + "\n");
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return sBuilder.toString();
	}

	/**
	 * Clears the shared inProgress flag.
	 */
	public void resetFlag() {
		inProgress = false;
	}
}
