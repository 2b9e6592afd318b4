// Stand-in for event.RefreshCompleteEvent (TODO): members written from its callers.
package event;

public class RefreshCompleteEvent {
}
