/*
 * Reserves a band above the item at layout position 0 and fills it with a white rectangle. The
 * band height is the constructor's dp value converted to pixels, with 0 meaning 70dp.
 * getItemOffsets adds the band as a top inset and onDraw paints exactly that area, so both must
 * use the same offset.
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

public class TopDividerDecoration extends RecyclerView.ItemDecoration {
    private int offset;
    /**
     * Static and not final, so one value is shared by every instance.
     */
    private static  int DIVIDER_COLOR = Color.parseColor("#FFFFFF");
    private Paint paint;

    public TopDividerDecoration(Context context, float offset){
        paint = new Paint();
        // The float result is truncated to int: offset 0 at density 2.0 gives 70 × 2 = 140px, and
        // 45dp at density 1.5 gives 67.5, stored as 67.
        this.offset = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offset == 0f ? 70f :offset,
                context.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int position = params.getViewLayoutPosition();
        if (position == 0) {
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
            if (position == 0) {
                drawDivider(c, left, right, child, params, position);
            }
        }
    }

    private void drawDivider(Canvas c, int left, int right, View child, RecyclerView.LayoutParams params, int position) {
        paint.setColor(DIVIDER_COLOR);
        // The rectangle runs from offset pixels above the child's top-margin edge down to that
        // edge, the band getItemOffsets reserved.
        c.drawRect(left, child.getTop() - params.topMargin - offset, right, child.getTop() - params.topMargin, paint);
    }
}
