/*
 * Builds the payment screen in code: a dim full-screen layer centering a 300dp white panel with a
 * title bar, two label/value rows, a spinner and a button row. It sets no listeners. Callers fill
 * mAccountTv and mNeedPayTv, show or hide mBar, and attach click handlers to the public views,
 * telling them apart by the ids set here.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 充值界面：支付方式、金额、加载进度，以及 确认(id 1) / 取消(id 2) / 关闭(id 123) 按钮
 */
public class ChargeWebView extends LinearLayout {
	public TextView mAccountTv;//支付方式
	public TextView mNeedPayTv;//金额
	public View mBar;//加载进度
	public Button confirmBtn;
	public Button cancelBtn;
	public TextView mExit;

	public ChargeWebView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		// Alpha 0x88 is 136/255, so the black layer behind the panel is about half transparent.
		setBackgroundColor(0x88000000);

		LinearLayout panel = new LinearLayout(context);
		panel.setOrientation(VERTICAL);
		panel.setBackgroundColor(Color.WHITE);
		int padding = dp(16);
		panel.setPadding(padding, padding / 2, padding, padding);
		// The width is fixed at 300dp and the height follows the content.
		addView(panel, new LayoutParams(dp(300), LayoutParams.WRAP_CONTENT));

		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		TextView title = newText(context, "充值");
		title.setTextSize(18);
		// Width 0 with weight 1 lets the title take the remaining space, which pushes the close
		// mark to the right edge.
		titleBar.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mExit = newText(context, "×");
		// Id 123 lets a shared click listener tell close apart from confirm (1) and cancel (2).
		mExit.setId(123);
		mExit.setTextSize(22);
		mExit.setPadding(dp(8), 0, dp(8), 0);
		titleBar.addView(mExit);
		panel.addView(titleBar);

		mAccountTv = addRow(context, panel, "支付方式：");
		mNeedPayTv = addRow(context, panel, "支付金额：");

		mBar = new ProgressBar(context);
		LayoutParams barParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		barParams.gravity = Gravity.CENTER_HORIZONTAL;
		panel.addView(mBar, barParams);

		LinearLayout buttons = new LinearLayout(context);
		buttons.setPadding(0, dp(12), 0, 0);
		confirmBtn = new Button(context);
		confirmBtn.setId(1);
		confirmBtn.setText("确认");
		buttons.addView(confirmBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		cancelBtn = new Button(context);
		cancelBtn.setId(2);
		cancelBtn.setText("取消");
		buttons.addView(cancelBtn, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		panel.addView(buttons);
	}

	/**
	 * Adds a label and an empty value view, and returns the value view so the constructor keeps a
	 * handle on it.
	 */
	private TextView addRow(Context context, LinearLayout panel, String label) {
		LinearLayout row = new LinearLayout(context);
		row.setPadding(0, dp(8), 0, 0);
		row.addView(newText(context, label));
		TextView value = newText(context, "");
		row.addView(value);
		panel.addView(row);
		return value;
	}

	private TextView newText(Context context, String text) {
		TextView tv = new TextView(context);
		tv.setText(text);
		tv.setTextColor(Color.DKGRAY);
		tv.setTextSize(16);
		return tv;
	}

	/**
	 * Adding 0.5 rounds to the nearest pixel instead of truncating, e.g. 12dp at density 2.625 is
	 * 31.5 + 0.5 = 32px rather than 31.
	 */
	private int dp(int value) {
		return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
	}
}
