// Stand-in for event.PublishTaskSuccessEvent (TODO): members written from its callers.
package event;

public class PublishTaskSuccessEvent {
}
