/*
 * Turns Unix time in seconds, given as text, into formatted dates, and passes video durations on
 * to DateUtil.
 */
package com.pelmevex.app89845.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Unix seconds (as text) into dates, and video durations.
 */
public class TimeUtils {

    public static String formatTime(String seconds, String pattern) {
        // The text is trimmed, parsed as a long and multiplied by 1000 to get milliseconds, then
        // formatted in the device's default locale and time zone. Text that is not a whole number
        // throws NumberFormatException.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(Long.parseLong(seconds.trim()) * 1000));
    }

    public static String formatDay(String seconds) {
        return formatTime(seconds, "yyyy-MM-dd");
    }

    /** Milliseconds as m:ss. */
    public static String formatDuration(int millis) {
        return DateUtil.formatDuration(millis);
    }
}
