package com.zenravex.sdkall.frame.listener;

/**
 * Callbacks the SDK uses to report results back to the game. The demo listener treats a code of 0
 * as success.
 */
public interface OnSDKListener {
	/** sdk初始化 初始化完成回调 **/
	void onInit(int code);

	/** sdk登录(包含平台登录和角色登录) **/
	void onLogin(Object object, int code);

	/** sdk注销 注销完成回调 **/
	void onLogout(int code);

	/** sdk支付 **/
	void onPay(int code);

	/** sdk退出 返回退出结果 **/
	void onExit(int code);

	/** sdk渠道退出 返回是否退出 **/
	void onChooseSdkExit(boolean exit);

	/** sdk 版本更新 **/
	void onUpdateUrl(int code, String url, String version);

	/** sdk 返回其他信息 **/
	void onContentInfo(int code, int event, String data);
}
