/*
 * setContent sets the width, the text and the starting state, limiting the text to three lines
 * when shrunk and lifting the limit when expanded. For expandable text it installs a click handler
 * that flips the state and tells the listener; otherwise it removes any handler, so the text stays
 * fully shown.
 */
package com.pelmevex.app89845.wedgit.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A post's text that shows three lines and opens fully on a tap (and closes on the next), telling
 * the listener; a text that may not expand always shows fully.
 */
public class ExpandTextView extends TextView {

    public interface OnExpandListener {
        void onShrink(ExpandTextView textView);

        void onExpand(ExpandTextView textView);
    }

    private static final int SHRUNK_LINES = 3;
    private OnExpandListener listener;
    /**
     * Starts false; setContent sets it and each tap flips it.
     */
    private boolean expanded;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setExpandListener(OnExpandListener l) {
        listener = l;
    }

    public void setContent(CharSequence text, int maxWidth, boolean isExpanded, boolean expandable) {
        setMaxWidth(maxWidth);
        setText(text);
        // A text that may not expand counts as expanded, whatever isExpanded says.
        expanded = isExpanded || !expandable;
        setMaxLines(expanded ? Integer.MAX_VALUE : SHRUNK_LINES);
        // Passing null clears a handler left over from earlier content, so a reused view with
        // non-expandable text no longer toggles.
        setOnClickListener(!expandable ? null : new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : SHRUNK_LINES);
                // The listener is optional; the line limit changes even without one.
                if (listener != null) {
                    if (expanded) {
                        listener.onExpand(ExpandTextView.this);
                    } else {
                        listener.onShrink(ExpandTextView.this);
                    }
                }
            }
        });
    }
}
