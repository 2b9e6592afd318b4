// Stand-in for Easemob's TextFormater: a file size as text.
package com.hyphenate.util;

import java.util.Locale;

public final class TextFormater {
    private TextFormater() {
    }

    /** 512 -> "512B", 2048 -> "2.00KB", 3145728 -> "3.00MB", 2^30 -> "1.00GB". */
    public static String getDataSize(long bytes) {
        if (bytes < 1024) {
            return bytes + "B";
        } else if (bytes < 1024L * 1024) {
            return String.format(Locale.US, "%.2fKB", bytes / 1024.0);
        } else if (bytes < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.2fMB", bytes / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.2fGB", bytes / (1024.0 * 1024 * 1024));
    }
}
