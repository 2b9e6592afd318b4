// Stand-in for event.RefreshCompleteEvent: named by its callers, which call none of its members yet.
package event;

public class RefreshCompleteEvent {
}
