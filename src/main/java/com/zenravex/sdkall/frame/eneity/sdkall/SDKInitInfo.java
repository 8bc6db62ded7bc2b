/*
 * Holds the game Activity. getmCtx returns it widened to Context, so a caller that needs an
 * Activity must cast it or keep its own reference.
 */
package com.zenravex.sdkall.frame.eneity.sdkall;

import android.app.Activity;
import android.content.Context;

/**
 * 初始化参数：游戏的 Activity
 */
public class SDKInitInfo {
		private Activity mCtx;
		
		public Context getmCtx() {
			return mCtx;
		}
		public void setmCtx(Activity mCtx) {
			this.mCtx = mCtx;
		}
		
		@Override
		public String toString() {
			return "SDKInitInfo [mCtx=" + mCtx + "]";
		}
}
