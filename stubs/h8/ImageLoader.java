// Stand-in for h8.ImageLoader (TODO): members written from its callers.
package h8;

public class ImageLoader {
}
