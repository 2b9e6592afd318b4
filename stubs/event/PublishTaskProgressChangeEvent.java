// Stand-in for event.PublishTaskProgressChangeEvent: named by its callers, which call none of its members yet.
package event;

public class PublishTaskProgressChangeEvent {
}
