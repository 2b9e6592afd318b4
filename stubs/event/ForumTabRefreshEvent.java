// Stand-in for event.ForumTabRefreshEvent (TODO): members written from its callers.
package event;

public class ForumTabRefreshEvent {
}
