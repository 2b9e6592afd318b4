package com.pelmevex.app89845.util;

import java.io.File;

/**
 * Sizes of local files for the upload lists.
 */
public class FileUtils {

    /** The file's size in bytes (type 1), KB (type 2) or MB (type 3); "file://" paths are read too. */
    public static double getFileSize(String path, int type) {
        double size = new File(path.replace("file://", "")).length();
        for (int i = 1; i < type; i++) size /= 1024.0;
        return size;
    }
}
