// Stand-in for im.ImHelper (TODO): members written from its callers.
package im;

public class ImHelper {
}
