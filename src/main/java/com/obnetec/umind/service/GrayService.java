/*
 * Starts a foreground service with a minimum-importance notification, then starts a second service
 * that uses the same notification id. Both services build their notification through
 * buildNotification. SERVICE_ID ties the two together, so changing it in only one place would
 * separate them.
 */
package com.obnetec.umind.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

/**
 * Keeps the board's process in the foreground while it runs. The inner service takes the same
 * notification id and stops at once, which leaves the outer one in the foreground.
 */
public class GrayService extends Service {
    private static final int SERVICE_ID = 1001;
    private static final String CHANNEL_ID = "umind_gray";

    static Notification buildNotification(Context context) {
        Notification.Builder builder;
        // Android 8.0 and later need a channel for the notification. Creating a channel id that
        // already exists does not make a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = context.getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "UMind", NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        return builder.setSmallIcon(android.R.drawable.ic_menu_edit).build();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        startForeground(SERVICE_ID, buildNotification(this));
        startService(new Intent(this, GrayInnerService.class));
        // START_STICKY asks the system to start the service again after killing it. onStartCommand
        // then runs again, possibly with a null intent.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static class GrayInnerService extends Service {
        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            startForeground(SERVICE_ID, buildNotification(this));
            // Passing true removes the notification along with the foreground state; stopSelf then
            // ends this inner service.
            stopForeground(true);
            stopSelf();
            return START_NOT_STICKY;
        }

        @Override
        public IBinder onBind(Intent intent) {
            return null;
        }
    }
}
