/*
 * Schedules and shows one-shot local notifications. enableNotification asks the engine through
 * GameApp.nativeGetNotifyEnable whether the type is on, wraps the type in a broadcast
 * PendingIntent aimed at this receiver, and sets an AlarmManager alarm one day later. When the
 * alarm fires, Android delivers the broadcast to onReceive, which builds a notification keyed by
 * the same type. The type is the only state carried from scheduling to display.
 */
package com.sydarix.hxbb;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import com.sydarix.quick.R;

/**
 * Local notifications for after the game closes. enableNotification(type) asks the engine
 * whether that notification type is on (nativeGetNotifyEnable) and, if so, sets an alarm one day
 * ahead; the alarm comes back here as a broadcast, which posts the notification. Tapping it opens
 * the game.
 */
public class LocalNotificationManager extends BroadcastReceiver
{
    /**
     * Extra that carries the notification type from the alarm intent back to onReceive.
     */
    private static final String EXTRA_TYPE = "notify_type";
    private static final String CHANNEL_ID = "hxbb";

    public static void enableNotification(int type)
    {
        Context context = GameApp.getApp().getApplicationContext();
        // A result of 0 from the engine means the type is off, so nothing is scheduled.
        if (GameApp.nativeGetNotifyEnable(type) == 0)
        {
            return;
        }
        Intent intent = new Intent(context, LocalNotificationManager.class);
        intent.putExtra(EXTRA_TYPE, type);
        // The type is used as the request code, so each type gets its own PendingIntent. Calling
        // again for the same type reuses that intent, and am.set then replaces the earlier alarm,
        // leaving at most one pending alarm per type.
        PendingIntent pending = PendingIntent.getBroadcast(context, type, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC does not wake the device, so the alarm may be delivered later, at the next wake-up.
        // From API 19, set is inexact.
        am.set(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_DAY, pending);
        Log.d("hxbb", "enableNotification " + type);
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Falls back to type 0 when the extra is missing.
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        String title = context.getString(R.string.app_name);
        Notification.Builder builder;
        // From API 26, a notification needs a channel. Creating a channel whose id already exists
        // does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
        {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        }
        else
        {
            builder = new Notification.Builder(context);
        }
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null)
        {
            // The type is also the request code of the tap intent, so notifications of different
            // types keep separate launch intents.
            builder.setContentIntent(PendingIntent.getActivity(context, type, launch, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setAutoCancel(true);
        // The type is the notification id, so a new notification of the same type replaces the one
        // still showing instead of stacking.
        nm.notify(type, builder.build());
    }
}
