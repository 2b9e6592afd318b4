// Stand-in for event.ForumTabRefreshEvent: an event posted on the app's bus, with the fields its senders set and its receivers read.
package event;

public class ForumTabRefreshEvent {
    public int tabId;
    public int getTabId() { return tabId; }
    public void setTabId(int tabId) { this.tabId = tabId; }
}
