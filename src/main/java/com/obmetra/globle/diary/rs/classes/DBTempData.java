/*
 * A smaller reading record: Celsius, Fahrenheit and pulse as text and float, one date string, day,
 * month, year, hour and tags. Strings start empty and numbers at zero.
 */
package com.obmetra.globle.diary.rs.classes;

public class DBTempData {
    public String row_id = "";
    public String name = "";
    public String date = "";
    public String celsius = "";
    public String fahrenheit = "";
    public String pulse = "";
    public float celsius_value = 0;
    public float fahrenheit_value = 0;
    public float pulse_value = 0;
    public int day = 0;
    public int month = 0;
    public int year = 0;
    public int hour = 0;
    public String tags = "";
}
