/*
 * Shows saved body temperature diary entries as RecyclerView rows and lets the user edit or delete
 * each entry from its row. Binding fills the row texts and picks a fever label and background from
 * the entry's Celsius value. The edit button opens a dialog prefilled from the entry. Its three
 * seek bars write into the adapter's shared value fields, and the Celsius and Fahrenheit bars keep
 * each other in step. Update writes a rebuilt record through the SQLite helper opened in the
 * constructor, and both update and delete then restart the diary activity so the list is reloaded
 * from the database.
 */
package com.obmetra.globle.diary.rs.adapters;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.recyclerview.widget.RecyclerView;

import com.obmetra.globle.diary.rs.AppConstants;
import com.obmetra.globle.diary.rs.EUGeneralClass;
import com.obmetra.globle.diary.rs.GeneralHelper;
import com.obmetra.globle.diary.rs.MyDiaryActivity;
import com.obmetra.globle.diary.rs.R;
import com.obmetra.globle.diary.rs.classes.BodyTempData;
import com.obmetra.globle.diary.rs.sqlite.SQLiteBodyTemp;
import com.xw.repo.BubbleConfigBuilder;
import com.xw.repo.BubbleSeekBar;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * One adapter instance owns both the rows and the dialogs, so the value, index and picker fields
 * below are shared state that each newly opened update dialog overwrites.
 */
public class MyDiaryDataAdapter extends  RecyclerView.Adapter<MyDiaryDataAdapter.TempDataViewHolder>{

    /**
     * Kept as given, not copied; binding and getItemCount read this same list by position.
     */
    private List<BodyTempData> arrayTempData;
    /**
     * Must be an Activity, because MyDiaryScreen casts it to one to set the transition.
     */
    private Context mContext;
    Animation pushAnimation;
    /**
     * Opened for writing once in the constructor and then used by both UpdateData and the delete
     * dialog.
     */
    SQLiteBodyTemp bodyTempDatabase;
    /**
     * Set from the edited entry when the update dialog opens; UpdateData uses them to pick the
     * stored text values from MyDiaryActivity's range arrays.
     */
    private int celsiusIndex = 0, fahrenheitIndex = 0,pulseIndex = 0;
    /**
     * Working values for the open update dialog: loaded from the entry, replaced by the seek bar
     * listeners on release, and stored by UpdateData. The defaults apply only until a dialog loads
     * an entry.
     */
    float pulseValue = 72,celsiusValue = 37,fahrenheitValue = 0;
    /**
     * Bar ranges applied to every update dialog. The Fahrenheit range covers about the same span
     * as the Celsius one: 33 C is 91.4 F and 42 C is 107.6 F.
     */
    float pulseMin = 1, pulseMax = 250,celsiusMin = 33,celsiusMax = 42,fahrenheitMin = 91,fahrenheitMax = 108;
    private String current_date_time = "";
    /**
     * Holds the minute part of the entry's stored date and time, written by SetCurrentDateTime.
     */
    String currentMinute = "";
    /**
     * Seed values for the date and time pickers, reset each time a picker opens; the month is
     * zero-based, as DatePickerDialog expects.
     */
    private int save_entry_day, save_entry_month, save_entry_year, save_entry_hour, save_entry_minute;

    /**
     * Loads the push animation that the date and time icons reuse, and opens the database so
     * update and delete can write without reopening it.
     */
    public MyDiaryDataAdapter(List<BodyTempData> contactList, Context context){

        arrayTempData = contactList;
        mContext = context;
         pushAnimation = AnimationUtils.loadAnimation(mContext,
                R.anim.view_push);
        bodyTempDatabase = new SQLiteBodyTemp(mContext);
        bodyTempDatabase.openToWrite();



    }

    @Override
    public TempDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with a null parent means the row root's layout_ attributes are not applied
        // against the RecyclerView.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.row_temp_diary,null);
        return new TempDataViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(TempDataViewHolder holder, final int position) {

        // The Celsius text must parse as a float; otherwise Float.parseFloat throws and this bind
        // fails.
        final BodyTempData item = arrayTempData.get(position);
        String name = item.name.trim();
        String celsius = item.celsius.trim();
        float celsius_value = Float.parseFloat(celsius);
        String fahrenheit = item.fahrenheit.trim();
        String pulse = item.pulse.trim();
        // Day and year are numeric fields turned into text for display.
        String day = String.valueOf(item.day).trim();
        String year = String.valueOf(item.year).trim();
        String month_str = item.month_string.trim();
        String time = item.time.trim();

        holder.nameText.setText(name);
        holder.celsiusText.setText(celsius + mContext.getResources().getString(R.string.lbl_deg_celsius));
        holder.fahrenheitText.setText(fahrenheit+ mContext.getResources().getString(R.string.lbl_deg_fahrenheit));
        holder.pulseText.setText(pulse);
        holder.dayText.setText(day);
        // The trailing comma separates the month text from the year shown next to it.
        holder.monthText.setText(month_str+",");
        holder.yearText.setText(year);
        holder.timeText.setText(time);

        // Celsius bands: 36.5 to 37.5 is normal, above 37.5 up to 38.3 is fever, above 38.3 is
        // high fever, below 35 is hypothermia. From 35 to just under 36.5 the label is cleared, so
        // a reused row shows no earlier entry's label.
        // SetFeverStatus and GetFeverStatus use the same bands and must stay in step.
        if (celsius_value >=36.5f && celsius_value <= 37.5) {
            holder.feverStatusText.setText(GeneralHelper.NORMAL);
            holder.feverStatusLayout.setBackgroundResource(R.drawable.list_normal_bg);
        } else if (celsius_value > 37.5f && celsius_value <= 38.3) {
            // For example, 37.8 lands here as fever, while 37.5 itself stays in the normal band
            // above.
            holder.feverStatusText.setText(GeneralHelper.FEVER);
            holder.feverStatusLayout.setBackgroundResource(R.drawable.list_fever_bg);
        } else if (celsius_value > 38.3f) {
            holder.feverStatusText.setText(GeneralHelper.HIGH_FEVER);
            holder.feverStatusLayout.setBackgroundResource(R.drawable.list_high_fever_bg);
        } else if (celsius_value < 35) {
            holder.feverStatusText.setText(GeneralHelper.HYPOTHERMIA);
            holder.feverStatusLayout.setBackgroundResource(R.drawable.list_hypothermia_bg);
        } else {
            holder.feverStatusText.setText("");
            holder.feverStatusLayout.setBackgroundResource(0);
        }

        // Both click handlers capture the position given to this bind and read the list at that
        // position when tapped.
        holder.editLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String row_id = arrayTempData.get(position).row_id;
                BodyTempData update_temp_data = arrayTempData.get(position);
                // Passes the entry's database row id together with the entry, so the dialog can
                // prefill from it and write back to the same row.
                UpdateEntryDialog(row_id,update_temp_data);
            }
        });

        holder.deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String row_id = arrayTempData.get(position).row_id;
                // The id is kept as text and parsed to an int only when the delete is confirmed.
                ConformDeleteDialog(row_id);
            }
        });

    }


    @Override
    public int getItemCount() {
        // One row per list entry; an empty list shows no rows.
        return arrayTempData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Delegates to the base adapter, which returns 0 for every position, so all rows share one
        // layout.
        return super.getItemViewType(position);
    }


    /**
     * Builds the update dialog and loads the entry into the shared fields, so any values left from
     * an earlier dialog are replaced. It then configures the seek bars, wires the listeners that
     * keep Celsius, Fahrenheit and the fever label in step, and saves through UpdateData when
     * Update is pressed with a name present.
     */
    public void UpdateEntryDialog(final String rowId, final BodyTempData update_data) {
        final Dialog dialog = new Dialog(mContext, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_add_temp_entry);

        TextView txt_fever_status = dialog.findViewById(R.id.dialog_add_temp_txt_fever_status);
        RelativeLayout rel_fever_status = dialog.findViewById(R.id.dialog_add_temp_rel_fever_status);
        Button btn_continue = dialog.findViewById(R.id.dialog_add_temp_btn_continue);
        Button btn_cancel = dialog.findViewById(R.id.dialog_add_temp_btn_cancel);
        TextView txt_header = dialog.findViewById(R.id.dialog_add_temp_txt_header);
        final EditText edt_name = dialog.findViewById(R.id.dialog_add_temp_et_name);
        // Prefilled with the stored name; Update refuses to save while the trimmed name is empty.
        edt_name.setText(update_data.name);

        RelativeLayout rel_date = dialog.findViewById(R.id.dialog_add_temp_rel_text_date);
        ImageView img_date = dialog.findViewById(R.id.dialog_add_temp_img_date);
        final TextView txt_date = dialog.findViewById(R.id.dialog_add_temp_txt_date);
        RelativeLayout rel_time = dialog.findViewById(R.id.dialog_add_temp_rel_text_time);
        ImageView img_time = dialog.findViewById(R.id.dialog_add_temp_img_time);
        final TextView txt_time = dialog.findViewById(R.id.dialog_add_temp_txt_time);

        // The add-entry layout is reused, so its header and buttons are relabelled for editing.
        txt_header.setText("Update Entry");
        btn_continue.setText("Update");
        btn_cancel.setText("Cancel");

        // Copied from the entry here; UpdateData reads them to build the text values it stores.
        celsiusIndex = update_data.celsius_index;
        fahrenheitIndex = update_data.fahrenheit_index;
        pulseIndex = update_data.pulse_index;

        // These become the working values that the bar listeners overwrite and UpdateData saves.
        celsiusValue = update_data.celsius_value;
        fahrenheitValue = update_data.fahrenheit_value;
        pulseValue = update_data.pulse_value;

        Log.e("NP Celsius Value:", String.valueOf(celsiusValue));
        Log.e("NP Fahrenheit Value:", String.valueOf(fahrenheitValue));
        Log.e("NP Pulse Value:", String.valueOf(pulseValue));


        BubbleSeekBar pulseSeekBar = dialog.findViewById(R.id.dialog_add_temp_bubble_seek_pulse);
        BubbleSeekBar celsiusSeekBar = dialog.findViewById(R.id.dialog_add_temp_bubble_seek_cel);
        BubbleSeekBar fahrenheitSeekBar = dialog.findViewById(R.id.dialog_add_temp_bubble_seek_fah);

        // Each bar gets its range from the min and max fields; build() applies that range to the
        // bar.
        BubbleConfigBuilder pulse_builder = pulseSeekBar.getConfigBuilder();
        pulse_builder
                .min(pulseMin)
                .max(pulseMax)
                .build();

        BubbleConfigBuilder celsius_builder = celsiusSeekBar.getConfigBuilder();
        celsius_builder
                .min(celsiusMin)
                .max(celsiusMax)
                .build();

        BubbleConfigBuilder fahrenheit_builder = fahrenheitSeekBar.getConfigBuilder();
        fahrenheit_builder
                .min(fahrenheitMin)
                .max(fahrenheitMax)
                .build();

        // Fahrenheit is recomputed from the entry's Celsius rather than taken from the stored
        // field, so both bars start out describing the same temperature.
        fahrenheitValue = AppConstants.convertCelsiusToFahrenheit(celsiusValue);

        // Progress is set only after the ranges, so each value is placed within that bar's
        // configured bounds.
        pulseSeekBar.setProgress(pulseValue);
        celsiusSeekBar.setProgress(celsiusValue);
        fahrenheitSeekBar.setProgress(fahrenheitValue);


        // Every listener acts only in getProgressOnActionUp, so the shared fields change when the
        // finger lifts, not while dragging.
        pulseSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {


            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("Pulse Value :", String.valueOf(progressFloat));
                // Stores the integer progress, so any fraction in progressFloat is dropped from
                // the pulse.
                pulseValue = progress;
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {

            }
        });
        celsiusSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("Celsius Value :", String.valueOf(progressFloat));
                // A Celsius change drives the other outputs: it derives Fahrenheit, moves the
                // Fahrenheit bar to match and recolours the fever label from the new Celsius
                // value.
                celsiusValue = progressFloat;
                fahrenheitValue = AppConstants.convertCelsiusToFahrenheit(celsiusValue);
                fahrenheitSeekBar.setProgress(fahrenheitValue);
                SetFeverStatus(celsiusValue, txt_fever_status, rel_fever_status);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });
        fahrenheitSeekBar.setOnProgressChangedListener(new BubbleSeekBar.OnProgressChangedListener() {
            @Override
            public void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }

            @Override
            public void getProgressOnActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat) {
                Log.e("Fah Value :", String.valueOf(progressFloat));

                fahrenheitValue = progressFloat;
                // This mirrors the Celsius listener in reverse; the fever label is always judged
                // on Celsius, so Fahrenheit is converted back before SetFeverStatus.
                celsiusValue = AppConstants.convertFahrenheitToCelsius(fahrenheitValue);
                celsiusSeekBar.setProgress(celsiusValue);
                SetFeverStatus(celsiusValue, txt_fever_status, rel_fever_status);
            }

            @Override
            public void getProgressOnFinally(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser) {
            }
        });

        // Fills the date and time texts from the entry's stored date-time; UpdateData later reads
        // these texts back, so they must keep the formats SetCurrentDateTime writes.
        SetCurrentDateTime(txt_date, txt_time, update_data.dateTime);
        // Sets the label once for the loaded value, so it is correct before any bar moves.
        SetFeverStatus(celsiusValue, txt_fever_status, rel_fever_status);

        rel_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker is seeded from the entry's stored date, not from the date text, so
                // reopening it shows the original date again. entry.month is 1-based, since
                // UpdateData stores the MM field, hence the minus one.
                save_entry_day = update_data.day;
                save_entry_month = update_data.month-1;
                save_entry_year = update_data.year;

                DatePickerDialog dialog_date_picker = new DatePickerDialog(mContext, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Shifts the zero-based month back and writes no leading zeros, for
                        // example day 5 with month index 2 gives "5/3/" and the year. The dd/MM
                        // parse in UpdateData accepts the single digits.
                        String final_date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        txt_date.setText(final_date);
                    }
                }, save_entry_year, save_entry_month, save_entry_day);
                dialog_date_picker.show();
            }
        });


        rel_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Unlike the date picker, the time picker is seeded with the current clock time,
                // not with the entry's time.
                Calendar mcurrentTime = Calendar.getInstance();
                save_entry_hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                save_entry_minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(mContext, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        try {
                            // For example, hour 15 and minute 7 give "15:7". The lenient hh parse
                            // rolls this to 3 PM, and the second format gives "03:07 PM"; hour 0
                            // becomes "12:07 AM". The AM/PM text follows the default locale.
                            String str_time = selectedHour + ":" + selectedMinute;
                            SimpleDateFormat f1 = new SimpleDateFormat("hh:mm");
                            Date d = f1.parse(str_time);
                            SimpleDateFormat f2 = new SimpleDateFormat("hh:mm aa");
                            String orderTimeNew = f2.format(d);
                            txt_time.setText(orderTimeNew);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, save_entry_hour, save_entry_minute, false);
                mTimePicker.show();
            }
        });
        // The icon opens the same date picker as the date row, after playing the push animation on
        // itself.
        img_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);
                save_entry_day = update_data.day;
                save_entry_month = update_data.month-1;
                save_entry_year = update_data.year;
                DatePickerDialog dialog_date_picker = new DatePickerDialog(mContext, R.style.DialogTheme, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        String final_date = dayOfMonth + "/" + (monthOfYear + 1) + "/" + year;
                        txt_date.setText(final_date);
                    }
                }, save_entry_year, save_entry_month, save_entry_day);
                dialog_date_picker.show();
            }
        });


        // The icon opens the same time picker as the time row, after playing the push animation.
        img_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(pushAnimation);

                Calendar mcurrentTime = Calendar.getInstance();
                save_entry_hour = mcurrentTime.get(Calendar.HOUR_OF_DAY);
                save_entry_minute = mcurrentTime.get(Calendar.MINUTE);
                TimePickerDialog mTimePicker;
                mTimePicker = new TimePickerDialog(mContext, R.style.DialogTheme, new TimePickerDialog.OnTimeSetListener() {
                    @Override
                    public void onTimeSet(TimePicker timePicker, int selectedHour, int selectedMinute) {
                        try {
                            String str_time = selectedHour + ":" + selectedMinute;
                            SimpleDateFormat f1 = new SimpleDateFormat("hh:mm");
                            Date d = f1.parse(str_time);
                            SimpleDateFormat f2 = new SimpleDateFormat("hh:mm aa");
                            String orderTimeNew = f2.format(d);
                            txt_time.setText(orderTimeNew);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, save_entry_hour, save_entry_minute, false);
                mTimePicker.show();
            }
        });

        // UpdateData catches its own exceptions, so once a name is present the dialog is dismissed
        // whether or not the write succeeded.
        btn_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (edt_name.getText().toString().trim().length() > 0) {
                        UpdateData(rowId, edt_name, txt_date, txt_time);
                    } else {
                        EUGeneralClass.ShowErrorToast(mContext,"Please enter name!");
                        // The dialog stays open with the edits, so the user can enter a name.
                        return;
                    }

                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Parses the stored date-time, which must match "dd/MM/yyyy hh:mm:ss aa", and splits it into a
     * date text and a 12-hour time without seconds. For example, "09:05:00 PM" is shown as "09:05
     * PM" and currentMinute becomes "05". If parsing fails, both texts keep their layout values.
     */
    private void SetCurrentDateTime(TextView txt_date, TextView txt_time, String dateTime) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss aa");
            Date d = sdf.parse(dateTime);

            SimpleDateFormat sdf_st_date = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdf_st_time = new SimpleDateFormat("hh:mm aa");
            SimpleDateFormat sdf_st_min = new SimpleDateFormat("mm");

            String current_date = sdf_st_date.format(d);
            String current_time = sdf_st_time.format(d);
            currentMinute = sdf_st_min.format(d);
            Log.e("Current Date:", current_date);
            Log.e("Current Time:", current_time);
            Log.e("Current Date Time:", current_date_time);

            txt_date.setText(current_date);
            txt_time.setText(current_time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

    }

    /**
     * Same bands as the row, but with the dialog's rel_ backgrounds. Between 35 and 36.5 the label
     * is cleared and the tile takes its plain colour again.
     */
    private void SetFeverStatus(float celsius_value, TextView txt_fever_status, RelativeLayout rel_fever_status) {
        if (celsius_value >=36.5 && celsius_value <= 37.5) {
            txt_fever_status.setText(GeneralHelper.NORMAL);
            rel_fever_status.setBackgroundResource(R.drawable.rel_normal_bg);

        } else if (celsius_value > 37.5 && celsius_value <= 38.3) {
            txt_fever_status.setText(GeneralHelper.FEVER);
            rel_fever_status.setBackgroundResource(R.drawable.rel_fever_bg);

        } else if (celsius_value > 38.3) {
            txt_fever_status.setText(GeneralHelper.HIGH_FEVER);
            rel_fever_status.setBackgroundResource(R.drawable.rel_high_fever_bg);

        } else if (celsius_value < 35) {
            txt_fever_status.setText(GeneralHelper.HYPOTHERMIA);
            rel_fever_status.setBackgroundResource(R.drawable.rel_hypothermia_bg);

        } else {
            txt_fever_status.setText("");
            rel_fever_status.setBackgroundResource(R.color.colorPrimary);
        }

    }

    /**
     * Looks up each row's views once when the row is inflated, so binding only sets values on
     * them.
     */
    public static class TempDataViewHolder extends RecyclerView.ViewHolder {


        TextView nameText;
        TextView celsiusText;
        TextView fahrenheitText;
        TextView pulseText;
        TextView dayText;
        TextView monthText;
        TextView yearText;
        TextView timeText;
        RelativeLayout editLayout,deleteLayout,feverStatusLayout;
        TextView feverStatusText;

        public TempDataViewHolder(View v) {
            super(v);
            nameText = v.findViewById(R.id.diary_row_txt_name);
            celsiusText = v.findViewById(R.id.diary_row_txt_celsius);
            fahrenheitText = v.findViewById(R.id.diary_row_txt_fahrenheit);
            pulseText = v.findViewById(R.id.diary_row_txt_pulse);
            dayText = v.findViewById(R.id.diary_row_txt_day);
            monthText = v.findViewById(R.id.diary_row_txt_month);
            yearText = v.findViewById(R.id.diary_row_txt_year);
            timeText = v.findViewById(R.id.diary_row_txt_time);
            editLayout = v.findViewById(R.id.diary_row_rel_edit);
            deleteLayout = v.findViewById(R.id.diary_row_rel_delete);
            feverStatusLayout = v.findViewById(R.id.diary_row_rel_fever_status);
            feverStatusText = v.findViewById(R.id.diary_row_txt_fever_status);
        }
    }

    /**
     * Rebuilds a full record from the dialog and writes it over the given row. It joins the date
     * and time texts, for example a date plus "03:07 PM", parses them, and derives the stored date
     * string, the day, month, year and hour, and the time text from that one parsed Date. Any
     * exception from parsing, number conversion or the write is caught and logged, and the success
     * toast and screen restart are then skipped.
     */
    private void UpdateData(String id,EditText edt_name, TextView txt_date, TextView txt_time) {
        try {
            String name = edt_name.getText().toString().trim();
            // The text fields come from MyDiaryActivity's range arrays at the stored indexes,
            // while the *_value fields below carry the bar values.
            String celcius = String.valueOf(MyDiaryActivity.array_celsius_range[celsiusIndex]);
            String fahrenheit = String.valueOf(MyDiaryActivity.array_fahrenheit_range[fahrenheitIndex]);
            String pulse = String.valueOf(MyDiaryActivity.array_pulse_range[pulseIndex]);
            String m_date = txt_date.getText().toString().trim();
            String m_time = txt_time.getText().toString().trim();
            String date_time = m_date + " " + m_time;

            SimpleDateFormat sdf_st_date = new SimpleDateFormat("dd/MM/yyyy");
            SimpleDateFormat sdf_st_day = new SimpleDateFormat("dd");
            SimpleDateFormat sdf_st_month = new SimpleDateFormat("MM");
            SimpleDateFormat sdf_st_year = new SimpleDateFormat("yyyy");
            SimpleDateFormat sdf_st_time = new SimpleDateFormat("hh:mm:ss aa");
            SimpleDateFormat sdf_st_hour = new SimpleDateFormat("HH");

            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyy hh:mm aa");
            Date d = sdf.parse(date_time);

            // The shown time has no seconds, so they come out as zero: "03:07 PM" becomes
            // "03:07:00 PM" in the stored date string.
            String date = sdf_st_date.format(d) + " " + sdf_st_time.format(d);
            int day = Integer.parseInt(sdf_st_day.format(d));
            // MM gives a 1-based month, which is why the date pickers subtract one when seeding
            // from entry.month.
            int month = Integer.parseInt(sdf_st_month.format(d));
            int year = Integer.parseInt(sdf_st_year.format(d));
            // HH is the 24-hour field, so hour runs 0 to 23: 3 AM stores 3 and 3 PM stores 15.
            int hour = Integer.parseInt(sdf_st_hour.format(d));
            BodyTempData entry = new BodyTempData();
            entry.row_id = id;
            Log.e("Row ID:", id.trim());
            entry.name = name.trim();
            // Tags receive the same trimmed name as the name field.
            entry.tags = name.trim();
            entry.date = date.trim();
            entry.celsius = celcius;
            entry.fahrenheit = fahrenheit;
            entry.pulse = pulse;

            entry.celsius_value = celsiusValue;
            entry.fahrenheit_value = fahrenheitValue;
            entry.pulse_value = pulseValue;

            entry.day = day;
            entry.month = month;
            entry.year = year;
            entry.hour = hour;
            // The fever type is judged on the Celsius text value parsed back to a float.
            float celcius_value = Float.parseFloat(celcius);
            entry.fever_type = GetFeverStatus(celcius_value);

            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a");
            try {
                // "date" carries seconds, which this pattern expects
                Date date_update = simpleDateFormat.parse(date);

                DateFormat df_time = new SimpleDateFormat("hh:mm:ss a");

                String time = df_time.format(date_update);

                // Sets time with seconds, e.g. "09:05:00 AM". date keeps the combined form, which
                // UpdateTemperatureData stores as the row's date and time.
                entry.time = time.trim();
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // The row id must parse as an int; if it does not, the outer catch skips the write and
            // everything after it.
            bodyTempDatabase.UpdateTemperatureData(Integer.parseInt(id), entry);

            // Clears the name once the write has returned.
            edt_name.setText("");

            EUGeneralClass.ShowSuccessToast(mContext,"Data updated successfully!");
            // Restarting the diary screen is how the list picks up the changed row.
            MyDiaryScreen();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Returns the band label stored with an entry; from 35 up to just under 36.5 it returns an
     * empty string, for example 36.0 gives "" while 34.9 gives hypothermia.
     */
    private String GetFeverStatus(float celcius_value) {
        String fevertype = "";
        if (celcius_value>=36.5f && celcius_value <= 37.5) {
            fevertype = GeneralHelper.NORMAL;

        } else if (celcius_value > 37.5f && celcius_value <= 38.3) {
            fevertype = GeneralHelper.FEVER;


        } else if (celcius_value > 38.3f) {
            fevertype = GeneralHelper.HIGH_FEVER;

        } else if (celcius_value < 35) {
            fevertype = GeneralHelper.HYPOTHERMIA;

        }

        return fevertype;

    }

    /**
     * Reuses the dialog_rate layout with its texts replaced. Delete removes the row by its integer
     * id and restarts the diary screen, while Cancel only closes the dialog.
     */
    public void ConformDeleteDialog(final String row_id) {

        final Dialog dialog = new Dialog(mContext, R.style.TransparentBackground);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_rate);

        Button btn_yes = dialog.findViewById(R.id.dialog_conform_btn_yes);
        Button btn_no = dialog.findViewById(R.id.dialog_conform_btn_no);
        TextView txt_header = dialog.findViewById(R.id.dialog_conform_txt_header);
        TextView txt_desc = dialog.findViewById(R.id.dialog_conform_txt_message);

         txt_header.setText("Delete");
         txt_desc.setText("Do you want to delete this data?");

         btn_yes.setText("Delete");
         btn_no.setText("Cancel");

        btn_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Deletes before restarting, so the reloaded list no longer holds the row.
                    bodyTempDatabase.deleteDataByID(Integer.parseInt(row_id));
                    MyDiaryScreen();
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                dialog.dismiss();
            }
        });

        btn_no.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        dialog.show();

    }

    /**
     * Finishes the running diary activity through its static reference when one is set, then
     * starts a fresh one. The zero transitions make the reload look like an in-place refresh, and
     * the cast requires mContext to be an Activity.
     */
    private void MyDiaryScreen() {
        if (MyDiaryActivity.my_diary_activity != null) {
            MyDiaryActivity.my_diary_activity.finish();
        }
        Intent intent = new Intent(mContext, MyDiaryActivity.class);
        mContext.startActivity(intent);
        ((Activity)mContext).overridePendingTransition(0, 0);
    }
}
