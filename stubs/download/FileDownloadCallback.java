// Stand-in for the maker's download.FileDownloadCallback: the progress of a file download.
package download;

public interface FileDownloadCallback {
    void onStart();

    void onProgress(int percent);

    void onSuccess(String path);

    void onFailure(String message);
}
