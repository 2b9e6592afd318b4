// Stand-in for event.UserInfoEvent: named by its callers, which call none of its members yet.
package event;

public class UserInfoEvent {
}
