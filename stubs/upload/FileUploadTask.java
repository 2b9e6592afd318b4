// Stand-in for the maker's upload.FileUploadTask: one file's upload within a PublishTask (bytes done of total),
// through the Qiniu SDK's form upload; stop() cancels it.
package upload;

import com.qianfanyun.base.entity.photo.FileEntity;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;

import java.io.File;

public class FileUploadTask {
    public long total;
    public long done;
    public boolean stopped;
    final FileEntity file;

    FileUploadTask(FileEntity file) {
        this.file = file;
        total = new File(localPath()).length();
    }

    private String localPath() {
        return file.path.startsWith("file://") ? file.path.substring("file://".length()) : file.path;
    }

    /** Sends the file under the upload token; the storage names it by its content (no key is given) and answers the name. */
    void upload(FormPublishTask task, UploadManager manager, String token) {
        manager.put(new File(localPath()), null, token, (key, info, response) -> task.uploaded(this, info.isOK() ? response.optString("key") : null, info.isOK()),
                new UploadOptions(null, null, false, (key, percent) -> done = (long) (percent * total), () -> stopped));
    }

    public void stop() { stopped = true; }
}
