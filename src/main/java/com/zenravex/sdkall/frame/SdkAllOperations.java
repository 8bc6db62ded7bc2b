/*
 * Defines the main request flow: fetch platform info, place a pay order, report a pay event and
 * report a user login. Each takes the entities to send, and all but login also take a result
 * listener. release cancels outstanding work.
 */
package com.zenravex.sdkall.frame;

import com.zenravex.sdkall.frame.eneity.ChargeData;
import com.zenravex.sdkall.frame.eneity.PayResult;
import com.zenravex.sdkall.frame.eneity.RoleInfo;
import com.zenravex.sdkall.frame.eneity.PlatformInfo;
import com.zenravex.sdkall.frame.listener.PlatformInfoListener;

/**
 * 大的流程
 *
 */
public interface SdkAllOperations {
	
	public void requestPlatformInfo(PlatformInfo platform,PlatformInfoListener listener);
	
	public void requestPayOrder(PlatformInfo gameInfo,ChargeData data,PlatformInfoListener listener);
	
	public void requestEvent(PayResult payResult,PlatformInfoListener listener);
	public void requestUserLogin(RoleInfo roleInfo,PlatformInfo gameInfo);
	public void release();
	
}
