package com.pelmevex.app89845.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Dates of the profile and list screens: now in a pattern, birthdays and their star signs,
 * day and month labels, durations.
 */
public class DateUtil {

    private static final String[] CONSTELLATIONS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    // The first day of each month's second sign: before it, the month's first sign holds.
    private static final int[] SIGN_START_DAY = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    public static String formatNow(String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date());
    }

    public static String getCurrentTime() {
        return formatNow("yyyy-MM-dd HH:mm:ss");
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** True when the yyyy-MM-dd date (a longer text is cut to it) is today. */
    public static boolean isToday(String date) {
        return date != null && date.length() >= 10 && date.substring(0, 10).equals(formatNow("yyyy-MM-dd"));
    }

    public static int getDays(int days) {
        return days;
    }

    public static long toDays(long millis) {
        return TimeUnit.MILLISECONDS.toDays(millis);
    }

    public static String getDayText(Long millis) {
        return new SimpleDateFormat("dd", Locale.getDefault()).format(new Date(millis));
    }

    public static String getMonthText(Long millis) {
        return new SimpleDateFormat("M月", Locale.getDefault()).format(new Date(millis));
    }

    /** Milliseconds as m:ss, or h:mm:ss from an hour up. */
    public static String formatDuration(long millis) {
        long seconds = millis / 1000;
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    private static Date parseBirthday(String birthday) {
        if (StringUtils.isEmpty(birthday)) return null;
        try {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(birthday.trim().replace('/', '-'));
        } catch (Exception e) {
            return null;
        }
    }

    /** The birthday (yyyy-MM-dd or yyyy/MM/dd) in seconds since 1970; 0 when there is none. */
    public static String toBirthdayValue(String birthday) {
        Date date = parseBirthday(birthday);
        return String.valueOf(date == null ? 0 : date.getTime() / 1000);
    }

    public static String getConstellation(String birthday) {
        Date date = parseBirthday(birthday);
        if (date == null) return "";
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int month = c.get(Calendar.MONTH);
        return c.get(Calendar.DAY_OF_MONTH) < SIGN_START_DAY[month] ? CONSTELLATIONS[month] : CONSTELLATIONS[month + 1];
    }
}
