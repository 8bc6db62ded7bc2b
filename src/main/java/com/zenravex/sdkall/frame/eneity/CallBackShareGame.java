/*
 * Single-method callback that receives a numeric code, a message and an optional JSON payload.
 */
package com.zenravex.sdkall.frame.eneity;

import org.json.JSONObject;

/**
 * 分享信息请求的回调，可能在非UI线程中调用
 * <p/>
 * code：0 成功（data 为服务器返回的整个对象）；1 参数格式错误；2 无网络；3 url或参数为空；4 网络异常；5 返回结果错误
 */
public interface CallBackShareGame {
	void onCallback(int code, String message, JSONObject data);
}
