// Stand-in for event.PublishVisibilityEvent: an event posted on the app's bus, with the fields its senders set and its receivers read.
package event;

public class PublishVisibilityEvent {
    public int type;
    public int getType() { return type; }
}
