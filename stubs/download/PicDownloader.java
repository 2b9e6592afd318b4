// Stand-in for the maker's download.PicDownloader (a Kotlin object): downloads a picture (OkHttp) to a file,
// reporting start, progress and the result on the main thread.
package download;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PicDownloader {
    public static final PicDownloader INSTANCE = new PicDownloader();
    private final OkHttpClient client = new OkHttpClient();
    private final Handler main = new Handler(Looper.getMainLooper());

    public void download(final String url, final String path, final DownloadListener listener) {
        listener.onStart();
        new Thread(() -> {
            try (Response r = client.newCall(new Request.Builder().url(url).build()).execute()) {
                if (!r.isSuccessful()) throw new java.io.IOException("HTTP " + r.code());
                long total = r.body().contentLength(), done = 0;
                File f = new File(path);
                if (f.getParentFile() != null) f.getParentFile().mkdirs();
                try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(f)) {
                    byte[] buf = new byte[8192];
                    for (int n; (n = in.read(buf)) > 0; ) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            final int p = (int) (done * 100 / total);
                            main.post(() -> listener.onProgress(p));
                        }
                    }
                }
                main.post(() -> listener.onSuccess(path));
            } catch (Exception e) {
                main.post(() -> listener.onFailure(String.valueOf(e.getMessage())));
            }
        }).start();
    }
}
