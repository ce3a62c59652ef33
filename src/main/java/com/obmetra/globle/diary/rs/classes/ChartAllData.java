/*
 * Carries the same reading fields as BodyTempData, without month_string: Celsius, Fahrenheit and
 * pulse as text and float, their index values, date and time parts, tags and fever type. Strings
 * start empty and numbers at zero.
 */
package com.obmetra.globle.diary.rs.classes;

public class ChartAllData {
    public String row_id = "";
    public String name = "";
    public String dateTime = "";
    public String date = "";
    public String time = "";
    public String celsius = "";
    public String fahrenheit = "";
    public String pulse = "";
    public float celsius_value = 0;
    public float fahrenheit_value = 0;
    public float pulse_value = 0;
    public int celsius_index = 0;
    public int fahrenheit_index = 0;
    public int pulse_index = 0;
    public int day = 0;
    public int month = 0;
    public int year = 0;
    public int hour = 0;
    public String tags = "";
    public String fever_type = "";
}
