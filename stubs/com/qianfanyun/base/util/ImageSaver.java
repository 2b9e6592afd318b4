// Stand-in for com.qianfanyun.base.util.ImageSaver: saves a picture (its address, through download.PicDownloader, or a
// local file) into the app's Pictures folder and reports the saved path or the error.
package com.qianfanyun.base.util;

import android.content.Context;
import android.os.Environment;
import com.wangjing.utilslibrary.ContextHolder;
import download.DownloadListener;
import download.PicDownloader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class ImageSaver {
    public interface SaveCallback {
        void onSuccess(String message);

        void onError(String message);
    }

    public static void save(String source, final SaveCallback callback) {
        Context context = ContextHolder.getContext();
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) dir = context.getFilesDir();
        String name = source == null ? "" : source.substring(source.lastIndexOf('/') + 1);
        File target = new File(dir, System.currentTimeMillis() + "_" + (name.isEmpty() ? "image" : name));
        if (source != null && new File(source).exists()) {
            try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
                callback.onSuccess(target.getPath());
            } catch (Exception e) {
                callback.onError("保存失败");
            }
            return;
        }
        PicDownloader.INSTANCE.download(source, target.getPath(), new DownloadListener() {
            public void onStart() {
            }

            public void onProgress(int progress) {
            }

            public void onSuccess(String path) { callback.onSuccess(path); }

            public void onFailure(String error) { callback.onError("保存失败"); }
        });
    }
}
