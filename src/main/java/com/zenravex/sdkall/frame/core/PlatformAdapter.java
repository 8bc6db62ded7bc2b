/*
 * Contract for one platform SDK back end. The caller hands it the host Activity and initialises it
 * with config and a listener. It then routes account, payment and reporting calls, and the
 * Activity lifecycle callbacks, to the back end.
 */
package com.zenravex.sdkall.frame.core;

import android.app.Activity;
import android.content.Intent;

import com.zenravex.sdkall.frame.eneity.sdkall.ChatInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.ClanStrInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.GameRoleInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKInitInfo;
import com.zenravex.sdkall.frame.eneity.sdkall.SDKPaymentInfo;
import com.zenravex.sdkall.frame.listener.OnSDKListener;

public interface PlatformAdapter
{
	public void initActivity(Activity activity);
	
	/**
	 * Every account and payment method in this interface returns void, so the listener given here
	 * is the only way this interface offers for results to come back.
	 */
	public void init(SDKInitInfo sdkInitInfo, OnSDKListener listener);
	
	public void login();
	
	public void loginWithUserId(String userId);
	
	public void logout();
	
	public void pay(SDKPaymentInfo paymentInfo);
	
	public void submitRoleInfo(GameRoleInfo gameRoleInfo);
	
	public void submitClanInfo(ClanStrInfo clanInfo);
	
	public void submitChatInfo(ChatInfo chatInfo);
	
	public void notifyEvent(String event);

	public int getPlatformId();

    /**
     * Mirrors Activity.onActivityResult, so the back end can receive the results of screens it
     * started.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void exit();

    public void onResume(Activity activity);
    
    public void onRestart();

    public void onStop(Activity activity);
    
    public void onStart(Activity activity);
    
    public void onPause(Activity activity);
    
    public void showFloatWindow();
    
    public void hideFloatWindow();
    
    public void onApplicationStop();

	public void onDestroy(Activity activity);

	public void onNewIntent(Activity activity, Intent intent);
}
