/*
 * Plain holder filled by GetDataImpl.login, sent to the login dialog's Handler and kept as
 * ZenraVexAppService.mSession. toString lists every field for logging.
 */
package com.zenravex.sdk;

/**
 * 登录结果，由登录界面发给调用者的 Handler：statusCode 为 0 表示登录成功，否则为服务器返回的错误码
 */
public class LoginCallbackInfo {
	public int statusCode;
	public String userName;
	public String tokenId;
	public String sign;
	public String timestamp;
	public int productId;
	public int isEnableShareGame;

	@Override
	public String toString() {
		return "LoginCallbackInfo [statusCode=" + statusCode + ", userName=" + userName
				+ ", tokenId=" + tokenId + ", sign=" + sign + ", timestamp=" + timestamp
				+ ", productId=" + productId + ", isEnableShareGame=" + isEnableShareGame + "]";
	}
}
