// Stand-in for filepath.FilePathUtils: the maker's path helper: a local path, or a file:// address, as a plain path.
package filepath;

public class FilePathUtils {
    public static String toFilePath(String path) {
        return path != null && path.startsWith("file://") ? path.substring("file://".length()) : path;
    }
}
