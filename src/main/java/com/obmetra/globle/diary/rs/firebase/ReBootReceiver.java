/*
 * Restores both daily reminder alarms after the device boots, since alarms do not survive a
 * reboot. It schedules the next morning alarm to MorningReceiver and the next evening alarm to
 * EveningReceiver, each at today's time or tomorrow's if that has passed. Request codes and extras
 * match those of the notify services and receivers, so later rescheduling replaces these alarms
 * rather than doubling them.
 */
package com.obmetra.globle.diary.rs.firebase;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import java.util.Calendar;
import java.util.Date;

public class ReBootReceiver extends BroadcastReceiver {

    /**
     * Set at the start of onReceive; both alarm methods read it, so they must run after that
     * assignment.
     */
    Context context = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        // Any action other than boot completion returns with nothing scheduled.
        if (!intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            return;
        }
        MorningAlarm();
        EveningAlarm();
    }

    /**
     * Example: a boot at 10:00 puts the morning alarm at 09:30 tomorrow, while EveningAlarm keeps
     * 20:00 today.
     */
    private void MorningAlarm() {

        Calendar alarmStartTime = Calendar.getInstance();
        alarmStartTime.set(Calendar.HOUR_OF_DAY, FireBaseHelper.morning_alarm_hour);
        alarmStartTime.set(Calendar.MINUTE, FireBaseHelper.morning_alarm_minute);
        alarmStartTime.set(Calendar.SECOND, 0);
        alarmStartTime.set(Calendar.MILLISECOND, 0);

        Date currentDateTime = Calendar.getInstance().getTime();
        Date alarmDateTime = alarmStartTime.getTime();

        if (currentDateTime.after(alarmDateTime)) {
            alarmStartTime.add(Calendar.DATE, 1);
        }

        // This value also goes into the extra, and MorningReceiver adds one day to it when the
        // alarm fires.
        long triggerTime = alarmStartTime.getTimeInMillis();

        Intent intentReceiver = new Intent(context, MorningReceiver.class);
        intentReceiver.putExtra(FireBaseHelper.KEY_MORNING_TRIGGER_TIME, triggerTime);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1234, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Exact and allowed in idle mode on M and later, exact on KITKAT and later where plain set
        // is inexact, and RTC below, which does not wake the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, triggerTime, pendingIntent);
        }
    }

    private void EveningAlarm() {

        Calendar alarmStartTime = Calendar.getInstance();
        alarmStartTime.set(Calendar.HOUR_OF_DAY, FireBaseHelper.evening_alarm_hour);
        alarmStartTime.set(Calendar.MINUTE, FireBaseHelper.evening_alarm_minute);
        alarmStartTime.set(Calendar.SECOND, 0);
        alarmStartTime.set(Calendar.MILLISECOND, 0);

        Date currentDateTime = Calendar.getInstance().getTime();
        Date alarmDateTime = alarmStartTime.getTime();

        if (currentDateTime.after(alarmDateTime)) {
            alarmStartTime.add(Calendar.DATE, 1);
        }

        long triggerTime = alarmStartTime.getTimeInMillis();

        Intent intentReceiver = new Intent(context, EveningReceiver.class);
        intentReceiver.putExtra(FireBaseHelper.KEY_EVENING_TRIGGER_TIME, triggerTime);
        // Request code 5678 matches the evening PendingIntent built in EveningNotifyService and
        // EveningReceiver.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 5678, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, alarmStartTime.getTimeInMillis(), pendingIntent);
        }
    }
}
