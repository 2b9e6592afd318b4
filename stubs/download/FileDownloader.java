// Stand-in for download.FileDownloader: the maker's file downloader (OkHttp): a file at an address into the app's
// cache, reporting the call, progress and the saved path from the download's thread; and an IM message's file, through
// transfer.MessageFileDownloader.
package download;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.wangjing.utilslibrary.ContextHolder;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import transfer.DownloadCallback;
import transfer.MessageFileDownloader;

public class FileDownloader {
    public static final FileDownloader instance = new FileDownloader();
    private final OkHttpClient client = new OkHttpClient();

    public interface DownloadListener {
        void onCancel();

        void onDownloadFailure(String errorInfo);

        void onStartDownload(Call call);

        void onDownloadProgress(long current, long total, boolean done);

        void onDownloadSuccess(String path);
    }

    public static FileDownloader getInstance() { return instance; }

    public void download(String url, final DownloadListener listener) {
        final File file = new File(ContextHolder.getContext().getCacheDir(), "download/" + url.substring(url.lastIndexOf('/') + 1));
        Call call = client.newCall(new Request.Builder().url(url).build());
        listener.onStartDownload(call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) listener.onCancel();
                else listener.onDownloadFailure(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (Response r = response) {
                    if (!r.isSuccessful()) throw new IOException("HTTP " + r.code());
                    long total = r.body().contentLength(), done = 0;
                    file.getParentFile().mkdirs();
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) > 0; ) {
                            out.write(buf, 0, n);
                            done += n;
                            listener.onDownloadProgress(done, total, false);
                        }
                    }
                    listener.onDownloadProgress(done, total, true);
                    listener.onDownloadSuccess(file.getPath());
                } catch (IOException e) {
                    listener.onDownloadFailure(String.valueOf(e.getMessage()));
                }
            }
        });
    }

    public void download(QfMessage message, final FileDownloadCallback callback) {
        MessageFileDownloader.INSTANCE.download(message, new DownloadCallback() {
            public void onStart() { callback.onStart(); }

            public void onProgress(int progress) { callback.onProgress(progress); }

            public void onSuccess(String path) { callback.onSuccess(path); }

            public void onFailure(String error) { callback.onFailure(error); }
        });
    }
}
