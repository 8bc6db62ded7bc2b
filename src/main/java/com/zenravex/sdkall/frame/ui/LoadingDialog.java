/*
 * Modal, untitled progress dialog built entirely in code: a rounded translucent panel with a
 * spinner and one line of message text. It is shown by calling setMessage. The back key and
 * outside touches do not close it, so its owner must call dismiss or cancel.
 */
package com.zenravex.sdkall.frame.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.ButtonDrawableFactory;
import com.zenravex.sdkall.frame.util.DisplayUtil;

public class LoadingDialog extends Dialog
{
	private Context context;
	public TextView messageView;

	public LoadingDialog(Context context)
	{
		super(context);
		this.context = context;
		buildLayout();
	}

	private void buildLayout()
	{
		int padding = DisplayUtil.dpToPx(context, 30);

		// requestFeature must run before setContentView at the end of this method; Android throws
		// if the feature is requested after content is added.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		LinearLayout wrapper = new LinearLayout(getContext());
		wrapper.setOrientation(LinearLayout.HORIZONTAL);
		wrapper.setGravity(Gravity.CENTER);
		wrapper.setPadding(padding, padding, padding, padding);
		wrapper.setBackgroundDrawable(ButtonDrawableFactory.createStateDrawable(0x77333333, 0x77333333, 7, 0));

		ProgressBar progressBar = new ProgressBar(getContext());
		messageView = new TextView(getContext());
		messageView.setTextSize(18.0F);
		messageView.setTextColor(Color.WHITE);

		wrapper.addView(progressBar, new LinearLayout.LayoutParams(DisplayUtil.dpToPx(getContext(), 25), DisplayUtil.dpToPx(getContext(), 25)));

		LinearLayout.LayoutParams messageParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		messageParams.leftMargin = DisplayUtil.dpToPx(getContext(), 10);

		wrapper.addView(messageView, messageParams);
		setContentView(wrapper, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

		setCanceledOnTouchOutside(false);
	}

	/**
	 * Sets the text and shows the dialog in one step, so it is the entry point for displaying this
	 * dialog.
	 */
	public void setMessage(String message)
	{
		messageView.setText(message);
		super.show();
	}

	public void cancel()
	{
		super.cancel();
		this.context = null;
	}

	public void dismiss()
	{
		super.dismiss();
	}

	public void onBackPressed()
	{
	}

	/**
	 * Returns false for the back key, so Dialog never starts tracking it and onBackPressed, which
	 * is empty here anyway, does nothing. Every other key is reported as consumed.
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return keyCode != KeyEvent.KEYCODE_BACK;
	}
}
