/*
 * Shows the Quick SDK splash screen on white, then opens the GameApp activity and closes the
 * splash.
 */
package com.sydarix.sdk;

import android.content.Intent;
import android.graphics.Color;

import com.sydarix.hxbb.GameApp;
import com.quicksdk.QuickSdkSplashActivity;

public class SplashActivity extends QuickSdkSplashActivity{

	@Override
	public void onSplashStop() {
		// Finishing here means Back from the game does not return to the splash screen.
		Intent mainActivity=new Intent(this, GameApp.class); 
		startActivity(mainActivity); 
		finish();
	}

	@Override
	public int getBackgroundColor() {
		//SplashActivity背景颜色
		return Color.WHITE;
	}
}
