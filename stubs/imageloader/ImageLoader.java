// Stand-in for the maker's imageloader.ImageLoader: the same Glide-backed loader as image.ImageLoader.
package imageloader;

public class ImageLoader extends image.ImageLoader {
    private ImageLoader() {
    }
}
