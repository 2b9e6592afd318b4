// Stand-in for transfer.MessageFileDownloader: the maker's IM file downloader (a Kotlin object): fetches an image
// message's remote picture (through download.PicDownloader, OkHttp) into the app's cache and keeps that file as the
// message's local path.
package transfer;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.wangjing.utilslibrary.ContextHolder;
import download.DownloadListener;
import download.PicDownloader;
import java.io.File;

public class MessageFileDownloader {
    public static final MessageFileDownloader INSTANCE = new MessageFileDownloader();

    public void download(final QfMessage message, final DownloadCallback callback) {
        final QfImageMessageContent content = (QfImageMessageContent) message.getContentObject();
        String path = new File(ContextHolder.getContext().getCacheDir(), "im/" + message.getId()).getPath();
        PicDownloader.INSTANCE.download(content.getUrl(), path, new DownloadListener() {
            public void onStart() { callback.onStart(); }

            public void onProgress(int progress) { callback.onProgress(progress); }

            public void onSuccess(String file) {
                content.local_path = file;
                callback.onSuccess(file);
            }

            public void onFailure(String error) { callback.onFailure(error); }
        });
    }
}
