// Stand-in for statusbar.StatusBarUtil (TODO): members written from its callers.
package statusbar;

public class StatusBarUtil {
}
