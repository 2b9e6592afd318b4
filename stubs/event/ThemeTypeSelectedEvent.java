// Stand-in for event.ThemeTypeSelectedEvent: an event posted on the app's bus, with the fields its senders set and its receivers read.
package event;

public class ThemeTypeSelectedEvent {
    public int typeId;
    public int getTypeId() { return typeId; }
}
