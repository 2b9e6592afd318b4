// Stand-in for Slidr: a real swipe-to-close. The activity's content is moved into a panel that lets it
// be dragged right (with the support library's ViewDragHelper) over a fading scrim; let go past the
// distance or fast enough, the activity finishes, else the content settles back.
package com.r0adkll.slidr;

import android.animation.ArgbEvaluator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrListener;

public final class Slidr {
    private Slidr() {
    }

    /**
     * Returns nothing in this stub, unlike Slidr, whose attach returns a SlidrInterface for
     * locking and unlocking the swipe; here callers get no handle to lock or unlock it.
     */
    public static void attach(Activity activity, SlidrConfig config) {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        if (decor.getChildCount() > 0 && decor.getChildAt(0) instanceof Panel) {
            ((Panel) decor.getChildAt(0)).config = config; // attached before: only the settings change
            return;
        }
        Panel panel = new Panel(activity, config);
        View content = decor.getChildAt(0);
        if (content != null) {
            decor.removeView(content);
            panel.addView(content);
        }
        decor.addView(panel, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static final class Panel extends FrameLayout {
        private final Activity activity;
        private final Paint scrim = new Paint();
        private final ViewDragHelper drag;
        SlidrConfig config;
        private float downX;
        private float percent;

        Panel(Activity activity, SlidrConfig config) {
            super(activity);
            this.activity = activity;
            this.config = config;
            setWillNotDraw(false);
            drag = ViewDragHelper.create(this, config.getSensitivity(), new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(View child, int pointerId) {
                    return !Panel.this.config.isEdgeOnly() || downX <= dp(Panel.this.config.getEdgeSizeDp());
                }

                @Override
                public int getViewHorizontalDragRange(View child) {
                    return getWidth();
                }

                @Override
                public int clampViewPositionHorizontal(View child, int left, int dx) {
                    // The content can only be dragged rightward, from 0 to the full width,
                    // whatever position the config holds, unlike Slidr, which drags toward the
                    // edge its SlidrPosition names.
                    return Math.max(0, Math.min(left, getWidth()));
                }

                @Override
                public void onViewReleased(View child, float xvel, float yvel) {
                    boolean close = xvel > Panel.this.config.getVelocityThreshold()
                            || child.getLeft() > getWidth() * Panel.this.config.getDistanceThreshold();
                    drag.settleCapturedViewAt(close ? getWidth() : 0, child.getTop());
                    invalidate();
                }

                @Override
                public void onViewPositionChanged(View child, int left, int top, int dx, int dy) {
                    percent = getWidth() == 0 ? 0 : (float) left / getWidth();
                    SlidrListener l = Panel.this.config.getListener();
                    if (l != null) {
                        l.onSlideChange(percent);
                    }
                    tintStatusBar();
                    invalidate();
                }

                @Override
                public void onViewDragStateChanged(int state) {
                    SlidrListener l = Panel.this.config.getListener();
                    if (l != null) {
                        l.onSlideStateChanged(state);
                    }
                    if (state != ViewDragHelper.STATE_IDLE) {
                        return;
                    }
                    if (percent >= 1f) {
                        if (l != null) {
                            l.onSlideClosed();
                        }
                        Panel.this.activity.finish();
                        Panel.this.activity.overridePendingTransition(0, 0);
                    } else if (percent == 0f && l != null) {
                        l.onSlideOpened();
                    }
                }
            });
        }

        private float dp(float v) {
            return v * getResources().getDisplayMetrics().density;
        }

        private void tintStatusBar() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && config.getPrimaryColor() != -1 && config.getSecondaryColor() != -1) {
                activity.getWindow().setStatusBarColor((Integer) new ArgbEvaluator().evaluate(percent,
                        config.getPrimaryColor(), config.getSecondaryColor()));
            }
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
                downX = ev.getX();
            }
            return drag.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            drag.processTouchEvent(ev);
            return true;
        }

        @Override
        public void computeScroll() {
            if (drag.continueSettling(true)) {
                ViewCompat.postInvalidateOnAnimation(this);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (percent <= 0 || getChildCount() == 0) {
                return;
            }
            float alpha = config.getScrimStartAlpha() + (config.getScrimEndAlpha() - config.getScrimStartAlpha()) * percent;
            scrim.setColor(config.getScrimColor());
            scrim.setAlpha((int) (255 * alpha));
            canvas.drawRect(0, 0, getChildAt(0).getLeft(), getHeight(), scrim);
        }
    }
}
