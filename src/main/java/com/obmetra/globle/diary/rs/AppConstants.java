package com.obmetra.globle.diary.rs;

/**
 * Temperature conversions and the one-decimal text that the range tables hold.
 */
public class AppConstants {
    public static float convertCelsiusToFahrenheit(float celsius) {
        return celsius * 1.8f + 32f;
    }

    public static float convertFahrenheitToCelsius(float fahrenheit) {
        return (fahrenheit - 32f) / 1.8f;
    }

    /**
     * Rounds to tenths the way the range tables are built, so 37.04 gives "37.0" and 98.64 gives
     * "98.6" in any locale.
     */
    public static String roundToOneDigit(float value) {
        return String.valueOf(Math.round(value * 10) / 10.0f);
    }
}
