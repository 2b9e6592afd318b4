// Stand-in for livecallback.StreamingStateCallback: named by its callers, which call none of its members yet.
package livecallback;

public class StreamingStateCallback {
}
