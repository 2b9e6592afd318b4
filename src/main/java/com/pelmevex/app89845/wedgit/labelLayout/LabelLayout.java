/*
 * A ViewGroup that flows its children in rows. setLabels builds one SingleLabelTextView per entry,
 * and onMeasure and onLayout run the same wrap rule, so the laid-out positions fit the measured
 * height. Both use a gap of 6dp between labels and between rows. A child starts a new row only
 * when the current row already holds something and the child would pass the right edge, so a label
 * wider than the view still gets a row of its own.
 */
package com.pelmevex.app89845.wedgit.labelLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Lays out labels left to right, wrapping to a new line when a label does not fit. */
public class LabelLayout extends ViewGroup {

    public LabelLayout(Context context) {
        this(context, null);
    }

    public LabelLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One label per entry; clickable labels can be tapped to toggle their selection. */
    public void setLabels(List<?> labels, boolean clickable) {
        // Old labels are removed first, so repeated calls replace the labels rather than append to
        // them; a null list leaves the layout empty.
        removeAllViews();
        if (labels == null) {
            return;
        }
        for (Object label : labels) {
            final SingleLabelTextView view = new SingleLabelTextView(getContext());
            // String.valueOf accepts any entry type; a null entry shows as the text "null".
            view.setText(String.valueOf(label));
            view.setBackgroundColor(0xFFEEEEEE);
            if (clickable) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The selection state lives on the view itself, and the background colour
                        // is its only visible sign.
                        v.setSelected(!v.isSelected());
                        v.setBackgroundColor(v.isSelected() ? 0xFFFFD6A5 : 0xFFEEEEEE);
                    }
                });
            }
            addView(view);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view takes the full width it is offered; only the height comes from the labels.
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int gap = (int) (getResources().getDisplayMetrics().density * 6);
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            measureChild(c, widthMeasureSpec, heightMeasureSpec);
            // With width 300, gap 18 (density 3) and labels 120 and 150 wide: the first label sits
            // at x 0, then x becomes 138, and 138 + 150 = 288 fits, so the second stays on the
            // row. A third label 100 wide, at x 306, wraps.
            if (x > 0 && x + c.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            x += c.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
        }
        // The height is the rows above plus the last row, with no trailing gap; it is 0 when there
        // are no children.
        setMeasuredDimension(width, y + rowHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int gap = (int) (getResources().getDisplayMetrics().density * 6);
        int x = 0, y = 0, rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // This has to match onMeasure's rule, or labels would be placed outside the measured
            // height.
            if (x > 0 && x + c.getMeasuredWidth() > width) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            // Child coordinates are relative to this view and start at its top-left corner.
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
            x += c.getMeasuredWidth() + gap;
            rowHeight = Math.max(rowHeight, c.getMeasuredHeight());
        }
    }
}
