/*
 * An Application subclass that only holds static settings shared by the alarm code: reminder hours
 * and minutes on the 24-hour clock, as fed to Calendar.HOUR_OF_DAY, and the extra keys that carry
 * trigger times.
 */
package com.obmetra.globle.diary.rs.firebase;

import android.app.Application;

public class FireBaseHelper extends Application {

    public static int morning_alarm_hour = 9;
    public static int morning_alarm_minute = 30;
    public static int evening_alarm_hour = 20;
    public static int evening_alarm_minute = 0;

    public static String KEY_MORNING_TRIGGER_TIME = "morning_trigger_time";
    public static String KEY_EVENING_TRIGGER_TIME = "evening_trigger_time";

}
