// Stand-in for event.EventMessage (TODO): members written from its callers.
package event;

public class EventMessage {
}
