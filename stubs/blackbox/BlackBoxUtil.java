// Stand-in for blackbox.BlackBoxUtil (TODO): members written from its callers.
package blackbox;

public class BlackBoxUtil {
}
