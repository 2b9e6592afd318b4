/*
 * Slides the last child horizontally over the first, between 0 and 80% of the layout's width,
 * using a ViewDragHelper for finger drags and for animated moves. Each position change updates
 * mainLeft, and dispatch turns that into a Close, Drag or Open status, reporting progress and
 * open/close transitions to one listener. onLayout re-applies mainLeft so that layout passes keep
 * the slid position. canDrag gates capture, interception and touch handling together.
 */
package com.pelmevex.app89845.wedgit;

import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The main screen's drawer: child 0 is the left menu, child 1 the main content, which slides right
 * to show the menu, by a drag or by open()/close().
 */
public class DragLayout extends FrameLayout {

    public enum Status {
        Drag, Open, Close
    }

    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float percent);
    }

    private final ViewDragHelper dragHelper;
    private DragListener dragListener;
    private Status status = Status.Close;
    private boolean canDrag = true;
    private int range;
    private int mainLeft;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the main content can be grabbed; the menu child stays where it is.
                return canDrag && child == getMain();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Clamps to [0, range]; range stays 0 until the first size change, so nothing
                // moves before then.
                return Math.max(0, Math.min(range, left));
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return range;
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                mainLeft = left;
                dispatch();
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any rightward fling opens, and with no horizontal speed a position past half
                // opens: width 1000 gives range 800, so a release at 500 opens because 500 > 400.
                if (xvel > 0 || (xvel == 0 && mainLeft > range / 2)) {
                    open();
                } else {
                    close();
                }
            }
        });
    }

    private View getMain() {
        return getChildAt(getChildCount() - 1);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Recomputed on every size change, so the drag bounds follow the layout's current width.
        range = (int) (w * 0.8f);
    }

    /** The menu is as wide as the open main content leaves it, so none of it lies under that content. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 1) {
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec((int) (getMeasuredWidth() * 0.8f), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View main = getMain();
        if (main != null && getChildCount() > 1) {
            // super.onLayout has just placed the content at its usual spot; moving it back to
            // mainLeft keeps an open or half-open drawer from snapping shut on a relayout.
            main.layout(mainLeft, 0, mainLeft + main.getMeasuredWidth(), main.getMeasuredHeight());
        }
    }

    private void dispatch() {
        Status before = status;
        status = mainLeft == 0 ? Status.Close : mainLeft == range ? Status.Open : Status.Drag;
        if (dragListener != null) {
            // Progress lies in [0,1]: mainLeft 400 with range 800 reports 0.5, and range 0 reports
            // 0 instead of dividing by zero.
            dragListener.onDrag(range == 0 ? 0 : mainLeft / (float) range);
            // onOpen and onClose fire only when the status changes, not on every position update
            // at an end.
            if (before != status && status == Status.Open) {
                dragListener.onOpen();
            } else if (before != status && status == Status.Close) {
                dragListener.onClose();
            }
        }
    }

    public void open() {
        moveTo(range);
    }

    public void close() {
        moveTo(0);
    }

    private void moveTo(int left) {
        View main = getMain();
        if (main == null) {
            return;
        }
        // true means an animation was started; computeScroll then steps it on each frame until
        // continueSettling returns false.
        if (dragHelper.smoothSlideViewTo(main, left, 0)) {
            postInvalidateOnAnimation();
        } else {
            // No animation is needed, so the content is placed directly and the new position is
            // reported here, because the helper's callback will not fire.
            main.offsetLeftAndRight(left - main.getLeft());
            mainLeft = left;
            dispatch();
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canDrag && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canDrag) {
            return super.onTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        // Returning true keeps the drag's move and up events coming to this view.
        return true;
    }

    public Status getStatus() {
        return status;
    }

    public void setDragListener(DragListener listener) {
        dragListener = listener;
    }

    public void setIsCanDrag(boolean can) {
        canDrag = can;
    }
}
