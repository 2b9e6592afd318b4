// Stand-in for limit.LimitedMessageUtil (TODO): members written from its callers.
package limit;

public class LimitedMessageUtil {
}
