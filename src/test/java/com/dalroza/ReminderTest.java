/*
 * Tests WyvernMilkCalc and the two notification receivers. In the first test, a milk calculation
 * is followed by a feeding reminder. The alarm the activity schedules must target
 * ReminderReceiver, and running that receiver with the saved intent must start the calculator with
 * from_alarm set and post one notification. The started intent then builds a new calculator that
 * shows the alarm message. The second test checks that TekNotificationReceiver posts a
 * notification on the tek_generator channel with the title and message it receives.
 */
package com.dalroza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Collects every view, containers included, in pre-order.
     */
    private static void collect(View v, List<View> out) {
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), out);
        }
    }

    private static List<View> views(WyvernMilkCalc calc) {
        List<View> out = new ArrayList<>();
        collect(calc.getWindow().getDecorView(), out);
        return out;
    }

    /**
     * Only views that are shown count, which for isShown means the view and all its ancestors are
     * visible, so hidden result panels are skipped.
     */
    private static TextView shownText(WyvernMilkCalc calc, String prefix) {
        for (View v : views(calc)) {
            if (v instanceof TextView && v.isShown() && ((TextView) v).getText().toString().startsWith(prefix)) {
                return (TextView) v;
            }
        }
        throw new AssertionError("no text starting with " + prefix);
    }

    private static void click(WyvernMilkCalc calc, String label) {
        for (View v : views(calc)) {
            if (v instanceof Button && ((Button) v).getText().toString().equals(label)) {
                v.performClick();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    /**
     * Robolectric gives each test a fresh application, so exactly one notification means the
     * receiver posted once.
     */
    private Notification onlyNotification() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> all = shadowOf(nm).getAllNotifications();
        assertEquals(1, all.size());
        return all.get(0);
    }

    @Test
    public void milkForFireWyvernAndTheFeedingReminderComesBack() {
        WyvernMilkCalc calc = Robolectric.buildActivity(WyvernMilkCalc.class).setup().get();
        // 0 % to 10 % of 333333.33 s: the rate falls from 510 x 0.000185 to 0.0849 food/s.
        click(calc, "计算飞龙奶");
        assertEquals("所需食物: 2988\n飞龙奶: 3 瓶\n用时: 9时 15分 33秒",
            shownText(calc, "所需食物").getText().toString());

        List<EditText> edits = new ArrayList<>();
        // EditTexts are gathered in tree order; the third one takes the reminder delay in minutes.
        for (View v : views(calc)) if (v instanceof EditText) edits.add((EditText) v);
        edits.get(2).setText("45");
        click(calc, "设置喂食提醒");
        // Only the first scheduled alarm is inspected, and its saved PendingIntent shows which
        // receiver it will fire.
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE))
            .getNextScheduledAlarm();
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(ReminderReceiver.class.getName(), fired.getComponent().getClassName());
        // Integer division truncates, and a few milliseconds pass between scheduling and this
        // check. For example, 45 minutes less 5 ms reads as 44, so both 44 and 45 are accepted.
        long inMinutes = (alarm.getTriggerAtMs() - System.currentTimeMillis()) / 60000;
        assertTrue(inMinutes == 44 || inMinutes == 45);

        // The receiver is called directly with the alarm's intent in place of waiting for the
        // alarm to fire.
        new ReminderReceiver().onReceive(app, fired);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(WyvernMilkCalc.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("from_alarm", false));
        Notification n = onlyNotification();
        assertEquals("🦖 火焰飞龙 喂食提醒", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("该给火焰飞龙喂飞龙奶了", n.extras.getString(Notification.EXTRA_TEXT));

        // Building the activity from the started intent checks that from_alarm makes the reminder
        // message visible.
        WyvernMilkCalc woken = Robolectric.buildActivity(WyvernMilkCalc.class, opened).setup().get();
        shownText(woken, "⏰ 喂食提醒到了");
    }

    @Test
    public void tekReceiverPostsWhatItIsGiven() {
        // The receiver must post the title and message extras exactly as given.
        Intent intent = new Intent(app, TekNotificationReceiver.class)
            .putExtra("title", "泰克发电机")
            .putExtra("message", "还剩 10 分钟");
        new TekNotificationReceiver().onReceive(app, intent);
        Notification n = onlyNotification();
        assertEquals("tek_generator", n.getChannelId());
        assertEquals("泰克发电机", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("还剩 10 分钟", n.extras.getString(Notification.EXTRA_TEXT));
    }
}
