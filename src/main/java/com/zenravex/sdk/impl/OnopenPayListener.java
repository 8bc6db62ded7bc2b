/*
 * Callback that receives a server Result, whose resultCode is 0 on success.
 */
package com.zenravex.sdk.impl;

import com.zenravex.sdk.entity.Result;

public interface OnopenPayListener {
	public void onOpenPayView(Result result);
}
