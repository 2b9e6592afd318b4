// Stand-in for image.ImageOptions (TODO): members written from its callers.
package image;

public class ImageOptions {
}
