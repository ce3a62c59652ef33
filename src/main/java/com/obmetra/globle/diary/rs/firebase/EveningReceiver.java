/*
 * Handles each evening alarm. It posts a reminder unless the FastSave flag "REMOVE_ADS" is true,
 * then schedules the next evening alarm one day after the one that just fired, so the alarm chains
 * from day to day. onReceive stores the context and trigger time in fields that sendNotification
 * and SetAlarm read, so it must set them before calling either. Its PendingIntent matches the ones
 * from EveningNotifyService and ReBootReceiver, so all three replace a single evening alarm.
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

public class EveningReceiver extends BroadcastReceiver {

    /**
     * Set on every onReceive; sendNotification and SetAlarm use it for resources and system
     * services.
     */
    Context context;
    String title = "";
    String message = "";
    String channelId;
    Bitmap largeIcon;
    /**
     * Epoch milliseconds. It first holds the alarm being handled, then, once onReceive adds a day,
     * the next one.
     */
    long triggerTime = 0;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("Evening Receiver:", "Evening Receiver called!");

        this.context = context;

        title = context.getResources().getString(R.string.app_name);
        message = EUGeneralHelper.fire_base_evening_message.trim();

        // Errors from icon decoding, FastSave or posting are caught here and logged, so the
        // rescheduling below still runs.
        try {
            largeIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
            FastSave.init(this.context);
            // A missing key reads as false, so the reminder is shown unless the flag was stored as
            // true.
            if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
                sendNotification(message, largeIcon);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Notification:", "Exception in Notification!");
        }

        // When the extra is missing the current time is used, which puts the next alarm about 24
        // hours from now.
        triggerTime = intent.getLongExtra(FireBaseHelper.KEY_EVENING_TRIGGER_TIME, System.currentTimeMillis());
        Log.e("Evening Trigger Time 1:", getDate(triggerTime, "dd-MM-yyyy HH:mm"));
        // Adding to the stored time, not to the moment of delivery, keeps a late broadcast from
        // shifting later days: 20:00 plus one day is 20:00 the next day even if it was handled at
        // 20:07.
        triggerTime += TimeUnit.DAYS.toMillis(1);
        Log.e("Evening Trigger Time 2:", getDate(triggerTime, "dd-MM-yyyy HH:mm"));
        SetAlarm();
    }

    /**
     * Schedules the evening alarm at the triggerTime field, or at the next 20:00 when that time is
     * already past, so onReceive must set that field before calling this.
     */
    private void SetAlarm() {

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
        // A trigger time already past, as after the clock moved forward, gives way to the next
        // 20:00, so the alarm does not fire at once and chain.
        if (triggerTime < currentDateTime.getTime()) {
            // Example: the phone was off for two days, so the stored 20:00 plus one day lies a day
            // behind a current 09:00 and becomes today's 20:00 from alarmStartTime.
            triggerTime = alarmStartTime.getTimeInMillis();
        }

        Intent intentReceiver = new Intent(context, EveningReceiver.class);
        intentReceiver.putExtra(FireBaseHelper.KEY_EVENING_TRIGGER_TIME, triggerTime);
        // With the same request code and receiver as the alarm that fired, AlarmManager replaces
        // it rather than adding a second one, so no cancel is needed here.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 5678, intentReceiver, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            alarmManager.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            alarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pendingIntent);
        } else {
            alarmManager.set(AlarmManager.RTC, triggerTime, pendingIntent);
        }
        Log.e("Evening Alarm:", "Evening alarm start from receiver...");
    }

    /**
     * Formats epoch milliseconds with the given SimpleDateFormat pattern in the default time zone
     * and locale; here it only feeds log lines.
     */
    public static String getDate(long milliSeconds, String dateFormat) {
        SimpleDateFormat formatter = new SimpleDateFormat(dateFormat);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return formatter.format(calendar.getTime());
    }

    private void sendNotification(String messageBody, Bitmap icon) {

        channelId = "FCM Channel";
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(context, channelId);

        // From O a notification needs a channel. Creating one whose id already exists keeps the
        // user's settings for it, so repeating this on each alarm changes nothing the user chose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_NAME = "Product";

            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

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

        Intent intent = new Intent(context, StartActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Every reminder in the shade shares this tap intent, so it stays usable after a tap.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0 /* Request code */, intent,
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
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        // A random id from 0 to 999 usually keeps each reminder as its own entry; a repeated id
        // replaces the earlier notification.
        notificationManager.notify(getRandomInteger(1000, 0), notificationBuilder.build());
    }

    /**
     * Math.random lies in [0, 1), so the result runs from minimum to maximum - 1, with maximum
     * passed first. Example: (1000, 0) gives 0 to 999.
     */
    public int getRandomInteger(int maximum, int minimum) {
        return ((int) (Math.random() * (maximum - minimum))) + minimum;
    }

    private int getNotificationIcon() {
        // From LOLLIPOP, small icons are drawn as white silhouettes, so a dedicated status icon is
        // used there and the launcher icon before.
        boolean useWhiteIcon = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP);
        return useWhiteIcon ? R.drawable.ic_state_notify : R.mipmap.ic_launcher;
    }

}
