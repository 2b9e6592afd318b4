// Stand-in for h8.ImageOptions (TODO): members written from its callers.
package h8;

public class ImageOptions {
}
