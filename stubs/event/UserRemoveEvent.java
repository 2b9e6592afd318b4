// Stand-in for event.UserRemoveEvent: an event posted on the app's bus, with the fields its senders set and its receivers read.
package event;

public class UserRemoveEvent {
    public int uid;
    public int getUid() { return uid; }
    public void setUid(int uid) { this.uid = uid; }
}
