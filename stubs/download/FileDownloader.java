// Stand-in for download.FileDownloader: named by its callers, which call none of its members yet.
package download;

public class FileDownloader {
}
