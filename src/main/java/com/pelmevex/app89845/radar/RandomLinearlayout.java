/*
 * Lays out each added item at its measured size at a random spot that keeps it inside the frame,
 * choosing new spots on every layout pass, and reports taps with the number given when the item
 * was added.
 */
package com.pelmevex.app89845.radar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Random;

/** Scatters its item views at random places inside it; a tap on an item reports its position. */
public class RandomLinearlayout extends FrameLayout {

    public interface RippleClickListener {
        void onRippleViewClicked(View view, int position);
    }

    private final Random random = new Random();
    private RippleClickListener listener;

    public RandomLinearlayout(Context context) {
        this(context, null);
    }

    public RandomLinearlayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRippleClickListener(RippleClickListener l) {
        listener = l;
    }

    public void addItem(final View item, final int position) {
        item.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // position is the number passed to addItem, not the child's index in the
                    // frame.
                    listener.onRippleViewClicked(v, position);
                }
            }
        });
        addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int w = right - left, h = bottom - top;
        for (int i = 0; i < getChildCount(); i++) {
            View c = getChildAt(i);
            // The bound is the free width; Math.max keeps it at least 1 because nextInt rejects 0
            // or less, so an item as wide as the frame sits at 0. A 500 px frame and a 100 px item
            // give x from 0 to 399.
            int x = random.nextInt(Math.max(1, w - c.getMeasuredWidth()));
            int y = random.nextInt(Math.max(1, h - c.getMeasuredHeight()));
            c.layout(x, y, x + c.getMeasuredWidth(), y + c.getMeasuredHeight());
        }
    }
}
