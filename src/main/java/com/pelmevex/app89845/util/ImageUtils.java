/*
 * Two groups of static helpers. The first loads images into Fresco views: every loadImage,
 * loadHead, loadUrl, loadUri, showImage, setImage and displayImage variant ends in loadImage(view,
 * uri), and string urls go through toUri first. The second prepares picked photos: it decodes a
 * photo at a power-of-two sample size and rotates it upright from its EXIF orientation.
 */
package com.pelmevex.app89845.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * Loading of avatars and pictures into SimpleDraweeViews by uri, and the decoding and
 * rotation of picked photos.
 */
public class ImageUtils {

    public static void loadImage(SimpleDraweeView view, Uri uri) {
        // A null view is ignored without error.
        if (view == null) return;
        // Passing the old controller lets Fresco reuse it; setAutoPlayAnimations makes animated
        // images such as gifs start playing by themselves.
        view.setController(Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setOldController(view.getController())
                .setAutoPlayAnimations(true)
                .build());
    }

    public static void loadImage(Context context, SimpleDraweeView view, Uri uri) {
        loadImage(view, uri);
    }

    public static void loadImage(Context context, SimpleDraweeView view, String url) {
        loadImage(view, toUri(url));
    }

    public static void loadHead(Context context, SimpleDraweeView view, String url) {
        loadImage(view, toUri(url));
    }

    public static void loadUrl(Context context, SimpleDraweeView view, String url) {
        loadImage(view, toUri(url));
    }

    public static void loadUri(SimpleDraweeView view, Uri uri) { loadImage(view, uri); }

    public static void loadImageUri(SimpleDraweeView view, Uri uri) { loadImage(view, uri); }

    public static void displayImage(SimpleDraweeView view, Uri uri) { loadImage(view, uri); }

    public static void showImage(SimpleDraweeView view, Uri uri) { loadImage(view, uri); }

    public static void setImage(SimpleDraweeView view, Uri uri) { loadImage(view, uri); }

    public static void setImageUri(SimpleDraweeView view, Uri uri) { loadImage(view, uri); }

    public static Uri toUri(String url) {
        // A null url becomes an empty string, because Uri.parse would throw on null.
        return Uri.parse(url == null ? "" : url);
    }

    public static String getImageUrl(String url) {
        return url == null ? "" : url;
    }

    public static String resolveImageUrl(String url) {
        return ImageUtils2.resolveImageUrl(url);
    }

    /** An absolute path without its leading slash, to follow a "file://host/" prefix. */
    public static String toLocalPath(String path) {
        // For example, "/sdcard/a.jpg" becomes "sdcard/a.jpg"; relative paths and null pass
        // through unchanged.
        return path != null && path.startsWith("/") ? path.substring(1) : path;
    }

    public static int readPictureDegree(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            // Only the three plain rotations map to degrees; normal, flipped and transposed
            // orientations all give 0.
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90: return 90;
                case ExifInterface.ORIENTATION_ROTATE_180: return 180;
                case ExifInterface.ORIENTATION_ROTATE_270: return 270;
                default: return 0;
            }
        } catch (Exception e) {
            // Any read error, such as a missing file, also counts as no rotation.
            return 0;
        }
    }

    public static int getRotateDegree(String path) {
        return readPictureDegree(path);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Returns the same bitmap when there is nothing to turn; otherwise returns a new bitmap
        // and leaves the input unchanged.
        if (bitmap == null || degree == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // filter=true smooths the pixels of the turned image.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** Decodes the file at no more than about the given size, halving until it fits. */
    public static Bitmap decodeSampledBitmap(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only reads the image size into outWidth and outHeight, without allocating
        // any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        // Doubles the sample while half the current result still reaches the wanted width or
        // height. For a 4000x3000 photo asked at 1080x1920: 4000/2=2000≥1080 gives 2; then
        // 4000/4=1000 and 3000/4=750 are both too small, so it stops at 2, about 2000x1500. A zero
        // request keeps the sample at 1.
        while (reqWidth > 0 && reqHeight > 0
                && (options.outWidth / (sample * 2) >= reqWidth || options.outHeight / (sample * 2) >= reqHeight)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        // Returns null when the file can't be decoded.
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmap(String path, int reqWidth, int reqHeight) {
        return decodeSampledBitmap(path, reqWidth, reqHeight);
    }
}
