// Stand-in for event.PersonHomeRefreshEvent: named by its callers, which call none of its members yet.
package event;

public class PersonHomeRefreshEvent {
}
