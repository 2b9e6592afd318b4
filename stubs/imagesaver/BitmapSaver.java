// Stand-in for imagesaver.BitmapSaver: named by its callers, which call none of its members yet.
package imagesaver;

public class BitmapSaver {
}
