// Stand-in for event.UserRemoveEvent (TODO): members written from its callers.
package event;

public class UserRemoveEvent {
}
