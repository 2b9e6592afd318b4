// Stand-in for the maker's imageloader.ImageOptions: the same display options as image.ImageOptions.
package imageloader;

public class ImageOptions extends image.ImageOptions {
}
