// Stand-in for listener.OnTapListener (TODO): members written from its callers.
package listener;

public abstract class OnTapListener {
}
