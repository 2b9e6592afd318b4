// Stand-in for event.PublishTaskFailedEvent (TODO): members written from its callers.
package event;

public class PublishTaskFailedEvent {
}
