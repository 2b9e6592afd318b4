/*
 * Registers a global-layout listener on the activity's content view and, after each layout,
 * compares the visible window frame with the root view's height to decide whether a keyboard is
 * up. Listeners hear only changes. release must be called to unregister the observer and drop the
 * listener.
 */
package com.pelmevex.app89845.wedgit;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/** Watches the activity's window and tells when the soft keyboard opens (with its height) or closes. */
public class KeyboardHelper {

    public interface KeyboardListener {
        void onKeyboardShown(int keyboardHeight);

        void onKeyboardClosed();
    }

    private final View root;
    private KeyboardListener listener;
    private boolean shown;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect visible = new Rect();
            root.getWindowVisibleDisplayFrame(visible);
            // A 2000-pixel root with a visible bottom of 1200 hides 800 pixels, which is above the
            // 500-pixel quarter threshold, so the keyboard counts as shown with height 800.
            int hidden = root.getRootView().getHeight() - visible.bottom;
            boolean nowShown = hidden > root.getRootView().getHeight() / 4;
            if (nowShown != shown && listener != null) {
                if (nowShown) {
                    listener.onKeyboardShown(hidden);
                } else {
                    listener.onKeyboardClosed();
                }
            }
            // Updated even when there is no listener, so a listener set later hears only later
            // changes.
            shown = nowShown;
        }
    };

    public KeyboardHelper(Activity activity) {
        root = activity.findViewById(android.R.id.content);
        root.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public void setKeyboardListener(KeyboardListener l) {
        listener = l;
    }

    public void release() {
        listener = null;
        root.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }
}
