/*
 * Adapts PageSelectDialog to a second listener interface. It owns one dialog and forwards show and
 * the animations to it, and it turns the dialog's dismiss, show and page callbacks into hidden,
 * shown and selected.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

/** The page picker of the X5 thread screen; as PageSelectDialog, with its own listener names. */
public class PageSelectPopup {

    public interface PageSelectListener {
        void onPopupHidden();

        void onPopupShown();

        void onPageSelected(int selectedPage);
    }

    private final PageSelectDialog dialog;

    public PageSelectPopup(Context context) {
        dialog = new PageSelectDialog(context);
    }

    /**
     * Replaces any listener set before. l must not be null, because each callback calls it
     * directly.
     */
    public void setListener(final PageSelectListener l) {
        dialog.setOnPageSelectListener(new PageSelectDialog.OnPageSelectListener() {
            @Override
            public void onDismiss() {
                l.onPopupHidden();
            }

            @Override
            public void onShow() {
                l.onPopupShown();
            }

            @Override
            public void onPageSelected(int page) {
                l.onPageSelected(page);
            }
        });
    }

    public void show(int totalPages, int currentPage, View anchor) {
        // The dialog's clamping applies, so totalPages 0 still gives a single page.
        dialog.showPages(totalPages, currentPage, anchor);
    }

    public Animation getEnterAnimation(Context context) {
        return dialog.getShowAnimation(context);
    }

    public Animation getExitAnimation(Context context) {
        return dialog.getDismissAnimation(context);
    }
}
