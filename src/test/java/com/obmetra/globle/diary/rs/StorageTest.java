/*
 * Checks both storage layers against Robolectric's SQLite. SQLiteBodyTemp is filled through
 * TestSupport.save, and its list, per-period chart, statistics, CSV, update and delete calls are
 * read back. DManage's static calls take an open SQLiteDatabase and exchange String arrays. A
 * third test saves one reading on each side of every temperature-band edge and reads the band
 * ChartAllData gives it.
 */
package com.obmetra.globle.diary.rs;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.obmetra.globle.diary.rs.classes.BodyTempData;
import com.obmetra.globle.diary.rs.classes.ChartAllData;
import com.obmetra.globle.diary.rs.sqlite.SQLiteBodyTemp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** SQLiteBodyTemp's and DManage's storage calls, and the fever bands of the rows. */
@RunWith(RobolectricTestRunner.class)
public class StorageTest {
    private Application app;

    @Before
    public void setUp() {
        app = TestSupport.start();
    }

    /**
     * Chart queries return ChartAllData and the list query returns BodyTempData, so both are
     * mapped to names; any other type fails the cast.
     */
    private static List<String> names(List<?> rows) {
        List<String> names = new ArrayList<>();
        for (Object row : rows) {
            names.add(row instanceof ChartAllData ? ((ChartAllData) row).name : ((BodyTempData) row).name);
        }
        return names;
    }

    @Test
    public void sqliteBodyTempQueriesPickTheirRowsAndWritesChangeThem() {
        TestSupport.save("Anna", 37.0f, 70, TestSupport.at(2026, 3, 7, 8, 15));
        TestSupport.save("Ben", 38.0f, 90, TestSupport.at(2026, 3, 8, 9, 0));
        TestSupport.save("Cleo", 36.6f, 60, TestSupport.at(2026, 5, 7, 10, 0));
        TestSupport.save("Dan", 37.4f, 80, TestSupport.at(2025, 3, 7, 11, 0));
        SQLiteBodyTemp database = new SQLiteBodyTemp(app).openToWrite();

        // The four rows get ids 0 to 3: save uses the latest id plus one, and an empty table
        // reports -1, as the last assertion shows.
        assertEquals(3, SQLiteBodyTemp.GetLatestRowID());
        // The plain list comes in reverse order of saving; Dan, saved last, is dated earliest, so
        // this is not date order.
        assertEquals(Arrays.asList("Dan", "Cleo", "Ben", "Anna"), names(database.GetTemperatureData()));
        // The day query filters on day, month and year, taken in that order; monthly filters on
        // month and year, and yearly on year alone.
        assertEquals(Arrays.asList("Anna"), names(database.GetChartTodayData(7, 3, 2026)));
        assertEquals(Arrays.asList("Anna", "Ben"), names(database.GetChartMonthlyData(3, 2026)));
        assertEquals(Arrays.asList("Anna", "Ben", "Cleo"), names(database.GetChartYearlyData(2026)));
        assertEquals(Arrays.asList("Anna", "Ben", "Cleo", "Dan"), names(database.GetChartAllData()));
        // Averages of all four rows: Celsius (37.0 + 38.0 + 36.6 + 37.4) / 4 = 37.25, pulse (70 +
        // 90 + 60 + 80) / 4 = 75, and 99.05 is 37.25 × 1.8 + 32.
        assertArrayEquals(new float[]{37.25f, 99.05f, 75f}, SQLiteBodyTemp.GetTempStatisticsData(), 1e-3f);
        // The CSV has one more line than there are rows.
        assertEquals(5, SQLiteBodyTemp.csvData().size());

        BodyTempData dan = (BodyTempData) database.GetTemperatureData().get(0);
        dan.name = "Dora";
        dan.date = dan.dateTime;
        // Id 3 is Dan's row, so exactly one row must change.
        assertEquals(1, database.UpdateTemperatureData(3, dan));
        // Deleting id 0 removes Anna and deleting by name removes Ben, which leaves Dora and Cleo.
        database.deleteDataByID(0);
        database.deleteDataByName("Ben");
        assertEquals(Arrays.asList("Dora", "Cleo"), names(database.GetTemperatureData()));
        database.deleteAllData();
        assertEquals(0, database.GetTemperatureData().size());
        assertEquals(-1, SQLiteBodyTemp.GetLatestRowID());
    }

    @Test
    public void feverBandsAtTheirEdges() {
        // Pairs sit on each side of the 35.0, 36.5, 37.6 and 38.4 edges; 35.0 and 36.4 fall in no
        // band and give an empty string.
        float[] celsius = {34.9f, 35.0f, 36.4f, 36.5f, 37.5f, 37.6f, 38.3f, 38.4f};
        for (float value : celsius) {
            TestSupport.save("at " + value, value, 70, TestSupport.at(2026, 3, 7, 8, 15));
        }
        List<String> bands = new ArrayList<>();
        for (Object row : new SQLiteBodyTemp(app).openToWrite().GetChartAllData()) {
            bands.add(((ChartAllData) row).fever_type);
        }
        assertEquals(Arrays.asList(GeneralHelper.HYPOTHERMIA, "", "", GeneralHelper.NORMAL, GeneralHelper.NORMAL,
                GeneralHelper.FEVER, GeneralHelper.FEVER, GeneralHelper.HIGH_FEVER), bands);
    }

    @Test
    public void dManageKeepsItsOwnTable() {
        // DManage's static calls work on the database handle opened here.
        SQLiteDatabase db = new DManage(app).getWritableDatabase();
        // Fields in order: date text, Celsius, Fahrenheit, pulse, id, tags, day, month, year,
        // hour.
        DManage.InsertTemperatureData(db, new String[]{"07/03/2026 08:15:00 AM", "36.5", "97.7", "70", "1", "fever, cold,,fever", "7", "3", "2026", "8"});
        DManage.InsertTemperatureData(db, new String[]{"08/03/2026 09:00:00 AM", "37.5", "99.5", "80", "2", "cold", "8", "3", "2026", "9"});
        DManage.InsertTemperatureData(db, new String[]{"09/05/2025 10:00:00 AM", "38.0", "100.4", "90", "3", "", "9", "5", "2025", "10"});

        assertEquals(3, DManage.GetLatestRowID(db));
        assertArrayEquals(new String[]{"09/05/2025 10:00:00 AM", "38.0", "100.4", "90", "3", ""}, DManage.GetTemperatureData(db).get(0));
        // The fifth field of a diagram row depends on the period: the hour for a day (8), the day
        // for a month (the 8 below) and the month for a year (5).
        assertArrayEquals(new String[]{"07/03/2026 08:15:00 AM", "36.5", "97.7", "70", "8"}, DManage.GetDiagramDataByToday(db, 7, 3, 2026).get(0));
        assertEquals("8", DManage.GetDiagramDataByMonth(db, 3, 2026).get(1)[4]);
        assertEquals(1, DManage.GetDiagramDataByYear(db, 2025).size());
        assertEquals("5", DManage.GetDiagramDataByYear(db, 2025).get(0)[4]);
        assertEquals(3, DManage.GetDiagramDataAll(db).size());
        // (36.5 + 37.5 + 38.0) / 3 = 37.333, (97.7 + 99.5 + 100.4) / 3 = 99.2, and the pulse
        // average is 80.
        assertArrayEquals(new float[]{37.333f, 99.2f, 80f}, DManage.GetTempStatisticsData(db), 1e-3f);
        // The tags are compared as a set, so only which tags appear is checked: " cold" must come
        // back trimmed, and the empty parts and the third row's empty tags add nothing.
        assertEquals(new HashSet<>(Arrays.asList("fever", "cold")), new HashSet<>(DManage.GetTagsList(db)));
        assertArrayEquals(new String[]{"Celsius", "Fahrenheit", "Pulse", "Day", "Month", "Year", "Date"}, DManage.csvData(db).get(0));
        assertArrayEquals(new String[]{"37.5", "99.5", "80", "8", "3", "2026", "08/03/2026 09:00:00 AM"}, DManage.csvData(db).get(2));

        // The id is passed as text.
        DManage.DeleteTemperatureData(db, "2");
        assertEquals(2, DManage.GetTemperatureData(db).size());
    }
}
