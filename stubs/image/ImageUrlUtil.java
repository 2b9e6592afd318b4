// Stand-in for image.ImageUrlUtil (TODO): members written from its callers.
package image;

public class ImageUrlUtil {
}
