// Stand-in for wd.ImageUrlHelper: named by its callers, which call none of its members yet.
package wd;

public class ImageUrlHelper {
}
