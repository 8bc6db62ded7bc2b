/*
 * Moves the splash sequence forward on each message 1. It shows the next image of SplashDialog
 * and, after the last one, shuts down the dialog's executor and closes the dialog. With three
 * images, ticks one to three show images 0 to 2 and the fourth tick closes the dialog.
 */
package com.zenravex.sdkall.frame.ui;

import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;

import com.zenravex.sdkall.frame.util.SdkLog;

class SplashHandler extends Handler
{
	final SplashDialog dialog;

	SplashHandler(SplashDialog dialog)
	{
		this.dialog = dialog;
	}

	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		if (msg.what == 1)
		{
			if (this.dialog.index < this.dialog.images.size())
			{
				BitmapDrawable oldDrawable = (BitmapDrawable)this.dialog.imageView.getDrawable();
				if ((oldDrawable != null) && (!oldDrawable.getBitmap().isRecycled()))
				{
					oldDrawable.getBitmap().recycle();
				}

				this.dialog.currentBitmap = this.dialog.loadBitmap(this.dialog.index);
				this.dialog.imageView.setImageBitmap(this.dialog.currentBitmap);
				this.dialog.index = (1 + this.dialog.index);
			}
			else if (this.dialog.executor != null)
			{
				SdkLog.log("SplashDialog is dismiss");
				this.dialog.executor.shutdownNow();
				// Once the executor is null, any tick still queued falls through both branches, so
				// shutdown and closing happen only once.
				this.dialog.executor = null;
				this.dialog.dismiss();
				this.dialog.cancel();
			}
		}
	}
}
