package com.zenravex.sdkall.frame;

class DismissDialogRunnable implements Runnable {

    final BaseMainRequest owner;

    DismissDialogRunnable(BaseMainRequest owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // Nulled only when it was showing; a hidden one is kept for reuse.
        if (owner.splashHelper != null && owner.splashHelper.isShowing()) {
            owner.splashHelper.dismiss();
            owner.splashHelper.cancel();
            owner.splashHelper = null;
        }

    }

}
