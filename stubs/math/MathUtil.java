// Stand-in for math.MathUtil (TODO): members written from its callers.
package math;

public class MathUtil {
}
