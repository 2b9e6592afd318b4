package com.pelmevex.app89845.util;

import android.graphics.Bitmap;

import java.io.File;

/**
 * Shrinks images before upload at the quality the site's settings give.
 */
public class ImageCompressUtils {

    public static final int DEFAULT_QUALITY = 80;

    /** The setting's quality (1 to 100); DEFAULT_QUALITY when it is no such number. */
    public static int parseQuality(String quality) {
        try {
            int q = Integer.parseInt(quality.trim());
            return q >= 1 && q <= 100 ? q : DEFAULT_QUALITY;
        } catch (Exception e) {
            return DEFAULT_QUALITY;
        }
    }

    /** The extension with its dot, ".jpg" when the path has none. */
    public static String getFileExtension(String path) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot >= 0 ? name.substring(dot).toLowerCase() : ".jpg";
    }

    /**
     * Writes the image, scaled down to at most 1080x1920 and turned upright, as a jpg of the
     * given quality into dir; returns its path, or the original path for a gif or a failure.
     */
    public static String compressImage(String path, String dir, int quality) {
        if (ImageUtils2.isGif(path)) return path;
        Bitmap bitmap = ImageUtils.rotateBitmap(ImageUtils.decodeSampledBitmap(path, 1080, 1920), ImageUtils.readPictureDegree(path));
        if (bitmap == null) return path;
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        return UriUtils.saveBitmap(bitmap, out, quality) ? out.getPath() : path;
    }
}
