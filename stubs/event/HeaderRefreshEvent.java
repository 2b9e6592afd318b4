// Stand-in for event.HeaderRefreshEvent: named by its callers, which call none of its members yet.
package event;

public class HeaderRefreshEvent {
}
