// Stand-in for imageloader.ImageOptions (TODO): members written from its callers.
package imageloader;

public class ImageOptions {
}
