/*
 * Callback that receives the payment channel array, which is null when the request failed.
 */
package com.zenravex.sdk.impl;

import com.zenravex.sdk.entity.PayChannelList;

public interface OnPaychannelListener {
	public void onGetChannel(PayChannelList[] payChannelLists);
}
