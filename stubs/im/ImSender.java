// Stand-in for im.ImSender (TODO): members written from its callers.
package im;

public class ImSender {
}
