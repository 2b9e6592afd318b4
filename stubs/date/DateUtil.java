// Stand-in for date.DateUtil: date checks on the server's "yyyy-MM-dd HH:mm:ss" times (or Unix seconds).
package date;

public class DateUtil {

    /** True when now lies between start and end; an empty bound is open. */
    public static boolean isValidPeriod(String start, String end) {
        long now = System.currentTimeMillis();
        Long s = parse(start), e = parse(end);
        return (s == null || now >= s) && (e == null || now <= e);
    }

    private static Long parse(String t) {
        if (t == null || t.trim().isEmpty() || t.trim().equals("0")) return null;
        t = t.trim();
        if (t.matches("\\d+")) return Long.parseLong(t) * 1000;
        try {
            return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.CHINA).parse(t).getTime();
        } catch (java.text.ParseException ex) {
            return null;
        }
    }
}
