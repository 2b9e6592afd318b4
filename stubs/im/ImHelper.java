// Stand-in for im.ImHelper: named by its callers, which call none of its members yet.
package im;

public class ImHelper {
}
