/*
 * Stores temperature and pulse diary readings in one SQLite table and reads them back as string
 * arrays for a list view, day, month and year diagrams, averages, a tag list and CSV export.
 * DManage, as an SQLiteOpenHelper, creates the table when the database file is first created. The
 * static helpers work on an SQLiteDatabase the caller passes in and neither open nor close it.
 * Insert expects a ten-element array in its own index order, and each read method returns arrays
 * in its own field order, so callers must match positions method by method.
 */
package com.obmetra.globle.diary.rs;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

//Database Management class
public class DManage extends SQLiteOpenHelper
{
    //database initializers
    public static final String TABLE_MAP_INFO = "map_info";               //map_info table
    /**
     * Readings are kept as VARCHAR text, while DAY, MONTH, YEAR and HOUR are integers so the
     * diagram queries can filter on calendar parts. ID is an INTEGER PRIMARY KEY whose value is
     * supplied by the caller on insert.
     */
    private static final String SQL_CREATE_MAP_INFO =
            "CREATE TABLE " + TABLE_MAP_INFO + "( " +  "'ID' INTEGER PRIMARY KEY NOT NULL, 'DATE' VARCHAR, 'CEL' VARCHAR, 'FAH' VARCHAR, 'PUL' VARCHAR, 'DAY' INTEGER, 'MONTH' INTEGER, 'YEAR' INTEGER, 'HOUR' INTEGER, 'TAGS' VARCHAR" + " );";
    public static final int DATABASE_VERSION = 1;                   //DB version
    public static final String DATABASE_NAME = "diarylogdbcc.db";     //db name



    public DManage(Context context)
    {
        // The table is created only when this file does not exist yet; raising DATABASE_VERSION
        // calls onUpgrade instead of onCreate.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }



    @Override
    public void onCreate(SQLiteDatabase db)
    {
        try
        {
            db.execSQL(SQL_CREATE_MAP_INFO);                                      //FIRST REQUEST FOR CREATION A DATABASE AND SET TABLE SKELETON
        }
        catch(Exception er)
        {
        }
    }



    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {




    }



    public static void DeleteTemperatureData(SQLiteDatabase dbDD, String id)
    {
        // The id is bound as a parameter rather than concatenated into the SQL. An id that matches
        // no row deletes nothing.
        dbDD.execSQL("DELETE FROM " + TABLE_MAP_INFO + " WHERE ID = ?;", new Object[]{id});   //delete the row with the given id
    }



    //ENTER DATA FOR GRAPH [CELSIUS,FEHRENHEIT,PULSE,DATE]
    public static void InsertTemperatureData(SQLiteDatabase dbDD, String[] temprdata)
    {
        // Input indexes map as 0 DATE, 1 CEL, 2 FAH, 3 PUL, 4 ID, 5 TAGS, 6 DAY, 7 MONTH, 8 YEAR,
        // 9 HOUR. An array shorter than ten elements throws ArrayIndexOutOfBoundsException, and
        // reusing an existing ID breaks the primary key, so execSQL throws.
        dbDD.execSQL("INSERT INTO "
                + TABLE_MAP_INFO
                + " (ID, DATE, CEL, FAH, PUL, DAY, MONTH, YEAR, HOUR, TAGS) VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?);",
                new Object[]{
                temprdata[4],
                temprdata[0],
                temprdata[1],
                temprdata[2],
                temprdata[3],
                temprdata[6],
                temprdata[7],
                temprdata[8],
                temprdata[9],
                temprdata[5]});
    }



    public static ArrayList<String[]> GetTemperatureData(SQLiteDatabase dbDD)
    {
        ArrayList<String[]> obs = new ArrayList<String[]>();

        //SELECT ENTIRE DATA LIST, NEWEST FIRST
        Cursor cursor = dbDD.rawQuery("SELECT ID, DATE, CEL, FAH, PUL, TAGS FROM " + TABLE_MAP_INFO + " ORDER BY id DESC;", null);
        cursor.moveToFirst();

        // On an empty table moveToFirst finds no row and isAfterLast is already true, so the list
        // comes back empty. The same holds for every loop below.
        while(!cursor.isAfterLast())
        {
            // The output is [DATE, CEL, FAH, PUL, ID, TAGS], which is the same layout as indexes 0
            // to 5 of the InsertTemperatureData input.
            obs.add(new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(0), cursor.getString(5)});
            cursor.moveToNext();
        }

        cursor.close();

        return obs;
    }



    public static ArrayList<String[]> GetDiagramDataByToday(SQLiteDatabase dbDD, int day, int month, int year)
    {
        ArrayList<String[]> obs = new ArrayList<String[]>();

        //SELECT ENTIRE DATA LIST FOR THIS DAY
        Cursor cursor = dbDD.rawQuery("SELECT * FROM " + TABLE_MAP_INFO + " WHERE DAY = " + day + " AND MONTH = " + month + " AND YEAR = " + year + " ORDER BY id ASC;", null);
        cursor.moveToFirst();

        while(!cursor.isAfterLast())
        {
            // The fifth element is HOUR (index 8), the next finer time unit within a single day.
            obs.add(new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(8)});
            cursor.moveToNext();
        }

        cursor.close();

        return obs;
    }



    public static ArrayList<String[]> GetDiagramDataByMonth(SQLiteDatabase dbDD, int month, int year)
    {
        ArrayList<String[]> obs = new ArrayList<String[]>();

        //SELECT ENTIRE DATA LIST FOR THIS MONTH
        Cursor cursor = dbDD.rawQuery("SELECT * FROM " + TABLE_MAP_INFO + " WHERE MONTH = " + month + " AND YEAR = " + year + " ORDER BY id ASC;", null);
        cursor.moveToFirst();

        while(!cursor.isAfterLast())
        {
            // The fifth element is DAY (index 5), so each reading in the month can be placed by
            // its day.
            obs.add(new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)});
            cursor.moveToNext();
        }

        cursor.close();

        return obs;
    }



    public static ArrayList<String[]> GetDiagramDataByYear(SQLiteDatabase dbDD, int year)
    {
        ArrayList<String[]> obs = new ArrayList<String[]>();

        //SELECT ENTIRE DATA LIST FOR THIS YEAR
        Cursor cursor = dbDD.rawQuery("SELECT * FROM " + TABLE_MAP_INFO + " WHERE YEAR = " + year + " ORDER BY id ASC;", null);
        cursor.moveToFirst();

        while(!cursor.isAfterLast())
        {
            // The fifth element is MONTH (index 6), the next finer unit within a year.
            obs.add(new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(6)});
            cursor.moveToNext();
        }

        cursor.close();

        return obs;
    }


    public static int GetLatestRowID(SQLiteDatabase dbDD)
    {
        //SELECT THE HIGHEST ID, -1 IF THE TABLE IS EMPTY
        Cursor cursor = dbDD.rawQuery("SELECT id FROM " + TABLE_MAP_INFO + " ORDER BY id DESC;", null);
        // On an empty table there is no first row, so getInt throws. The catch leaves ret at -1.
        int ret = -1;

        try
        {
            cursor.moveToFirst();
            ret = cursor.getInt(0);
        }
        catch (Exception er){}

        cursor.close();

        return ret;
    }


    public static ArrayList<String[]> GetDiagramDataAll(SQLiteDatabase dbDD)
    {
        ArrayList<String[]> obs = new ArrayList<String[]>();

        //SELECT ENTIRE LIST FOR ALL TEMPERATURE OBSERVATIONS
        Cursor cursor = dbDD.rawQuery("SELECT * FROM " + TABLE_MAP_INFO + " ORDER BY id ASC;", null);
        cursor.moveToFirst();

        while(!cursor.isAfterLast())
        {
            // The fifth element is DAY (index 5), the same layout that GetDiagramDataByMonth
            // returns.
            obs.add(new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4), cursor.getString(5)});
            cursor.moveToNext();
        }

        cursor.close();

        return obs;
    }


    public static float[] GetTempStatisticsData(SQLiteDatabase dbDD)
    {
        // The result is [average Celsius, average Fahrenheit, average pulse]. It stays at zeros
        // only if the query step throws before the assignments.
        float[] ret = {0.00f, 0.00f, 0.00f};

        // SQLite converts the numeric text in CEL, FAH and PUL for SUM, and COUNT skips NULL
        // values. For example, CEL values "36.5" and "37.5" give 74.0 / 2 = 37.0 in ret[0].
        Cursor cursor = dbDD.rawQuery("SELECT SUM(cel), SUM(fah), SUM(pul), COUNT(cel), COUNT(fah), COUNT(pul) FROM " + TABLE_MAP_INFO + ";", null);

        try
        {
            cursor.moveToFirst();

            ret[0] = cursor.getFloat(0) / cursor.getFloat(3);
            ret[1] = cursor.getFloat(1) / cursor.getFloat(4);
            ret[2] = cursor.getFloat(2) / cursor.getFloat(5);
        }
        catch (Exception er){}

        cursor.close();

        return ret;
    }


    public static ArrayList<String> GetTagsList(SQLiteDatabase dbDD)
    {
        try
        {
            Cursor cursor = dbDD.rawQuery("SELECT tags FROM " + TABLE_MAP_INFO + ";", null);
            HashMap<String, Integer> hm = new HashMap<String, Integer>();
            cursor.moveToFirst();

            while(!cursor.isAfterLast())
            {
                // Each row's TAGS is one comma-separated string. For example, "fever, cold" and
                // "cold" yield the keys fever and cold, with cold counted twice.
                String[] s = cursor.getString(0).split(","); //splits the comma separated tags
                for(String col : s)
                {
                    col = col.trim();
                    Integer temp = hm.get(col);

                    if(temp != null) temp++; //increments 1 for this key
                    else temp = 1; //first occurrence of this key

                    // Trimmed empty pieces, as from "a,,b" or a trailing comma, are never stored
                    // as tags.
                    if(!col.equals("")) hm.put(col, temp); //stores the count for the key in col
                }

                cursor.moveToNext();
            }
            cursor.close();

            return hmKeys(hm);
        }
        catch (Exception er)
        {
            // An exception anywhere in the read returns an empty list instead of a partial one.
            return new ArrayList<String>();
        }
    }


    public static ArrayList<String> hmKeys(HashMap<String, Integer> hm)
    {
        ArrayList<String> data = new ArrayList<String>();

        // Keys come out in HashMap iteration order, which is unsorted and unspecified.
        for(Map.Entry<String, Integer> i : hm.entrySet())
        {
            data.add(i.getKey());
        }

        return data;
    }


    public static ArrayList<String[]> csvData(SQLiteDatabase dbDD)
    {
        ArrayList<String[]> dataArr = new ArrayList<String[]>();

        // No ORDER BY is given, so rows come in whatever order SQLite returns them.
        Cursor cursor = dbDD.rawQuery("SELECT cel, fah, pul, day, month, year, date FROM " + TABLE_MAP_INFO + ";", null);

        // The header row is always first, so an empty table still yields one row. Its labels
        // follow the SELECT column order.
        dataArr.add(new String[]{
                "Celsius",
                "Fahrenheit",
                "Pulse",
                "Day",
                "Month",
                "Year",
                "Date"});

        cursor.moveToFirst();

        while(!cursor.isAfterLast())
        {
            dataArr.add(new String[]{
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getString(2),
                    cursor.getString(3),
                    cursor.getString(4),
                    cursor.getString(5),
                    cursor.getString(6)});
            cursor.moveToNext();
        }

        cursor.close();

        return dataArr;
    }
}
