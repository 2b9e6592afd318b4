// Stand-in for event.HeaderRefreshEvent (TODO): members written from its callers.
package event;

public class HeaderRefreshEvent {
}
