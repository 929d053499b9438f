/*
 * Formats millisecond counts and byte counts as text: an epoch time as a local date-time, a
 * duration as HH:mm:ss or as minutes and seconds, and a size in B, KB, MB or GB. Each method is
 * static and builds its own formatter on every call.
 */
package com.galsavan.videomark.utils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class DbTimeUtils {

    public static String formateTime(long millisecond) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(new Date(millisecond));
    }


    public static String formateDuration(long c_duration) {
        SimpleDateFormat format = new SimpleDateFormat("HH:mm:ss");
        // SimpleDateFormat renders in the default time zone, so subtracting that zone's raw offset
        // makes the printed time of day equal the duration. Durations of 24 hours or more wrap,
        // since only HH:mm:ss is shown.
        long utcMillis = c_duration - TimeZone.getDefault().getRawOffset();
        return format.format(utcMillis);
    }

    public static String formateMinuteSecond(long duration) {
        // Minutes are not capped at 60: 3725000 ms gives 3725 s, which is 62 min and 5 s, printed
        // as "62:05".
        long seconds = duration / 1000;
        long minute = seconds / 60;
        String s_m = minute < 10 ? "0" + minute : "" + minute;
        long sec = seconds % 60;

        String s_s = sec < 10 ? "0" + sec : "" + sec;
        return s_m + ":" + s_s;


    }

    public static String formateFileSize(long length) {
        // The "#.00" pattern would print zero as ".00", so zero returns early.
        if (length == 0) {
            return "0B";
        }

        String result = "";
        DecimalFormat df = new DecimalFormat("#.00");
        double s = length;
        if (length < 1024) {
            result = df.format(s) + "B";

        } else if (length < (1024 * 1024)) {

            // Each tier divides by the unit below its upper bound; for example, 1536 bytes gives
            // 1.5, printed as "1.50KB".
            result = df.format(s / 1024) + "KB";
        } else if (length < (1024 * 1024 * 1024)) {

            result = df.format(s / (1024 * 1024)) + "MB";
        } else {
            result = df.format(s / (1024 * 1024 * 1024)) + "GB";
        }
        return result;
    }
}
