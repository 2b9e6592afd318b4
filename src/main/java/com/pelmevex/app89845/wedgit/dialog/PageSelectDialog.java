/*
 * A page-number picker dialog. showPages sets the range and the current value, places the window
 * and shows it; confirm reports the picked page, and every close reports onDismiss. A listener, if
 * set, hears onShow after show and onDismiss before onPageSelected.
 */
package com.pelmevex.app89845.wedgit.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.NumberPicker;

import com.pelmevex.app89845.R;

/** Picks a page of a long thread (1 to the total); the listener hears the page and the show/hide. */
public class PageSelectDialog extends Dialog {

    public interface OnPageSelectListener {
        void onDismiss();

        void onShow();

        void onPageSelected(int page);
    }

    private final NumberPicker picker;
    private OnPageSelectListener listener;

    public PageSelectDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.dialog_page_select);
        picker = (NumberPicker) findViewById(R.id.np_page);
        findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing first means the listener gets onDismiss and only then onPageSelected
                // with the picked value.
                dismiss();
                if (listener != null) {
                    listener.onPageSelected(picker.getValue());
                }
            }
        });
    }

    public void setOnPageSelectListener(OnPageSelectListener l) {
        listener = l;
    }

    /** Shows the pages below the anchor (the toolbar), current page selected. */
    public void showPages(int totalPages, int currentPage, View anchor) {
        picker.setMinValue(1);
        picker.setMaxValue(Math.max(1, totalPages));
        // The value is clamped into 1..max. Total 10 with current 12 gives 10, current 0 gives 1,
        // and total 0 gives a range of just 1.
        picker.setValue(Math.max(1, Math.min(currentPage, totalPages)));
        // Gravity and size are set again on each call, before show.
        if (getWindow() != null) {
            getWindow().setGravity(Gravity.TOP);
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        show();
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /** The fade-in of the cover behind the dialog. */
    public Animation getShowAnimation(Context context) {
        // Returns a new 200 ms fade on each call, so callers never share one animation's state.
        Animation a = new AlphaAnimation(0f, 1f);
        a.setDuration(200);
        return a;
    }

    public Animation getDismissAnimation(Context context) {
        Animation a = new AlphaAnimation(1f, 0f);
        a.setDuration(200);
        return a;
    }
}
