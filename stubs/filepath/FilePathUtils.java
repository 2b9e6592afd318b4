// Stand-in for filepath.FilePathUtils (TODO): members written from its callers.
package filepath;

public class FilePathUtils {
}
