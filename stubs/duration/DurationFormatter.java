// Stand-in for duration.DurationFormatter: the maker's length label of a video or voice, minutes and seconds.
package duration;

import java.util.Locale;

public class DurationFormatter {
    public static String formatSeconds(int seconds) {
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
