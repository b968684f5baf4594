/*
 * Tests the evening reminders MainActivity schedules through AlarmManager, and the notification
 * MyReceiver posts for a reminder. The first test reads the alarms at launch, checks their time
 * and target, turns notifications off, and relaunches. The second test calls MyReceiver directly
 * and reads the posted notifications by their id.
 */
package com.dalvolor.superCarRumble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    /**
     * One hour in milliseconds, the unit of alarm trigger times.
     */
    private static final long HOUR = 60 * 60 * 1000;

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        Context app = RuntimeEnvironment.getApplication();
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void launchSchedulesSixEveningRemindersAndSwitchCancelsThem() {
        MainActivity activity = MainActivityTest.launch();
        assertTrue(activity.isNotificationOn());
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms();
        assertEquals(6, alarms.size());
        TreeSet<Long> days = new TreeSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            assertEquals(MyReceiver.class.getName(),
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
            // Measured from MyReceiver.todayZero, so the remainder after whole days is the hour of
            // day, and the quotient is the day offset from today.
            long sinceToday = alarm.getTriggerAtMs() - MyReceiver.todayZero();
            long hourOfDay = sinceToday % (24 * HOUR);
            // Each alarm must fall between 19:00 and 19:54 on its day.
            assertTrue(hourOfDay >= 19 * HOUR && hourOfDay <= 19 * HOUR + 54 * 60 * 1000);
            days.add(sinceToday / (24 * HOUR));
        }
        // The TreeSet sorts and removes duplicates, so the six alarms fall on six days: 1, 2, 3,
        // 4, 7 and 14 days from today.
        assertEquals(List.of(1L, 2L, 3L, 4L, 7L, 14L), List.copyOf(days));

        activity.setNotificationStatus(false);
        // Turning notifications off cancels every scheduled alarm.
        assertEquals(0, alarms().size());
        activity = MainActivityTest.launch();
        assertFalse(activity.isNotificationOn());
        // The off setting is kept, so a new launch schedules nothing.
        assertEquals(0, alarms().size());
    }

    @Test
    public void receivedReminderPostsItsTextAndOpensGame() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Each reminder is posted under the "id" extra of its intent, so ids 1 and 9 give two
        // notifications.
        new MyReceiver().onReceive(app, new Intent().putExtra("id", 1));
        new MyReceiver().onReceive(app, new Intent().putExtra("id", 9));

        Notification first = shadowOf(manager).getNotification(1);
        assertEquals("Super Car Rumble", first.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(MyReceiver.text[1], first.extras.getString(Notification.EXTRA_TEXT));
        // Tapping the reminder opens MainActivity.
        assertEquals(MainActivity.class.getName(),
                shadowOf(first.contentIntent).getSavedIntent().getComponent().getClassName());
        // Id 9 is expected to get text[0], unlike id 1, which gets text[1].
        assertEquals(MyReceiver.text[0], shadowOf(manager).getNotification(9).extras.getString(Notification.EXTRA_TEXT));
    }
}
