/*
 * Checks the daily morning and evening reminders against Robolectric's shadow AlarmManager and
 * NotificationManager. Starting each notify service must set one RTC_WAKEUP alarm within the next
 * day. Each receiver must post its notification, or skip it, and re-arm its alarm exactly one day
 * after the trigger it was handed. A boot broadcast must set both alarms again. setUp starts the
 * app through TestSupport so that FastSave is ready before any service or receiver reads it.
 */
package com.obmetra.globle.diary.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.appizona.yehiahd.fastsave.FastSave;
import com.obmetra.globle.diary.rs.firebase.EveningNotifyService;
import com.obmetra.globle.diary.rs.firebase.EveningReceiver;
import com.obmetra.globle.diary.rs.firebase.FireBaseHelper;
import com.obmetra.globle.diary.rs.firebase.MorningNotifyService;
import com.obmetra.globle.diary.rs.firebase.MorningReceiver;
import com.obmetra.globle.diary.rs.firebase.ReBootReceiver;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The daily reminders are scheduled, posted, rescheduled and restarted. */
@RunWith(RobolectricTestRunner.class)
public class RemindersTest {
    private Application app;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        app = TestSupport.start();
        alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * %tR gives the 24-hour HH:MM in the default time zone, so an alarm at eight in the evening
     * local time reads "20:00", the form compared below.
     */
    private static String hourAndMinute(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return String.format("%tR", calendar);
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    /**
     * Reads the alarm the shadow reports as next, so the receiver's re-arm has to be the earliest
     * one scheduled. A trigger at 09:30 today must give 09:30 tomorrow, which is trigger plus
     * 86,400,000 ms.
     */
    private void assertNextDayWakeUp(long trigger) {
        ShadowAlarmManager.ScheduledAlarm next = alarms.getNextScheduledAlarm();
        assertEquals(trigger + TimeUnit.DAYS.toMillis(1), next.getTriggerAtMs());
        assertEquals(AlarmManager.RTC_WAKEUP, next.getType());
    }

    @Test
    public void servicesScheduleTheNextMorningAndEveningAlarm() {
        long now = System.currentTimeMillis();
        Robolectric.setupService(MorningNotifyService.class);
        Robolectric.setupService(EveningNotifyService.class);
        List<ShadowAlarmManager.ScheduledAlarm> scheduled = alarms.getScheduledAlarms();
        assertEquals(2, scheduled.size());
        java.util.Set<String> times = new java.util.HashSet<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : scheduled) {
            // Each alarm must fall in (now, now + 24 h], so a reminder time already past today has
            // to be set for tomorrow, not in the past.
            assertTrue(alarm.getTriggerAtMs() > now && alarm.getTriggerAtMs() <= now + TimeUnit.DAYS.toMillis(1));
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
            times.add(hourAndMinute(alarm.getTriggerAtMs()));
        }
        // Only the set of times is compared, so which service set which time is not checked.
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("09:30", "20:00")), times);
    }

    @Test
    public void receiversPostTheReminderUnlessAdsAreRemovedAndScheduleTheNextDay() {
        Calendar today = Calendar.getInstance();
        // The trigger is today at 09:30; the receiver is expected to take this extra as the base
        // of its next alarm.
        long trigger = TestSupport.at(today.get(Calendar.YEAR), today.get(Calendar.MONTH) + 1, today.get(Calendar.DAY_OF_MONTH), 9, 30).getTimeInMillis();
        new MorningReceiver().onReceive(app, new Intent(app, MorningReceiver.class)
                .putExtra(FireBaseHelper.KEY_MORNING_TRIGGER_TIME, trigger));
        assertEquals(1, notifications().size());
        Notification reminder = notifications().get(0);
        assertEquals(EUGeneralHelper.fire_base_morning_message, reminder.extras.getString(Notification.EXTRA_TEXT));
        assertEquals(StartActivity.class.getName(),
                shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNextDayWakeUp(trigger);

        // With REMOVE_ADS true the evening receiver must post nothing, so the count stays at the
        // morning's one, yet it still has to re-arm for the next day.
        FastSave.getInstance().saveBoolean("REMOVE_ADS", true);
        new EveningReceiver().onReceive(app, new Intent(app, EveningReceiver.class)
                .putExtra(FireBaseHelper.KEY_EVENING_TRIGGER_TIME, trigger));
        assertEquals(1, notifications().size());
        assertNextDayWakeUp(trigger);
    }

    @Test
    public void bootReschedulesBothAndAStoppedServiceIsStartedAgain() {
        new ReBootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        }

        // Creating and then destroying the morning service must lead to both services being
        // started again; idle runs any posted main-looper work first, and the two reads fix the
        // order as morning, then evening.
        Robolectric.buildService(MorningNotifyService.class).create().destroy();
        TestSupport.idle();
        assertEquals(MorningNotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertEquals(EveningNotifyService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    }
}
