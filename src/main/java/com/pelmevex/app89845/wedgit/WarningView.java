/*
 * A padded, centred line of white text on red that starts gone. showWarning sets the text, shows
 * the line and schedules the hide runnable after 3000 ms.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** A red warning line above a form; hidden until showWarning is called. */
public class WarningView extends TextView {

    public WarningView(Context context) {
        this(context, null);
    }

    public WarningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFFE94A4A);
        setGravity(Gravity.CENTER);
        int pad = (int) (getResources().getDisplayMetrics().density * 8);
        setPadding(pad, pad, pad, pad);
        setVisibility(GONE);
    }

    /** Shows the warning for three seconds. */
    public void showWarning(String text) {
        setText(text);
        setVisibility(VISIBLE);
        // Cancels any pending hide first, so a second warning within three seconds stays up its
        // full three seconds instead of vanishing with the first timer.
        removeCallbacks(hide);
        postDelayed(hide, 3000);
    }

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            setVisibility(GONE);
        }
    };
}
