// Stand-in for event.PublishTaskSuccessEvent: named by its callers, which call none of its members yet.
package event;

public class PublishTaskSuccessEvent {
}
