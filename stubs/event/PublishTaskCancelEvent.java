// Stand-in for event.PublishTaskCancelEvent: named by its callers, which call none of its members yet.
package event;

public class PublishTaskCancelEvent {
}
