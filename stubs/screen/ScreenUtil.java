// Stand-in for screen.ScreenUtil (TODO): members written from its callers.
package screen;

public class ScreenUtil {
}
