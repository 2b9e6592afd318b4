// Stand-in for com.qianfanyun.base.util.VideoSaveUtils: copies a downloaded video into the app's Movies folder and reports the result.
package com.qianfanyun.base.util;

import android.content.Context;
import android.os.Environment;
import com.wangjing.utilslibrary.video.VideoUtils;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class VideoSaveUtils {

    public static void saveToAlbum(Context context, String path, VideoUtils.SaveCallback callback) {
        File src = new File(path);
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        if (dir == null) dir = context.getFilesDir();
        File dst = new File(dir, src.getName());
        try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            callback.onSuccess();
        } catch (IOException e) {
            callback.onFail();
        }
    }
}
