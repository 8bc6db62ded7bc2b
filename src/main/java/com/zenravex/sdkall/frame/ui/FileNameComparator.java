/*
 * Orders file names by the counter between the last '_' and the last '.'. The counters are
 * compared as integers when both parse, so "splash_2.png" sorts before "splash_10.png"; otherwise
 * they are compared as text.
 */
package com.zenravex.sdkall.frame.ui;

import com.zenravex.sdkall.frame.util.SdkLog;

import java.util.Comparator;

public class FileNameComparator
		implements Comparator
{
	final SplashDialog dialog;

	public FileNameComparator(SplashDialog dialog)
	{
		this.dialog = dialog;
	}

	public int compare(Object o1, Object o2)
	{
		int result = 1;
		String name1 = (String)o1;
		String name2 = (String)o2;

		// A name with no '_' uses everything before its last '.'. A name with no '.' after its
		// last '_' makes substring throw, and that happens outside the try.
		String counter1 = name1.substring(name1.lastIndexOf("_") + 1, name1.lastIndexOf("."));
		SdkLog.log("counter1", counter1);
		String counter2 = name2.substring(name2.lastIndexOf("_") + 1, name2.lastIndexOf("."));
		SdkLog.log("counter2", counter2);
		try
		{
			result = Integer.compare(Integer.parseInt(counter1), Integer.parseInt(counter2));
		}
		catch (Exception e)
		{
			result = counter1.compareTo(counter2);
			SdkLog.log("");
		}
		return result;
	}
}
