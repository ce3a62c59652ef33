/*
 * Constants only: the two ad unit ids, the asset paths of two fonts, and the texts of the morning
 * and evening reminders, all fixed strings read by other classes.
 */
package com.obmetra.globle.diary.rs;

/**
 * Ad unit ids, asset font paths and the daily reminder texts.
 */
public class EUGeneralHelper {
    public static final String ad_mob_banner_id = "banner-ad-unit";
    public static final String ad_mob_interstitial_ad_id = "interstitial-ad-unit";

    public static final String roboto_font_path = "fonts/roboto_regular.ttf";
    public static final String quick_bold_font_path = "fonts/quicksand_bold.ttf";

    public static final String fire_base_morning_message = "Good morning! Take your body temperature and note it in your diary.";
    public static final String fire_base_evening_message = "Good evening! Don't forget to record today's body temperature.";
}
