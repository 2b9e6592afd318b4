// Stand-in for image.ImageUrlUtil: named by its callers, which call none of its members yet.
package image;

public class ImageUrlUtil {
}
