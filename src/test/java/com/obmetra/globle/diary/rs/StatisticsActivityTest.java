/*
 * Checks StatisticsActivity's four bar-chart tabs against rows saved through TestSupport. Each tab
 * must show only its period's rows as three grouped data sets: Celsius, Fahrenheit and pulse. The
 * tests also check the x labels the activity's formatter gives and the text the chart actually
 * draws. Dates are built from the current day, so each row falls in or out of a period on whatever
 * day the test runs. The second test covers a screen with no rows and a period left empty.
 */
package com.obmetra.globle.diary.rs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The Today, Monthly, Yearly and All charts of the matching rows, and their labels. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsActivityTest {
    private final Calendar now = Calendar.getInstance();
    private final int year = now.get(Calendar.YEAR);
    /**
     * Calendar months are 0-based, so one is added here; TestSupport.at subtracts it again.
     */
    private final int month = now.get(Calendar.MONTH) + 1;
    private final int day = now.get(Calendar.DAY_OF_MONTH);

    @Before
    public void setUp() {
        TestSupport.start();
    }

    private StatisticsActivity open() {
        return Robolectric.buildActivity(StatisticsActivity.class).setup().get();
    }

    /**
     * Asks the formatter set on the x axis for the label at a group index, without drawing
     * anything.
     */
    private static String label(BarChart chart, int index) {
        return chart.getXAxis().getValueFormatter().getFormattedValue(index);
    }

    /** Texts the chart draws, as a canvas sees them. */
    private static List<String> drawnTexts(BarChart chart) {
        // Idling first lets pending layout and chart updates finish before the size is read;
        // Bitmap.createBitmap throws on a zero width or height.
        TestSupport.idle();
        List<String> texts = new ArrayList<>();
        // The Canvas subclass records every string passed to drawText(String, float, float, Paint)
        // and draws none of them; text sent through the other drawText overloads is not recorded.
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.add(text);
            }
        });
        return texts;
    }

    @Test
    public void eachTabChartsItsPeriodsRowsInGroups() {
        TestSupport.save("Anna", 37.0f, 70, TestSupport.at(year, month, day, 7, 5));
        TestSupport.save("Anna", 38.5f, 95, TestSupport.at(year, month, day, 19, 30));
        // Ben goes on another day of this month (day 1, or day 2 when today is the 1st), so he
        // counts for Monthly but not Today; Cleo below goes in another month and Dan in last year,
        // giving tab counts 2, 3, 4 and 5.
        TestSupport.save("Ben", 36.6f, 72, TestSupport.at(year, month, day == 1 ? 2 : 1, 9, 0));
        TestSupport.save("Cleo", 34.0f, 60, TestSupport.at(year, month == 1 ? 2 : 1, 3, 10, 0));
        TestSupport.save("Dan", 37.2f, 80, TestSupport.at(year - 1, 6, 4, 11, 0));
        StatisticsActivity statistics = open();

        BarChart today = statistics.findViewById(R.id.statistics_bar_chart_today);
        assertEquals(View.VISIBLE, today.getVisibility());
        List<IBarDataSet> sets = today.getBarData().getDataSets();
        assertEquals(3, sets.size());
        List<BarEntry> celsius = sets.get(0).getEntries();
        assertEquals(2, celsius.size());
        assertEquals(38.5f, celsius.get(1).getY(), 0f);
        // 101.3 is 38.5 °C in Fahrenheit: 38.5 × 9 / 5 + 32 = 101.3, compared with no tolerance.
        assertEquals(101.3f, sets.get(1).getEntries().get(1).getY(), 0f);
        assertEquals(95f, sets.get(2).getEntries().get(1).getY(), 0f);
        // Group 1 spans [1, 2): its three bars sit side by side inside it.
        assertEquals(1.2667f, celsius.get(1).getX(), 1e-3f);
        assertEquals(1.7333f, sets.get(2).getEntries().get(1).getX(), 1e-3f);
        // An axis maximum of 2 closes the second group, so the first group, index 0, covers [0,
        // 1).
        assertEquals(2f, today.getXAxis().getAxisMaximum(), 1e-4f);
        // Today's labels are the row's time in 12-hour form with seconds; index 0 is Anna's 07:05
        // reading and index 1 her 19:30 one.
        assertEquals("07:05:00 AM", label(today, 0));
        assertTrue(drawnTexts(today).contains("07:30:00 PM"));

        statistics.findViewById(R.id.statistics_rel_monthly).performClick();
        BarChart monthly = statistics.findViewById(R.id.statistics_bar_chart_month);
        assertEquals(View.VISIBLE, monthly.getVisibility());
        assertEquals(View.GONE, today.getVisibility());
        assertEquals(3, monthly.getBarData().getDataSets().get(0).getEntries().size());
        // Splitting on a space keeps the day-month part, e.g. "07-03" for a row on 7 March.
        String[] first = label(monthly, 0).split(" ");
        assertEquals(String.format("%02d-%02d", day, month), first[0]);
        // The monthly chart draws day-month and the time as two lines.
        List<String> drawn = drawnTexts(monthly);
        assertTrue(drawn.contains(first[0]));
        assertTrue(drawn.contains("07:05"));

        statistics.findViewById(R.id.statistics_rel_yearly).performClick();
        BarChart yearly = statistics.findViewById(R.id.statistics_bar_chart_year);
        // Yearly holds Anna's two rows, Ben and Cleo; its label adds the year, and index 0 must
        // carry today's date from Anna's first row.
        assertEquals(4, yearly.getBarData().getDataSets().get(0).getEntries().size());
        assertEquals(String.format("%02d-%02d-%d", day, month, year), label(yearly, 0));

        statistics.findViewById(R.id.statistics_rel_all).performClick();
        BarChart all = statistics.findViewById(R.id.statistics_bar_chart_all);
        assertEquals(5, all.getBarData().getDataSets().get(0).getEntries().size());
        // All labels name the fever band: index 1 is Anna at 38.5 (high fever) and index 3 is Cleo
        // at 34.0 (hypothermia).
        assertEquals(GeneralHelper.HIGH_FEVER, label(all, 1));
        assertEquals(GeneralHelper.HYPOTHERMIA, label(all, 3));
    }

    @Test
    public void emptyPeriodShowsItsTextAndNoRowsHideTheTabs() {
        StatisticsActivity empty = open();
        // With no rows at all the tab bar is hidden and the no-data label shows.
        assertEquals(View.GONE, empty.findViewById(R.id.statistics_rel_tab).getVisibility());
        assertEquals(View.VISIBLE, empty.findViewById(R.id.lbl_no_data).getVisibility());

        // A single row from last year makes the tabs appear, yet Today and Yearly stay empty, so
        // the no-data text names the tab in view.
        TestSupport.save("Dan", 37.2f, 80, TestSupport.at(year - 1, 6, 4, 11, 0));
        StatisticsActivity lastYearOnly = open();
        assertEquals(View.VISIBLE, lastYearOnly.findViewById(R.id.statistics_rel_tab).getVisibility());
        assertEquals("No data available for Today!", ((TextView) lastYearOnly.findViewById(R.id.lbl_no_data)).getText().toString());
        lastYearOnly.findViewById(R.id.statistics_rel_yearly).performClick();
        assertEquals("No Yearly data available!", ((TextView) lastYearOnly.findViewById(R.id.lbl_no_data)).getText().toString());
    }
}
