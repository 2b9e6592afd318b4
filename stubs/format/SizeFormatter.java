// Stand-in for format.SizeFormatter: a byte count as B/KB/MB.
package format;

public class SizeFormatter {

    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        if (bytes < 1024 * 1024) return String.format(java.util.Locale.US, "%.1fKB", bytes / 1024f);
        return String.format(java.util.Locale.US, "%.1fMB", bytes / 1024f / 1024f);
    }
}
