// Stand-in for the maker's upload.FileUploadTask: one file's upload within a PublishTask (bytes done of total).
package upload;

public class FileUploadTask {
    public long total;
    public long done;
    public boolean stopped;

    public void stop() { stopped = true; }
}
