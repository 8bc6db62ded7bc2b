/*
 * Static bridge that forwards the host activity's lifecycle, intent, activity-result,
 * configuration, focus, state-saving, back-press and permission-result callbacks to the
 * PluginManager singleton. The host activity is expected to call the matching method from each of
 * its own overrides. If it does not, plugins never see that event, such as a result for an
 * activity a plugin started. No state is kept here; every method reads PluginManager.getInstance()
 * at call time.
 */
package com.sy.framework;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.s.core.plugin.PluginManager;

public final class SPluginWrapper {
	
	public static void onStart(){
		PluginManager.getInstance().onStart();
	}
    public static void onPause() {
    	PluginManager.getInstance().onPause();
    }

    public static void onResume() {
    	PluginManager.getInstance().onResume();
    }

    public static void onStop() {
    	PluginManager.getInstance().onStop();
    }

    public static void onDestroy() {
    	PluginManager.getInstance().onDestroy();
    }

    public static void onRestart() {
    	PluginManager.getInstance().onRestart();
    }
    
    public static void onNewIntent(Intent intent) {
    	PluginManager.getInstance().onNewIntent(intent);
    }
    
    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
    	PluginManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }
    
    public static void onConfigurationChanged(Configuration newConfig) {
    	PluginManager.getInstance().onConfigurationChanged(newConfig);
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
    	PluginManager.getInstance().onWindowFocusChanged(hasFocus);
    }

    public static void onSaveInstanceState(Bundle outState) {
    	PluginManager.getInstance().onSaveInstanceState(outState);
    }
    
    public static void onBackPressed() {
    	PluginManager.getInstance().onBackPressed();
    }
    
    /**
     * Arrays are passed through as received, so their lengths and order stay as the system
     * delivered them.
     */
    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults){
    	PluginManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
	
}
