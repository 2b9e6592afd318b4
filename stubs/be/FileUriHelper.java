// Stand-in for be.FileUriHelper: named by its callers, which call none of its members yet.
package be;

public class FileUriHelper {
}
