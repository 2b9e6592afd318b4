// Stand-in for transfer.MessageFileDownloader: the maker's IM file downloader (a Kotlin object): fetches an image or
// voice message's remote file (through download.PicDownloader, OkHttp) into the app's cache and keeps that file as the
// message's local path; a voice's download status follows (1 loading, 2 done, 3 failed).
package transfer;

import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;
import com.wangjing.utilslibrary.ContextHolder;
import download.DownloadListener;
import download.PicDownloader;
import java.io.File;

public class MessageFileDownloader {
    public static final MessageFileDownloader INSTANCE = new MessageFileDownloader();

    public void download(final QfMessage message, final DownloadCallback callback) {
        final Object content = message.getContentObject();
        final QfVoiceMessageContent voice = content instanceof QfVoiceMessageContent ? (QfVoiceMessageContent) content : null;
        String url = voice != null ? voice.url : ((QfImageMessageContent) content).url;
        String path = new File(ContextHolder.getContext().getCacheDir(), "im/" + message.getId()).getPath();
        if (voice != null) voice.download_status = 1;
        PicDownloader.INSTANCE.download(url, path, new DownloadListener() {
            public void onStart() { callback.onStart(); }

            public void onProgress(int progress) { callback.onProgress(progress); }

            public void onSuccess(String file) {
                if (voice != null) {
                    voice.local_path = file;
                    voice.download_status = 2;
                } else {
                    ((QfImageMessageContent) content).local_path = file;
                }
                callback.onSuccess(file);
            }

            public void onFailure(String error) {
                if (voice != null) voice.download_status = 3;
                callback.onFailure(error);
            }
        });
    }
}
