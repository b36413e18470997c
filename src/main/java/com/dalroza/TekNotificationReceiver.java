/*
 * Broadcast receiver that posts one high-importance notification built from the intent's title and
 * message extras, using default text when either is missing. On API 26 and above it registers the
 * channel that the builder then names; older versions use the builder that takes no channel. The
 * fixed id 2001 makes each new broadcast replace the previous notification instead of adding
 * another.
 */
package com.dalroza;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class TekNotificationReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String title = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");

        if (title == null) title = "泰克发电机提醒";
        if (message == null) message = "燃料即将耗尽";

        Notification.Builder builder;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0+ 必须创建渠道
            NotificationChannel channel = new NotificationChannel(
                    "tek_generator",
                    "泰克发电机提醒",
                    NotificationManager.IMPORTANCE_HIGH
                    );
            channel.setDescription("燃料耗尽提醒");
            NotificationManager nm = (NotificationManager) context.getSystemService(NotificationManager.class);
            // Creating a channel whose id already exists does not duplicate it, so calling this on
            // every broadcast is harmless; without a registered channel, notifications on 8.0+ are
            // not shown.
            if (nm != null) nm.createNotificationChannel(channel);

            builder = new Notification.Builder(context, "tek_generator");
        } else {
            // Android 8.0 以下用旧构造
            builder = new Notification.Builder(context);
        }

        builder.setSmallIcon(R.drawable.icon_fadianji)  // 发电机图标
        .setContentTitle(title)
        .setContentText(message)
        .setAutoCancel(true);  // 点击后自动取消

        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Reusing id 2001 overwrites any notification this receiver posted earlier.
        if (nm != null) nm.notify(2001, builder.build());
    }
}
