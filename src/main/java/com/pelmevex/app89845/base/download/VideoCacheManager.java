/*
 * Downloads a URL into a file under the cache's "video" folder, or reports an existing non-empty
 * file at once without any network call. Downloads go through one shared OkHttpClient. A fetch
 * streams the body into a uniquely named ".part" file and reports progress after each chunk. It
 * then renames the part file into place and reports success. An I/O error or a non-2xx status
 * deletes the part file and reports failure with the message text.
 */
package com.pelmevex.app89845.base.download;

import com.pelmevex.app89845.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads videos into the app's cache folder, one file per URL; a video already there is handed
 * back at once.
 */
public class VideoCacheManager {

    private static VideoCacheManager instance;
    private final OkHttpClient client = new OkHttpClient();

    public static synchronized VideoCacheManager getInstance() {
        if (instance == null) {
            instance = new VideoCacheManager();
        }
        return instance;
    }

    public void download(String url, final DownloadCallback callback) {
        File dir = new File(MyApplication.getInstance().getCacheDir(), "video");
        dir.mkdirs();
        // The name is the hex of String.hashCode. For example, a hash of 255 gives "ff.mp4" and a
        // hash of -1 gives "ffffffff.mp4". Any two URLs with the same hash map to one file.
        final File file = new File(dir, Integer.toHexString(url.hashCode()) + ".mp4");
        // On a hit, onSuccess runs on the caller's own thread, and neither onRequest nor
        // onProgress is called.
        if (file.exists() && file.length() > 0) {
            callback.onSuccess(file.getAbsolutePath());
            return;
        }
        Call call = client.newCall(new Request.Builder().url(url).build());
        callback.onRequest(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                callback.onFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call c, Response response) {
                // The random UUID keeps two parallel downloads of one URL from writing into the
                // same part file. The final name only appears after the copy ends, so a
                // half-written file never passes the check above.
                File part = new File(file.getPath() + "." + UUID.randomUUID() + ".part");
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, so the total passed to
                    // onProgress can be -1.
                    long total = response.body().contentLength(), done = 0;
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        callback.onProgress(done, total, false);
                    }
                } catch (IOException e) {
                    part.delete();
                    callback.onFailure(String.valueOf(e.getMessage()));
                    return;
                }
                part.renameTo(file);
                callback.onProgress(file.length(), file.length(), true);
                callback.onSuccess(file.getAbsolutePath());
            }
        });
    }
}
