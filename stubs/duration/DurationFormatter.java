// Stand-in for duration.DurationFormatter (TODO): members written from its callers.
package duration;

public class DurationFormatter {
}
