/*
 * Picks a chat-list label by comparing the date's calendar year and day-of-year with today's and
 * yesterday's. It formats with a new SimpleDateFormat in the default locale each time.
 */
package com.pelmevex.app89845.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of chat lists: HH:mm today, 昨天 HH:mm yesterday, MM-dd this year, else yyyy-MM-dd.
 */
public class DateFormatUtil {

    public static String formatDate(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        Calendar y = Calendar.getInstance();
        // Yesterday is found with Calendar arithmetic, so it works across a year end: on 1 January
        // it is 31 December of the previous year, which the same-year check below would miss.
        y.add(Calendar.DAY_OF_YEAR, -1);
        if (c.get(Calendar.YEAR) == y.get(Calendar.YEAR) && c.get(Calendar.DAY_OF_YEAR) == y.get(Calendar.DAY_OF_YEAR)) return "昨天 " + format("HH:mm", date);
        if (c.get(Calendar.YEAR) == now.get(Calendar.YEAR)) {
            // A later date in this year gives a negative count and falls through to MM-dd.
            int days = now.get(Calendar.DAY_OF_YEAR) - c.get(Calendar.DAY_OF_YEAR);
            if (days == 0) return format("HH:mm", date);
            if (days == 1) return "昨天 " + format("HH:mm", date);
            return format("MM-dd", date);
        }
        return format("yyyy-MM-dd", date);
    }

    public static String formatChatTime(Date date) {
        return formatDate(date);
    }

    private static String format(String pattern, Date date) {
        // A new formatter per call, because a shared SimpleDateFormat is not thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
