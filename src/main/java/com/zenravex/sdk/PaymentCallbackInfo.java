/*
 * Plain holder of a payment outcome, with a toString that lists all three fields for logging.
 */
package com.zenravex.sdk;

/**
 * 充值结果，由充值界面发给调用者的 Handler：statusCode 为 1 表示已向后台报告，0 表示未能下单
 */
public class PaymentCallbackInfo {
	public int statusCode;
	public String desc;
	public String money;

	@Override
	public String toString() {
		return "PaymentCallbackInfo [statusCode=" + statusCode + ", desc=" + desc + ", money=" + money + "]";
	}
}
