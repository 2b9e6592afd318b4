package com.pelmevex.app89845.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * Sizes and urls of local files for the upload lists.
 */
public class FileUtils {

    /** The file's size in MB, rounded to the given decimals, e.g. "1.25MB". */
    public static String getFileSize(String path, int decimals) {
        File file = new File(path.replace("file://", ""));
        double mb = file.length() / 1024.0 / 1024.0;
        return new BigDecimal(mb).setScale(decimals, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
    }

    /** A local path as a file url; a url that has a scheme stays. */
    public static String getFileUrl(String path, int type) {
        if (path == null || path.contains("://")) return path;
        return "file://" + path;
    }
}
