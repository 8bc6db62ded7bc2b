/*
 * Singleton that makes every SDK server call, blocking the calling thread. Each public method
 * builds a request with one-letter keys. post encodes and gzips it, sends it with the request id
 * in the URL, then unzips and decodes the reply. getResult reads the reply's "r" status before any
 * entity is parsed. Failures are never thrown: post returns null, and each method turns that into
 * null, -1 or a logged no-op. A successful login also writes the session into ZenraVexAppService
 * and the "dq" preferences that autoLoginUser and LoginDialog read later.
 */
package com.zenravex.sdk.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zenravex.encrypt.Encrypt2;
import com.zenravex.sdk.LoginCallbackInfo;
import com.zenravex.sdk.ZenraVexAppService;
import com.zenravex.sdk.entity.ChargeData;
import com.zenravex.sdk.entity.ChargeResult;
import com.zenravex.sdk.entity.PayChannelList;
import com.zenravex.sdk.entity.PayResult;
import com.zenravex.sdk.entity.Result;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.zip.GZIPInputStream;

/**
 * 与 SDK 服务器通讯（阻塞调用，须在后台线程中执行）。
 * 请求：POST text/json，内容为 gzip(Encrypt2.encode(json))；返回同样编码，形如 {"r":{"a":结果码,"b":描述}, 实体键:{...}}
 */
public class GetDataImpl {
	private static final String CLASS_NAME = GetDataImpl.class.getSimpleName();
	private static final String SDK_URL = "http://sdk.gamehub.example/sdkInterface";

	/**
	 * Sent as the requestId query parameter to pick the server operation.
	 */
	public static final int REQUEST_ONLINE = 100;//上线
	public static final int REQUEST_LOGIN = 101;//账号登录
	public static final int REQUEST_PAY_CHANNEL = 102;//支付渠道列表
	public static final int REQUEST_ORDER = 103;//下单
	public static final int REQUEST_PAY_RESULT = 104;//支付结果

	private static GetDataImpl instance;
	private Context mContext;

	private GetDataImpl(Context context) {
		// Only the application context is kept, so the long-lived singleton does not hold an
		// activity.
		mContext = context.getApplicationContext();
	}

	/**
	 * synchronized so two threads calling for the first time cannot create two instances. The
	 * context given on later calls is ignored.
	 */
	public static synchronized GetDataImpl getInstance(Context context) {
		if (instance == null) {
			instance = new GetDataImpl(context);
		}
		return instance;
	}

	/**
	 * 向服务器报告游戏上线
	 */
	public void online() {
		try {
			JSONObject game = new JSONObject();
			// The game id from the manifest meta-data, or 0 when it is absent.
			game.put("a", getGameId());
			game.put("b", mContext.getPackageName());
			JSONObject params = new JSONObject();
			params.put("k", game);
			// The result is only logged, and any failure is swallowed.
			Logger.d(CLASS_NAME, "online--->" + getResult(post(REQUEST_ONLINE, params)));
		} catch (Exception e) {
			Logger.d(CLASS_NAME, "online fail " + e);
		}
	}

	/**
	 * 账号登录。成功时记录当前用户；返回的 statusCode 为 0 表示成功，否则为服务器的错误码（无响应时为 -1）
	 */
	public LoginCallbackInfo login(String account, String password) {
		LoginCallbackInfo info = new LoginCallbackInfo();
		info.userName = account;
		// Set before the try so that both the early return on a null reply and any exception
		// return this value.
		info.statusCode = -1;
		try {
			JSONObject user = new JSONObject();
			user.put("b", account);
			user.put("c", password);
			JSONObject params = new JSONObject();
			params.put("b", user);
			JSONObject response = post(REQUEST_LOGIN, params);
			if (response == null) {
				return info;
			}
			Result result = getResult(response);
			// The server's code is copied first; a code of 0 is changed to -1 below when the
			// session object is missing.
			info.statusCode = result.resultCode;
			JSONObject session = response.optJSONObject("b");
			// The session object sits under "b" in the reply, with its fields under one-letter
			// keys.
			if (result.resultCode == 0 && session != null) {
				info.userName = session.optString("b", account);
				info.timestamp = session.optString("e", null);
				info.sign = session.optString("f", null);
				info.tokenId = session.optString("s", null);
				info.productId = session.optInt("u");
				info.isEnableShareGame = session.optInt("v");
				// The session is stored in memory and in preferences only on success, so
				// autoLoginUser can restore it after a restart.
				ZenraVexAppService.mSession = info;
				ZenraVexAppService.isLogin = true;
				SharedPreferencesUtils.setBoolean(mContext, "dq", "cmge_isLogin", true);
				SharedPreferencesUtils.setString(mContext, "dq", "cmge_account", info.userName);
				SharedPreferencesUtils.setString(mContext, "dq", "cmge_token", info.tokenId);
			} else if (result.resultCode == 0) {
				info.statusCode = -1;
			}
		} catch (Exception e) {
			Logger.d(CLASS_NAME, "login fail " + e);
		}
		return info;
	}

	/**
	 * 获取支付渠道列表，失败时返回 null
	 */
	public PayChannelList[] getPayChannelList(String roleId, int payType) {
		try {
			JSONObject query = new JSONObject();
			query.put("a", roleId);
			query.put("b", payType);
			JSONObject params = new JSONObject();
			// The request and the reply both use the "g" key.
			params.put(new PayChannelList().getShortName(), query);
			JSONObject response = post(REQUEST_PAY_CHANNEL, params);
			// Any nonzero code or missing reply gives null, so callers cannot tell the causes
			// apart.
			if (response == null || getResult(response).resultCode != 0) {
				return null;
			}
			JSONArray array = response.optJSONArray(new PayChannelList().getShortName());
			if (array == null) {
				return null;
			}
			// An array of n elements gives n entries. Non-object elements still become entries,
			// with paymentId 0 and paymentName null.
			PayChannelList[] lists = new PayChannelList[array.length()];
			for (int i = 0; i < lists.length; i++) {
				lists[i] = new PayChannelList();
				lists[i].parseJson(array.optJSONObject(i));
			}
			return lists;
		} catch (Exception e) {
			Logger.d(CLASS_NAME, "getPayChannelList fail " + e);
		}
		return null;
	}

	/**
	 * 下单，失败时返回 null
	 */
	public ChargeResult getChargeOrder(ChargeData chargeData) {
		try {
			JSONObject params = new JSONObject();
			// The order data is nested under ChargeData's key "c".
			params.put(chargeData.getShortName(), chargeData.buildJson());
			JSONObject response = post(REQUEST_ORDER, params);
			if (response == null || getResult(response).resultCode != 0) {
				return null;
			}
			ChargeResult chargeResult = new ChargeResult();
			// The order is read from "f". When it is missing the method returns null, even though
			// the status code was 0.
			JSONObject order = response.optJSONObject(chargeResult.getShortName());
			if (order == null) {
				return null;
			}
			chargeResult.parseJson(order);
			return chargeResult;
		} catch (Exception e) {
			Logger.d(CLASS_NAME, "getChargeOrder fail " + e);
		}
		return null;
	}

	/**
	 * 把支付结果（支付或取消）告知服务器。resultCode 0 为成功，1 为失败，无响应时为 -1
	 */
	public Result sendPayChargeResult(PayResult payResult) {
		Result result = new Result();
		// Stays -1 when there is no reply or an exception happens. Otherwise it takes the server's
		// code, and a missing "r" gives Result's default of 1.
		result.resultCode = -1;
		try {
			JSONObject params = new JSONObject();
			params.put(payResult.getShortName(), payResult.buildJson());
			JSONObject response = post(REQUEST_PAY_RESULT, params);
			if (response != null) {
				result = getResult(response);
			}
		} catch (Exception e) {
			Logger.d(CLASS_NAME, "sendPayChargeResult fail " + e);
		}
		return result;
	}

	/**
	 * A reply without an "r" object reaches parseJson as null, which keeps the default code 1.
	 */
	private Result getResult(JSONObject response) {
		Result result = new Result();
		if (response != null) {
			result.parseJson(response.optJSONObject(result.getShortName()));
		}
		return result;
	}

	private int getGameId() {
		try {
			ApplicationInfo info = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(),
					PackageManager.GET_META_DATA);
			if (info.metaData != null) {
				// Bundle.getInt returns 0 when the key is missing or does not hold an int.
				return info.metaData.getInt("ZENRAVEX_GAME_ID");
			}
		} catch (PackageManager.NameNotFoundException e) {
			Logger.d(CLASS_NAME, "no meta-data " + e);
		}
		return 0;
	}

	/**
	 * 发送请求并返回解码后的 JSON，失败时返回 null
	 */
	private JSONObject post(int requestId, JSONObject params) {
		// With no network, null is returned before any connection is opened.
		if (!NetworkImpl.isNetworkConnected(mContext)) {
			Logger.d(CLASS_NAME, "No network");
			return null;
		}
		HttpURLConnection conn = null;
		try {
			Logger.d(CLASS_NAME, "requestId " + requestId + " 请求json--->" + params);
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			// The request is encoded first and gzipped second. The reply is undone in the reverse
			// order: gunzip first, then decode.
			Encrypt2.compress(out, Encrypt2.encode(params.toString(), "1"), "1");
			byte[] body = out.toByteArray();

			conn = (HttpURLConnection) new URL(SDK_URL + "?a=1&b=1&requestId=" + requestId).openConnection();
			// Separate 15-second limits apply to connecting and to reading. A timeout throws and
			// is caught below, so the method returns null.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "text/json");
			// Carries the size of the gzipped body in bytes.
			conn.setRequestProperty("byteslength", "" + body.length);
			OutputStream os = conn.getOutputStream();
			os.write(body);
			os.close();
			// Any status other than 200 returns null, and the body is not read.
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.d(CLASS_NAME, "status == " + conn.getResponseCode());
				return null;
			}
			// The reply must be gzip data; anything else throws IOException here, which leads to
			// null.
			InputStream in = new GZIPInputStream(conn.getInputStream());
			ByteArrayOutputStream received = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			// read returns -1 at the end of the stream, which ends the loop.
			while ((len = in.read(buf)) > 0) {
				received.write(buf, 0, len);
			}
			in.close();
			String text = Encrypt2.decode(new String(received.toByteArray(), "UTF-8"), "1");
			Logger.d(CLASS_NAME, "requestId " + requestId + " 后端返回--->" + text);
			// A reply that is not JSON throws JSONException, and the catch turns it into null.
			return new JSONObject(text);
		} catch (Exception e) {
			Logger.d(CLASS_NAME, "requestId " + requestId + " fail " + e);
			return null;
		} finally {
			if (conn != null) {
				// The connection is disconnected on every path, including the early returns inside
				// the try.
				conn.disconnect();
			}
		}
	}
}
