/*
 * A borderless progress dialog built in code: a spinner beside a wait message on a translucent
 * dark panel. Only touches outside are blocked, so the back key can still cancel it.
 */
package com.zenravex.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 等待服务器返回时显示的进度框
 */
public class AutoLoginDialog extends Dialog {

	public AutoLoginDialog(Context context) {
		super(context);
		// requestFeature must run before setContentView, or Android throws.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		LinearLayout layout = new LinearLayout(context);
		// Alpha 0xcc is 204/255, so the panel is about 80% opaque.
		layout.setBackgroundColor(0xcc333333);
		int padding = (int) (20 * context.getResources().getDisplayMetrics().density);
		layout.setPadding(padding, padding, padding, padding);
		layout.addView(new ProgressBar(context));
		TextView message = new TextView(context);
		message.setText("请稍候...");
		message.setTextColor(Color.WHITE);
		message.setTextSize(16);
		message.setPadding(padding / 2, 0, 0, 0);
		layout.addView(message);
		setContentView(layout);
		setCanceledOnTouchOutside(false);
	}
}
