/*
 * Stores body-temperature diary entries (celsius, fahrenheit, pulse, date text,
 * day/month/year/hour, name and tags) in one SQLite table and reads them back as BodyTempData or
 * ChartAllData objects for lists, charts, statistics and CSV export. The helper and database
 * handle are static, so an open, openToRead or openToWrite call on some instance must come before
 * any other method, the static ones included. Most methods then refresh the shared handle from
 * that helper before using it. Each row reader parses the stored text numbers, classifies the
 * celsius value with GetFeverStatus, looks up each value's position in the picker arrays held by
 * MyDiaryActivity, and splits the stored date string into date and time parts.
 */
package com.obmetra.globle.diary.rs.sqlite;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obmetra.globle.diary.rs.AppConstants;
import com.obmetra.globle.diary.rs.GeneralHelper;
import com.obmetra.globle.diary.rs.MyDiaryActivity;
import com.obmetra.globle.diary.rs.StoredPreferencesValue;
import com.obmetra.globle.diary.rs.classes.BodyTempData;
import com.obmetra.globle.diary.rs.classes.ChartAllData;
import com.obmetra.globle.diary.rs.classes.DBTempData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SQLiteBodyTemp {

	/**
	 * Column names double as ContentValues keys and as fragments of the raw SQL strings, so
	 * renaming one changes both the schema and every query built from it.
	 */
	public static final String KEY_ROW_ID = "row_id";
	public static final String KEY_NAME = "name";

	/**
	 * Holds the full timestamp text that readers parse with the pattern "dd/MM/yyyy hh:mm:ss a".
	 * The separate day, month, year and hour integer columns let the chart queries filter with
	 * plain equality instead of parsing this text.
	 */
	public static final String KEY_DATE_TIME = "date";
	public static final String KEY_CELSIUS = "celsius";
	public static final String KEY_FAHRENHEIT = "fahrenheit";
	public static final String KEY_PULSE = "pulse";
	public static final String KEY_DAY = "day";
	public static final String KEY_MONTH = "month";
	public static final String KEY_YEAR = "year";
	public static final String KEY_HOUR = "hour";
	public static final String KEY_TAGS = "tags";

	/**
	 * Static, so every instance shares one handle and one helper, and the most recent open call
	 * replaces both for all of them.
	 */
	private static SQLiteDatabase sqLiteDatabase;
	private static SQLiteOpenHelper sqLiteHelper;
	public static final String BODY_TEMP_DATA_TABLE = "body_temp_data";
	/**
	 * Used to build the helper and, in the readers, to read fallback picker indices from stored
	 * preferences when MyDiaryActivity's arrays are null.
	 */
	private Context context;
	public static final int DATABASE_VERSION = 1;
	/**
	 * Measurements are stored as VARCHAR text, so readers convert them back with Float.parseFloat.
	 * The statistics query relies on SQLite turning this text into numbers inside SUM.
	 */
	private static final String CREATE_BODY_TEMP_DATA_TABLE =
			"create table "
					+ BODY_TEMP_DATA_TABLE + " ("
					+ KEY_ROW_ID + " INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
					+ KEY_NAME + " VARCHAR,"
					+ KEY_DATE_TIME + " VARCHAR,"
					+ KEY_CELSIUS + " VARCHAR,"
					+ KEY_FAHRENHEIT + " VARCHAR,"
					+ KEY_PULSE + " VARCHAR,"
					+ KEY_DAY + " INTEGER,"
					+ KEY_MONTH + " INTEGER,"
					+ KEY_YEAR + " INTEGER,"
					+ KEY_HOUR + " INTEGER,"
					+ KEY_TAGS + " VARCHAR"
					+ ");";
    
    /**
     * Scratch references the readers reassign for each row. Every iteration creates a fresh object
     * before filling it, so list entries are distinct, and afterwards these point at the last row
     * built.
     */
    BodyTempData bodyTempData;
    ChartAllData chartAllData;


	/**
	 * Only keeps the context; no database is opened until one of the open methods runs.
	 */
	public SQLiteBodyTemp(Context context) {
		this.context = context;
	}


	/**
	 * Builds a new helper on every call and opens it for writing; open and openToWrite do the same
	 * thing.
	 */
	public SQLiteBodyTemp open(){
		sqLiteHelper = new SQLiteHelper(context, GeneralHelper.BODY_TEMP_DB_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}

	/**
	 * getReadableDatabase normally returns the same read-write database and falls back to
	 * read-only only when writing is impossible.
	 */
	public SQLiteBodyTemp openToRead(){
		sqLiteHelper = new SQLiteHelper(context, GeneralHelper.BODY_TEMP_DB_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getReadableDatabase();
		return this;
	}

	public SQLiteBodyTemp openToWrite(){
		sqLiteHelper = new SQLiteHelper(context, GeneralHelper.BODY_TEMP_DB_NAME, null, DATABASE_VERSION);
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();
		return this;
	}


	/**
	 * Closes the shared helper and its database for every instance. Methods that fetch the
	 * database from the helper again will reopen it. The delete methods use the stored handle
	 * directly and need a fresh open call first.
	 */
	public void close(){
		sqLiteHelper.close();
	}


	/**
	 * Copies a DBTempData into a new row and returns the new row id. It returns -1 when the given
	 * row_id already exists, because CONFLICT_IGNORE then skips the insert, and also when an error
	 * occurs. row_id, name, date and tags are trimmed and must not be null.
	 */
	public long InsertTemperatureData(DBTempData dbTempData){
		// Refreshes the shared handle from the current helper so the insert uses a writable
		// database even if openToRead was the last open call.
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();//your data base instance

		float value_celsius = dbTempData.celsius_value;
		float value_fahrenheit = dbTempData.fahrenheit_value;
		// The cast truncates toward zero, so a pulse of 72.9 is stored as "72".
		int value_pulse = (int) dbTempData.pulse_value;

		// Celsius and fahrenheit go through AppConstants.roundToOneDigit, and the readers later
		// compare this exact text against the picker array entries.
		String value_celsius_string = AppConstants.roundToOneDigit(value_celsius);
		String value_fahrenheit_string = AppConstants.roundToOneDigit(value_fahrenheit);
		String value_pulse_string =  String.valueOf(value_pulse);

		ContentValues values = new ContentValues();
		// The caller supplies the row id instead of leaving it to AUTOINCREMENT. Together with
		// CONFLICT_IGNORE, an id already present leaves the old row untouched.
		values.put(KEY_ROW_ID, dbTempData.row_id.trim());
		values.put(KEY_NAME, dbTempData.name.trim());
		values.put(KEY_DATE_TIME, dbTempData.date.trim());
		values.put(KEY_CELSIUS, value_celsius_string);
		values.put(KEY_FAHRENHEIT, value_fahrenheit_string);
		values.put(KEY_PULSE, value_pulse_string);

		values.put(KEY_DAY, dbTempData.day);
		values.put(KEY_MONTH, dbTempData.month);
		values.put(KEY_YEAR, dbTempData.year);
		values.put(KEY_HOUR, dbTempData.hour);
		values.put(KEY_TAGS, dbTempData.tags.trim());

		return sqLiteDatabase.insertWithOnConflict(BODY_TEMP_DATA_TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);

	}

	/**
	 * Overwrites every column of the row whose row_id equals the argument with values from a
	 * BodyTempData, using the same rounding and pulse truncation as the insert. It returns the
	 * number of rows changed, 0 when no row has that id.
	 */
	public long UpdateTemperatureData(final int row_id, BodyTempData dbTempData){
		sqLiteDatabase = sqLiteHelper.getWritableDatabase();//your data base instance

		float value_celsius = dbTempData.celsius_value;
		float value_fahrenheit = dbTempData.fahrenheit_value;
		int value_pulse = (int) dbTempData.pulse_value;

		String value_celsius_string = AppConstants.roundToOneDigit(value_celsius);
		String value_fahrenheit_string = AppConstants.roundToOneDigit(value_fahrenheit);
		String value_pulse_string =  String.valueOf(value_pulse);

		ContentValues values = new ContentValues();
		// Writing the key back with its own value keeps the row's id unchanged.
		values.put(KEY_ROW_ID, String.valueOf(row_id));
		values.put(KEY_NAME, dbTempData.name.trim());
		values.put(KEY_DATE_TIME, dbTempData.date.trim());
		values.put(KEY_CELSIUS, value_celsius_string);
		values.put(KEY_FAHRENHEIT, value_fahrenheit_string);
		values.put(KEY_PULSE, value_pulse_string);

		values.put(KEY_DAY, dbTempData.day);
		values.put(KEY_MONTH, dbTempData.month);
		values.put(KEY_YEAR, dbTempData.year);
		values.put(KEY_HOUR, dbTempData.hour);
		values.put(KEY_TAGS, dbTempData.tags.trim());

		// The where clause is built from an int, so it contains only a number.
		return sqLiteDatabase.update(BODY_TEMP_DATA_TABLE, values, KEY_ROW_ID+"="+row_id, null);

	}

	/**
	 * Removes the row with this id; when none matches, nothing changes. It uses the stored handle
	 * without refreshing it from the helper.
	 */
	public void deleteDataByID(final int id){
		sqLiteDatabase.delete(BODY_TEMP_DATA_TABLE, KEY_ROW_ID+"="+id, null);
	}

	/**
	 * The name is passed as a bound argument. String.valueOf turns a null name into the text
	 * "null", so only rows with that literal name would be deleted.
	 */
	public void deleteDataByName(final String name){
		sqLiteDatabase.delete(BODY_TEMP_DATA_TABLE, KEY_NAME+"=?", new String[]{String.valueOf(name)});
	}

	public void deleteAllData(){
		// Empties the table but keeps it. With AUTOINCREMENT, SQLite does not reset its sequence,
		// so later generated ids continue above the highest one used.
		sqLiteDatabase.execSQL("DELETE FROM " + BODY_TEMP_DATA_TABLE);
	}


	/**
	 * Returns every entry as BodyTempData, newest first by row_id. An exception anywhere is caught
	 * by the outer catch, and the list then holds only the rows built before it.
	 */
	public List GetTemperatureData(){
		List data = new ArrayList();

		try{
			sqLiteDatabase = sqLiteHelper.getReadableDatabase();

			// Descending row_id order puts the most recently inserted entries at the head of the
			// list.
			Cursor cursor = sqLiteDatabase
					.rawQuery( "SELECT * FROM " + BODY_TEMP_DATA_TABLE + " ORDER BY " + KEY_ROW_ID + " DESC", null);

			String row_id_string;
			String name_string;
            String tags_string;
			String dateTime_string;
            String celsius_string;
			String fahrenheit_string;
			String pulse_string;

			int day_value;
			int month_value;
			int year_value;
			int hour_value;


			if(cursor != null){

				// An empty table logs a message and leaves the list empty.
				if(cursor.getCount()>0) {

					if (cursor.moveToFirst()) {
						do {
							// getColumnIndex looks up by name, so the reads do not depend on the
							// column order in the create statement.
							row_id_string = cursor.getString(cursor.getColumnIndex(KEY_ROW_ID));
							name_string = cursor.getString(cursor.getColumnIndex(KEY_NAME));
							tags_string = cursor.getString(cursor.getColumnIndex(KEY_TAGS));
							dateTime_string = cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME));
							celsius_string = cursor.getString(cursor.getColumnIndex(KEY_CELSIUS));
							fahrenheit_string = cursor.getString(cursor.getColumnIndex(KEY_FAHRENHEIT));
							pulse_string = cursor.getString(cursor.getColumnIndex(KEY_PULSE));

							day_value = cursor.getInt(cursor.getColumnIndex(KEY_DAY));
							month_value = cursor.getInt(cursor.getColumnIndex(KEY_MONTH));
							year_value = cursor.getInt(cursor.getColumnIndex(KEY_YEAR));
							hour_value = cursor.getInt(cursor.getColumnIndex(KEY_HOUR));

							bodyTempData = new BodyTempData();
							bodyTempData.row_id = row_id_string.trim();
							bodyTempData.name = name_string.trim();
							bodyTempData.tags = tags_string.trim();
							bodyTempData.dateTime = dateTime_string.trim();
							bodyTempData.celsius = celsius_string.trim();
							bodyTempData.fahrenheit = fahrenheit_string.trim();
							bodyTempData.pulse = pulse_string.trim();

							// Every text column must be non-null and numeric. A null from trim or
							// a parse failure throws and ends the whole read through the outer
							// catch.
							bodyTempData.celsius_value = Float.parseFloat(celsius_string.trim());
							bodyTempData.fahrenheit_value = Float.parseFloat(fahrenheit_string.trim());
							bodyTempData.pulse_value = Float.parseFloat(pulse_string.trim());

	                        bodyTempData.day = day_value;
	                        bodyTempData.month = month_value;
	                        bodyTempData.year = year_value;
	                        bodyTempData.hour = hour_value;

	                        // GetFeverStatus can return an empty string, for example for 36.0,
	                        // which falls between its ranges.
	                        bodyTempData.fever_type = GetFeverStatus(Float.parseFloat(celsius_string));


							// Compares the stored text case-insensitively with each picker entry.
							// The last matching position wins, and when nothing matches the index
							// field is not assigned. For example, "37.2" found at position 12
							// gives celsius_index 12.
							if(MyDiaryActivity.array_celsius_range != null) {

								for(int i=0; i<MyDiaryActivity.array_celsius_range.length; i++) {

									if(MyDiaryActivity.array_celsius_range[i].equalsIgnoreCase(celsius_string))

										bodyTempData.celsius_index = i;
								}
							}
							else bodyTempData.celsius_index = StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp", context);


							if(MyDiaryActivity.array_fahrenheit_range != null) {

								for(int i=0; i<MyDiaryActivity.array_fahrenheit_range.length; i++) {

									if(MyDiaryActivity.array_fahrenheit_range[i].equalsIgnoreCase(fahrenheit_string))

										bodyTempData.fahrenheit_index = i;
								}
							}
							else bodyTempData.fahrenheit_index = StoredPreferencesValue.getDefaultFahrenheitIndex("fahrenheit_temp", context);



							if(MyDiaryActivity.array_pulse_range != null) {

								for(int i=0; i<MyDiaryActivity.array_pulse_range.length; i++) {

									if(MyDiaryActivity.array_pulse_range[i].equalsIgnoreCase(pulse_string))

										bodyTempData.pulse_index = i;
								}
							}
							else bodyTempData.pulse_index = StoredPreferencesValue.getDefaultPulseIndex("pulse_rate", context);



							// The pattern uses a 12-hour clock with an AM/PM marker and the
							// default locale, so the stored marker and the formatted month name
							// follow the device locale.
							try {
								Date date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(dateTime_string);
								DateFormat formatter_date = new SimpleDateFormat("dd/MM/yyyy");
								DateFormat formatter_month = new SimpleDateFormat("MMMM");
								DateFormat formatter_time = new SimpleDateFormat("hh:mm:ss a");

								bodyTempData.date = formatter_date.format(date).trim();
								bodyTempData.time = formatter_time.format(date).trim();
								// month_string is the full month name, such as "March". The chart
								// readers below do not set this field.
								bodyTempData.month_string = formatter_month.format(date).trim();

							} catch (final ParseException e) {
								e.printStackTrace();
							}


							data.add(bodyTempData);

						} while (cursor.moveToNext());
					}
				}
				else  Log.e("Cursor ::", "Cursor null...");
				cursor.close();
			}
		}catch(Exception e){e.printStackTrace();}

		return data;
	}

	/**
	 * Returns the largest row_id, or -1 for an empty table. In that case moveToFirst fails and
	 * getInt throws, and the catch swallows the error. It needs the helper from an earlier open
	 * call.
	 */
	public static int GetLatestRowID(){
		int row_id = -1;

		sqLiteDatabase = sqLiteHelper.getReadableDatabase();

		// Only the first row of this descending list is read, which is the highest id.
		String query = "SELECT " + KEY_ROW_ID + " FROM " + BODY_TEMP_DATA_TABLE + " ORDER BY " + KEY_ROW_ID + " DESC;";

		Cursor cursor = sqLiteDatabase.rawQuery(query, null);

		try {
			cursor.moveToFirst();
			row_id = cursor.getInt(0);
		}
		catch (Exception e) {}

		cursor.close();

		return row_id;
	}

	/**
	 * Returns the averages in the order celsius, fahrenheit, pulse. Each one is a SUM divided by
	 * the matching COUNT of non-null values. For example, rows "36.6" and "37.4" give 74.0 / 2 =
	 * 37.0 for celsius.
	 */
	public static float[] GetTempStatisticsData(){

		sqLiteDatabase = sqLiteHelper.getReadableDatabase();

		float[] average = new float[3];

		String query = "SELECT SUM("+KEY_CELSIUS+")," +
				" SUM("+KEY_FAHRENHEIT+")," +
				" SUM("+KEY_PULSE+")," +
				" COUNT("+KEY_CELSIUS+")," +
				" COUNT("+KEY_FAHRENHEIT+")," +
				" COUNT("+KEY_PULSE+")" +
				" FROM " + BODY_TEMP_DATA_TABLE;

		Cursor cursor = sqLiteDatabase.rawQuery(query, null);

		try {
			cursor.moveToFirst();

			// Float division by zero gives NaN or infinity rather than an exception, so zero
			// counts are not caught here. If the cursor step throws instead, the array keeps its
			// initial zeros.
			average[0] = cursor.getFloat(0) / cursor.getFloat(3);
			average[1] = cursor.getFloat(1) / cursor.getFloat(4);
			average[2] = cursor.getFloat(2) / cursor.getFloat(5);

		}
		catch (Exception e) {}

		cursor.close();

		return average;
	}


	/**
	 * Collects the map's keys in HashMap iteration order, which is unspecified, and ignores the
	 * values. A null map throws.
	 */
	public static ArrayList<String> hmKeys(HashMap<String, Integer> unsortedMap){

		ArrayList<String> listKeys = new ArrayList<String>();
		for(HashMap.Entry<String, Integer> entry: unsortedMap.entrySet()) {
			listKeys.add(entry.getKey());
		}

		return listKeys;
	}


	/**
	 * Builds rows for CSV export: a header row, then one row per record in the table's default
	 * order, with no ORDER BY. Columns appear in header order, and the integer columns are read as
	 * text.
	 */
	public static ArrayList<String[]> csvData(){

		sqLiteDatabase = sqLiteHelper.getReadableDatabase();

		ArrayList<String[]> data = new ArrayList<String[]>();

		String selectQuery = "SELECT * FROM " + BODY_TEMP_DATA_TABLE;
		Cursor cursor = sqLiteDatabase.rawQuery(selectQuery, null);

		// The header is added first, so an empty table still yields a one-element list.
		data.add(new String[] {"Celsius", "Fahrenheit", "Pulse", "Day", "Month", "Year", "Date"});
		cursor.moveToFirst();

		// On an empty cursor, moveToFirst leaves it after the last row, so the loop body never
		// runs.
		while (!cursor.isAfterLast()) {

			data.add(new String[] {cursor.getString(cursor.getColumnIndex(KEY_CELSIUS)),
					cursor.getString(cursor.getColumnIndex(KEY_FAHRENHEIT)),
					cursor.getString(cursor.getColumnIndex(KEY_PULSE)),
					cursor.getString(cursor.getColumnIndex(KEY_DAY)),
					cursor.getString(cursor.getColumnIndex(KEY_MONTH)),
					cursor.getString(cursor.getColumnIndex(KEY_YEAR)),
					cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME))
			});

			cursor.moveToNext();
		}
		cursor.close();

		return data;
	}



	/**
	 * Maps a celsius value to a category. The float is widened to double for the literal
	 * comparisons, so 37.5 gives NORMAL, 37.6 gives FEVER, 38.3 gives FEVER, 38.4 gives HIGH_FEVER
	 * and 34.9 gives HYPOTHERMIA. Values from 35 up to just under 36.5, and NaN, fall through
	 * every branch and return "".
	 */
	private String GetFeverStatus(float temperature){

	    String fever_type="";

	    if(temperature>=36.5 && temperature<=37.5)

	        fever_type = GeneralHelper.NORMAL;


	    else if(temperature>37.5 && temperature<=38.3)

	        fever_type = GeneralHelper.FEVER;


	    else if(temperature>38.3F)

	        fever_type = GeneralHelper.HIGH_FEVER;

	    else if(temperature<35)

	        fever_type = GeneralHelper.HYPOTHERMIA;


	    return  fever_type;
	}


	/**
	 * Returns every entry as ChartAllData, oldest first. The per-row conversion and the
	 * partial-list behaviour on exceptions match GetTemperatureData, except that month_string is
	 * not filled.
	 */
	public List GetChartAllData(){
		List data = new ArrayList();

		try{
			sqLiteDatabase = sqLiteHelper.getReadableDatabase();

			// Ascending row_id order puts the entries in insertion order, which the chart readers
			// share.
			Cursor cursor = sqLiteDatabase
					.rawQuery( "SELECT * FROM " + BODY_TEMP_DATA_TABLE + " ORDER BY " + KEY_ROW_ID + " ASC ", null);

			String row_id_string;
			String name_string;
            String tags_string;
			String dateTime_string;
            String celsius_string;
			String fahrenheit_string;
			String pulse_string;

            int day_value;
            int month_value;
            int year_value;
            int hour_value;


			if(cursor != null){

				if(cursor.getCount()>0) {

					if (cursor.moveToFirst()) {
						do {
							row_id_string = cursor.getString(cursor.getColumnIndex(KEY_ROW_ID));
							name_string = cursor.getString(cursor.getColumnIndex(KEY_NAME));
							tags_string = cursor.getString(cursor.getColumnIndex(KEY_TAGS));
							dateTime_string = cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME));
							celsius_string = cursor.getString(cursor.getColumnIndex(KEY_CELSIUS));
							fahrenheit_string = cursor.getString(cursor.getColumnIndex(KEY_FAHRENHEIT));
							pulse_string = cursor.getString(cursor.getColumnIndex(KEY_PULSE));

                            day_value = cursor.getInt(cursor.getColumnIndex(KEY_DAY));
                            month_value = cursor.getInt(cursor.getColumnIndex(KEY_MONTH));
                            year_value = cursor.getInt(cursor.getColumnIndex(KEY_YEAR));
                            hour_value = cursor.getInt(cursor.getColumnIndex(KEY_HOUR));

							chartAllData = new ChartAllData();
							chartAllData.row_id = row_id_string.trim();
							chartAllData.name = name_string.trim();
							chartAllData.tags = tags_string.trim();
							chartAllData.dateTime = dateTime_string.trim();
							chartAllData.celsius = celsius_string.trim();
							chartAllData.fahrenheit = fahrenheit_string.trim();
							chartAllData.pulse = pulse_string.trim();

							chartAllData.celsius_value = Float.parseFloat(celsius_string.trim());
							chartAllData.fahrenheit_value = Float.parseFloat(fahrenheit_string.trim());
							chartAllData.pulse_value = Float.parseFloat(pulse_string.trim());

                            chartAllData.day = day_value;
                            chartAllData.month = month_value;
                            chartAllData.year = year_value;
                            chartAllData.hour = hour_value;


                            // The category comes from the untrimmed text; Float.parseFloat ignores
                            // surrounding whitespace itself.
                            chartAllData.fever_type = GetFeverStatus(Float.parseFloat(celsius_string));


                            if(MyDiaryActivity.array_celsius_range != null) {

	                            for(int i=0; i<MyDiaryActivity.array_celsius_range.length; i++) {

		                            if(MyDiaryActivity.array_celsius_range[i].equalsIgnoreCase(celsius_string))

			                            chartAllData.celsius_index = i;
	                            }
                            }
                            else chartAllData.celsius_index = StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp", context);


                            if(MyDiaryActivity.array_fahrenheit_range != null) {

	                            for(int i=0; i<MyDiaryActivity.array_fahrenheit_range.length; i++) {

		                            if(MyDiaryActivity.array_fahrenheit_range[i].equalsIgnoreCase(fahrenheit_string))

			                            chartAllData.fahrenheit_index = i;
	                            }
                            }
                            else chartAllData.fahrenheit_index = StoredPreferencesValue.getDefaultFahrenheitIndex("fahrenheit_temp", context);



                            if(MyDiaryActivity.array_pulse_range != null) {

	                            for(int i=0; i<MyDiaryActivity.array_pulse_range.length; i++) {

		                            if(MyDiaryActivity.array_pulse_range[i].equalsIgnoreCase(pulse_string))

			                            chartAllData.pulse_index = i;
	                            }
                            }
                            else chartAllData.pulse_index = StoredPreferencesValue.getDefaultPulseIndex("pulse_rate", context);



							try {
								// On a parse failure date and time stay unassigned, but the entry
								// is still added.
								Date date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(dateTime_string);
								DateFormat formatter_date = new SimpleDateFormat("dd/MM/yyyy");
								DateFormat formatter_time = new SimpleDateFormat("hh:mm:ss a");

								chartAllData.date = formatter_date.format(date).trim();
								chartAllData.time = formatter_time.format(date).trim();

							} catch (final ParseException e) {
								e.printStackTrace();
							}


							data.add(chartAllData);

						} while (cursor.moveToNext());
					}
				}
				else  Log.e("Cursor ::", "Cursor null...");
				cursor.close();
			}
		}catch(Exception e){e.printStackTrace();}

		return data;
	}


	/**
	 * Returns the entries whose stored day, month and year columns equal the arguments, oldest
	 * first. Matching uses those integer columns, not the date text.
	 */
	public List GetChartTodayData(int day, int month, int year){

		List data = new ArrayList();

		try{
			sqLiteDatabase = sqLiteHelper.getReadableDatabase();

			// The arguments are ints, so the where clause contains only numbers.
			Cursor cursor = sqLiteDatabase
					.rawQuery( "SELECT * FROM " + BODY_TEMP_DATA_TABLE + " WHERE " + KEY_DAY + " = " + day +" AND "
										+ KEY_MONTH + " = " + month +" AND "
										+ KEY_YEAR + " = " + year +" ORDER BY " + KEY_ROW_ID + " ASC;", null);

			String row_id_string;
			String name_string;
            String tags_string;
			String dateTime_string;
            String celsius_string;
			String fahrenheit_string;
			String pulse_string;

            int day_value;
            int month_value;
            int year_value;
            int hour_value;


			if(cursor != null){

				if(cursor.getCount()>0) {

					if (cursor.moveToFirst()) {
						do {
							row_id_string = cursor.getString(cursor.getColumnIndex(KEY_ROW_ID));
							name_string = cursor.getString(cursor.getColumnIndex(KEY_NAME));
							tags_string = cursor.getString(cursor.getColumnIndex(KEY_TAGS));
							dateTime_string = cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME));
							celsius_string = cursor.getString(cursor.getColumnIndex(KEY_CELSIUS));
							fahrenheit_string = cursor.getString(cursor.getColumnIndex(KEY_FAHRENHEIT));
							pulse_string = cursor.getString(cursor.getColumnIndex(KEY_PULSE));

                            day_value = cursor.getInt(cursor.getColumnIndex(KEY_DAY));
                            month_value = cursor.getInt(cursor.getColumnIndex(KEY_MONTH));
                            year_value = cursor.getInt(cursor.getColumnIndex(KEY_YEAR));
                            hour_value = cursor.getInt(cursor.getColumnIndex(KEY_HOUR));

							chartAllData = new ChartAllData();
							chartAllData.row_id = row_id_string.trim();
							chartAllData.name = name_string.trim();
							chartAllData.tags = tags_string.trim();
							chartAllData.dateTime = dateTime_string.trim();
							chartAllData.celsius = celsius_string.trim();
							chartAllData.fahrenheit = fahrenheit_string.trim();
							chartAllData.pulse = pulse_string.trim();

							chartAllData.celsius_value = Float.parseFloat(celsius_string.trim());
							chartAllData.fahrenheit_value = Float.parseFloat(fahrenheit_string.trim());
							chartAllData.pulse_value = Float.parseFloat(pulse_string.trim());

                            chartAllData.day = day_value;
                            chartAllData.month = month_value;
                            chartAllData.year = year_value;
                            chartAllData.hour = hour_value;


                            chartAllData.fever_type = GetFeverStatus(Float.parseFloat(celsius_string));


                            if(MyDiaryActivity.array_celsius_range != null) {

	                            for(int i=0; i<MyDiaryActivity.array_celsius_range.length; i++) {

		                            if(MyDiaryActivity.array_celsius_range[i].equalsIgnoreCase(celsius_string))

			                            chartAllData.celsius_index = i;
	                            }
                            }
                            else chartAllData.celsius_index = StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp", context);


                            if(MyDiaryActivity.array_fahrenheit_range != null) {

	                            for(int i=0; i<MyDiaryActivity.array_fahrenheit_range.length; i++) {

		                            if(MyDiaryActivity.array_fahrenheit_range[i].equalsIgnoreCase(fahrenheit_string))

			                            chartAllData.fahrenheit_index = i;
	                            }
                            }
                            else chartAllData.fahrenheit_index = StoredPreferencesValue.getDefaultFahrenheitIndex("fahrenheit_temp", context);



                            if(MyDiaryActivity.array_pulse_range != null) {

	                            for(int i=0; i<MyDiaryActivity.array_pulse_range.length; i++) {

		                            if(MyDiaryActivity.array_pulse_range[i].equalsIgnoreCase(pulse_string))

			                            chartAllData.pulse_index = i;
	                            }
                            }
                            else chartAllData.pulse_index = StoredPreferencesValue.getDefaultPulseIndex("pulse_rate", context);



							try {
								Date date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(dateTime_string);
								DateFormat formatter_date = new SimpleDateFormat("dd/MM/yyyy");
								DateFormat formatter_time = new SimpleDateFormat("hh:mm:ss a");

								chartAllData.date = formatter_date.format(date).trim();
								chartAllData.time = formatter_time.format(date).trim();

							} catch (final ParseException e) {
								e.printStackTrace();
							}


							data.add(chartAllData);

						} while (cursor.moveToNext());
					}
				}
				else  Log.e("Cursor ::", "Cursor null...");
				cursor.close();
			}
		}catch(Exception e){e.printStackTrace();}

		return data;
	}


	/**
	 * Same conversion as GetChartAllData, limited to rows whose month and year columns equal the
	 * arguments. For example, month 3 and year 2 match every row stored with those two values,
	 * whatever its day.
	 */
	public List GetChartMonthlyData(int month, int year){
		List data = new ArrayList();

		try{
			sqLiteDatabase = sqLiteHelper.getReadableDatabase();

			Cursor cursor = sqLiteDatabase
					.rawQuery( "SELECT * FROM " + BODY_TEMP_DATA_TABLE + " WHERE "
											+ KEY_MONTH + " = " + month +" AND "
											+ KEY_YEAR + " = " + year +" ORDER BY " + KEY_ROW_ID + " ASC;", null);

            String row_id_string;
            String name_string;
            String tags_string;
            String dateTime_string;
            String celsius_string;
            String fahrenheit_string;
            String pulse_string;

            int day_value;
            int month_value;
            int year_value;
            int hour_value;


			if(cursor != null){

				if(cursor.getCount()>0) {

					if (cursor.moveToFirst()) {
						do {
                            row_id_string = cursor.getString(cursor.getColumnIndex(KEY_ROW_ID));
                            name_string = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                            tags_string = cursor.getString(cursor.getColumnIndex(KEY_TAGS));
                            dateTime_string = cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME));
                            celsius_string = cursor.getString(cursor.getColumnIndex(KEY_CELSIUS));
                            fahrenheit_string = cursor.getString(cursor.getColumnIndex(KEY_FAHRENHEIT));
                            pulse_string = cursor.getString(cursor.getColumnIndex(KEY_PULSE));

                            day_value = cursor.getInt(cursor.getColumnIndex(KEY_DAY));
                            month_value = cursor.getInt(cursor.getColumnIndex(KEY_MONTH));
                            year_value = cursor.getInt(cursor.getColumnIndex(KEY_YEAR));
                            hour_value = cursor.getInt(cursor.getColumnIndex(KEY_HOUR));

							chartAllData = new ChartAllData();
							chartAllData.row_id = row_id_string.trim();
							chartAllData.name = name_string.trim();
							chartAllData.tags = tags_string.trim();
							chartAllData.dateTime = dateTime_string.trim();
							chartAllData.celsius = celsius_string.trim();
							chartAllData.fahrenheit = fahrenheit_string.trim();
							chartAllData.pulse = pulse_string.trim();

							chartAllData.celsius_value = Float.parseFloat(celsius_string.trim());
							chartAllData.fahrenheit_value = Float.parseFloat(fahrenheit_string.trim());
							chartAllData.pulse_value = Float.parseFloat(pulse_string.trim());

                            chartAllData.day = day_value;
                            chartAllData.month = month_value;
                            chartAllData.year = year_value;
                            chartAllData.hour = hour_value;


                            chartAllData.fever_type = GetFeverStatus(Float.parseFloat(celsius_string));


                            if(MyDiaryActivity.array_celsius_range != null) {

	                            for(int i=0; i<MyDiaryActivity.array_celsius_range.length; i++) {

		                            if(MyDiaryActivity.array_celsius_range[i].equalsIgnoreCase(celsius_string))

			                            chartAllData.celsius_index = i;
	                            }
                            }
                            else chartAllData.celsius_index = StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp", context);


                            if(MyDiaryActivity.array_fahrenheit_range != null) {

	                            for(int i=0; i<MyDiaryActivity.array_fahrenheit_range.length; i++) {

		                            if(MyDiaryActivity.array_fahrenheit_range[i].equalsIgnoreCase(fahrenheit_string))

			                            chartAllData.fahrenheit_index = i;
	                            }
                            }
                            else chartAllData.fahrenheit_index = StoredPreferencesValue.getDefaultFahrenheitIndex("fahrenheit_temp", context);



                            if(MyDiaryActivity.array_pulse_range != null) {

	                            for(int i=0; i<MyDiaryActivity.array_pulse_range.length; i++) {

		                            if(MyDiaryActivity.array_pulse_range[i].equalsIgnoreCase(pulse_string))

			                            chartAllData.pulse_index = i;
	                            }
                            }
                            else chartAllData.pulse_index = StoredPreferencesValue.getDefaultPulseIndex("pulse_rate", context);



							try {
								Date date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(dateTime_string);
								DateFormat formatter_date = new SimpleDateFormat("dd/MM/yyyy");
								DateFormat formatter_time = new SimpleDateFormat("hh:mm:ss a");

								chartAllData.date = formatter_date.format(date).trim();
								chartAllData.time = formatter_time.format(date).trim();

							} catch (final ParseException e) {
								e.printStackTrace();
							}

							data.add(chartAllData);

						} while (cursor.moveToNext());
					}
				}
				else  Log.e("Cursor ::", "Cursor null...");
				cursor.close();
			}
		}catch(Exception e){e.printStackTrace();}
		return data;
	}

	/**
	 * Same conversion as GetChartAllData, limited to rows whose year column equals the argument.
	 */
	public List GetChartYearlyData(int year){

		List data = new ArrayList();

		try{
			sqLiteDatabase = sqLiteHelper.getReadableDatabase();

			Cursor cursor = sqLiteDatabase
					.rawQuery( "SELECT * FROM " + BODY_TEMP_DATA_TABLE + " WHERE "
											+ KEY_YEAR + " = " + year +" ORDER BY " + KEY_ROW_ID + " ASC;", null);

            String row_id_string;
            String name_string;
            String tags_string;
            String dateTime_string;
            String celsius_string;
            String fahrenheit_string;
            String pulse_string;

            int day_value;
            int month_value;
            int year_value;
            int hour_value;


			if(cursor != null){

				if(cursor.getCount()>0) {

					if (cursor.moveToFirst()) {
						do {
                            row_id_string = cursor.getString(cursor.getColumnIndex(KEY_ROW_ID));
                            name_string = cursor.getString(cursor.getColumnIndex(KEY_NAME));
                            tags_string = cursor.getString(cursor.getColumnIndex(KEY_TAGS));
                            dateTime_string = cursor.getString(cursor.getColumnIndex(KEY_DATE_TIME));
                            celsius_string = cursor.getString(cursor.getColumnIndex(KEY_CELSIUS));
                            fahrenheit_string = cursor.getString(cursor.getColumnIndex(KEY_FAHRENHEIT));
                            pulse_string = cursor.getString(cursor.getColumnIndex(KEY_PULSE));

                            day_value = cursor.getInt(cursor.getColumnIndex(KEY_DAY));
                            month_value = cursor.getInt(cursor.getColumnIndex(KEY_MONTH));
                            year_value = cursor.getInt(cursor.getColumnIndex(KEY_YEAR));
                            hour_value = cursor.getInt(cursor.getColumnIndex(KEY_HOUR));

							chartAllData = new ChartAllData();
							chartAllData.row_id = row_id_string.trim();
							chartAllData.name = name_string.trim();
							chartAllData.tags = tags_string.trim();
							chartAllData.dateTime = dateTime_string.trim();
							chartAllData.celsius = celsius_string.trim();
							chartAllData.fahrenheit = fahrenheit_string.trim();
							chartAllData.pulse = pulse_string.trim();

							chartAllData.celsius_value = Float.parseFloat(celsius_string.trim());
							chartAllData.fahrenheit_value = Float.parseFloat(fahrenheit_string.trim());
							chartAllData.pulse_value = Float.parseFloat(pulse_string.trim());

                            chartAllData.day = day_value;
                            chartAllData.month = month_value;
                            chartAllData.year = year_value;
                            chartAllData.hour = hour_value;


                            chartAllData.fever_type = GetFeverStatus(Float.parseFloat(celsius_string));


                            if(MyDiaryActivity.array_celsius_range != null) {

	                            for(int i=0; i<MyDiaryActivity.array_celsius_range.length; i++) {

		                            if(MyDiaryActivity.array_celsius_range[i].equalsIgnoreCase(celsius_string))

			                            chartAllData.celsius_index = i;
	                            }
                            }
                            else chartAllData.celsius_index = StoredPreferencesValue.getDefaultCelsiusIndex("celsius_temp", context);


                            if(MyDiaryActivity.array_fahrenheit_range != null) {

	                            for(int i=0; i<MyDiaryActivity.array_fahrenheit_range.length; i++) {

		                            if(MyDiaryActivity.array_fahrenheit_range[i].equalsIgnoreCase(fahrenheit_string))

			                            chartAllData.fahrenheit_index = i;
	                            }
                            }
                            else chartAllData.fahrenheit_index = StoredPreferencesValue.getDefaultFahrenheitIndex("fahrenheit_temp", context);



                            if(MyDiaryActivity.array_pulse_range != null) {

	                            for(int i=0; i<MyDiaryActivity.array_pulse_range.length; i++) {

		                            if(MyDiaryActivity.array_pulse_range[i].equalsIgnoreCase(pulse_string))

			                            chartAllData.pulse_index = i;
	                            }
                            }
                            else chartAllData.pulse_index = StoredPreferencesValue.getDefaultPulseIndex("pulse_rate", context);



							try {
								Date date = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss a").parse(dateTime_string);
								DateFormat formatter_date = new SimpleDateFormat("dd/MM/yyyy");
								DateFormat formatter_time = new SimpleDateFormat("hh:mm:ss a");

								chartAllData.date = formatter_date.format(date).trim();
								chartAllData.time = formatter_time.format(date).trim();

							} catch (final ParseException e) {
								e.printStackTrace();
							}


							data.add(chartAllData);

						} while (cursor.moveToNext());
					}
				}
				else  Log.e("Cursor ::", "Cursor null...");
				cursor.close();
			}
		}catch(Exception e){e.printStackTrace();}

		return data;
	}


	/**
	 * An inner class, so it needs an enclosing SQLiteBodyTemp; the open methods create it.
	 */
	public class SQLiteHelper extends SQLiteOpenHelper {

		public SQLiteHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
				int version) {
			// The constructor arguments are ignored. The database name always comes from
			// GeneralHelper and the version from DATABASE_VERSION.
			super(context, GeneralHelper.BODY_TEMP_DB_NAME, null , DATABASE_VERSION);
		}

		/**
		 * Runs only when the database file does not exist yet and creates the single table.
		 */
		@Override
		public void onCreate(SQLiteDatabase db) {

			db.execSQL(CREATE_BODY_TEMP_DATA_TABLE);
		}


		/**
		 * Runs on every open, so each connection is switched back to rollback journaling rather
		 * than write-ahead logging.
		 */
		@Override
		public void onOpen(final SQLiteDatabase db) {
			super.onOpen(db);

			db.disableWriteAheadLogging();
		}


		/**
		 * Never called while DATABASE_VERSION stays at 1.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

		}


	}

}
