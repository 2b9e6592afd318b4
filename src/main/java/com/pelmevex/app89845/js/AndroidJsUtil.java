/*
 * Reads and downloads the injected script. Its file name is the js_version setting, so
 * getAndroidJs finds the current script under AppConstants.androidJsDir only after downLoadFile
 * has stored it under that name.
 */
package com.pelmevex.app89845.js;

import android.content.Context;

import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.util.AppConfig;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 网页桥接脚本：基础设置给出脚本版本（js_version）和地址，下载到 AppConstants.androidJsDir，
 * 页面加载完成后注入。
 */
public class AndroidJsUtil {

    /** 当前版本的脚本内容；尚未下载时为空串。 */
    public static String getAndroidJs(Context context) {
        String version = AppConfig.getInstance().getString("js_version", "");
        File file = new File(AppConstants.androidJsDir, version);
        // An empty version or an absent file gives an empty string, and so does a read error
        // below.
        if (version.isEmpty() || !file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            // The whole file is decoded as UTF-8.
            return new String(readAll(in), "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    public static String getAndroidWapJs(Context context) {
        return getAndroidJs(context);
    }

    /** 在后台线程中下载脚本到 dir/fileName（先写临时文件，完整后再改名）。 */
    public static boolean downLoadFile(String dir, String fileName, String url) {
        File target = new File(dir, fileName);
        // The body is written to fileName.tmp and renamed only after a full read, so a failed
        // download never replaces the file getAndroidJs reads.
        File temp = new File(dir, fileName + ".tmp");
        try {
            target.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(temp)) {
                out.write(readAll(in));
            } finally {
                connection.disconnect();
            }
            return temp.renameTo(target);
        } catch (IOException e) {
            // Any I/O failure deletes the partial temp file and returns false.
            temp.delete();
            return false;
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Copies in 8 KB chunks until read returns no more bytes.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
