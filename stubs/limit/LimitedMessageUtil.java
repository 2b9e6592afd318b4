// Stand-in for limit.LimitedMessageUtil: named by its callers, which call none of its members yet.
package limit;

public class LimitedMessageUtil {
}
