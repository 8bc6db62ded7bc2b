/*
 * An empty LinearLayout with only the Context constructor, so it can be built from code but not
 * inflated from XML.
 */
package com.zenravex.sdk.ui;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * 支付方式列表
 */
public class ChargePaymentListLayout extends LinearLayout {

	public ChargePaymentListLayout(Context context) {
		super(context);
	}
}
