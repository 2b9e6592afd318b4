// Stand-in for event.PublishVisibilityEvent (TODO): members written from its callers.
package event;

public class PublishVisibilityEvent {
}
