/*
 * Caps the list's measured width at 80% of the screen width by handing RecyclerView an AT_MOST
 * width limit in place of the parent's spec; the height spec passes through unchanged.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

/** A RecyclerView no wider than 80% of the screen (a list inside a chat bubble). */
public class MaxWidthRecyclerView extends RecyclerView {

    public MaxWidthRecyclerView(Context context) {
        super(context);
    }

    public MaxWidthRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Example: a 1080 px wide screen gives a max of 864, so a parent offering 1000 px measures
        // against 864.
        int max = (int) (getResources().getDisplayMetrics().widthPixels * 0.8f);
        // The incoming mode is dropped, so even an EXACTLY width becomes an upper bound.
        super.onMeasure(MeasureSpec.makeMeasureSpec(Math.min(max, MeasureSpec.getSize(widthSpec)), MeasureSpec.AT_MOST), heightSpec);
    }
}
