// Stand-in for listener.NoDoubleClickListener (TODO): members written from its callers.
package listener;

public abstract class NoDoubleClickListener {
}
