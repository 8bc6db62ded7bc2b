/*
 * Each run posts one tick message, what equal to 1, to the splash dialog's handler.
 */
package com.zenravex.sdkall.frame.ui;

class SplashTickTask
		implements Runnable
{
	final SplashDialog dialog;

	SplashTickTask(SplashDialog dialog)
	{
		this.dialog = dialog;
	}

	public void run()
	{
		this.dialog.handler.sendEmptyMessage(1);
	}
}
