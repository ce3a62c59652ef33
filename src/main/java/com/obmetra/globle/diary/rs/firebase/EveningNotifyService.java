/*
 * A started service whose only work is to schedule the next evening reminder. onCreate takes the
 * evening hour and minute from FireBaseHelper, moves to tomorrow if that time has passed, and sets
 * an exact broadcast alarm to EveningReceiver, which then reschedules itself each day. Further
 * start requests to a live instance schedule nothing. onStartCommand returns START_STICKY,
 * onTaskRemoved starts the service again and onDestroy sends a "NeverKill" broadcast.
 */
package com.obmetra.globle.diary.rs.firebase;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import java.util.Calendar;
import java.util.Date;

public class EveningNotifyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service runs only through startService.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        Log.e("Evening Service :: ", "Evening Service Start...");
        GenerateAlarm();
    }

    /**
     * Example: at 21:15 today's 20:00 has passed, so the alarm goes to 20:00 tomorrow; at 19:00 it
     * stays today. At exactly 20:00:00.000 after() is false, so the alarm is set for the current
     * instant.
     */
    private void GenerateAlarm() {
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
        Intent intentReceiver = new Intent(this, EveningReceiver.class);
        intentReceiver.putExtra(FireBaseHelper.KEY_EVENING_TRIGGER_TIME, triggerTime);
        // Request code 5678 with EveningReceiver matches the PendingIntent that EveningReceiver
        // and ReBootReceiver build. Extras play no part in that match, so FLAG_UPDATE_CURRENT
        // swaps in the new trigger time and the cancel below clears any pending evening alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 5678, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager;
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // On M and later the alarm fires even in idle mode. From KITKAT plain set is inexact,
        // hence setExact. The oldest branch uses RTC, which does not wake the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, alarmStartTime.getTimeInMillis(), pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, alarmStartTime.getTimeInMillis(), pendingIntent);
        }
        Log.e("Evening Alarm:", "Evening alarm start...");
    }

    @Override
    public void onDestroy() {

        Log.e("Evening Service :: ", "Evening Service destroyed...");

        // The intent carries only an action and no component, so the receiver that handles it
        // depends on registrations outside this class.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("NeverKill");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        Log.e("Task Removed :: ", "Evening Task Removed...");

        // onCreate, and so scheduling, runs again only if no live instance exists when this start
        // request arrives.
        Intent restartServiceIntent = new Intent(this, EveningNotifyService.class);
        startService(restartServiceIntent);
    }
}
