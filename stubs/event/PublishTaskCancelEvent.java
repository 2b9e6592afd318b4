// Stand-in for event.PublishTaskCancelEvent (TODO): members written from its callers.
package event;

public class PublishTaskCancelEvent {
}
