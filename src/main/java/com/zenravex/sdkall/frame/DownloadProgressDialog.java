/*
 * Builds a progress dialog entirely in code: a blue title strip over a white panel holding a
 * horizontal progress bar and a row with a percentage label and a size label. setTotalSize should
 * be called before updateProgress, because the bar maximum, the percentage and the total-megabytes
 * text all depend on totalSize. Until then the percent label keeps its initial text. The window is
 * sized from the owner's Activity display, so owner.context must be an Activity.
 */
package com.zenravex.sdkall.frame;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenravex.sdkall.frame.util.DisplayUtil;
import com.zenravex.sdkall.frame.util.ReflectUtil;

class DownloadProgressDialog extends Dialog {
	  ProgressBar progressBar;
		 TextView percentText, sizeText;
		/**
		 * Total file size in bytes; while it is 0, updateProgress leaves the percentage text
		 * unchanged.
		 */
		int totalSize = 0;
		/**
		 * Whole megabytes, truncated: 1,572,864 bytes gives 1.
		 */
		int totalMb = 0;
		int downloadedBytes = 0;
		float density = 1.0f;
		final BaseMainRequest owner;
		public DownloadProgressDialog(BaseMainRequest outer ,Context context){
			super(context);
			this.owner=outer;
			// Scales the 50-unit label heights below; the title height uses DisplayUtil.dpToPx
			// instead.
			density = DisplayUtil.getDensity(context);
		
			LinearLayout ll = new LinearLayout(owner.context);
			ll.setOrientation(LinearLayout.VERTICAL);
			
			/** 标题 */
			LinearLayout.LayoutParams titleLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DisplayUtil.dpToPx(owner.context, 35));
			TextView title = new TextView(owner.context);
			title.setText("正在下载");
			title.setGravity(Gravity.CENTER);
			title.setTextSize(14);
			title.setBackgroundColor(Color.parseColor("#03A9F4"));
			title.setTextColor(Color.WHITE);
			title.setLayoutParams(titleLp);
			ll.addView(title);

			/** content */
			LinearLayout.LayoutParams llContentLp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1);
			LinearLayout llContent = new LinearLayout(owner.context);
			llContent.setOrientation(LinearLayout.VERTICAL);
			llContent.setLayoutParams(llContentLp);
			llContent.setBackgroundColor(Color.WHITE);

			/** 1.下载的进度条 */
			LinearLayout.LayoutParams lpProgress = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 0, 2);
			// Margins are raw pixels and are not scaled by density.
			lpProgress.setMargins(25, 50, 50, 25);
			progressBar = new ProgressBar(owner.context);
			progressBar.setLayoutParams(lpProgress);
			
			//apply for style
			ReflectUtil.setField(progressBar, "mOnlyIndeterminate", Boolean.FALSE);
			progressBar.setIndeterminate(false);
			progressBar.setProgressDrawable(owner.context.getResources().getDrawable(android.R.drawable.progress_horizontal));
			progressBar.setIndeterminateDrawable(owner.context.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
			progressBar.setMinimumHeight(15);
			// totalSize is still 0 at construction; updateProgress reapplies the maximum on every
			// call.
			progressBar.setMax(totalSize);
			
			llContent.addView(progressBar);
			
			/*  2.进度百分比的TextView */
			LinearLayout.LayoutParams lpContent = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 3);
			LinearLayout contentContainer = new LinearLayout(owner.context);
			contentContainer.setLayoutParams(lpContent);
			contentContainer.setOrientation(LinearLayout.HORIZONTAL);
			// Two equal-weight halves of the row, each 50dp tall, with a separate params object
			// per label.
			LinearLayout.LayoutParams lpWeight = new LinearLayout.LayoutParams(0,(int)(50 * density), 1);
			LinearLayout.LayoutParams lpWeight_ = new LinearLayout.LayoutParams(0,(int)(50 * density), 1);
			percentText = new TextView(owner.context);
			percentText.setLayoutParams(lpWeight);
			percentText.setTextColor(Color.parseColor("#212121"));
			percentText.setGravity(Gravity.CENTER_VERTICAL);
			percentText.setText("    0%");
			sizeText = new TextView(owner.context);
			sizeText.setLayoutParams(lpWeight_);
			sizeText.setTextColor(Color.parseColor("#212121"));
			sizeText.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			sizeText.setText("已下载0M");
			contentContainer.addView(percentText);
			contentContainer.addView(sizeText);
			llContent.addView(contentContainer);

			
			ll.addView(llContent);
			
			// Requesting the window feature has to happen before setContentView, so this order
			// must be kept.
			this.requestWindowFeature(Window.FEATURE_NO_TITLE);
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
				this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			}
			this.setContentView(ll);
			Window dialogWindow = this.getWindow();

			dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

			
			// Throws ClassCastException if the owner's context is not an Activity.
			Activity ac = (Activity) owner.context;
			dialogWindow.setGravity(Gravity.CENTER);
			Display d = ac.getWindowManager().getDefaultDisplay();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			
			// The dialog takes 40% of the display height and 60% of its width; a 1080x1920 display
			// gives 648 wide by 768 high.
			lp.height = (int)(d.getHeight() * 0.40);
			lp.width = (int)(d.getWidth() * 0.6);

			dialogWindow.setAttributes(lp);

		
		}
		/*设置文件总的大小*/
		public void setTotalSize(int size){
			this.totalSize = size;
			this.totalMb = size/(1024*1024);
		}
		/**
		 * 设置下载进度
		 * 
		 * @param currentSize
		 */
		public void updateProgress(int currentSize) {
			this.downloadedBytes=currentSize;
			// The maximum is set again here because setTotalSize only stores the numbers and never
			// touches the bar.
			progressBar.setMax(totalSize);
			progressBar.setProgress(currentSize);
			if (totalSize != 0) {
				// For example, 5,242,880 of 20,971,520 bytes gives "25.00%"; the decimal separator
				// follows the default locale.
				percentText.setText("    " + String.format("%.2f", currentSize * 1d / totalSize * 1d * 100) + "%");
			}
			// Both sizes are truncated to whole megabytes, so 1,500,000 bytes shows as 1M, and the
			// total shows 0M until setTotalSize is called.
			sizeText.setText("已下载" + String.valueOf(currentSize / (1024 * 1024))+
				"M/总大小"+String.valueOf(totalMb)+"M    ");

		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
		
		}

	}
