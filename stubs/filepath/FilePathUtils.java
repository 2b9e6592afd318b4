// Stand-in for filepath.FilePathUtils: named by its callers, which call none of its members yet.
package filepath;

public class FilePathUtils {
}
