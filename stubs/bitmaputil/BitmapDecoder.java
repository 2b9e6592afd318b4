// Stand-in for bitmaputil.BitmapDecoder: named by its callers, which call none of its members yet.
package bitmaputil;

public class BitmapDecoder {
}
