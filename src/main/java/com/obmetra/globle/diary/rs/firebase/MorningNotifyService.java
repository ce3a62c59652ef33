/*
 * Runs as a started service whose onCreate schedules the next morning reminder. It takes the
 * morning hour and minute from FireBaseHelper, moves to tomorrow if that time has passed, and sets
 * an exact broadcast alarm to MorningReceiver, which carries the chain on daily. Later start
 * requests to a live instance schedule nothing. onStartCommand returns START_STICKY, onTaskRemoved
 * starts the service again and onDestroy sends a "NeverKill" broadcast.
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

public class MorningNotifyService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed; the new instance runs
        // onCreate and so schedules again.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        Log.e("Morning Service :: ", "Morning Service Start...");
        GenerateAlarm();
    }

    /**
     * Example: when started at 08:00, the alarm is today at 09:30; when started at 10:00, it is
     * tomorrow at 09:30.
     */
    private void GenerateAlarm() {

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

        long triggerTime = alarmStartTime.getTimeInMillis();

        Intent intentReceiver = new Intent(this, MorningReceiver.class);
        intentReceiver.putExtra(FireBaseHelper.KEY_MORNING_TRIGGER_TIME, triggerTime);
        // Request code 1234 with MorningReceiver is the same identity that
        // MorningReceiver.SetAlarm and ReBootReceiver use, so the cancel below clears any pending
        // morning alarm before the new one is set.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 1234, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager;
        alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pendingIntent);
        // Exact and allowed in idle mode on M and later. Exact on KITKAT and later, where plain
        // set is inexact. RTC below that, which does not wake the device.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, triggerTime, pendingIntent);
        }
        Log.e("Morning Alarm:", "Morning alarm start...");
    }

    @Override
    public void onDestroy() {

        Log.e("Morning Service :: ", "Morning Service destroyed...");

        // The intent carries only an action, so the receiver that handles it depends on
        // registrations outside this class.
        Intent broadcastIntent = new Intent();
        broadcastIntent.setAction("NeverKill");
        sendBroadcast(broadcastIntent);
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);

        Log.e("Task Removed :: ", "Morning Task Removed...");

        Intent restartServiceIntent = new Intent(this, MorningNotifyService.class);
        // onCreate, and so scheduling, runs again only if no live instance exists when this
        // request arrives.
        startService(restartServiceIntent);
    }
}
