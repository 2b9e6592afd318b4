// Stand-in for screen.ScreenInfo: the screen's width in pixels, from the application's display metrics.
package screen;

public class ScreenInfo {

    public static int screenWidth = com.wangjing.utilslibrary.ActivityStack.getContext() == null ? 0
            : com.wangjing.utilslibrary.ActivityStack.getContext().getResources().getDisplayMetrics().widthPixels;
}
