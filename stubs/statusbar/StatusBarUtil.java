// Stand-in for statusbar.StatusBarUtil: the status bar's text colour and height.
package statusbar;

public class StatusBarUtil {

    public static void setStatusBarLightText(android.app.Activity activity) {
        android.view.View d = activity.getWindow().getDecorView();
        d.setSystemUiVisibility(d.getSystemUiVisibility() & ~android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static void setStatusBarDarkText(android.app.Activity activity) {
        android.view.View d = activity.getWindow().getDecorView();
        d.setSystemUiVisibility(d.getSystemUiVisibility() | android.view.View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public static int getStatusBarHeight(android.content.Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
