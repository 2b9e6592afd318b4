package com.pelmevex.app89845.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.pelmevex.app89845.callback.AppConstants;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files and folders of the app's storage: creating, deleting, saving bitmaps, downloading an
 * image for sharing, and the error log.
 */
public class FileUtil {

    /** Messages a download sends to its handler: the saved path, or a failure. */
    public static final int MSG_DOWNLOAD_OK = 101;
    /**
     * Handlers switch on msg.what: for 101, obj holds the saved path; for 102, obj is left empty.
     */
    public static final int MSG_DOWNLOAD_FAILED = 102;

    public static boolean isFileExists(String path) {
        return path != null && new File(path.replace("file://", "")).exists();
    }

    public static boolean exists(String path) { return isFileExists(path); }

    public static boolean fileExists(String path) { return isFileExists(path); }

    public static void createDir(String path) {
        File dir = new File(path);
        if (!dir.exists()) dir.mkdirs();
    }

    public static boolean deleteFile(File file) {
        // A null or missing file gives false instead of throwing.
        if (file == null || !file.exists()) return false;
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                // Children go first because File.delete() fails on a folder that isn't empty.
                // Their results are ignored, so one child that can't be deleted makes the final
                // delete return false.
                for (File child : children) deleteFile(child);
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(String path) { return path != null && deleteFile(new File(path)); }

    public static boolean deleteDir(File dir) { return deleteFile(dir); }

    public static boolean deleteDir(String path) { return deleteFile(path); }

    public static boolean deleteDirectory(File dir) { return deleteFile(dir); }

    public static boolean deleteDirectory(String path) { return deleteFile(path); }

    public static boolean deleteFolder(String path) { return deleteFile(path); }

    /** Deletes what the folder holds and keeps the folder. */
    public static void clearDirectory(String path) {
        // listFiles returns null for a missing path or a plain file, which ends the call without
        // doing anything.
        File[] children = new File(path).listFiles();
        if (children == null) return;
        for (File child : children) deleteFile(child);
    }

    public static void clearAppCache(Context context) {
        clearDirectory(context.getCacheDir().getPath());
        // The external cache folder can be null when shared storage isn't available.
        if (context.getExternalCacheDir() != null) {
            clearDirectory(context.getExternalCacheDir().getPath());
        }
    }

    /** Writes the bitmap as a jpg (a png for a path ending in .png); false if it fails. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        if (bitmap == null || path == null) return false;
        File file = new File(path.replace("file://", ""));
        // Creates any missing parent folders so the output stream can open.
        if (file.getParentFile() != null) file.getParentFile().mkdirs();
        try {
            OutputStream out = new FileOutputStream(file);
            // The format follows the path's extension, ignoring case: "a.PNG" is saved as PNG,
            // while "a.webp" is saved as JPEG.
            Bitmap.CompressFormat format = path.toLowerCase().endsWith(".png") ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG;
            // The quality of 90 only affects JPEG; PNG is lossless and ignores it.
            bitmap.compress(format, 90, out);
            out.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The cover of a video kept under the video cover folder, named after the video. */
    public static String getVideoCoverPath(String videoPath) {
        String name = new File(videoPath).getName();
        int dot = name.lastIndexOf('.');
        // For example, "/x/clip.mp4" gives videoCoverDir + "clip.jpg". A name whose only dot comes
        // first, like ".mp4", is kept whole because dot is 0.
        return AppConstants.videoCoverDir + (dot > 0 ? name.substring(0, dot) : name) + ".jpg";
    }

    /**
     * Downloads the url into the images folder on a worker thread and sends MSG_DOWNLOAD_OK with
     * the local path, or MSG_DOWNLOAD_FAILED.
     */
    public static void downloadImage(final String url, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Taken from the global message pool; what is set in both branches below.
                Message msg = Message.obtain();
                try {
                    Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
                    // A non-2xx answer is turned into an exception so it reaches the failure
                    // branch.
                    if (!response.isSuccessful()) throw new IllegalStateException("HTTP " + response.code());
                    createDir(AppConstants.imagesDir);
                    // The name is the last url segment without its query, e.g. ".../a/b.png?x=1"
                    // gives "b.png"; the millisecond prefix added below keeps repeated downloads
                    // of one url in separate files.
                    String name = url.substring(url.lastIndexOf('/') + 1);
                    int q = name.indexOf('?');
                    if (q >= 0) name = name.substring(0, q);
                    File file = new File(AppConstants.imagesDir, System.currentTimeMillis() + "_" + name);
                    // try-with-resources closes both streams, even when the copy fails partway.
                    try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        int n;
                        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
                    }
                    msg.what = MSG_DOWNLOAD_OK;
                    msg.obj = file.getPath();
                } catch (Exception e) {
                    e.printStackTrace();
                    msg.what = MSG_DOWNLOAD_FAILED;
                }
                // Sent from the worker thread in both outcomes, so the caller gets exactly one
                // reply, handled on the handler's own thread.
                handler.sendMessage(msg);
            }
        }).start();
    }

    public static void downloadFile(String url, Handler handler) {
        // Saves any url into the images folder, whatever kind of file it is.
        downloadImage(url, handler);
    }

    /** Appends a report to error_log.txt in the app's folder. */
    public static void saveErrorLog(String text) {
        try {
            createDir(AppConstants.appRootDir);
            // The true argument opens the file for appending, so reports build up one after
            // another, each followed by a blank line.
            FileWriter writer = new FileWriter(new File(AppConstants.appRootDir, "error_log.txt"), true);
            writer.write(text + "\n\n");
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
