/*
 * Stand-in for the channel sign-in and pay SDK (com.quicksdk), which this project cannot have:
 * payment. A payment answers PayNotifier.onFailed (not paid) unless a test has called
 * setPaid(true); then it answers onSuccess with a new SDK order id. Answers come on the main
 * looper. The last order is kept for tests (getLastOrder).
 */
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class Payment {
    private static final String TAG = "QuickSdk";
    private static final Payment instance = new Payment();
    private static boolean paid;
    private static int lastSdkOrder = 0;

    private OrderInfo lastOrder;

    public static Payment getInstance() {
        return instance;
    }

    /** Only tests call this: payments answer paid while it is set. */
    public static void setPaid(boolean value) {
        paid = value;
    }

    public void pay(Activity activity, final OrderInfo order, GameRoleInfo role) {
        lastOrder = order;
        final boolean isPaid = paid;
        final String sdkOrderID = "QK" + (++lastSdkOrder);
        Log.d(TAG, "pay " + order.getCpOrderID() + "," + order.getAmount() + (isPaid ? " paid" : " not paid"));
        QuickSDK.answer(new Runnable() {
            @Override
            public void run() {
                if (QuickSDK.getInstance().payNotifier == null) {
                    return;
                }
                if (isPaid) {
                    QuickSDK.getInstance().payNotifier.onSuccess(sdkOrderID, order.getCpOrderID(), order.getExtrasParams());
                } else {
                    QuickSDK.getInstance().payNotifier.onFailed(order.getCpOrderID(), "not paid", "");
                }
            }
        });
    }

    public OrderInfo getLastOrder() {
        return lastOrder;
    }
}
