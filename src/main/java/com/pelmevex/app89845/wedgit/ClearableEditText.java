/*
 * Keeps the clear mark in the right compound-drawable slot. A text watcher puts it there while the
 * field holds text and removes it when the field is empty. The touch handler reads that slot to
 * decide whether a tap can clear.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * An EditText with a clear mark at its right end while it holds text; a tap on the mark empties it
 * and tells the listener.
 */
public class ClearableEditText extends EditText {

    public interface OnClickClearListener {
        void onClick();
    }

    private OnClickClearListener clearListener;
    private Drawable clearMark;

    public ClearableEditText(Context context) {
        this(context, null);
    }

    public ClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Bounds are set here because setCompoundDrawables draws with the drawable's own bounds.
        // The mark is 16 dp square.
        clearMark = ContextCompat.getDrawable(context, android.R.drawable.ic_menu_close_clear_cancel);
        if (clearMark != null) {
            int size = (int) (getResources().getDisplayMetrics().density * 16);
            clearMark.setBounds(0, 0, size, size);
        }
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateMark();
            }
        });
    }

    public void setOnClickClearListener(OnClickClearListener l) {
        clearListener = l;
    }

    private void updateMark() {
        Drawable[] d = getCompoundDrawables();
        // The left, top and bottom drawables are kept; only the right slot changes.
        setCompoundDrawables(d[0], d[1], length() > 0 ? clearMark : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Acts only on lift-off, inside a strip as wide as the mark just left of the right
        // padding. Example: with width 400, right padding 20 and a 48 px mark, x > 332 clears. The
        // right-slot check comes first, so clearMark is read only while a right drawable is shown.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() > getWidth() - getPaddingRight() - clearMark.getBounds().width()) {
            // Emptying the text fires the watcher, which removes the mark before the listener
            // runs.
            setText("");
            if (clearListener != null) {
                clearListener.onClick();
            }
            return true;
        }
        return super.onTouchEvent(event);
    }
}
