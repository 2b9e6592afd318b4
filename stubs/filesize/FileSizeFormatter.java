// Stand-in for filesize.FileSizeFormatter: named by its callers, which call none of its members yet.
package filesize;

public class FileSizeFormatter {
}
