/*
 * Starts both notify services on any broadcast it receives, so each service's onCreate schedules
 * its alarm. A service already running is not created again and schedules nothing.
 */
package com.obmetra.globle.diary.rs.firebase;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.core.content.ContextCompat;

public class RestartReceiver extends BroadcastReceiver {

    Context context = null;

    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("Restart Receiver :: ", "Service Restarted...");

        this.context = context;
        Intent morningIntent = new Intent(this.context, MorningNotifyService.class);
        Intent eveningIntent = new Intent(this.context, EveningNotifyService.class);

        // From O, apps in the background cannot start services with startService, so the
        // foreground variant is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            ContextCompat.startForegroundService(context, morningIntent);
            ContextCompat.startForegroundService(context, eveningIntent);
        } else {
            this.context.startService(morningIntent);
            this.context.startService(eveningIntent);
        }
    }
}
