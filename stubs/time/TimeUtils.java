// Stand-in for time.TimeUtils: named by its callers, which call none of its members yet.
package time;

public class TimeUtils {
}
