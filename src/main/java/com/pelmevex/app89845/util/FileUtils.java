package com.pelmevex.app89845.util;

import java.io.File;
import java.math.BigDecimal;

/**
 * Sizes and urls of local files for the upload lists.
 */
public class FileUtils {

    /** The file's size in KB, rounded to the given decimals (the upload list shows KB). */
    public static double getFileSize(String path, int decimals) {
        File file = new File(path.replace("file://", ""));
        return new BigDecimal(file.length() / 1024.0).setScale(decimals, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    /** A local path as a file url; a url that has a scheme stays. */
    public static String getFileUrl(String path, int type) {
        if (path == null || path.contains("://")) return path;
        return "file://" + path;
    }
}
