// Stand-in for event.PublishTaskProgressChangeEvent (TODO): members written from its callers.
package event;

public class PublishTaskProgressChangeEvent {
}
