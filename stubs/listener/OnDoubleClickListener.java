// Stand-in for listener.OnDoubleClickListener (TODO): members written from its callers.
package listener;

public abstract class OnDoubleClickListener {
}
