// Stand-in for duration.DurationFormatter: named by its callers, which call none of its members yet.
package duration;

public class DurationFormatter {
}
