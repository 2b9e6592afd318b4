// Stand-in for the maker's image options under the R8-renamed package h8: the same display options as
// image.ImageOptions.
package h8;

public class ImageOptions extends image.ImageOptions {
}
