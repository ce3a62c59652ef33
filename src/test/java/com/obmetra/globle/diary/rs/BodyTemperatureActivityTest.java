/*
 * Drives the add-entry screen as a user reaches it: Home's simulator tile fires an intent, and
 * that intent builds BodyTemperatureActivity. The first test drags the Celsius and Fahrenheit bars
 * to show that each one moves the other and updates the fever label. It then picks a date and time
 * and checks every field of the saved database row. Other tests cover refused saves and the info
 * dialog, and MyDiaryActivityTest reuses drag for the edit dialog's bar.
 */
package com.obmetra.globle.diary.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.obmetra.globle.diary.rs.classes.BodyTempData;
import com.obmetra.globle.diary.rs.sqlite.SQLiteBodyTemp;
import com.xw.repo.BubbleSeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Adding a temperature entry, reached from Home's simulator tile, and the info. */
@RunWith(RobolectricTestRunner.class)
public class BodyTemperatureActivityTest {
    private BodyTemperatureActivity screen;

    @Before
    public void setUp() {
        TestSupport.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.home_rel_simulator).performClick();
        // The screen is built from the intent that Home actually sent, not from a bare one.
        Intent simulator = shadowOf(home).getNextStartedActivity();
        screen = Robolectric.buildActivity(BodyTemperatureActivity.class, simulator).setup().get();
        TestSupport.idle();
    }

    /** Drags a bar to value and lets go, as a finger does. */
    static void drag(BubbleSeekBar bar, float min, float max, float value) {
        // The thumb is taken to be inset 10 dp at each end, and the value maps linearly onto the
        // track between the insets; 38 on 33..42 lands at radius plus 5/9 of that track.
        float radius = 10 * bar.getResources().getDisplayMetrics().density;
        float x = radius + (value - min) / (max - min) * (bar.getWidth() - 2 * radius);
        long now = SystemClock.uptimeMillis();
        // A down and then an up at the same x and time, with no move in between.
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 5, 0));
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private List<BodyTempData> rows() {
        // Opens the database and reads all rows, so each call sees whatever the screen has saved
        // so far.
        return new SQLiteBodyTemp(screen).openToWrite().GetTemperatureData();
    }

    @Test
    public void barsFollowEachOtherAndTheEntryIsSavedWithPickedDateAndTime() {
        BubbleSeekBar celsius = screen.findViewById(R.id.add_temp_bubble_seek_cel);
        BubbleSeekBar fahrenheit = screen.findViewById(R.id.add_temp_bubble_seek_fah);
        // The starting state is 37.0 °C, 98.6 °F and the NORMAL label.
        assertEquals(37.0f, celsius.getProgressFloat(), 0f);
        assertEquals(98.6f, fahrenheit.getProgressFloat(), 0f);
        assertEquals(GeneralHelper.NORMAL, text(R.id.add_temp_txt_fever_status));

        drag(celsius, 33, 42, 38.0f);
        // 38.0 °C moves the Fahrenheit bar to 38 × 1.8 + 32 = 100.4 and sets the label to FEVER.
        assertEquals(100.4f, fahrenheit.getProgressFloat(), 0f);
        assertEquals(GeneralHelper.FEVER, text(R.id.add_temp_txt_fever_status));
        drag(celsius, 33, 42, 36.0f);
        // 36.0 °C is below the normal band but not hypothermia, so the label is empty.
        assertEquals("", text(R.id.add_temp_txt_fever_status));
        drag(fahrenheit, 91, 108, 102.2f);
        // Dragging Fahrenheit moves Celsius too: (102.2 − 32) / 1.8 = 39.0, a high fever.
        assertEquals(39.0f, celsius.getProgressFloat(), 0f);
        assertEquals(GeneralHelper.HIGH_FEVER, text(R.id.add_temp_txt_fever_status));

        // pickDate takes a zero-based month, so 11 means December: the label reads 5/12/2026 and
        // the stored date is 05/12/2026.
        TestSupport.pickDate(screen.findViewById(R.id.add_temp_rel_date), 2026, 11, 5);
        TestSupport.pickTime(screen.findViewById(R.id.add_temp_rel_time), 14, 5);
        assertEquals("5/12/2026", text(R.id.add_temp_txt_date));
        // 14:05 shows in 12-hour form as 02:05 PM.
        assertEquals("02:05 PM", text(R.id.add_temp_txt_time));

        ((EditText) screen.findViewById(R.id.add_entry_et_name)).setText(" Anna ");
        screen.findViewById(R.id.add_temp_rel_add_entry).performClick();
        TestSupport.clickInDialog(R.id.dialog_conform_btn_yes);

        assertEquals("Data saved successfully!", ShadowToast.getTextOfLatestToast());
        // Saving clears the name field, and the padded " Anna " is stored trimmed.
        assertEquals("", text(R.id.add_entry_et_name));
        List<BodyTempData> rows = rows();
        assertEquals(1, rows.size());
        BodyTempData row = rows.get(0);
        assertEquals("Anna", row.name);
        assertEquals("05/12/2026 02:05:00 PM", row.dateTime);
        assertEquals("39.0", row.celsius);
        assertEquals("102.2", row.fahrenheit);
        // The pulse was never touched, so 72 is saved; the hour is kept in 24-hour form as 14.
        assertEquals("72", row.pulse);
        assertEquals(5, row.day);
        assertEquals(12, row.month);
        assertEquals(2026, row.year);
        assertEquals(14, row.hour);
        assertEquals(GeneralHelper.HIGH_FEVER, row.fever_type);
    }

    @Test
    public void emptyNameOrUnreadableTimeSavesNothing() {
        screen.findViewById(R.id.add_temp_rel_add_entry).performClick();
        // An empty name is refused before any dialog opens, and the error is set on the field.
        assertEquals("Please enter name!", ((EditText) screen.findViewById(R.id.add_entry_et_name)).getError().toString());
        assertNull(TestSupport.latestDialog());

        ((EditText) screen.findViewById(R.id.add_entry_et_name)).setText("Anna");
        ((TextView) screen.findViewById(R.id.add_temp_txt_time)).setText("noon");
        screen.findViewById(R.id.add_temp_rel_add_entry).performClick();
        TestSupport.clickInDialog(R.id.dialog_conform_btn_yes);
        assertTrue(rows().isEmpty());
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void infoMenuShowsTheTemperatureBands() {
        TestSupport.clickMenuItem(screen, R.id.action_menu_info);
        TextView message = TestSupport.latestDialog().findViewById(R.id.dialog_conform_txt_message);
        // The dialog message is the app_temp_info string as it stands.
        assertEquals(screen.getString(R.string.app_temp_info), message.getText().toString());
    }
}
