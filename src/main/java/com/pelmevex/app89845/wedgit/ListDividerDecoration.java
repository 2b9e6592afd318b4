/*
 * Draws the theme's list divider between RecyclerView items in either orientation. The constructor
 * reads android.R.attr.listDivider into divider and checks the orientation. getItemOffsets
 * reserves space the size of the divider, and onDraw paints the divider into that space: below
 * each child when vertical, to the right of each child when horizontal. Spacing and drawing both
 * read the one orientation field, so setOrientation changes them together on the next layout and
 * draw.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ListDividerDecoration extends RecyclerView.ItemDecoration {
    private static final int[] THEME_ATTRS = {android.R.attr.listDivider};
    private Drawable divider;
    private int orientation;

    public ListDividerDecoration(Context context, int orientation){
        // getDrawable(0) indexes into THEME_ATTRS, whose only entry is listDivider, and the
        // TypedArray must be recycled after reading.
        final TypedArray a = context.obtainStyledAttributes(THEME_ATTRS);
        divider = a.getDrawable(0);
        a.recycle();

        setOrientation(orientation);

    }

    public void setOrientation(int orientation) {
        // Only LinearLayoutManager.HORIZONTAL or VERTICAL pass; the constructor calls this too, so
        // a bad value also fails construction.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            new RecyclerView(parent.getContext());
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // Example: a child with bottom 200 and bottomMargin 8, under a 2px-high divider, gets
            // bounds from top 208 to bottom 210, the band getItemOffsets reserved below it.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getRight() + params.rightMargin;
            // This uses the intrinsic width, matching the right offset in getItemOffsets.
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    /**
     * In horizontal mode the item at position 0 gets the divider width on both sides and every
     * other item only on its right, so the row starts with a gap; drawHorizontal paints only each
     * child's right-hand gap.
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else { // 水平分割线

            if (itemPosition == 0) { // 首部左右分割线
                outRect.set(divider.getIntrinsicWidth(), 0, divider.getIntrinsicWidth(), 0);
            } else {
                outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
            }
        }
    }
}
