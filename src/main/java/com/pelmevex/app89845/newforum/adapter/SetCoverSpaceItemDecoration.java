/*
 * Adds a fixed gap, converted from dp to pixels, after each item of the list it decorates.
 */
package com.pelmevex.app89845.newforum.adapter;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** The gap (in dp) after each cover picture of the horizontal strip. */
public class SetCoverSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SetCoverSpaceItemDecoration(Context context, int dp) {
        // Converted once at construction and truncated: at density 2.0, 8 dp gives 16 px.
        space = (int) (context.getResources().getDisplayMetrics().density * dp);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only the right edge is set, so the last item also gets a gap after it and the first has
        // none before it.
        outRect.right = space;
    }
}
