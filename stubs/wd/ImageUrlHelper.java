// Stand-in for wd.ImageUrlHelper (TODO): members written from its callers.
package wd;

public class ImageUrlHelper {
}
