// Stand-in for be.FileUriHelper (TODO): members written from its callers.
package be;

public class FileUriHelper {
}
