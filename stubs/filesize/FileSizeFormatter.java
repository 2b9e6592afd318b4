// Stand-in for filesize.FileSizeFormatter (TODO): members written from its callers.
package filesize;

public class FileSizeFormatter {
}
