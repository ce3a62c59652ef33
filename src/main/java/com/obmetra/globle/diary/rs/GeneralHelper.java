package com.obmetra.globle.diary.rs;

import android.app.Activity;

/**
 * Shared names of the app: the fever labels shown to the user, the database file name, and the
 * screen transitions every activity applies.
 */
public class GeneralHelper {
    public static final String NORMAL = "Normal";
    public static final String FEVER = "Fever";
    public static final String HIGH_FEVER = "High Fever";
    public static final String HYPOTHERMIA = "Hypothermia";

    public static final String BODY_TEMP_DB_NAME = "BodyTempDiary.db";

    public static void overridePendingTransitionEnter(Activity activity) {
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void overridePendingTransitionExit(Activity activity) {
        activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
