// Stand-in for filesize.FileSizeFormatter: the maker's file size label (B, K, M, G).
package filesize;

import java.util.Locale;

public class FileSizeFormatter {
    public static String formatSize(long bytes) {
        if (bytes < 1024) return bytes + "B";
        String units = "KMG";
        double size = bytes / 1024.0;
        int unit = 0;
        while (size >= 1024 && unit < units.length() - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%c", size, units.charAt(unit));
    }
}
