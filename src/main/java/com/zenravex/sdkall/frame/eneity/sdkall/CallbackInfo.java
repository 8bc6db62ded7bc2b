/*
 * Public fields are filled directly with no checks; toString prints all of them, sign and tokenId
 * included.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

/**
 * 登录结果，交给游戏的 onLogin 回调
 */
public class CallbackInfo {
		public String sign;
		public int statusCode;
		public String timestamp;
		public String userName;
		public String userId;
		public int platfromId;
		public String tokenId;
		public int isEnableShareGame;
		
		@Override
		public String toString() {
			return "CallbackInfo [sign=" + sign + ", statusCode=" + statusCode
					+ ", timestamp=" + timestamp + ", userName=" + userName
					+ ", userId=" + userId + ", platfromId=" + platfromId
					+ ", tokenId=" + tokenId + ", isEnableShareGame="
					+ isEnableShareGame + "]";
		}
}
