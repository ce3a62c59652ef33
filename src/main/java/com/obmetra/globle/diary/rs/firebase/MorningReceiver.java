/*
 * Handles each morning alarm. It posts a reminder unless the FastSave flag "REMOVE_ADS" is true,
 * then passes the fired time plus one day to the static SetAlarm, so the alarm repeats daily at
 * the same clock time. The context lives in a static field that sendNotification reads, so
 * onReceive sets it first. SetAlarm takes its context and time as arguments and its PendingIntent
 * matches those of MorningNotifyService and ReBootReceiver, so a call from anywhere replaces the
 * single morning alarm.
 */
package com.obmetra.globle.diary.rs.firebase;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.obmetra.globle.diary.rs.EUGeneralHelper;
import com.obmetra.globle.diary.rs.R;
import com.obmetra.globle.diary.rs.StartActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class MorningReceiver extends BroadcastReceiver {

    /**
     * Static, so it holds the context from the latest broadcast to any MorningReceiver;
     * sendNotification depends on it being assigned first.
     */
    private static Context mContext;
    String title = "";
    String message = "";
    String channelId;
    Bitmap largeIcon;
    /**
     * Epoch milliseconds of the alarm being handled, then of the next one once a day is added.
     */
    long triggerTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("Morning Receiver:", "Morning Receiver called!");

        mContext = context;

        title = context.getResources().getString(R.string.app_name);
        message = EUGeneralHelper.fire_base_morning_message.trim();

        // Errors from icon decoding, FastSave or posting are caught here and logged, so the
        // rescheduling below still runs.
        try {
            largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            FastSave.init(mContext);
            // A missing key reads as false, so the reminder shows unless the flag was stored as
            // true.
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                sendNotification(message, largeIcon);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Notification:", "Exception in Notification!");
        }

        // When the extra is missing the current time is used, so the next alarm falls about 24
        // hours from now.
        triggerTime = intent.getLongExtra(FireBaseHelper.KEY_MORNING_TRIGGER_TIME, System.currentTimeMillis());
        Log.e("Morning Trigger Time 1:", getDate(triggerTime, "dd-MM-yyyy HH:mm"));
        // Example: a stored 09:30 becomes 09:30 the next day, even if this broadcast arrived late
        // at 09:41.
        triggerTime += TimeUnit.DAYS.toMillis(1);
        Log.e("Morning Trigger Time 2:", getDate(triggerTime, "dd-MM-yyyy HH:mm"));
        // The long is passed by value, so any replacement SetAlarm makes stays local to it and
        // does not touch the field.
        SetAlarm(mContext, triggerTime);
    }

    /**
     * Static so it can be called with any context. It schedules at the triggerTime argument, which
     * is in epoch milliseconds, or at the next 09:30 when that time is already past.
     */
    public static void SetAlarm(Context context, long triggerTime) {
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
        // A trigger time already past, as after the clock moved forward, gives way to the next
        // 09:30, so the alarm does not fire at once and chain.
        if (triggerTime < currentDateTime.getTime()) {
            // Example: stored 09:30 plus one day lies behind a current time two days later at
            // 07:00, so it becomes today's 09:30.
            triggerTime = alarmStartTime.getTimeInMillis();
        }

        Intent intentReceiver = new Intent(context, MorningReceiver.class);
        intentReceiver.putExtra(FireBaseHelper.KEY_MORNING_TRIGGER_TIME, triggerTime);
        // The same request code and receiver as the alarm that fired, so AlarmManager replaces
        // that alarm rather than adding one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1234, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Exact and allowed in idle mode on M and later, exact on KITKAT and later, and RTC
        // without waking below that.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, triggerTime, pendingIntent);
        }
        Log.e("Morning Alarm:", "Morning alarm start from receiver...");
    }

    /**
     * Formats epoch milliseconds with the given pattern in the default time zone and locale; here
     * it only feeds log lines.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    private void sendNotification(String messageBody, Bitmap icon) {

        channelId = "FCM Channel";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(mContext, channelId);

        // From O a channel is required. Re-creating an existing id keeps the user's settings for
        // it, so doing this on each alarm changes nothing the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_NAME = "Product";

            NotificationManager notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

            NotificationChannel notificationChannel = new NotificationChannel(
                    channelId,
                    CHANNEL_NAME,
                    NotificationManager.IMPORTANCE_DEFAULT);

            notificationChannel.setDescription("Notifications regarding our app");
            notificationChannel.enableLights(true);
            notificationChannel.setLightColor(Color.RED);

            notificationManager.createNotificationChannel(notificationChannel);

            notificationBuilder.setChannelId(channelId);
        }

        Intent intent = new Intent(mContext, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every reminder in the shade shares this tap intent, so it stays usable after a tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext, 0 /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        int notificationIcon = getNotificationIcon();

        notificationBuilder.setLargeIcon(icon);
        notificationBuilder.setSmallIcon(notificationIcon);
        notificationBuilder.setContentTitle(title);
        notificationBuilder.setContentText(messageBody);
        notificationBuilder.setStyle(new NotificationCompat.BigTextStyle()
                .bigText(messageBody));
        // A tap opens StartActivity and removes the notification.
        notificationBuilder.setAutoCancel(true);
        notificationBuilder.setSound(defaultSoundUri);
        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);

        // A random id from 0 to 999 usually gives each reminder its own entry; a repeated id
        // replaces the earlier one.
        notificationManager.notify(getRandomInteger(1000, 0) /* ID of notification */, notificationBuilder.build());
    }

    public int getRandomInteger(int maximum, int minimum) {
        // With maximum first, the result runs from minimum to maximum - 1, because Math.random
        // stays below 1.
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }

    private int getNotificationIcon() {
        // Lollipop and later draw small icons as white silhouettes, hence the dedicated status
        // icon there.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_state_notify : R.mipmap.ic_launcher;
    }

}
