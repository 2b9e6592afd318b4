// Stand-in for event.PublishTaskFailedEvent: named by its callers, which call none of its members yet.
package event;

public class PublishTaskFailedEvent {
}
