// Stand-in for events.ForumSelectEvent (TODO): members written from its callers.
package events;

public class ForumSelectEvent {
}
