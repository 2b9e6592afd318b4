// Stand-in for ru.noties Scrollable's ScrollableLayout: a frame whose content scrolls up by at most
// maxScrollY (the header's height) before the inner list takes over, and back down only when the
// inner list (asked through the delegate) is at its top. Drags and flings are its own, on Android's
// OverScroller; its children get the extra height so the content fills it once the header is gone.
// maxScrollY is what the activity sets or, with the library's attribute scrollable_autoMaxScrollViewId,
// the measured height of that header view.
package ru.noties.scrollable;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import com.pelmevex.app89845.R;

public class ScrollableLayout extends FrameLayout {
    private final OverScroller scroller;
    private final int touchSlop;
    private final int maxFling;
    private CanScrollVerticallyDelegate delegate;
    private OnScrollChangedListener listener;
    private View draggableView;
    private int maxScrollY;
    private final int autoMaxScrollViewId;
    private boolean disabled;
    private VelocityTracker velocity;
    private float downY;
    private float lastY;
    private boolean dragging;
    private boolean downOnDraggable;

    public ScrollableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration vc = ViewConfiguration.get(context);
        touchSlop = vc.getScaledTouchSlop();
        maxFling = vc.getScaledMaximumFlingVelocity();
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ScrollableLayout);
        // Only the header id is read here. The library also takes a fixed height from the layout
        // through scrollable_maxScroll, and this stub ignores that attribute. So maxScrollY stays
        // 0 until setMaxScrollY or the header's measured height sets it.
        autoMaxScrollViewId = a.getResourceId(R.styleable.ScrollableLayout_scrollable_autoMaxScrollViewId, 0);
        a.recycle();
    }

    public void setCanScrollVerticallyDelegate(CanScrollVerticallyDelegate delegate) {
        this.delegate = delegate;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        this.listener = listener;
    }

    /** A view (such as a tab bar) that always drags the whole layout. */
    public void setDraggableView(View view) {
        draggableView = view;
    }

    public void setMaxScrollY(int maxScrollY) {
        if (this.maxScrollY != maxScrollY) {
            this.maxScrollY = maxScrollY;
            requestLayout();
        }
    }

    public int getMaxScrollY() {
        return maxScrollY;
    }

    /** While disabled the layout stays where it is and leaves all touches to its children. */
    public void setScrollingDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    /** Stops a running fling, so that a following setScrollY stays. */
    public void abortScroll() {
        scroller.abortAnimation();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec,
                MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.getMode(heightMeasureSpec)));
        View header = autoMaxScrollViewId == 0 ? null : findViewById(autoMaxScrollViewId);
        if (header != null && header.getMeasuredHeight() != maxScrollY) {
            maxScrollY = header.getMeasuredHeight();
            scrollTo(0, getScrollY());
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(height + maxScrollY, MeasureSpec.getMode(heightMeasureSpec)));
        }
        setMeasuredDimension(getMeasuredWidth(), height);
    }

    @Override
    public void scrollTo(int x, int y) {
        super.scrollTo(0, Math.max(0, Math.min(y, maxScrollY)));
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (listener != null) {
            listener.onScrollChanged(t, oldt, maxScrollY);
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(0, scroller.getCurrY());
            postInvalidateOnAnimation();
        }
    }

    private boolean innerAtTop() {
        return delegate == null || !delegate.canScrollVertically(-1);
    }

    private boolean wants(float dy) {
        int y = getScrollY();
        return downOnDraggable || (dy > 0 && y < maxScrollY) || (dy < 0 && y > 0 && innerAtTop());
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (disabled) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                scroller.abortAnimation();
                downOnDraggable = draggableView != null && draggableView.isShown()
                        && ev.getY() + getScrollY() >= draggableView.getTop()
                        && ev.getY() + getScrollY() < draggableView.getBottom();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = downY - ev.getY();
                if (Math.abs(dy) > touchSlop && wants(dy)) {
                    dragging = true;
                    lastY = ev.getY();
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (disabled) {
            return super.onTouchEvent(ev);
        }
        if (velocity == null) {
            velocity = VelocityTracker.obtain();
        }
        velocity.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                int dy = (int) (lastY - ev.getY());
                lastY = ev.getY();
                if (dy < 0 && !innerAtTop() && !downOnDraggable) {
                    return true;
                }
                scrollTo(0, getScrollY() + dy);
                return true;
            case MotionEvent.ACTION_UP:
                velocity.computeCurrentVelocity(1000, maxFling);
                int vy = (int) -velocity.getYVelocity();
                if (vy > 0 || innerAtTop()) {
                    scroller.fling(0, getScrollY(), 0, vy, 0, 0, 0, maxScrollY);
                    postInvalidateOnAnimation();
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                velocity.recycle();
                velocity = null;
                return true;
            default:
                return true;
        }
    }
}
