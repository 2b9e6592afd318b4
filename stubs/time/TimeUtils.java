// Stand-in for time.TimeUtils: the maker's time helper: whether two send times (ms) fall within five minutes of each
// other, so that a burst of chat messages shares one time label.
package time;

public class TimeUtils {
    public static boolean isClose(long time1, long time2) {
        return Math.abs(time1 - time2) < 5 * 60 * 1000L;
    }
}
