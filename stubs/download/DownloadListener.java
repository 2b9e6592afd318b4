// Stand-in for the maker's download.DownloadListener: the progress of a download.
package download;

public interface DownloadListener {
    void onStart();

    void onProgress(int progress);

    void onSuccess(String path);

    void onFailure(String error);
}
