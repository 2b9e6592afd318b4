// Stand-in for event.EventMessage: an event posted on the app's bus, with the fields its senders set and its receivers read.
package event;

public class EventMessage {
    public int type;
    public int getType() { return type; }

    public EventMessage(int type) { this.type = type; }
}
