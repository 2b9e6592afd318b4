package com.pelmevex.app89845.util;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.pelmevex.app89845.callback.AppConstants;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Paths of picked images and videos, bitmaps of views, and saving and scaling of bitmaps.
 */
public class UriUtils {

    /**
     * The results of getMediaType.
     */
    public static final int MEDIA_IMAGE = 0;
    public static final int MEDIA_VIDEO = 1;
    public static final int MEDIA_OTHER = 2;

    /** The file path of a file:// or content:// uri, or of a plain path. */
    public static String getPath(Context context, Uri uri) {
        // A null uri gives null.
        if (uri == null) return null;
        if ("content".equals(uri.getScheme())) {
            Cursor cursor = null;
            try {
                // The DATA column is read from the first row. An empty or null cursor, or a query
                // that throws, gives null, and the cursor is closed in every case.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    return cursor.getString(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) cursor.close();
            }
            return null;
        }
        return uri.getPath();
    }

    public static String getRealPath(Context context, Uri uri) {
        return getPath(context, uri);
    }

    /** A path given as a file:// url becomes a plain path. */
    public static String getRealPath(String path) {
        return path != null && path.startsWith("file://") ? path.substring("file://".length()) : path;
    }

    public static String resolveImagePath(String path) {
        return getRealPath(path);
    }

    /** The picked image shrunk to the screen into the temp folder; the path of the copy. */
    public static String compressImagePath(String path) {
        String real = getRealPath(path);
        Bitmap bitmap = ImageUtils.decodeSampledBitmap(real, 1080, 1920);
        // When the image can't be decoded, the plain path is returned and no copy is made.
        if (bitmap == null) return real;
        String name = "compress_" + new File(real).getName();
        // The copy is named with a compress_ prefix. If saving fails, the plain path is returned
        // instead.
        return saveBitmap(bitmap, AppConstants.tempDir, name) ? AppConstants.tempDir + name : real;
    }

    public static int getMediaType(String path) {
        // Only the extension counts, and case is ignored, so "A.MP4" is a video. A null path is
        // treated as empty and gives MEDIA_OTHER.
        String p = path == null ? "" : path.toLowerCase();
        if (p.endsWith(".mp4") || p.endsWith(".3gp") || p.endsWith(".mov") || p.endsWith(".avi")) return MEDIA_VIDEO;
        if (p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".png") || p.endsWith(".gif") || p.endsWith(".webp")) return MEDIA_IMAGE;
        return MEDIA_OTHER;
    }

    public static BitmapFactory.Options decodeBounds(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile allocates no pixels. It only fills outWidth,
        // outHeight and outMimeType on the returned options.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    public static Bitmap getViewBitmap(View view) {
        // Bitmap.createBitmap throws for a zero size, so a view that is not laid out yet gives a
        // 1×1 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap captureWebView(View webView) {
        return getViewBitmap(webView);
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, float scale, int width, int height) {
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        // width and height mark the source region from the top-left corner and must fit inside the
        // bitmap. That region is then scaled, so a 200×100 region at scale 0.5 gives a 100×50
        // bitmap.
        return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
    }

    public static boolean saveBitmap(Bitmap bitmap, File file, int quality) {
        if (bitmap == null) return false;
        try {
            // Missing parent folders are created first. If that fails, opening the stream throws
            // and the method returns false.
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            // The output is always JPEG, whatever the file's extension. quality runs from 0 to
            // 100.
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveBitmap(Bitmap bitmap, String dir, String name) {
        // Saves at quality 90 into dir/name.
        return saveBitmap(bitmap, new File(dir, name), 90);
    }
}
