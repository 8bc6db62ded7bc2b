/*
 * Shows a list of asset images full screen on a black background that the back key cannot cancel.
 * The constructor copies and sorts the list and builds the window around a single ImageView.
 * onStart starts a single-thread timer that runs SplashTickTask every delay milliseconds, and
 * onStop shuts that timer down. loadBitmap decodes one entry of the sorted list by position.
 */
package com.zenravex.sdkall.frame.ui;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zenravex.sdkall.frame.util.SdkLog;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 闪屏：按文件名序号依次显示 assets 中的图片，每张显示 delay 毫秒，最后一张之后关闭
 */
public class SplashDialog extends Dialog
{
	int index;
	List images;
	ImageView imageView;
	Bitmap currentBitmap;
	ScheduledExecutorService executor;
	Handler handler;
	private int delay;

	public SplashDialog(Context context, List images, int delay)
	{
		super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
		// Copied before sorting so the caller's list keeps its order; a null list throws here.
		this.images = new ArrayList(images);
		Collections.sort(this.images, new FileNameComparator(this));
		this.delay = delay;
		this.handler = new SplashHandler(this);

		// Window features must be requested before setContentView, so these steps come first.
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		imageView = new ImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		setCancelable(false);
	}

	Bitmap loadBitmap(int position)
	{
		// Returns null after logging when the position is out of range or the asset is missing or
		// unreadable; the stream is closed in every case.
		try
		{
			InputStream in = getContext().getAssets().open((String) images.get(position));
			try
			{
				return BitmapFactory.decodeStream(in);
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception e)
		{
			SdkLog.log(e.getMessage());
			return null;
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if (executor == null)
		{
			executor = Executors.newSingleThreadScheduledExecutor();
			// The period must be positive or scheduleAtFixedRate throws, and the first tick runs
			// at once. Creating the executor only when the field is null keeps a repeated onStart
			// from starting a second timer.
			executor.scheduleAtFixedRate(new SplashTickTask(this), 0, delay, TimeUnit.MILLISECONDS);
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (executor != null)
		{
			// shutdownNow interrupts a running tick, and clearing the field lets the next onStart
			// build a fresh timer.
			executor.shutdownNow();
			executor = null;
		}
	}
}
