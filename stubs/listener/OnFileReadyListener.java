// Stand-in for listener.OnFileReadyListener (TODO): members written from its callers.
package listener;

public abstract class OnFileReadyListener {
}
