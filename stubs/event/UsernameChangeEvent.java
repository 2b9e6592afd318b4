// Stand-in for event.UsernameChangeEvent: an event posted on the app's bus, with the fields its senders set and its receivers read.
package event;

public class UsernameChangeEvent {
    public String username;
    public String getUsername() { return username; }
}
