/*
 * Records one body-temperature entry: a name, a date and time from pickers, and linked Celsius,
 * Fahrenheit and pulse seek bars. Saving goes through a confirm dialog into the SQLiteBodyTemp
 * handle that the activity opens on creation and closes on destroy. Afterwards, the chosen values
 * are stored as preferences so the next visit starts from them. A second dialog writes a calendar
 * event with a reminder through CalendarContract, and a third opens the device calendar. On each
 * resume, a set of stored flags decides whether a banner ad is loaded or the ad area is hidden.
 */
package com.obmetra.globle.diary.rs;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.appizona.yehiahd.fastsave.FastSave;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.obmetra.globle.diary.rs.classes.DBTempData;
import com.obmetra.globle.diary.rs.sqlite.SQLiteBodyTemp;
import com.obmetra.globle.diary.rs.utils.SmoothCheckBox;
import com.xw.repo.BubbleSeekBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Screen state lives in fields shared by the listeners: the live reading values, the
 * preference-backed array indices and the picker seed fields.
 */
public class BodyTemperatureActivity extends AppCompatActivity {
    /*****************
     * Variables *
     *****************/
    Context context;

    EditText nameEditText;
    RelativeLayout addEntryLayout, calEntryLayout, openCalLayout;
    RelativeLayout dateLayout;
    TextView dateText;
    RelativeLayout timeLayout;
    TextView timeText;
    BubbleSeekBar pulseSeekBar;
    BubbleSeekBar celsiusSeekBar;
    BubbleSeekBar fahrenheitSeekBar;
    RelativeLayout feverStatusLayout;
    TextView feverStatusText;

    SimpleDateFormat dateFormat;
    Animation pushAnimation;

    SQLiteBodyTemp database;
    private String[] array_celsius_range;
    private String[] array_fahrenheit_range;
    private String[] array_pulse_range;

    /**
     * Indices into the three range arrays. SetNumberPickers reads them from preferences,
     * InsertData uses them to pick the text columns, and InsertData writes them back after a save.
     */
    private int celsiusIndex = 0;
    private int fahrenheitIndex = 0;
    private int pulseIndex = 0;

    private String current_date_time = "";

    /**
     * Numeric readings. The seek-bar release handlers overwrite these, and InsertData stores them
     * as the numeric columns and in preferences.
     */
    int pulseValue = 72;
    float celsiusValue = 37.0f;
    float fahrenheitValue = 0.0f;

    /**
     * Bounds applied to the pulse bar in SetNumberPickers.
     */
    float minPulseValue = 1f;
    float maxPulseValue = 250f;

    /**
     * Bounds applied to the Celsius bar. They match the 33.0 to 42.0 span of the Celsius text
     * array.
     */
    float minCelsiusValue = 33f;
    float maxCelsiusValue = 42f;

    /**
     * Bounds applied to the Fahrenheit bar. They cover the converted span, which runs from 91.4 to
     * 107.6.
     */
    float minFahrenheitValue = 91f;
    float maxFahrenheitValue = 108f;

    /**
     * Seeds for the entry date and time pickers. They are refilled with the current moment on each
     * open, so a picker always starts at now rather than at the last choice.
     */
    private int save_entry_year, save_entry_month, save_entry_day, save_entry_hour, save_entry_minute;
    /**
     * The same seeds for the pickers inside the calendar-entry dialog.
     */
    private int cal_entry_year, cal_entry_month, cal_entry_day, cal_entry_hour, cal_entry_minute;

    /**
     * Stays empty until the every-day box is checked when an entry is inserted. Then it becomes a
     * daily RRULE.
     */
    String recurrenceRule = "";

    /**
     * Kept as a field so the insert and cancel handlers can dismiss the dialog. Each open of the
     * dialog replaces it.
     */
    Dialog calendarEntryDialog;

    AdRequest adRequest;
    RelativeLayout adLayout;

    /*****************
     * Override Methods *
     *****************/
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter transition is applied before the layout is built.
        GeneralHelper.overridePendingTransitionEnter(this);
        SetView();
    }

    /**************
     * Instances *
     **************/
    private void SetView() {
        // The layout must be set before any findViewById call below, setUpActionBar included.
        setContentView(R.layout.activity_body_temp_data);

        // InfoDialog and ConformDialog build their dialogs from this field, so it has to be set
        // here first.
        context = BodyTemperatureActivity.this;

        pushAnimation = AnimationUtils.loadAnimation(this, R.anim.view_push);

        setUpActionBar();

        dateFormat = new SimpleDateFormat("dd/MM/yyy hh:mm:ss aa");

        database = new SQLiteBodyTemp(this);
        // Opened once here for writing and closed in onDestroy. InsertData uses this same handle.
        database.openToWrite();

        // 33.0 to 42.0 in steps of 0.1
        array_celsius_range = new String[91];
        // Fahrenheit has the same 91 slots as Celsius, so the same index gives the converted
        // value. The pulse array holds 250 slots.
        array_fahrenheit_range = new String[91];
        array_pulse_range = new String[250];

        for (int i = 0; i < array_celsius_range.length; i++) {
            // This is float division. For example, i = 43 gives 373 / 10 = 37.3.
            float y = (float) (330 + i) / 10;
            array_celsius_range[i] = String.valueOf(y);

            // Fahrenheit is rounded to one decimal by scaling by 10 and rounding. For example,
            // 33.0 × 1.8 + 32 = 91.4, giving 914 / 10 = 91.4, and 42.0 gives 107.6.
            array_fahrenheit_range[i] = String.valueOf(Math.round((y * 1.8f + 32f) * 10) / 10.0f);

        }

        for (int i = 0; i < array_pulse_range.length; i++) {
            // Slot i holds i + 1, so a pulse of 72 sits at index 71.
            array_pulse_range[i] = String.valueOf(i + 1);
        }

        nameEditText = findViewById(R.id.add_entry_et_name);

        feverStatusLayout = findViewById(R.id.add_temp_rel_fever_status);
        feverStatusText = findViewById(R.id.add_temp_txt_fever_status);

        addEntryLayout = findViewById(R.id.add_temp_rel_add_entry);
        calEntryLayout = findViewById(R.id.add_temp_rel_cal_entry);
        openCalLayout = findViewById(R.id.add_temp_rel_open_cal);

        dateLayout = findViewById(R.id.add_temp_rel_date);
        dateText = findViewById(R.id.add_temp_txt_date);

        timeLayout = findViewById(R.id.add_temp_rel_time);
        timeText = findViewById(R.id.add_temp_txt_time);

        pulseSeekBar = findViewById(R.id.add_temp_bubble_seek_pulse);
        celsiusSeekBar = findViewById(R.id.add_temp_bubble_seek_cel);
        fahrenheitSeekBar = findViewById(R.id.add_temp_bubble_seek_fah);

        // This must follow the findViewById calls, because it configures the seek bars and sets
        // the fever label and tile.
        SetNumberPickers();

        // Fills the date and time labels with now. InsertData later parses these labels, so their
        // format matters.
        SetCurrentDateTime();

        addEntryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                v.startAnimation(pushAnimation);

                String name = nameEditText.getText().toString().trim();

                // An empty or all-space name shows an error on the field and focuses it. The
                // confirm dialog opens only for a non-empty trimmed name.
                if (name.length() > 0) {

                    ConformAddDialog(name);
                } else {
                    nameEditText.setError("Please enter name!");
                    nameEditText.requestFocus();
                }
            }
        });

        calEntryLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);

                AddCalenderEntryDialog();
            }
        });

        openCalLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                ConformDialog();
            }
        });

        dateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The picker opens on today each time, not on the date shown in the label.
                final Calendar cal = Calendar.getInstance();

                save_entry_year = cal.get(Calendar.YEAR);
                save_entry_month = cal.get(Calendar.MONTH);
                save_entry_day = cal.get(Calendar.DATE);


                DatePickerDialog datePickerDialog = new DatePickerDialog(BodyTemperatureActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The picker month is zero-based, hence + 1. Parts are not zero-padded;
                        // for example, day 5 with month index 2 gives "5/3/" plus the year.
                        // InsertData's parse still accepts this.
                        dateText.setText(day + "/" + (month + 1) + "/" + year);
                    }
                }, save_entry_year, save_entry_month, save_entry_day);
                datePickerDialog.show();
            }
        });

        timeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar cal = Calendar.getInstance();

                save_entry_hour = cal.get(Calendar.HOUR_OF_DAY);
                save_entry_minute = cal.get(Calendar.MINUTE);
                // The last argument, false, selects the 12-hour picker view. onTimeSet still
                // receives the hour as 0 to 23.
                TimePickerDialog timePickerDialog = new TimePickerDialog(BodyTemperatureActivity.this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {
                        SimpleDateFormat timeFormat = null;
                        try {
                            // A 24-hour hour parsed with the 12-hour "hh" pattern relies on
                            // SimpleDateFormat's default lenient parsing. For example, hour 17 and
                            // minute 5 give "17:5", which rolls to "05:05 PM".
                            String dateInString = hour + ":" + minute;
                            timeFormat = new SimpleDateFormat("hh:mm");
                            Date date = timeFormat.parse(dateInString);
                            timeFormat = new SimpleDateFormat("hh:mm aa");
                            String finalTime = timeFormat.format(date);

                            timeText.setText(finalTime);

                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, save_entry_hour, save_entry_minute, false);
                timePickerDialog.show();
            }
        });

    }

    private void SetCurrentDateTime() {
        try {
            Calendar c = Calendar.getInstance();
            SimpleDateFormat full_date_time_df = new SimpleDateFormat("dd/MM/yyy hh:mm:ss aa");
            // The current time is formatted in the full pattern and parsed back, so the date can
            // be re-rendered with a four-digit, zero-padded "dd/MM/yyyy" pattern.
            current_date_time = full_date_time_df.format(c.getTime());

            Date date = full_date_time_df.parse(current_date_time);

            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat tf = new SimpleDateFormat("hh:mm aa");

            String current_date = df.format(date);
            String current_time = tf.format(date);

            // The visible time label comes from Android's DateFormat with a 12-hour pattern rather
            // than from tf.
            current_time = (String) DateFormat.format("hh:mm aaa", Calendar.getInstance().getTime());

            Log.e("Current Date Time:", current_date_time);

            dateText.setText(current_date);
            timeText.setText(current_time);

        } catch (final ParseException e) {
            e.printStackTrace();
        }
    }

    public void ConformDialog() {

        // This reuses the generic confirm layout and rewrites its header, message and button
        // texts.
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);

        Button okButton = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button cancelButton = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView headerTextView = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView messageTextView = dialog.findViewById(R.id.dialog_conform_txt_message);
        headerTextView.setText("Calendar");
        messageTextView.setText("This will open you device default calendar.\nDo you want to open device calendar?");

        okButton.setText("Open");
        cancelButton.setText("Cancel");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    OpenCalender();

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                dialog.dismiss();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void OpenCalender() {
        try {
            // This builds the content URI of the calendar provider with a "time/<millis>" path.
            // Viewing it asks the calendar app to open at the current moment.
            Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
            builder.appendPath("time");
            ContentUris.appendId(builder, Calendar.getInstance().getTimeInMillis());
            Intent intent = new Intent(Intent.ACTION_VIEW)
                    .setData(builder.build());
            // If no app handles the intent, the exception is swallowed here, so nothing happens.
            startActivity(intent);
        } catch (Exception ignored) {
        }
    }

    private void SetNumberPickers() {

        // The string keys select which stored index is read. InsertData writes back with the same
        // keys.
        celsiusIndex = StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp", this);
        fahrenheitIndex = StoredPreferencesValue.getDefaultFahrenheitIndex("fahrenheit_temp", this);
        pulseIndex = StoredPreferencesValue.getDefaultPulseIndex("pulse_rate", this);

        celsiusValue = StoredPreferencesValue.getDefaultCelsiusValue(this);
        fahrenheitValue = StoredPreferencesValue.getDefaultFahrenheitValue(this);
        pulseValue = StoredPreferencesValue.getDefaultPulseValue(this);


        // Each builder call applies the min and max to its bar; these must be set before
        // setProgress below.
        pulseSeekBar.getConfigBuilder()
                .min(minPulseValue)
                .max(maxPulseValue)
                .build();

        celsiusSeekBar.getConfigBuilder()
                .min(minCelsiusValue)
                .max(maxCelsiusValue)
                .build();

        fahrenheitSeekBar.getConfigBuilder()
                .min(minFahrenheitValue)
                .max(maxFahrenheitValue)
                .build();

        // Fahrenheit is recomputed from the stored Celsius value, which replaces the stored
        // Fahrenheit value read just above. This keeps the two bars consistent on open.
        fahrenheitValue = AppConstants.convertCelsiusToFahrenheit(celsiusValue);

        pulseSeekBar.setProgress(pulseValue);

        celsiusSeekBar.setProgress(celsiusValue);

        fahrenheitSeekBar.setProgress(fahrenheitValue);

        // For all three bars, only getProgressOnActionUp does work, so the values change when the
        // finger lifts, not while dragging.
        pulseSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean b) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("Pulse Value :", String.valueOf(progressFloat));
                // Pulse is kept as the whole-number progress, not the float.
                pulseValue = progress;

            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean b) {

            }
        });

        celsiusSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean b) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("Celsius Value :", String.valueOf(progressFloat));
                // On release, Celsius drives the Fahrenheit bar and the fever tile, so the two
                // scales stay in step.
                celsiusValue = progressFloat;
                fahrenheitValue = AppConstants.convertCelsiusToFahrenheit(celsiusValue);
                fahrenheitSeekBar.setProgress(fahrenheitValue);
                SetFeverStatus(celsiusValue);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean b) {

            }
        });

        fahrenheitSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean b) {

            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("Fah Value :", String.valueOf(progressFloat));
                fahrenheitValue = progressFloat;
                // This is the reverse link. Fahrenheit is converted back, and the status is still
                // judged in Celsius.
                celsiusValue = AppConstants.convertFahrenheitToCelsius(fahrenheitValue);
                celsiusSeekBar.setProgress(celsiusValue);

                SetFeverStatus(celsiusValue);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean b) {

            }
        });

        // Sets the tile for the stored starting temperature before any drag happens.
        SetFeverStatus(celsiusValue);
    }

    private void ConformAddDialog(final String name) {

        // The same reused confirm layout, this time with save wording. Save runs InsertData and
        // then dismisses.
        final Dialog dialog = new Dialog(this, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);

        Button okButton = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button cancelButton = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView headerTextView = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView messageTextView = dialog.findViewById(R.id.dialog_conform_txt_message);
        headerTextView.setText("Add Entry");
        messageTextView.setText("Do you want to save temperature data?");

        okButton.setText("Save");
        cancelButton.setText("Cancel");

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    InsertData(name);

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                dialog.dismiss();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();
            }
        });

        dialog.show();

    }

    private void InsertData(String name) {

        try {

            // The next id is one past the latest stored id; for example, a latest id of 7 gives
            // "8". It is stored as text in row_id.
            int latest_row_id = database.GetLatestRowID() + 1;
            String latest_row_id_str = String.valueOf(latest_row_id).trim();

            // The text columns come from the range arrays at the preference indices. For example,
            // Celsius index 43 gives "37.3".
            String celsius = String.valueOf(array_celsius_range[celsiusIndex]).trim();
            String fahrenheit = String.valueOf(array_fahrenheit_range[fahrenheitIndex]).trim();
            String pulse = String.valueOf(array_pulse_range[pulseIndex]).trim();
            // Joins the labels into, for example, "05/03/yyyy 05:05 PM", matching longDF.
            String date_time = dateText.getText().toString().trim() + " " + timeText.getText().toString().trim();

            SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat dayDF = new SimpleDateFormat("dd");
            SimpleDateFormat monthDF = new SimpleDateFormat("MM");
            SimpleDateFormat yearDF = new SimpleDateFormat("yyyy");
            SimpleDateFormat tf = new SimpleDateFormat("hh:mm:ss aa");
            SimpleDateFormat hourDF = new SimpleDateFormat("HH");
            SimpleDateFormat longDF = new SimpleDateFormat("dd/MM/yyyy hh:mm aa");

            // If parsing fails, a ParseException jumps to the catch. Nothing is saved, no toast is
            // shown, and the name field keeps its text.
            Date date = longDF.parse(date_time);
            String current_date = df.format(date);
            String current_time = tf.format(date);
            // This re-renders to the stored "dd/MM/yyyy hh:mm:ss aa" form. The picker gives no
            // seconds, so seconds are always 00.
            String final_date_time = current_date + " " + current_time;

            // Day, month (1 to 12) and year are pulled out as numbers from the same parsed Date,
            // for separate columns.
            int day = Integer.parseInt(dayDF.format(date));
            int month = Integer.parseInt(monthDF.format(date));
            int year = Integer.parseInt(yearDF.format(date));
            // "HH" gives the 24-hour clock value, 00 to 23, so morning and evening hours differ.
            int hour = Integer.parseInt(hourDF.format(date));

            DBTempData tempData = new DBTempData();

            tempData.name = name.trim();
            tempData.date = final_date_time.trim();
            tempData.celsius = celsius;
            tempData.fahrenheit = fahrenheit;
            tempData.pulse = pulse;

            Log.e("Cel :", String.valueOf(celsiusValue));
            Log.e("Fah :", String.valueOf(fahrenheitValue));
            Log.e("Pulse :", String.valueOf(pulseValue));

            // The numeric columns take the live seek-bar values, while the text columns above take
            // the array entries.
            tempData.celsius_value = celsiusValue;
            tempData.fahrenheit_value = fahrenheitValue;
            tempData.pulse_value = pulseValue;

            tempData.row_id = latest_row_id_str;
            Log.e("Row ID:", latest_row_id_str.trim());

            if (celsius.equals("")) {
                celsius = "-";
                tempData.celsius = celsius;
            }

            if (fahrenheit.equals("")) {
                fahrenheit = "-";
                tempData.fahrenheit = fahrenheit;
            }

            if (pulse.equals("")) {
                pulse = "-";
                tempData.pulse = pulse;
            }

            tempData.name = name.trim();

            tempData.day = day;
            tempData.month = month;
            tempData.year = year;
            tempData.hour = hour;

            // Tags are set to the trimmed name.
            tempData.tags = name.trim();

            // Writes through the handle opened in SetView.
            database.InsertTemperatureData(tempData);

            Log.e("Saved Data:", String.valueOf(tempData));

            EUGeneralClass.ShowSuccessToast(this, "Data saved successfully!");

            // The success toast and the cleared name field happen only after the insert returns
            // without throwing.
            nameEditText.setText("");

            // Persisting after a successful save makes these the starting values the next time
            // SetNumberPickers runs.
            StoredPreferencesValue.setDefaultCelsiusValue(celsiusValue, this);
            StoredPreferencesValue.setDefaultFahrenheitValue(fahrenheitValue, this);
            StoredPreferencesValue.setDefaultPulseValue(pulseValue, this);

            StoredPreferencesValue.setDefaultCelsiusIndex("celsius_temp", celsiusIndex, this);
            StoredPreferencesValue.setDefaultFahrenheitIndex("fahrenheit_temp", fahrenheitIndex, this);
            StoredPreferencesValue.setDefaultPulseIndex("pulse_rate", pulseIndex, this);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the calendar event dialog. The every-day box is read when the user inserts.
     */
    private void AddCalenderEntryDialog() {
        // A fresh dialog is built on each click. Its date and time labels start from the layout,
        // not from earlier choices.
        calendarEntryDialog = new Dialog(this, R.style.TransparentBackground);
        calendarEntryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        calendarEntryDialog.setContentView(R.layout.dialog_calender_entry);

        Button insertButton = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_btn_insert);
        Button cancelButton = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_btn_cancel);
        TextView headerTextView = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_txt_header);
        final TextView calDateText = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_txt_date);
        final TextView calTimeText = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_txt_time);
        final EditText infoEditText = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_et_info);
        final Button dateButton = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_btn_date);
        final Button timeButton = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_btn_time);

        final SmoothCheckBox everyDayCheckBox = calendarEntryDialog.findViewById(R.id.dialog_cal_entry_chk_every_day);

        headerTextView.setText("Add Calender Entry");
        infoEditText.setText(getResources().getString(R.string.cal_entry_desc));
        infoEditText.setSelection(infoEditText.getText().length());

        insertButton.setText("Insert");
        cancelButton.setText("Cancel");

        dateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar cal = Calendar.getInstance();

                // Both pickers in this dialog seed from the current moment, as the entry pickers
                // do.
                cal_entry_year = cal.get(Calendar.YEAR);
                cal_entry_month = cal.get(Calendar.MONTH);
                cal_entry_day = cal.get(Calendar.DATE);

                final DatePickerDialog datePickerDialog = new DatePickerDialog(BodyTemperatureActivity.this, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        // The format is "d/M/yyyy" with a one-based month. addCalendarEvent splits
                        // it on "/" and subtracts 1 from the month again.
                        calDateText.setText(day + "/" + (month + 1) + "/" + year);
                    }
                }, cal_entry_year, cal_entry_month, cal_entry_day);
                datePickerDialog.show();
            }

        });

        timeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar cal = Calendar.getInstance();

                cal_entry_hour = cal.get(Calendar.HOUR_OF_DAY);
                cal_entry_minute = cal.get(Calendar.MINUTE);
                final TimePickerDialog timePickerDialog = new TimePickerDialog(BodyTemperatureActivity.this, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int hour, int minute) {

                        try {

                            // Keeps the raw 24-hour values unpadded; for example, 17 and 5 give
                            // "17:5". addCalendarEvent splits this on ":".
                            calTimeText.setText(hour + ":" + minute);

                        } catch (final Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, cal_entry_hour, cal_entry_minute, false);
                timePickerDialog.show();
            }
        });

        insertButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    String date = calDateText.getText().toString().trim();
                    String time = calTimeText.getText().toString().trim();
                    String info = infoEditText.getText().toString().trim();
                    // An unchecked box leaves the field unchanged, so the rule is whatever the
                    // field already holds.
                    if (everyDayCheckBox.isChecked()) {
                        recurrenceRule = "FREQ=DAILY";
                    }
                    addCalendarEvent(date, time, info, recurrenceRule);

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }

                // The dialog closes whether or not the event was written. Success or failure shows
                // only as a toast.
                calendarEntryDialog.dismiss();

            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                calendarEntryDialog.dismiss();
            }
        });

        calendarEntryDialog.show();

    }

    public void addCalendarEvent(String date, String time, String info, String rrule) {
        int[] date_array = new int[3];
        int[] time_array = new int[2];

        try {
            // If the text has too few parts or non-numeric parts, the parse or array index throws,
            // and the catch shows the invalid date-time toast.
            String[] dateSplit = date.split("/");
            String[] timeSplit = time.split(":");

            date_array[0] = Integer.parseInt(dateSplit[0]);
            // Converts to the zero-based month that Calendar.set expects. For example, "5/3/…"
            // gives day 5 and month index 2.
            date_array[1] = Integer.parseInt(dateSplit[1]) - 1;
            date_array[2] = Integer.parseInt(dateSplit[2]);
            time_array[0] = Integer.parseInt(timeSplit[0]);
            time_array[1] = Integer.parseInt(timeSplit[1]);

            // The arguments are passed in the order year, month index, day, hour, minute, so the
            // date parts are reversed from the split order.
            addEventToCalendar(getResources().getString(R.string.cal_entry_title), info + "Body Temperature Info", date_array[2], date_array[1], date_array[0], time_array[0], time_array[1], rrule);

        } catch (Exception e) {
            EUGeneralClass.ShowErrorToast(this, getResources().getString(R.string.invalid_date_time));
        }
    }

    public void addEventToCalendar(String title, String info, int year, int month, int day, int hour, int min, String rrule) {

        try {
            ContentValues event = new ContentValues();
            Calendar cal = Calendar.getInstance();
            // set covers year through minute only, so seconds and milliseconds keep the values
            // from the current time.
            cal.set(year, month, day, hour, min);

            event.put(CalendarContract.Events.CALENDAR_ID, 1);
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, info);
            // Start and end are the same instant, so the event has zero length.
            event.put(CalendarContract.Events.DTSTART, cal.getTimeInMillis());
            event.put(CalendarContract.Events.DTEND, cal.getTimeInMillis());
            event.put(CalendarContract.Events.HAS_ALARM, true);
            // Uses the device's default zone ID, which matches the zone the Calendar above used to
            // compute the millis.
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());

            // A recurrence rule is written only when one is given. An empty string leaves a single
            // event.
            if (!rrule.equals("")) {
                event.put(CalendarContract.Events.RRULE, rrule);
            }
            event.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, getPackageName());
            event.put(CalendarContract.Events.CUSTOM_APP_URI, "myAppointment://" + "1");


            // Without the calendar write permission, the method returns silently here, with no
            // toast and no event.
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED) {
                return;
            }

            Uri calendarUri = getContentResolver().insert(CalendarContract.Events.CONTENT_URI, event);
            // The provider returns the new event's URI, and its last path segment is the event id.
            // A null URI throws here and ends in the failure toast.
            long eventId = Long.parseLong(calendarUri.getLastPathSegment());
            ContentValues reminders = new ContentValues();
            reminders.put(CalendarContract.Reminders.EVENT_ID, eventId);
            // The reminder fires at the event start, with zero minutes before, as an alert.
            reminders.put(CalendarContract.Reminders.MINUTES, 0);
            reminders.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            getContentResolver().insert(CalendarContract.Reminders.CONTENT_URI, reminders);
            EUGeneralClass.ShowSuccessToast(this, getResources().getString(R.string.cal_entry_success));
        } catch (Exception e) {
            EUGeneralClass.ShowErrorToast(this, getResources().getString(R.string.cal_entry_failed));
        }
    }

    /**
     * Bands in °C: 36.5 to 37.5 is normal, above 37.5 up to 38.3 is fever, above 38.3 is high
     * fever, and below 35 is hypothermia. From 35.0 up to 36.5 the label is cleared and the tile
     * takes its plain colour again.
     */
    private void SetFeverStatus(float celsiusValue) {

        // Boundaries fall into the lower band: 37.5 counts as normal and 38.3 as fever. Here 38.3f
        // widened to double is just below 38.3, so the <= test holds.
        if (celsiusValue >= 36.5f && celsiusValue <= 37.5) {

            feverStatusText.setText(GeneralHelper.NORMAL);
            feverStatusLayout.setBackgroundResource(R.drawable.rel_normal_bg);

        } else if (celsiusValue > 37.5f && celsiusValue <= 38.3) {

            feverStatusText.setText(GeneralHelper.FEVER);
            feverStatusLayout.setBackgroundResource(R.drawable.rel_fever_bg);

        } else if (celsiusValue > 38.3f) {

            feverStatusText.setText(GeneralHelper.HIGH_FEVER);
            feverStatusLayout.setBackgroundResource(R.drawable.rel_high_fever_bg);

        } else if (celsiusValue < 35) {

            feverStatusText.setText(GeneralHelper.HYPOTHERMIA);
            feverStatusLayout.setBackgroundResource(R.drawable.rel_hypothermia_bg);

        } else {

            feverStatusText.setText("");
            // Values from 35.0 up to 36.5 fall through to here.
            feverStatusLayout.setBackgroundResource(R.color.colorPrimary);

        }

    }

    private void setUpActionBar() {
        // The title goes into two custom toolbar text views, and the built-in title is hidden
        // below.
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        TextView actionBarTitle = findViewById(R.id.toolbar_title);
        actionBarTitle.setText("Add Temperature");
        TextView actionBarTitle1 = findViewById(R.id.toolbar_title_1);
        actionBarTitle1.setText("Data");
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_action_back_arrow);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.info_menu, menu);
        // Adds the info item, which onOptionsItemSelected maps to InfoDialog.
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The toolbar's up arrow reuses onBackPressed, so it also gets the exit transition.
        if (id == android.R.id.home) {
            onBackPressed();
        } else if (id == R.id.action_menu_info) {
            InfoDialog();
        }

        // Returns the superclass result for every item, including the two handled here.
        return super.onOptionsItemSelected(item);
    }

    private void InfoDialog() {

        // An info-only dialog on the reused layout. With the cancel button gone, only OK closes
        // it.
        final Dialog dialog = new Dialog(context, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);

        Button okButton = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button cancelButton = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView headerTextView = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView messageTextView = dialog.findViewById(R.id.dialog_conform_txt_message);
        String message = getResources().getString(R.string.app_temp_info);

        headerTextView.setText("Body Temperature");
        messageTextView.setText(message);

        okButton.setText("OK");
        cancelButton.setText("Cancel");
        cancelButton.setVisibility(View.GONE);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the ad decision follows the current stored flags each time the
        // screen returns.
        AdMobConsent();
    }

    @Override
    public void onDestroy() {
        // Closes the handle opened in SetView before the activity is torn down.
        database.close();
        super.onDestroy();
    }

    private void AdMobConsent() {
        // If ads are removed or the device is offline, the ad area is hidden. For EEA users, ads
        // load only once consent is recorded; otherwise the consent process runs instead.
        if (!FastSave.getInstance().getBoolean("REMOVE_ADS", false)) {
            if (EUGeneralClass.isOnline(this)) {
                if (FastSave.getInstance().getBoolean("EEA_USER", false)) {

                    if (FastSave.getInstance().getBoolean("ADS_CONSENT_SET", false)) {
                        AdsProcess();
                    } else {
                        EUGeneralClass.DoConsentProcess(this, this);
                    }

                } else {
                    AdsProcess();
                }
            } else {
                HideViews();
            }
        } else {
            HideViews();
        }
    }

    private void AdsProcess() {

        // The banner loads only when this flag is true; otherwise, the ad area is hidden.
        if (FastSave.getInstance().getBoolean("GOOGLE_PLAY_STORE_USER_ONLY", false)) {
            LoadAdMobBannerAd();
        } else {
            HideViews();
        }
    }

    private void HideViews() {
        // The layout is looked up again on each call rather than cached.
        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.GONE);
    }

    private void LoadAdMobBannerAd() {

        Bundle extras = new Bundle();
        // The "npa" extra of "1" asks AdMob for non-personalised ads. It is attached only when
        // that flag is set.
        extras.putString("npa", "1");

        if (FastSave.getInstance().getBoolean("SHOW_NON_PERSONALIZE_ADS", false)) {
            adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        } else {
            adRequest = new AdRequest.Builder().build();
        }

        adLayout = findViewById(R.id.ad_layout);
        adLayout.setVisibility(View.VISIBLE);
        AdView adView = new AdView(this);
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(EUGeneralHelper.ad_mob_banner_id);
        adView.loadAd(adRequest);
        // Replaces the banner that an earlier resume added, so banners do not pile up.
        adLayout.removeAllViews();
        adLayout.addView(adView);
    }

    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // The ad width in dp is the screen pixels divided by density, truncated. For example, 1080
        // / 2.625 = 411.4, which gives 411.
        int adWidth = (int) (widthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    @Override
    public void onBackPressed() {
        // The superclass finishes the activity first; BackScreen then calls finish again and
        // applies the exit transition.
        super.onBackPressed();
        BackScreen();
    }

    private void BackScreen() {
        finish();
        GeneralHelper.overridePendingTransitionExit(this);
    }
}
