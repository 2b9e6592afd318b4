// Stand-in for liveutil.DelayCallback: named by its callers, which call none of its members yet.
package liveutil;

public class DelayCallback {
}
