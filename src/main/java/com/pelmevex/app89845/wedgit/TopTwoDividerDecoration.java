/*
 * Reserves a band above the items at layout positions 0 and 1 and fills each band with a white
 * rectangle, using a fixed 70dp height converted to pixels. getItemOffsets and onDraw check the
 * same two positions and use the same offset; if one changed without the other, a reserved band
 * would go unpainted or the paint would cover an item.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

public class TopTwoDividerDecoration extends RecyclerView.ItemDecoration {
    private int offset;
    private static  int DIVIDER_COLOR = Color.parseColor("#FFFFFF");
    private Paint paint;

    public TopTwoDividerDecoration(Context context){
        paint = new Paint();
        // Example: at density 3.0 the band is 70 × 3 = 210px; the cast drops any fraction.
        this.offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 70f,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        if (position == 0 || position == 1) {
            outRect.set(0, offset, 0, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            int position = params.getViewLayoutPosition();
            //第一个和第二个条目都需要偏移
            if (position == 0 || position == 1) {
                drawDivider(c, left, right, child, params, position);
            }
        }
    }

    private void drawDivider(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        paint.setColor(DIVIDER_COLOR);
        // The top edge is the child's top minus its top margin minus offset, and the bottom edge
        // is the child's top minus its top margin: exactly the reserved inset.
        c.drawRect(left, child.getTop() - params.topMargin - offset, right, child.getTop() - params.topMargin, paint);
    }
}
