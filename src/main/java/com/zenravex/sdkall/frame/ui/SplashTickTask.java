package com.zenravex.sdkall.frame.ui;

class SplashTickTask
		implements Runnable
{
	final SplashDialog dialog;

	SplashTickTask(SplashDialog splashContentAlt)
	{
		this.dialog = splashContentAlt;
	}

	public void run()
	{
		this.dialog.handler.sendEmptyMessage(1);
	}
}
