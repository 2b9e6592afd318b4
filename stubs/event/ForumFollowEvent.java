// Stand-in for event.ForumFollowEvent (TODO): members written from its callers.
package event;

public class ForumFollowEvent {
}
