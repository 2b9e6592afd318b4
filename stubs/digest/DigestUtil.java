// Stand-in for digest.DigestUtil (TODO): members written from its callers.
package digest;

public class DigestUtil {
}
