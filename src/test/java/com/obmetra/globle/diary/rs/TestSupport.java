package com.obmetra.globle.diary.rs;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.os.Looper;

import com.appizona.yehiahd.fastsave.FastSave;
import com.obmetra.globle.diary.rs.classes.DBTempData;
import com.obmetra.globle.diary.rs.sqlite.SQLiteBodyTemp;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Calendar;

/** Shared steps of the tests: the app's start-up calls, stored rows, and the latest dialog. */
final class TestSupport {
    private TestSupport() {
    }

    /** What StartActivity does before any other screen runs; list loads run at once. */
    static Application start() {
        Application app = RuntimeEnvironment.getApplication();
        FastSave.init(app);
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        return app;
    }

    /** Saves a reading the way BodyTemperatureActivity.InsertData does. */
    static void save(String name, float celsius, int pulse, Calendar when) {
        SQLiteBodyTemp database = new SQLiteBodyTemp(RuntimeEnvironment.getApplication()).openToWrite();
        DBTempData data = new DBTempData();
        data.row_id = String.valueOf(SQLiteBodyTemp.GetLatestRowID() + 1);
        data.name = name;
        data.tags = name;
        data.date = String.format(java.util.Locale.US, "%1$td/%1$tm/%1$tY %1$tI:%1$tM:00 %1$Tp", when);
        data.celsius_value = celsius;
        data.fahrenheit_value = AppConstants.convertCelsiusToFahrenheit(celsius);
        data.pulse_value = pulse;
        data.day = when.get(Calendar.DAY_OF_MONTH);
        data.month = when.get(Calendar.MONTH) + 1;
        data.year = when.get(Calendar.YEAR);
        data.hour = when.get(Calendar.HOUR_OF_DAY);
        database.InsertTemperatureData(data);
    }

    static Calendar at(int year, int month, int day, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, hour, minute, 0);
        return calendar;
    }

    /** Opens a date picker with the given view and sets a date, as the user does. */
    static void pickDate(android.view.View opener, int year, int month, int day) {
        opener.performClick();
        android.app.DatePickerDialog picker = (android.app.DatePickerDialog) latestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Opens a time picker with the given view and sets a time, as the user does. */
    static void pickTime(android.view.View opener, int hour, int minute) {
        opener.performClick();
        android.app.TimePickerDialog picker = (android.app.TimePickerDialog) latestDialog();
        picker.updateTime(hour, minute);
        picker.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
    }

    static Dialog latestDialog() {
        idle();
        return ShadowDialog.getLatestDialog();
    }

    static void clickInDialog(int buttonId) {
        latestDialog().findViewById(buttonId).performClick();
        idle();
    }

    /** Taps an item of the screen's toolbar menu. */
    static void clickMenuItem(android.app.Activity screen, int itemId) {
        idle();
        androidx.appcompat.widget.Toolbar toolbar = screen.findViewById(R.id.toolbar_actionbar);
        toolbar.getMenu().performIdentifierAction(itemId, 0);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
