// Stand-in for download.FileDownloader (TODO): members written from its callers.
package download;

public class FileDownloader {
}
