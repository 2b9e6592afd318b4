// Stand-in for screen.ScreenUtil: the screen's width in pixels, from the application's display metrics.
package screen;

public class ScreenUtil {

    public static int screenWidth = ScreenInfo.screenWidth;
}
