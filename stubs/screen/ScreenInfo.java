// Stand-in for screen.ScreenInfo (TODO): members written from its callers.
package screen;

public class ScreenInfo {
}
