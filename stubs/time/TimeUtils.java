// Stand-in for time.TimeUtils (TODO): members written from its callers.
package time;

public class TimeUtils {
}
