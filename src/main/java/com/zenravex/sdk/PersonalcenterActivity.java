/*
 * Shows the logged-in account from ZenraVexAppService's static session, with every view built in
 * code and no layout resource. Without a login the activity closes at once, and the back button
 * only finishes it.
 */
package com.zenravex.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 用户中心：显示当前登录的账号
 */
public class PersonalcenterActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LoginCallbackInfo session = ZenraVexAppService.mSession;
		// isLogin and mSession are set separately, so both are checked. Returning right after
		// finish skips building views when there is nothing to show.
		if (!ZenraVexAppService.isLogin || session == null) {
			finish();
			return;
		}
		// Converts 16dp to pixels, e.g. 16 × 2.0 = 32px on a density-2 screen.
		int padding = (int) (16 * getResources().getDisplayMetrics().density);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(Color.WHITE);
		layout.setPadding(padding, padding, padding, padding);

		TextView title = new TextView(this);
		title.setText("用户中心");
		title.setTextColor(Color.DKGRAY);
		title.setTextSize(20);
		layout.addView(title);

		TextView account = new TextView(this);
		account.setText("账号：" + session.userName);
		account.setTextColor(Color.DKGRAY);
		account.setTextSize(16);
		account.setPadding(0, padding, 0, padding);
		layout.addView(account);

		Button back = new Button(this);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		layout.addView(back);
		setContentView(layout);
	}
}
