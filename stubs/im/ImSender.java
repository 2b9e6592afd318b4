// Stand-in for im.ImSender: named by its callers, which call none of its members yet.
package im;

public class ImSender {
}
