// Stand-in for liveutil.StreamingHelper: named by its callers, which call none of its members yet.
package liveutil;

public class StreamingHelper {
}
