// Stand-in for download.DownloadListener (TODO): members written from its callers.
package download;

public interface DownloadListener {
}
