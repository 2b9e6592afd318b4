package com.pelmevex.app89845.util;

import java.io.File;

/**
 * Sizes of local files for the upload lists.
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
    /** The file's size in bytes (type 1), KB (type 2) or MB (type 3); "file://" paths are read too. */
    public static double getFileSize(String path, int type) {
        double size = new File(path.replace("file://", "")).length();
        for (int i = 1; i < type; i++) size /= 1024.0;
        return size;
    }
}
