// Stand-in for download.PicDownloader (TODO): members written from its callers.
package download;

public class PicDownloader {
}
