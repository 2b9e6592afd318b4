// Stand-in for the maker's transfer.DownloadCallback: the progress of a message file's download.
package transfer;

public interface DownloadCallback {
    void onStart();

    void onProgress(int progress);

    void onSuccess(String path);

    void onFailure(String error);
}
