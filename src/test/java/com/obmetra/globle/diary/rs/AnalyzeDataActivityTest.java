/*
 * Checks the analyzer from end to end. Two rows are saved, and the list shows them newest first on
 * alternating backgrounds. The export menu item, the export button and the confirmation's Yes then
 * write a CSV file under external storage. Its expected content is a quoted header row and then
 * the rows oldest first, each field quoted and separated by ';'.
 */
package com.obmetra.globle.diary.rs;

import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** The analyzer lists the rows and exports them as a ';'-separated CSV file. */
@RunWith(RobolectricTestRunner.class)
public class AnalyzeDataActivityTest {
    @Before
    public void setUp() {
        TestSupport.start();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int background(View row) {
        // The row's background is read as a ColorDrawable, so the layout must set a plain colour
        // for this cast to work.
        return ((ColorDrawable) row.findViewById(R.id.analyze_row_lin_main).getBackground()).getColor();
    }

    @Test
    public void listsRowsInAlternatingColoursAndExportsThemUnderTheirHeadings() throws Exception {
        TestSupport.save("Anna", 36.6f, 70, TestSupport.at(2026, 3, 7, 8, 15));
        TestSupport.save("Ben", 38.0f, 90, TestSupport.at(2026, 11, 28, 21, 40));
        AnalyzeDataActivity analyzer = Robolectric.buildActivity(AnalyzeDataActivity.class).setup().get();
        TestSupport.idle();

        RecyclerView list = analyzer.findViewById(R.id.analyze_data_recycler);
        View first = list.getChildAt(0);
        assertEquals("28-11-2026", text(first, R.id.analyze_row_txt_date));
        assertEquals("38.0", text(first, R.id.analyze_row_txt_cel));
        // 38.0 °C shows as 38.0 × 1.8 + 32 = 100.4 °F.
        assertEquals("100.4", text(first, R.id.analyze_row_txt_fah));
        assertEquals("90", text(first, R.id.analyze_row_txt_pulse));
        assertEquals(analyzer.getColor(R.color.white), background(first));
        // The second row gets the other colour, so colours alternate by position, starting with
        // white.
        assertEquals(analyzer.getColor(R.color.text_view_bg_color), background(list.getChildAt(1)));

        // Export takes three steps: the menu item opens a dialog headed Export CSV, the export
        // button is pressed, and the confirmation's Yes writes the file.
        TestSupport.clickMenuItem(analyzer, R.id.action_menu_export_csv);
        assertEquals("Export CSV", ((TextView) TestSupport.latestDialog().findViewById(R.id.dialog_conform_txt_header)).getText().toString());
        analyzer.findViewById(R.id.analyze_data_btn_csv_export).performClick();
        TestSupport.clickInDialog(R.id.dialog_conform_btn_yes);

        assertEquals("CSV export successful!", ShadowToast.getTextOfLatestToast());
        File csv = new File(Environment.getExternalStorageDirectory(), "BodyTempDiary/BodyTempDiary.csv");
        List<String> lines = Files.readAllLines(csv.toPath());
        // 36.6 °C gives 97.88 °F, written as 97.9. The date uses a day-first, zero-padded form
        // with 12-hour time, so 21:40 becomes 09:40:00 PM.
        assertEquals(Arrays.asList(
                "\"Celsius\";\"Fahrenheit\";\"Pulse\";\"Day\";\"Month\";\"Year\";\"Date\"",
                "\"36.6\";\"97.9\";\"70\";\"7\";\"3\";\"2026\";\"07/03/2026 08:15:00 AM\"",
                "\"38.0\";\"100.4\";\"90\";\"28\";\"11\";\"2026\";\"28/11/2026 09:40:00 PM\""), lines);
    }
}
