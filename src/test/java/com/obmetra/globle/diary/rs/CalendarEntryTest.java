/*
 * Tests the add screen's calendar features against DeviceCalendar, a content provider registered
 * under CalendarContract.AUTHORITY. It records each insert in order and can be told to return
 * null. setUp grants WRITE_CALENDAR, clears the recorded state and builds the screen. The three
 * tests cover a daily event with its reminder, the two failure toasts, and the confirmed intent
 * that views the calendar at the current time.
 */
package com.obmetra.globle.diary.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Calendar entries from the add screen, into the device calendar's provider. */
@RunWith(RobolectricTestRunner.class)
public class CalendarEntryTest {
    /** The device calendar's provider, which is the host's part: it keeps what is inserted. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * These lists are static so the tests can read what the provider kept; they outlive each
         * test, which is why setUp clears them.
         */
        static final List<Uri> uris = new ArrayList<>();
        static final List<ContentValues> rows = new ArrayList<>();
        /**
         * When true, insert records nothing and returns null, standing for a provider that rejects
         * the row.
         */
        static boolean refuse;

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            if (refuse) {
                return null;
            }
            uris.add(uri);
            rows.add(values);
            // The id is the row count, so the first insert, the event, gets id 1, and the reminder
            // must then carry 1 as its EVENT_ID.
            return ContentUris.withAppendedId(uri, rows.size());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Only insert is exercised; the other operations return null or 0.
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    private BodyTemperatureActivity screen;

    @Before
    public void setUp() {
        // The permission is granted before the screen is built, so the insert path is allowed.
        shadowOf(TestSupport.start()).grantPermissions(Manifest.permission.WRITE_CALENDAR);
        DeviceCalendar.uris.clear();
        DeviceCalendar.rows.clear();
        DeviceCalendar.refuse = false;
        // Registers the provider under the calendar authority, so the screen's inserts reach it.
        Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
        screen = Robolectric.buildActivity(BodyTemperatureActivity.class).setup().get();
    }

    private Dialog openCalendarDialog() {
        screen.findViewById(R.id.add_temp_rel_cal_entry).performClick();
        return TestSupport.latestDialog();
    }

    @Test
    public void pickedDateTimeAndEveryDayBecomeADailyEventWithAReminder() {
        Dialog entry = openCalendarDialog();
        // Month 11 is zero-based December, which gives the 2026-12-24 start checked below.
        TestSupport.pickDate(entry.findViewById(R.id.dialog_cal_entry_btn_date), 2026, 11, 24);
        TestSupport.pickTime(entry.findViewById(R.id.dialog_cal_entry_btn_time), 8, 30);
        // Ticking every day is what adds the FREQ=DAILY rule.
        entry.findViewById(R.id.dialog_cal_entry_chk_every_day).performClick();
        entry.findViewById(R.id.dialog_cal_entry_btn_insert).performClick();

        assertEquals(screen.getString(R.string.cal_entry_success), ShadowToast.getTextOfLatestToast());
        assertEquals(CalendarContract.Events.CONTENT_URI, DeviceCalendar.uris.get(0));
        ContentValues event = DeviceCalendar.rows.get(0);
        assertEquals(screen.getString(R.string.cal_entry_title), event.getAsString(CalendarContract.Events.TITLE));
        // The description is the trimmed cal_entry_desc string followed directly by the info text.
        assertEquals(screen.getString(R.string.cal_entry_desc).trim() + "Body Temperature Info",
                event.getAsString(CalendarContract.Events.DESCRIPTION));
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(event.getAsLong(CalendarContract.Events.DTSTART));
        // The start is read back in the local zone: 2026-12-24 at 08:30.
        assertEquals("2026-12-24 08:30", String.format("%1$tF %1$tR", start));
        assertEquals("FREQ=DAILY", event.getAsString(CalendarContract.Events.RRULE));

        assertEquals(CalendarContract.Reminders.CONTENT_URI, DeviceCalendar.uris.get(1));
        ContentValues reminder = DeviceCalendar.rows.get(1);
        // EVENT_ID 1 is the id the provider returned for the event, so the reminder points at it.
        assertEquals(1L, (long) reminder.getAsLong(CalendarContract.Reminders.EVENT_ID));
        assertEquals(CalendarContract.Reminders.METHOD_ALERT, (int) reminder.getAsInteger(CalendarContract.Reminders.METHOD));
    }

    @Test
    public void missingDateOrRefusingProviderShowsTheFailure() {
        // With no date picked, the dialog shows invalid_date_time and nothing is inserted.
        openCalendarDialog().findViewById(R.id.dialog_cal_entry_btn_insert).performClick();
        assertEquals(screen.getString(R.string.invalid_date_time), ShadowToast.getTextOfLatestToast());
        assertTrue(DeviceCalendar.rows.isEmpty());

        DeviceCalendar.refuse = true;
        // Calls addCalendarEvent directly with day/month/year and hour:minute text; a null from
        // the provider leads to the failed toast.
        screen.addCalendarEvent("24/12/2026", "8:30", "info", "");
        assertEquals(screen.getString(R.string.cal_entry_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void openCalendarAsksThenViewsTheCalendarAtNow() {
        long before = System.currentTimeMillis();
        screen.findViewById(R.id.add_temp_rel_open_cal).performClick();
        TestSupport.clickInDialog(R.id.dialog_conform_btn_yes);
        Intent view = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        // The URI is the calendar time path with milliseconds appended; the trailing number is
        // stripped for the comparison and then checked to be no earlier than the click.
        assertEquals("content://com.android.calendar/time", view.getData().toString().replaceAll("/\\d+$", ""));
        assertTrue(ContentUris.parseId(view.getData()) >= before);
    }
}
