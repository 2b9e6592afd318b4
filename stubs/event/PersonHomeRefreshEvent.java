// Stand-in for event.PersonHomeRefreshEvent (TODO): members written from its callers.
package event;

public class PersonHomeRefreshEvent {
}
