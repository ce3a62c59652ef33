/*
 * Tests the diary list over rows saved through TestSupport: newest first, the shown fields and
 * fever labels, editing through a row's dialog, deleting after confirmation, the empty-state
 * label, and the range tables against AppConstants under a German locale. rows() reads the
 * database directly, so edits and deletes are checked in storage, not just on screen.
 */
package com.obmetra.globle.diary.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.diary.rs.adapters.MyDiaryDataAdapter;
import com.obmetra.globle.diary.rs.classes.BodyTempData;
import com.obmetra.globle.diary.rs.sqlite.SQLiteBodyTemp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** My Diary lists the saved entries newest first, edits and deletes them. */
@RunWith(RobolectricTestRunner.class)
public class MyDiaryActivityTest {
    @Before
    public void setUp() {
        TestSupport.start();
    }

    private MyDiaryActivity open() {
        MyDiaryActivity diary = Robolectric.buildActivity(MyDiaryActivity.class).setup().get();
        TestSupport.idle();
        return diary;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private List<BodyTempData> rows(MyDiaryActivity diary) {
        return new SQLiteBodyTemp(diary).openToWrite().GetTemperatureData();
    }

    @Test
    public void listsNewestFirstThenEditsAndDeletes() {
        TestSupport.save("Anna", 36.6f, 70, TestSupport.at(2026, 3, 7, 8, 15));
        TestSupport.save("Ben", 38.0f, 90, TestSupport.at(2026, 3, 8, 21, 40));
        MyDiaryActivity diary = open();

        RecyclerView list = diary.findViewById(R.id.diary_rv_data);
        // Both saved rows reach the adapter.
        assertEquals(2, list.getAdapter().getItemCount());
        // Ben's row has the later date and is the first child, so the list is newest first.
        View newest = list.getChildAt(0);
        assertEquals("Ben", text(newest, R.id.diary_row_txt_name));
        assertEquals("38.0°C", text(newest, R.id.diary_row_txt_celsius));
        assertEquals("100.4°F", text(newest, R.id.diary_row_txt_fahrenheit));
        assertEquals("90", text(newest, R.id.diary_row_txt_pulse));
        assertEquals("8", text(newest, R.id.diary_row_txt_day));
        // The month is shown by name with a trailing comma.
        assertEquals("March,", text(newest, R.id.diary_row_txt_month));
        assertEquals("2026", text(newest, R.id.diary_row_txt_year));
        // The time is in 12-hour form with seconds, so 21:40 reads 09:40:00 PM.
        assertEquals("09:40:00 PM", text(newest, R.id.diary_row_txt_time));
        // 38.0 °C is FEVER; the second row, Anna's 36.6 °C, is NORMAL.
        assertEquals(GeneralHelper.FEVER, text(newest, R.id.diary_row_txt_fever_status));
        assertEquals(GeneralHelper.NORMAL, text(list.getChildAt(1), R.id.diary_row_txt_fever_status));

        newest.findViewById(R.id.diary_row_rel_edit).performClick();
        ((EditText) TestSupport.latestDialog().findViewById(R.id.dialog_add_temp_et_name)).setText("Benedikt");
        TestSupport.clickInDialog(R.id.dialog_add_temp_btn_continue);
        assertEquals("Data updated successfully!", ShadowToast.getTextOfLatestToast());
        BodyTempData edited = rows(diary).get(0);
        assertEquals("Benedikt", edited.name);
        assertEquals("38.0", edited.celsius);
        // The date keeps its day-first, zero-padded form: day 8 and month 3 give 08/03/2026.
        assertEquals("08/03/2026 09:40:00 PM", edited.dateTime);

        // Deleting the older row, Anna's, after confirming leaves only Benedikt.
        list.getChildAt(1).findViewById(R.id.diary_row_rel_delete).performClick();
        TestSupport.clickInDialog(R.id.dialog_conform_btn_yes);
        List<BodyTempData> left = rows(diary);
        assertEquals(1, left.size());
        assertEquals("Benedikt", left.get(0).name);
    }

    @Test
    public void readingBetweenHypothermiaAndNormalClearsTheLabel() {
        TestSupport.save("Anna", 38.0f, 90, TestSupport.at(2026, 3, 7, 8, 15));
        TestSupport.save("Ben", 36.0f, 70, TestSupport.at(2026, 3, 8, 21, 40));
        MyDiaryActivity diary = open();
        RecyclerView list = diary.findViewById(R.id.diary_rv_data);
        // Position 1 is the older row, Anna's 38.0 °C FEVER entry.
        MyDiaryDataAdapter.TempDataViewHolder feverRow =
                (MyDiaryDataAdapter.TempDataViewHolder) list.getChildViewHolder(list.getChildAt(1));
        assertEquals(GeneralHelper.FEVER, text(feverRow.itemView, R.id.diary_row_txt_fever_status));
        ((MyDiaryDataAdapter) list.getAdapter()).onBindViewHolder(feverRow, 0);
        assertEquals("", text(feverRow.itemView, R.id.diary_row_txt_fever_status));
        assertNull(feverRow.itemView.findViewById(R.id.diary_row_rel_fever_status).getBackground());

        ((MyDiaryDataAdapter) list.getAdapter()).onBindViewHolder(feverRow, 1);
        feverRow.itemView.findViewById(R.id.diary_row_rel_edit).performClick();
        android.app.Dialog edit = TestSupport.latestDialog();
        // Dragging the edit dialog's Celsius bar to 36.0 empties its label as well, and saving
        // stores 36.0.
        BodyTemperatureActivityTest.drag(edit.findViewById(R.id.dialog_add_temp_bubble_seek_cel), 33, 42, 36.0f);
        assertEquals("", ((TextView) edit.findViewById(R.id.dialog_add_temp_txt_fever_status)).getText().toString());
        TestSupport.clickInDialog(R.id.dialog_add_temp_btn_continue);
        assertEquals("36.0", rows(diary).get(1).celsius);
    }

    @Test
    public void noEntriesShowTheNoDataLabel() {
        // With no rows, the no-data label shows.
        assertEquals(View.VISIBLE, open().findViewById(R.id.lbl_no_data).getVisibility());
    }

    @Test
    public void storedTextMatchesTheRangeTablesInAnyLocale() {
        java.util.Locale original = java.util.Locale.getDefault();
        // The German locale uses a decimal comma; roundToOneDigit must still produce the dot form
        // the tables hold.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            open();
            for (int i = 0; i < MyDiaryActivity.array_celsius_range.length; i++) {
                // Index i stands for (330 + i) / 10 °C, so index 0 is 33.0 and index 40 is 37.0.
                float celsius = (330 + i) / 10f;
                assertEquals(MyDiaryActivity.array_celsius_range[i], AppConstants.roundToOneDigit(celsius));
                float fahrenheit = AppConstants.convertCelsiusToFahrenheit(celsius);
                assertEquals(MyDiaryActivity.array_fahrenheit_range[i], AppConstants.roundToOneDigit(fahrenheit));
                // Converting to Fahrenheit and back must return the same Celsius within 1e-4.
                assertEquals(celsius, AppConstants.convertFahrenheitToCelsius(fahrenheit), 1e-4f);
            }
            assertEquals("37.0", MyDiaryActivity.array_celsius_range[40]);
        } finally {
            // The default locale is restored so that later tests are not affected.
            java.util.Locale.setDefault(original);
        }
    }
}
