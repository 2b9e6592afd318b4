// Stand-in for download.FileDownloadCallback (TODO): members written from its callers.
package download;

public abstract class FileDownloadCallback {
}
