/*
 * Turns each received broadcast into a reminder. It reads an optional title and message from the
 * intent, opens the WyvernMilkCalc activity directly, and then posts a high-importance alarm
 * notification whose tap and full-screen intents reopen that same activity. The activity intent is
 * built once in onReceive and handed to sendUrgentNotification, so both paths carry the from_alarm
 * extra. Apart from the missing-class error, exceptions in onReceive are swallowed, and any
 * failure before the notification step means no notification is posted.
 */
package com.dalroza;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.provider.Settings;

public class ReminderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String title = intent.getStringExtra("title");
            String message = intent.getStringExtra("message");
            
            // Each extra falls back to its own default independently, so a broadcast carrying only
            // a title still shows the default message.
            if (title == null) title = "🦖 喂食警报！";
            if (message == null) message = "老登，还不喂食吗？死了我可不管";
            
            // 反射加载 Activity 类
            Class<?> activityClass = null;
            try {
                activityClass = Class.forName("com.dalroza.WyvernMilkCalc");
            } catch (ClassNotFoundException e) {
                // NoClassDefFoundError is an Error rather than an Exception, so the outer catch
                // does not absorb it and it leaves onReceive.
                throw new NoClassDefFoundError(e.getMessage());
            }
            
            // 直接启动 Activity
            Intent openIntent = new Intent(context, activityClass);
            // FLAG_ACTIVITY_NEW_TASK is needed because a receiver's context is not an Activity;
            // SINGLE_TOP with CLEAR_TOP brings an existing instance to the front to receive the
            // intent instead of stacking a second copy.
            openIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK 
                | Intent.FLAG_ACTIVITY_SINGLE_TOP 
                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            openIntent.putExtra("from_alarm", true);
            context.startActivity(openIntent);
            
            // 同时发送带 fullScreenIntent 的通知
            sendUrgentNotification(context, title, message, openIntent);
            
        } catch (Exception e) { /* 静默失败，别崩溃 */ }
    }
    
    private void sendUrgentNotification(Context context, String title, String message, Intent openIntent) {
        // Request code 0 with FLAG_UPDATE_CURRENT makes every reminder reuse one PendingIntent and
        // overwrite its extras; an explicit mutability flag such as FLAG_IMMUTABLE is required
        // from Android 12 on.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, openIntent,
            PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        
        Notification.Builder builder;
        
        // Channels exist only from API 26; there sound, vibration and lights come from the
        // channel, while older releases take them from the builder in the else branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Android 8.0+ 高优先级通道
            NotificationChannel channel = new NotificationChannel("wyvern_urgent_channel", "紧急喂食警报", 
                NotificationManager.IMPORTANCE_HIGH);
            channel.setDescription("强提醒通知");
            channel.enableLights(true);
            channel.setLightColor(Color.RED);
            channel.enableVibration(true);
            // The pattern means wait 0 ms, vibrate 1000 ms, pause 500 ms, vibrate 1000 ms.
            channel.setVibrationPattern(new long[]{0, 1000, 500, 1000});
            channel.setSound(Settings.System.DEFAULT_ALARM_ALERT_URI, null);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            
            NotificationManager nm = null;
            try {
                Class<?> nmClass = Class.forName("android.app.NotificationManager");
                nm = (NotificationManager) context.getSystemService(nmClass);
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            if (nm != null) {
                // Creating a channel whose id already exists is allowed, but the system keeps that
                // channel's original sound and vibration settings, so edits above do not reach a
                // channel already on the device.
                nm.createNotificationChannel(channel);
            }
            builder = new Notification.Builder(context, "wyvern_urgent_channel");
        } else {
            // Android 7.1 及以下
            builder = new Notification.Builder(context);
            // Without channels, PRIORITY_MAX is what raises the notification to heads-up display,
            // and the same vibration and red light settings are applied per notification.
            builder.setPriority(Notification.PRIORITY_MAX)
                .setDefaults(Notification.DEFAULT_ALL)
                .setVibrate(new long[]{0, 1000, 500, 1000})
                .setLights(0xFFFF0000, 1000, 1000);
        }
        
        // On 8.0 and later the notification cancels itself 60000 ms, one minute, after posting.
        builder.setContentTitle(title)
            .setContentText(message)
            .setSmallIcon(android.R.drawable.ic_dialog_alert)
            .setContentIntent(pendingIntent)
            .setAutoCancel(true)
            .setCategory(Notification.CATEGORY_ALARM)
            .setVisibility(Notification.VISIBILITY_PUBLIC)
            .setFullScreenIntent(pendingIntent, true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setTimeoutAfter(60000);
        }
        
        Notification notification = builder.build();
        
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            // FLAG_INSISTENT repeats the sound until the notification is opened or cancelled;
            // these flags go on the built object and only below API 26.
            notification.flags |= Notification.FLAG_INSISTENT | Notification.FLAG_SHOW_LIGHTS;
        }
        
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) {
            // The fixed id 9999 means a new reminder replaces any still-visible one instead of
            // adding a second.
            nm.notify(9999, notification);
        }
    }
}
