// Stand-in for keyboard.SoftInputHelper: tells an activity when the soft keyboard opens or closes (its height, 0 when closed), from its window visible frame.
package keyboard;

import java.util.*;
import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftInputHelper {

    private static final Map<Activity, ViewTreeObserver.OnGlobalLayoutListener> listeners = new HashMap<>();

    public interface OnSoftInputChangedListener {
        void onSoftInputChanged(int height);
    }

    public static void register(final Activity activity, final OnSoftInputChangedListener listener) {
        final View root = activity.getWindow().getDecorView();
        ViewTreeObserver.OnGlobalLayoutListener l = new ViewTreeObserver.OnGlobalLayoutListener() {
            private int last = -1;

            @Override
            public void onGlobalLayout() {
                Rect r = new Rect();
                root.getWindowVisibleDisplayFrame(r);
                int h = root.getRootView().getHeight() - r.bottom;
                if (h < root.getRootView().getHeight() / 5) h = 0;
                if (h != last) {
                    last = h;
                    listener.onSoftInputChanged(h);
                }
            }
        };
        listeners.put(activity, l);
        root.getViewTreeObserver().addOnGlobalLayoutListener(l);
    }

    public static void unregister(Activity activity) {
        ViewTreeObserver.OnGlobalLayoutListener l = listeners.remove(activity);
        if (l != null) activity.getWindow().getDecorView().getViewTreeObserver().removeOnGlobalLayoutListener(l);
    }
}
