// Stand-in for imageloader.ImageLoader (TODO): members written from its callers.
package imageloader;

public class ImageLoader {
}
