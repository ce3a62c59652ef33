/*
 * Shows the user's stored body-temperature readings as grouped bar charts, with Celsius,
 * Fahrenheit and pulse bars side by side for each reading, under four tabs: today, this month,
 * this year and all. SetView loads the layout, wires the tab listeners and opens the database,
 * then ShowStatisticsChart picks the first chart to draw. Each tab click queries the database
 * again and rebuilds one BarChart through a chart method. Every chart method replaces the shared
 * dataSets list and then calls setBarWidth, which reads that list's size to space the groups.
 * onResume decides from stored flags whether to show an adaptive banner ad or hide the ad area.
 */
package com.obmetra.globle.diary.rs;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.appizona.yehiahd.fastsave.FastSave;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.XAxisRenderer;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obmetra.globle.diary.rs.classes.BodyTempData;
import com.obmetra.globle.diary.rs.classes.ChartAllData;
import com.obmetra.globle.diary.rs.sqlite.SQLiteBodyTemp;
import com.obmetra.globle.diary.rs.utils.MyMarkerView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class StatisticsActivity extends AppCompatActivity {

    public static Activity statistics_activity;
    SQLiteBodyTemp bodyTempDb;
    TextView noDataLabel;
    /**
     * These dp sizes are passed to the chart library for legend, left-axis and x-axis text; all
     * four charts share them. The custom x-axis renderer also uses the axis text size as the gap
     * to its second label line.
     */
    float legendTextSize = 12.0f;
    float leftAxisTextSize = 12.0f;
    float xAxisTextSize = 12.0f;
    /**
     * Index of the chart ShowStatisticsChart draws: 0 is today, 1 monthly, 2 yearly and 3 all. Any
     * other value matches no branch, so no chart is built even when data exists.
     */
    int selectedTab = 0;

    /**
     * Row count from GetTemperatureData. It is set once in SetView and decides whether the tabs
     * and charts or only the no-data label are shown.
     */
    int dataCount = 0;

    Typeface robotoTypeface;
    Typeface quickBoldTypeface;
    ArrayList<BodyTempData> temperatureData;
    /**
     * Replaced by each chart method just before setBarWidth runs, because setBarWidth reads its
     * size to compute bar width and group spacing.
     */
    ArrayList<IBarDataSet> dataSets = new ArrayList<>();
    /**
     * Last width computed by setBarWidth; it stays at -1 until a chart with more than one data set
     * has been built.
     */
    float barWidth = -1f;
    LinearLayout bottomLabelLayout;
    Animation pushAnimation;
    /**
     * Each tab has its own chart view. Only one is visible at a time, and only that one is rebuilt
     * when its tab is chosen.
     */
    private BarChart graph_view_today;
    private BarChart graph_view_monthly;
    private BarChart graph_view_yearly;
    private BarChart graph_view_all;
    RelativeLayout tabLayout;
    RelativeLayout todayTab;
    RelativeLayout monthlyTab;
    RelativeLayout yearlyTab;
    RelativeLayout allTab;
    TextView todayLabel;
    TextView monthLabel;
    TextView yearlyLabel;
    TextView allLabel;
    ImageView dotToday;
    ImageView dotMonth;
    ImageView dotYearly;
    ImageView dotAll;
    RelativeLayout adLayout;
    AdRequest adRequest;
    private SimpleDateFormat simple_data_format = new SimpleDateFormat("dd/MM/yyy hh:mm:ss aa");
    private SimpleDateFormat sdf_yyy_mm_dd = new SimpleDateFormat("yyy/MM/dd");
    private SimpleDateFormat sdf_d = new SimpleDateFormat("d.");
    private SimpleDateFormat sdf_M = new SimpleDateFormat("M.");
    private SimpleDateFormat sdf_h_aa = new SimpleDateFormat("h aa");

    /**
     * The enter transition is applied before the layout is built, and SetView does all of the
     * screen's setup.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GeneralHelper.overridePendingTransitionEnter(this);
        SetView();
    }

    /**
     * Builds the whole screen. Views must be looked up before the listeners and
     * ShowStatisticsChart use them, and the database must be open before the first query near the
     * end.
     */
    private void SetView() {
        setContentView(R.layout.activity_statistics);
        // The static field holds the current instance; it is reassigned each time the view is set
        // up and cleared in onDestroy.
        statistics_activity = this;
        setUpActionBar();
        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);
        // The quick-bold typeface is applied to every chart's legend and axes. Loading it here,
        // once, lets each rebuild reuse it.
        robotoTypeface = Typeface.createFromAsset(getAssets(), EUGeneralHelper.roboto_font_path);
        quickBoldTypeface = Typeface.createFromAsset(getAssets(), EUGeneralHelper.quick_bold_font_path);

        bodyTempDb = new SQLiteBodyTemp(this);
        // The database stays open while the screen is in use, because every tab click queries it
        // again; onDestroy closes it.
        bodyTempDb.openToWrite();

        noDataLabel = findViewById(R.id.lbl_no_data);
        // Hidden at first; ShowStatisticsChart and each chart method show it again when their
        // query returns no rows.
        noDataLabel.setVisibility(View.GONE);

        tabLayout = findViewById(R.id.statistics_rel_tab);
        todayTab = findViewById(R.id.statistics_rel_today);
        monthlyTab = findViewById(R.id.statistics_rel_monthly);
        yearlyTab = findViewById(R.id.statistics_rel_yearly);
        allTab = findViewById(R.id.statistics_rel_all);

        todayLabel = findViewById(R.id.statistics_lbl_today);
        monthLabel = findViewById(R.id.statistics_lbl_month);
        yearlyLabel = findViewById(R.id.statistics_lbl_yearly);
        allLabel = findViewById(R.id.statistics_lbl_all);
        dotToday = findViewById(R.id.statistics_img_dot_today);
        dotMonth = findViewById(R.id.statistics_img_dot_month);
        dotYearly = findViewById(R.id.statistics_img_dot_yearly);
        dotAll = findViewById(R.id.statistics_img_dot_all);
        // The starting state matches the today tab: its dot and chart are visible and the others
        // are gone.
        dotToday.setVisibility(View.VISIBLE);
        dotMonth.setVisibility(View.GONE);
        dotYearly.setVisibility(View.GONE);
        dotAll.setVisibility(View.GONE);
        graph_view_today = findViewById(R.id.statistics_bar_chart_today);
        graph_view_monthly = findViewById(R.id.statistics_bar_chart_month);
        graph_view_yearly = findViewById(R.id.statistics_bar_chart_year);
        graph_view_all = findViewById(R.id.statistics_bar_chart_all);
        graph_view_today.setVisibility(View.VISIBLE);
        graph_view_monthly.setVisibility(View.GONE);
        graph_view_yearly.setVisibility(View.GONE);
        graph_view_all.setVisibility(View.GONE);
        bottomLabelLayout = findViewById(R.id.diagram_lin_bottom_label);

        // The four tab listeners follow the same pattern. Each shows one dot and one chart, marks
        // one tab background as selected and the rest normal, and then rebuilds that chart from a
        // new query, so readings saved since the last draw appear.
        todayTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dotToday.setVisibility(View.VISIBLE);
                dotMonth.setVisibility(View.GONE);
                dotYearly.setVisibility(View.GONE);
                dotAll.setVisibility(View.GONE);

                graph_view_today.setVisibility(View.VISIBLE);
                graph_view_monthly.setVisibility(View.GONE);
                graph_view_yearly.setVisibility(View.GONE);
                graph_view_all.setVisibility(View.GONE);

                todayTab.setBackgroundResource(R.drawable.tab_bg_rounded_selected);
                monthlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                yearlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                allTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);

                setTodayChart();
            }
        });
        monthlyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dotToday.setVisibility(View.GONE);
                dotMonth.setVisibility(View.VISIBLE);
                dotYearly.setVisibility(View.GONE);
                dotAll.setVisibility(View.GONE);

                graph_view_today.setVisibility(View.GONE);
                graph_view_monthly.setVisibility(View.VISIBLE);
                graph_view_yearly.setVisibility(View.GONE);
                graph_view_all.setVisibility(View.GONE);

                todayTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                monthlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_selected);
                yearlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                allTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);

                setMonthlyChart();
            }
        });
        yearlyTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dotToday.setVisibility(View.GONE);
                dotMonth.setVisibility(View.GONE);
                dotYearly.setVisibility(View.VISIBLE);
                dotAll.setVisibility(View.GONE);

                graph_view_today.setVisibility(View.GONE);
                graph_view_monthly.setVisibility(View.GONE);
                graph_view_yearly.setVisibility(View.VISIBLE);
                graph_view_all.setVisibility(View.GONE);

                todayTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                monthlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                yearlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_selected);
                allTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);

                setYearlyChart();
            }
        });
        allTab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dotToday.setVisibility(View.GONE);
                dotMonth.setVisibility(View.GONE);
                dotYearly.setVisibility(View.GONE);
                dotAll.setVisibility(View.VISIBLE);

                graph_view_today.setVisibility(View.GONE);
                graph_view_monthly.setVisibility(View.GONE);
                graph_view_yearly.setVisibility(View.GONE);
                graph_view_all.setVisibility(View.VISIBLE);

                todayTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                monthlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                yearlyTab.setBackgroundResource(R.drawable.tab_bg_rounded_normal);
                allTab.setBackgroundResource(R.drawable.tab_bg_rounded_selected);

                setAllChart();
            }
        });

        // The cast needs GetTemperatureData to return an ArrayList; any other List type throws
        // ClassCastException here.
        temperatureData = (ArrayList<BodyTempData>) bodyTempDb.GetTemperatureData();
        dataCount = temperatureData.size();
        // This first draw follows selectedTab, which starts at 0, so the today chart is built on
        // launch.
        ShowStatisticsChart();
    }

    /**
     * Chooses between the chart view and the empty view from dataCount. Nothing is queried here
     * apart from what the chosen chart method loads.
     */
    public void ShowStatisticsChart() {
        // With at least one stored reading, the tab bar and bottom labels appear even if the
        // chosen period has no rows. In that case the chart method shows its own no-data text.
        if (dataCount > 0) {
            noDataLabel.setVisibility(View.GONE);
            tabLayout.setVisibility(View.VISIBLE);
            bottomLabelLayout.setVisibility(View.VISIBLE);
            if (selectedTab == 0) {
                graph_view_today.setVisibility(View.VISIBLE);
                graph_view_monthly.setVisibility(View.GONE);
                graph_view_yearly.setVisibility(View.GONE);
                graph_view_all.setVisibility(View.GONE);
                setTodayChart();
            } else if (selectedTab == 1) {
                graph_view_today.setVisibility(View.GONE);
                graph_view_monthly.setVisibility(View.VISIBLE);
                graph_view_yearly.setVisibility(View.GONE);
                graph_view_all.setVisibility(View.GONE);
                setMonthlyChart();
            } else if (selectedTab == 2) {
                graph_view_today.setVisibility(View.GONE);
                graph_view_monthly.setVisibility(View.GONE);
                graph_view_yearly.setVisibility(View.VISIBLE);
                graph_view_all.setVisibility(View.GONE);
                setYearlyChart();
            } else if (selectedTab == 3) {
                graph_view_today.setVisibility(View.GONE);
                graph_view_monthly.setVisibility(View.GONE);
                graph_view_yearly.setVisibility(View.GONE);
                graph_view_all.setVisibility(View.VISIBLE);
                setAllChart();
            }
        } else {
            // With no readings at all, the label keeps whatever text it already has, because this
            // branch does not call setText.
            noDataLabel.setVisibility(View.VISIBLE);
            tabLayout.setVisibility(View.GONE);
            graph_view_today.setVisibility(View.GONE);
            graph_view_monthly.setVisibility(View.GONE);
            graph_view_yearly.setVisibility(View.GONE);
            graph_view_all.setVisibility(View.GONE);
            bottomLabelLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the chart of every stored reading, labelled by fever type. Its structure matches the
     * other three chart methods; only the query, the labels and a few offsets differ.
     */
    private void setAllChart() {

        // The cast needs GetChartAllData to return an ArrayList. With zero rows, the code below
        // still runs and gives an empty chart beneath the no-data text.
        ArrayList<ChartAllData> dataList = (ArrayList<ChartAllData>) bodyTempDb.GetChartAllData();
        int dataListCount = dataList.size();
        if (dataListCount == 0) {
            noDataLabel.setVisibility(View.VISIBLE);
            noDataLabel.setText("No data available for All!");
        } else {
            noDataLabel.setVisibility(View.GONE);
        }
        // The three lists are built from the same rows in the same order, so entry i in each list
        // is the same reading, with x value i.
        List<BarEntry> celsiusEntries = getCelsiusEntries(dataList, dataListCount);
        List<BarEntry> fahrenheitEntries = getFahrenheitEntries(dataList, dataListCount);
        List<BarEntry> pulseEntries = getPulseEntries(dataList, dataListCount);
        // A new list is needed here, because setBarWidth reads dataSets and would otherwise see
        // sets from an earlier chart.
        dataSets = new ArrayList<IBarDataSet>();

        // Set order decides bar order inside each group: Celsius first, then Fahrenheit, then
        // pulse.
        BarDataSet temperatureSet = new BarDataSet(celsiusEntries, "Celsius");
        temperatureSet.setColor(getResources().getColor(R.color.celsius_bar_color));
        temperatureSet.setValueTextColor(getResources().getColor(R.color.celsius_bar_color));
        temperatureSet.setValueTextSize(10f);
        BarDataSet fahrenheitSet = new BarDataSet(fahrenheitEntries, "Fahrenheit");
        fahrenheitSet.setColors(new int[]{getResources().getColor(R.color.fahrenheit_bar_color)});
        fahrenheitSet.setValueTextColor(getResources().getColor(R.color.fahrenheit_bar_color));
        fahrenheitSet.setValueTextSize(10f);
        BarDataSet pulseSet = new BarDataSet(pulseEntries, "Pulse");
        pulseSet.setColors(new int[]{getResources().getColor(R.color.pulse_bar_color)});
        pulseSet.setValueTextColor(getResources().getColor(R.color.pulse_bar_color));
        pulseSet.setValueTextSize(10f);

        dataSets.add(temperatureSet);
        dataSets.add(fahrenheitSet);
        dataSets.add(pulseSet);
        // BarData holds the three sets, and setBarWidth later regroups their entries on it.
        BarData data = new BarData(dataSets);
        graph_view_all.setData(data);

        YAxis leftAxis = graph_view_all.getAxisLeft();
        // Both axes start at zero, so bar heights are comparable across sets; the right axis is
        // disabled further down.
        leftAxis.setAxisMinimum(0f);
        graph_view_all.getDescription().setEnabled(false);
        graph_view_all.getAxisRight().setAxisMinimum(0f);
        graph_view_all.setDrawBarShadow(false);
        graph_view_all.setDrawValueAboveBar(true);
        // The library draws value text above bars only while fewer entries than this limit are
        // visible, so charts with many readings show bars without numbers.
        graph_view_all.setMaxVisibleValueCount(10);
        graph_view_all.setPinchZoom(false);
        graph_view_all.setDrawGridBackground(false);
        // Leaves space under the axis labels; the monthly chart uses a larger value for its
        // two-line labels.
        graph_view_all.setExtraBottomOffset(5f);
        graph_view_all.setDrawBorders(false);
        // Each rebuild attaches a new marker view tied to this chart, and the marker shows the
        // touched value.
        MyMarkerView markerView = new MyMarkerView(this, R.layout.custom_marker_view);
        markerView.setChartView(graph_view_all);
        graph_view_all.setMarker(markerView);

        Legend legend = graph_view_all.getLegend();
        legend.setTypeface(quickBoldTypeface);
        legend.setWordWrapEnabled(true);
        legend.setTextSize(legendTextSize);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        // The legend is drawn inside the chart area at the top centre, so it overlaps the plot
        // instead of shrinking it.
        legend.setDrawInside(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setYOffset(0f);
        legend.setXOffset(10f);
        legend.setYEntrySpace(0f);

        XAxis xAxis = graph_view_all.getXAxis();
        xAxis.setTypeface(quickBoldTypeface);
        // A granularity of 1 keeps axis steps on whole numbers, and centred labels place label i
        // midway between i and i+1, under group i once setBarWidth has grouped the bars.
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0);
        xAxis.setTextSize(xAxisTextSize);
        xAxis.setTextColor(getResources().getColor(R.color.axis_label_color));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // This maximum equals the row count, but setBarWidth sets the x range again from the group
        // width, and that value is the one drawn.
        xAxis.setAxisMaximum(getPulseEntries(dataList, dataListCount).size());

        ArrayList<String> labelList = new ArrayList<String>();
        for (int i = 0; i < dataList.size(); i++) {
            // Labels line up with rows by index; a null fever_type throws NullPointerException on
            // trim.
            labelList.add(dataList.get(i).fever_type.trim());
        }
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(labelList);
        graph_view_all.getXAxis().setValueFormatter(formatter);

        YAxis yAxis = graph_view_all.getAxisLeft();
        yAxis.removeAllLimitLines();
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setTypeface(quickBoldTypeface);
        yAxis.setTextSize(leftAxisTextSize);
        yAxis.setTextColor(getResources().getColor(R.color.axis_label_color));
        yAxis.setDrawGridLines(false);

        YAxis yAxisRight = graph_view_all.getAxisRight();
        yAxisRight.setEnabled(false);

        // Must come after setData, because it reads the chart's bar data to get the group width.
        setBarWidth(graph_view_all, data, dataList, dataListCount);
        graph_view_all.invalidate();
    }

    /**
     * Builds the chart for readings from the current day, labelled with the time of each reading.
     */
    private void setTodayChart() {

        // The day, month and year come from the device clock in the default time zone, and the
        // query is keyed on these three numbers.
        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        int currentYear = today.get(Calendar.YEAR);
        int currentMonth = today.get(Calendar.MONTH) + 1; // 0 is January
        int todayNumber = today.get(Calendar.DAY_OF_MONTH);

        // GetChartTodayData takes day, month and year, in that order; the month has already been
        // shifted to 1 to 12.
        ArrayList<ChartAllData> dataList = (ArrayList<ChartAllData>) bodyTempDb.GetChartTodayData(todayNumber, currentMonth, currentYear);
        int dataListCount = dataList.size();
        if (dataListCount == 0) {
            noDataLabel.setVisibility(View.VISIBLE);
            noDataLabel.setText("No data available for Today!");
        } else {
            noDataLabel.setVisibility(View.GONE);
        }
        List<BarEntry> celsiusEntries = getCelsiusEntries(dataList, dataListCount);
        List<BarEntry> fahrenheitEntries = getFahrenheitEntries(dataList, dataListCount);
        List<BarEntry> pulseEntries = getPulseEntries(dataList, dataListCount);
        dataSets = new ArrayList<IBarDataSet>();

        BarDataSet temperatureSet = new BarDataSet(celsiusEntries, "Celsius");
        temperatureSet.setColor(getResources().getColor(R.color.celsius_bar_color));
        temperatureSet.setValueTextColor(getResources().getColor(R.color.celsius_bar_color));
        temperatureSet.setValueTextSize(10f);
        BarDataSet fahrenheitSet = new BarDataSet(fahrenheitEntries, "Fahrenheit");
        fahrenheitSet.setColors(new int[]{getResources().getColor(R.color.fahrenheit_bar_color)});
        fahrenheitSet.setValueTextColor(getResources().getColor(R.color.fahrenheit_bar_color));
        fahrenheitSet.setValueTextSize(10f);
        BarDataSet pulseSet = new BarDataSet(pulseEntries, "Pulse");
        pulseSet.setColors(new int[]{getResources().getColor(R.color.pulse_bar_color)});
        pulseSet.setValueTextColor(getResources().getColor(R.color.pulse_bar_color));
        pulseSet.setValueTextSize(10f);

        dataSets.add(temperatureSet);
        dataSets.add(fahrenheitSet);
        dataSets.add(pulseSet);
        BarData data = new BarData(dataSets);
        graph_view_today.setData(data);

        YAxis leftAxis = graph_view_today.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        graph_view_today.getDescription().setEnabled(false);
        graph_view_today.getAxisRight().setAxisMinimum(0f);
        graph_view_today.setDrawBarShadow(false);
        graph_view_today.setDrawValueAboveBar(true);
        graph_view_today.setMaxVisibleValueCount(10);
        graph_view_today.setPinchZoom(false);
        graph_view_today.setDrawGridBackground(false);
        graph_view_today.setExtraBottomOffset(5f);
        graph_view_today.setDrawBorders(false);
        MyMarkerView markerView = new MyMarkerView(this, R.layout.custom_marker_view);
        markerView.setChartView(graph_view_today);
        graph_view_today.setMarker(markerView);

        Legend legend = graph_view_today.getLegend();
        legend.setTypeface(quickBoldTypeface);
        legend.setWordWrapEnabled(true);
        legend.setTextSize(legendTextSize);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setYOffset(0f);
        legend.setXOffset(10f);
        legend.setYEntrySpace(0f);

        XAxis xAxis = graph_view_today.getXAxis();
        xAxis.setTypeface(quickBoldTypeface);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0);
        xAxis.setTextSize(xAxisTextSize);
        xAxis.setTextColor(getResources().getColor(R.color.axis_label_color));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMaximum(getPulseEntries(dataList, dataListCount).size());

        // The output contains a space before the AM/PM marker, but this chart keeps the default
        // x-axis renderer, so the label stays on one line.
        SimpleDateFormat output = new SimpleDateFormat("hh:mm:ss a");
        // The stored dateTime must match this pattern. The AM/PM text is parsed in the device's
        // default locale, so a marker written in another locale fails to parse.
        SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        ArrayList<String> labelList = new ArrayList<String>();
        for (int i = 0; i < dataList.size(); i++) {
            String inputString = String.valueOf(dataList.get(i).dateTime);
            try {
                Date date = input.parse(inputString);
                labelList.add(output.format(date).trim());
            } catch (ParseException e) {
                e.printStackTrace();
                // An empty label keeps every later label under its own bar group.
                labelList.add("");
            }
        }
        // The formatter maps axis value i to labelList[i]. Labels must therefore be one per row
        // and in row order. A row whose date string does not parse adds an empty label.
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(labelList);
        graph_view_today.getXAxis().setValueFormatter(formatter);

        YAxis yAxis = graph_view_today.getAxisLeft();
        yAxis.removeAllLimitLines();
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setTypeface(quickBoldTypeface);
        yAxis.setTextSize(leftAxisTextSize);
        yAxis.setTextColor(getResources().getColor(R.color.axis_label_color));
        yAxis.setDrawGridLines(false);

        YAxis yAxisRight = graph_view_today.getAxisRight();
        yAxisRight.setEnabled(false);

        setBarWidth(graph_view_today, data, dataList, dataListCount);
        graph_view_today.invalidate();
    }

    /**
     * Builds the chart for readings from the current month, with labels of day-month and time that
     * a custom renderer draws on two lines.
     */
    private void setMonthlyChart() {

        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        int currentYear = today.get(Calendar.YEAR);
        int currentMonth = today.get(Calendar.MONTH) + 1; // 0 is January

        // The month is 1 to 12 and the year is the full calendar year, both taken from the device
        // clock.
        ArrayList<ChartAllData> dataList = (ArrayList<ChartAllData>) bodyTempDb.GetChartMonthlyData(currentMonth, currentYear);
        int dataListCount = dataList.size();
        if (dataListCount == 0) {
            noDataLabel.setVisibility(View.VISIBLE);
            noDataLabel.setText("No Monthly data available!");
        } else {
            noDataLabel.setVisibility(View.GONE);
        }
        List<BarEntry> celsiusEntries = getCelsiusEntries(dataList, dataListCount);
        List<BarEntry> fahrenheitEntries = getFahrenheitEntries(dataList, dataListCount);
        List<BarEntry> pulseEntries = getPulseEntries(dataList, dataListCount);
        dataSets = new ArrayList<IBarDataSet>();

        BarDataSet temperatureSet = new BarDataSet(celsiusEntries, "Celsius");
        temperatureSet.setColor(getResources().getColor(R.color.celsius_bar_color));
        temperatureSet.setValueTextColor(getResources().getColor(R.color.celsius_bar_color));
        temperatureSet.setValueTextSize(10f);
        BarDataSet fahrenheitSet = new BarDataSet(fahrenheitEntries, "Fahrenheit");
        fahrenheitSet.setColors(new int[]{getResources().getColor(R.color.fahrenheit_bar_color)});
        fahrenheitSet.setValueTextColor(getResources().getColor(R.color.fahrenheit_bar_color));
        fahrenheitSet.setValueTextSize(10f);
        BarDataSet pulseSet = new BarDataSet(pulseEntries, "Pulse");
        pulseSet.setColors(new int[]{getResources().getColor(R.color.pulse_bar_color)});
        pulseSet.setValueTextColor(getResources().getColor(R.color.pulse_bar_color));
        pulseSet.setValueTextSize(10f);

        dataSets.add(temperatureSet);
        dataSets.add(fahrenheitSet);
        dataSets.add(pulseSet);
        BarData data = new BarData(dataSets);
        graph_view_monthly.setData(data);

        YAxis leftAxis = graph_view_monthly.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        graph_view_monthly.getDescription().setEnabled(false);
        graph_view_monthly.getAxisRight().setAxisMinimum(0f);
        graph_view_monthly.setDrawBarShadow(false);
        graph_view_monthly.setDrawValueAboveBar(true);
        graph_view_monthly.setMaxVisibleValueCount(10);
        graph_view_monthly.setPinchZoom(false);
        graph_view_monthly.setDrawGridBackground(false);
        // This offset is larger than in the other charts to make room for the second label line
        // that CustomXAxisRenderer draws below the first.
        graph_view_monthly.setExtraBottomOffset(20f);
        // The renderer uses this chart's own viewport handler, axis and left-axis transformer, so
        // it maps x values the same way the default renderer would.
        graph_view_monthly.setXAxisRenderer(new CustomXAxisRenderer(graph_view_monthly.getViewPortHandler(),
                graph_view_monthly.getXAxis(), graph_view_monthly.getTransformer(YAxis.AxisDependency.LEFT)));
        graph_view_monthly.setDrawBorders(false);
        MyMarkerView markerView = new MyMarkerView(this, R.layout.custom_marker_view);
        markerView.setChartView(graph_view_monthly);
        graph_view_monthly.setMarker(markerView);

        Legend legend = graph_view_monthly.getLegend();
        legend.setTypeface(quickBoldTypeface);
        legend.setWordWrapEnabled(true);
        legend.setTextSize(legendTextSize);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setYOffset(0f);
        // This chart uses a larger horizontal legend offset than the other three.
        legend.setXOffset(20f);
        legend.setYEntrySpace(0f);

        XAxis xAxis = graph_view_monthly.getXAxis();
        xAxis.setTypeface(quickBoldTypeface);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0);
        xAxis.setTextSize(xAxisTextSize);
        xAxis.setTextColor(getResources().getColor(R.color.axis_label_color));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMaximum(getPulseEntries(dataList, dataListCount).size());

        ArrayList<String> labelList = new ArrayList<String>();
        for (int i = 0; i < dataList.size(); i++) {
            String row1 = "";
            String row2 = "";
            String inputString = String.valueOf(dataList.get(i).dateTime);
            try {
                // New formatters are made on every row; each parse uses the same input pattern and
                // default locale as the today chart.
                Date date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(inputString);
                DateFormat day = new SimpleDateFormat("dd-MM");
                DateFormat time = new SimpleDateFormat("hh:mm a");
                row1 = day.format(date).trim();
                row2 = time.format(date).trim();
                // The label has the form "dd-MM hh:mm a", which splits on spaces into three
                // pieces: day-month, time and AM/PM. CustomXAxisRenderer draws only the first two.
                labelList.add(row1 + " " + row2);
            } catch (ParseException e) {
                e.printStackTrace();
                // An empty label keeps every later label under its own bar group.
                labelList.add("");
            }
        }
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(labelList);
        graph_view_monthly.getXAxis().setValueFormatter(formatter);

        YAxis yAxis = graph_view_monthly.getAxisLeft();
        yAxis.removeAllLimitLines();
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setTypeface(quickBoldTypeface);
        yAxis.setTextSize(leftAxisTextSize);
        yAxis.setTextColor(getResources().getColor(R.color.axis_label_color));
        yAxis.setDrawGridLines(false);

        YAxis yAxisRight = graph_view_monthly.getAxisRight();
        yAxisRight.setEnabled(false);

        setBarWidth(graph_view_monthly, data, dataList, dataListCount);
        graph_view_monthly.invalidate();
    }

    /**
     * Builds the chart for readings from the current calendar year, labelled with the full
     * day-month-year of each reading.
     */
    private void setYearlyChart() {

        Calendar today = Calendar.getInstance();
        today.setTime(new Date());
        int currentYear = today.get(Calendar.YEAR);

        // Only the year is passed; the query decides which rows belong to it.
        ArrayList<ChartAllData> dataList = (ArrayList<ChartAllData>) bodyTempDb.GetChartYearlyData(currentYear);
        int dataListCount = dataList.size();
        if (dataListCount == 0) {
            noDataLabel.setVisibility(View.VISIBLE);
            noDataLabel.setText("No Yearly data available!");
        } else {
            noDataLabel.setVisibility(View.GONE);
        }
        List<BarEntry> celsiusEntries = getCelsiusEntries(dataList, dataListCount);
        List<BarEntry> fahrenheitEntries = getFahrenheitEntries(dataList, dataListCount);
        List<BarEntry> pulseEntries = getPulseEntries(dataList, dataListCount);
        dataSets = new ArrayList<IBarDataSet>();

        BarDataSet temperatureSet = new BarDataSet(celsiusEntries, "Celsius");
        temperatureSet.setColor(getResources().getColor(R.color.celsius_bar_color));
        temperatureSet.setValueTextColor(getResources().getColor(R.color.celsius_bar_color));
        temperatureSet.setValueTextSize(10f);
        BarDataSet fahrenheitSet = new BarDataSet(fahrenheitEntries, "Fahrenheit");
        fahrenheitSet.setColors(new int[]{getResources().getColor(R.color.fahrenheit_bar_color)});
        fahrenheitSet.setValueTextColor(getResources().getColor(R.color.fahrenheit_bar_color));
        fahrenheitSet.setValueTextSize(10f);
        BarDataSet pulseSet = new BarDataSet(pulseEntries, "Pulse");
        pulseSet.setColors(new int[]{getResources().getColor(R.color.pulse_bar_color)});
        pulseSet.setValueTextColor(getResources().getColor(R.color.pulse_bar_color));
        pulseSet.setValueTextSize(10f);

        dataSets.add(temperatureSet);
        dataSets.add(fahrenheitSet);
        dataSets.add(pulseSet);
        BarData data = new BarData(dataSets);
        graph_view_yearly.setData(data);

        YAxis leftAxis = graph_view_yearly.getAxisLeft();
        leftAxis.setAxisMinimum(0f);
        graph_view_yearly.getDescription().setEnabled(false);
        graph_view_yearly.getAxisRight().setAxisMinimum(0f);
        graph_view_yearly.setDrawBarShadow(false);
        graph_view_yearly.setDrawValueAboveBar(true);
        graph_view_yearly.setMaxVisibleValueCount(10);
        graph_view_yearly.setPinchZoom(false);
        graph_view_yearly.setDrawGridBackground(false);
        graph_view_yearly.setExtraBottomOffset(5f);
        graph_view_yearly.setDrawBorders(false);
        MyMarkerView markerView = new MyMarkerView(this, R.layout.custom_marker_view);
        markerView.setChartView(graph_view_yearly);
        graph_view_yearly.setMarker(markerView);

        Legend legend = graph_view_yearly.getLegend();
        legend.setTypeface(quickBoldTypeface);
        legend.setWordWrapEnabled(true);
        legend.setTextSize(legendTextSize);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setOrientation(Legend.LegendOrientation.HORIZONTAL);
        legend.setDrawInside(true);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setYOffset(0f);
        legend.setXOffset(10f);
        legend.setYEntrySpace(0f);

        XAxis xAxis = graph_view_yearly.getXAxis();
        xAxis.setTypeface(quickBoldTypeface);
        xAxis.setGranularity(1f);
        xAxis.setCenterAxisLabels(true);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(0);
        xAxis.setTextSize(xAxisTextSize);
        xAxis.setTextColor(getResources().getColor(R.color.axis_label_color));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMaximum(getPulseEntries(dataList, dataListCount).size());

        // This output has no space, so it would stay on one line even with the custom renderer.
        SimpleDateFormat yearOutput = new SimpleDateFormat("dd-MM-yyyy");
        SimpleDateFormat input = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
        ArrayList<String> labelList = new ArrayList<String>();
        for (int i = 0; i < dataList.size(); i++) {
            String inputString = String.valueOf(dataList.get(i).dateTime);
            try {
                Date date = input.parse(inputString);
                labelList.add(yearOutput.format(date).trim());
            } catch (ParseException e) {
                e.printStackTrace();
                // An empty label keeps every later label under its own bar group.
                labelList.add("");
            }
        }
        IndexAxisValueFormatter formatter = new IndexAxisValueFormatter(labelList);
        graph_view_yearly.getXAxis().setValueFormatter(formatter);

        YAxis yAxis = graph_view_yearly.getAxisLeft();
        yAxis.removeAllLimitLines();
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        yAxis.setTypeface(quickBoldTypeface);
        yAxis.setTextSize(leftAxisTextSize);
        yAxis.setTextColor(getResources().getColor(R.color.axis_label_color));
        yAxis.setDrawGridLines(false);

        YAxis yAxisRight = graph_view_yearly.getAxisRight();
        yAxisRight.setEnabled(false);

        setBarWidth(graph_view_yearly, data, dataList, dataListCount);
        graph_view_yearly.invalidate();
    }

    // Groups the data sets side by side and sizes the x axis to fit all groups.
    private void setBarWidth(BarChart graph_view, BarData data, ArrayList<ChartAllData> dataList, int dataListCount) {
        // The branch runs only with two or more sets. Each chart method adds three, so with one
        // set neither the width nor the grouping is applied.
        if (dataSets.size() > 1) {
            // Splits 0.7 of each group unit among the sets, less a 0.02 gap per bar. With three
            // sets: 0.7 / 3 - 0.02 = 0.2133.
            barWidth = 0.7f / dataSets.size() - (0.02f);
            // A negative width is not applied, and the data keeps the library's default width.
            if (barWidth >= 0) {
                data.setBarWidth(barWidth);
            } else {
                Toast.makeText(getApplicationContext(), "Default Bar Width " + barWidth, Toast.LENGTH_SHORT).show();
            }

            // One group per row, because the Celsius list has one entry per row.
            int groupCount = getCelsiusEntries(dataList, dataListCount).size();
            if (groupCount != -1) {
                graph_view.getXAxis().setAxisMinimum(0f);
                // The library's group width is sets * (barWidth + barSpace) + groupSpace. With
                // three sets that is 3 * (0.2133 + 0.02) + 0.3 = 1.0, so n rows give an axis from
                // 0 to n, one unit per group, which matches the label index.
                graph_view.getXAxis().setAxisMaximum(0f + graph_view.getBarData().getGroupWidth(0.3f, 0.02f) * groupCount);
                graph_view.getXAxis().setCenterAxisLabels(true);
            }
            // Moves the entries so group i starts at x = i * groupWidth, with 0.3 space between
            // groups and 0.02 between bars. The spacing values must match the ones passed to
            // getGroupWidth above, or the axis range will not fit the groups.
            graph_view.groupBars(0f, 0.3f, 0.02f);
            graph_view.invalidate();
        }
    }

    /**
     * Turns each row's celsius text into a bar entry at x = row index. A value that is not numeric
     * throws NumberFormatException, and a null value throws NullPointerException; neither is
     * caught here.
     */
    private List<BarEntry> getCelsiusEntries(ArrayList<ChartAllData> dataList, int dataListCount) {
        ArrayList<BarEntry> dataVals = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            float val = Float.parseFloat(dataList.get(i).celsius);
            dataVals.add(new BarEntry(i, val));
        }

        // The sub-list covers the whole list, so every entry is returned in row order; for zero
        // rows it is empty.
        return dataVals.subList(0, dataList.size());
    }

    /**
     * Same as the Celsius builder, but it reads the fahrenheit field, so the same parse errors
     * apply.
     */
    private List<BarEntry> getFahrenheitEntries(ArrayList<ChartAllData> dataList, int dataListCount) {
        ArrayList<BarEntry> dataVals = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            float val = Float.parseFloat(dataList.get(i).fahrenheit);
            dataVals.add(new BarEntry(i, val));
        }
        return dataVals.subList(0, dataList.size());
    }

    /**
     * Same as the Celsius builder, but it reads the pulse field. Each chart method also calls it a
     * second time to size the x axis.
     */
    private List<BarEntry> getPulseEntries(ArrayList<ChartAllData> dataList, int dataListCount) {
        ArrayList<BarEntry> dataVals = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            float val = Float.parseFloat(dataList.get(i).pulse);
            dataVals.add(new BarEntry(i, val));
        }
        return dataVals.subList(0, dataList.size());
    }

    /**
     * Puts two fixed strings in the custom toolbar title views and turns off the default title, so
     * only those views show text.
     */
    private void setUpActionBar() {
        Toolbar actionBar = findViewById(R.id.toolbar_actionbar);
        TextView text = findViewById(R.id.toolbar_title);
        text.setText("Data");
        text = findViewById(R.id.toolbar_title_1);
        text.setText("Statistics");
        setSupportActionBar(actionBar);
        ActionBar ab = getSupportActionBar();
        // getSupportActionBar is non-null only after setSupportActionBar on the line above;
        // calling it earlier would throw here.
        ab.setDisplayShowTitleEnabled(false);
        ab.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        // The blank menu is inflated so the toolbar shows no action items, only the back arrow.
        inflater.inflate(R.menu.blank_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int menuId = item.getItemId();
        // The toolbar's back arrow goes through the same path as the system back key, so the exit
        // transition also runs.
        if (menuId == android.R.id.home) {
            StatisticsActivity.this.onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Ad handling runs on every resume, so a consent or purchase flag changed elsewhere takes
     * effect when the user returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        AdMobConsent();
    }

    @Override
    public void onDestroy() {
        // The database is closed before the static reference is cleared, and both happen before
        // super.onDestroy.
        bodyTempDb.close();
        statistics_activity = null;
        super.onDestroy();
    }

    /**
     * Decides whether ads appear, using stored flags: removed ads or no connection hide the ad
     * area. An EEA user without recorded consent is sent to the consent flow, and everyone else
     * goes to AdsProcess.
     */
    private void AdMobConsent() {
        if (FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            HideViews();
        } else {
            if (EUGeneralClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {
                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        // Here the ad area is neither loaded nor hidden; the consent flow is left
                        // to decide.
                        EUGeneralClass.DoConsentProcess(this, this);
                    }
                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        }
    }

    /**
     * The banner loads only when the Google Play user flag is set; otherwise the ad area is
     * hidden.
     */
    private void AdsProcess() {
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
        } else {
            HideViews();
        }
    }

    /**
     * The layout is looked up again each time, because adLayout may not have been set yet when
     * this runs.
     */
    private void HideViews() {
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd() {
        Bundle extras = new Bundle();
        // The "npa" extra of "1" asks AdMob for non-personalized ads, and it is attached only when
        // the non-personalized flag is set.
        extras.putString("npa", "1");
        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.VISIBLE);
        // A new banner is made on every resume, sized to the current screen width.
        AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        adView.loadAd(adRequest);
        // Replaces the banner that an earlier resume added, so banners do not pile up.
        adLayout.removeAllViews();
        adLayout.addView(adView);
    }

    private AdSize getAdSize() {
        // Determine the screen width (less decorations) to use for the ad width.
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Converts the width from pixels to dp. For example, 1080 pixels at density 3.0 gives 360
        // dp, which the adaptive banner size expects.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * super.onBackPressed already finishes the activity; BackScreen then calls finish as well and
     * applies the exit transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        StatisticsActivity.this.finish();
        // The exit transition is set right after finish so that it replaces the default close
        // animation.
        GeneralHelper.overridePendingTransitionExit(this);
    }

    /**
     * Maps an axis value to a label by truncating it to an int index. A value outside the list
     * throws IndexOutOfBoundsException, unlike IndexAxisValueFormatter, which returns an empty
     * string there.
     */
    public class StringAxisValueFormatter extends IndexAxisValueFormatter {

        private ArrayList<String> data_list;

        public StringAxisValueFormatter(ArrayList<String> list) {
            data_list = list;
        }

        @Override
        public String getFormattedValue(float value) {
            return data_list.get((int) value);
        }
    }

    // Draws a label containing a space as two stacked lines.
    public class CustomXAxisRenderer extends XAxisRenderer {
        /**
         * Takes the chart's own viewport handler, x axis and transformer, so positions match what
         * the default renderer would compute.
         */
        public CustomXAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
            super(viewPortHandler, xAxis, trans);
        }

        /**
         * Gets one label at a time, with its anchor x and y already computed by the library.
         */
        @Override
        public void drawLabel(Canvas c, String formattedLabel, float x, float y, MPPointF anchor,
                              float angleDegrees) {

            // The axis paint's text size is used only to space the second line; both lines are
            // drawn at a fixed 10 dp.
            float textSize = mAxisLabelPaint.getTextSize();
            // Splitting on single spaces gives, for example, three pieces for "dd-MM hh:mm a".
            // Anything after the second piece is not drawn.
            String line[] = formattedLabel.split(" ");
            // Two new paints are made on every label draw, with the same fixed colour, left
            // alignment, 10 dp size and the axis typeface.
            Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint1.setColor(0xFF9B9B9B);
            paint1.setTextAlign(Paint.Align.LEFT);
            paint1.setTextSize(Utils.convertDpToPixel(10f));
            paint1.setTypeface(mAxisLabelPaint.getTypeface());

            Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint2.setColor(0xFF9B9B9B);
            paint2.setTextAlign(Paint.Align.LEFT);
            paint2.setTextSize(Utils.convertDpToPixel(10f));
            paint2.setTypeface(mAxisLabelPaint.getTypeface());
            // A label with no space, including the empty label used for rows that failed to parse,
            // is drawn as one line.
            if (line.length > 1) {
                Utils.drawXAxisValue(c, line[0], x, y, paint1, anchor, angleDegrees);
                // The second line is drawn below the first by the axis text size plus 5 pixels, at
                // the same x and angle.
                Utils.drawXAxisValue(c, line[1], x, y + textSize + 5, paint2, anchor, angleDegrees);
            } else {
                Utils.drawXAxisValue(c, formattedLabel, x, y, paint1, anchor, angleDegrees);
            }
        }
    }
}
