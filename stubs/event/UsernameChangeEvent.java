// Stand-in for event.UsernameChangeEvent (TODO): members written from its callers.
package event;

public class UsernameChangeEvent {
}
