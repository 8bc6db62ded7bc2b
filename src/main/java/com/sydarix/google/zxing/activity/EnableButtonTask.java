/*
 * Restores the verify button after the one-second success delay: it is enabled again, gets the
 * green gradient background and shows the confirm text, undoing the success state.
 */
package com.sydarix.google.zxing.activity;

import android.graphics.Color;

import com.zenravex.sdkall.frame.util.ButtonDrawableFactory;

class EnableButtonTask implements Runnable {
    final VerifyCallback callback;

    EnableButtonTask(VerifyCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        // Touches views directly, so it has to be posted through a Handler on the main thread.
        this.callback.activity.loginButton.setEnabled(true);
        this.callback.activity.loginButton.setBackgroundDrawable(ButtonDrawableFactory.getInstance().createButtonDrawable(Color.parseColor("#0C5B35"), Color.parseColor("#86B300")));
        this.callback.activity.loginButton.setText("确    认");
    }
}
