// Stand-in for image.ImageLoader (TODO): members written from its callers.
package image;

public class ImageLoader {
}
