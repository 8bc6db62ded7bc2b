/*
 * Restarts the app. It schedules the package's launch intent with AlarmManager for 500 ms from
 * now, then ends the current process with System.exit so that the alarm starts a new one.
 */
package com.zenravex.sdkall.frame;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

class RestartAppRunnable implements Runnable {

    final RestartClickListener parent;

    RestartAppRunnable(RestartClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        Intent intent = parent.parent.owner.context.getPackageManager()
                .getLaunchIntentForPackage(parent.parent.owner.context.getPackageName());
        PendingIntent restartIntent = PendingIntent.getActivity(
                parent.parent.owner.context, 123456, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) parent.parent.owner.context
                .getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500,
                restartIntent); // 500毫秒后重启应用
        System.exit(0);
    }
}
