/*
 * CoordinatorLayout behavior that hides its child as content scrolls one way and shows it when
 * scrolling goes back. Nested scroll callbacks add up the consumed vertical distance. Once a
 * threshold is passed, they call hide or show on a ScrollAnimator that a subclass creates when a
 * nested scroll starts. The hidden flag stops the same direction from animating twice in a row.
 * The duration and interpolator set here are copied onto the animator on each pre-scroll.
 */
package com.pelmevex.app89845.wedgit.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Interpolator;

public class CommonBehavior extends CoordinatorLayout.Behavior<View> {
  private static final String TAG = TopBehavior.class.getSimpleName();

  private int duration = 400;//动画时长
  private Interpolator interpolator = new FastOutSlowInInterpolator();//动画插值器
  private boolean enabled = true;//是否开启自动隐藏

  private int scrollDistance;//滑动距离
  private int scrollThreshold = 5;//滑动阈值
  private int distanceThreshold = 40;//滑动距离阈值

  /**
   * Subclasses test and clear this flag so the animator is built only once, from the child given
   * to the first nested scroll start.
   */
  protected boolean needsAnimatorInit = true;
  private boolean hidden;

  protected ScrollAnimator animator;

  public CommonBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Setters return this so calls can be chained. New values reach the animator only at the next
   * onNestedPreScroll.
   */
  public CommonBehavior setDuration(int duration) {
    this.duration = duration;
    return this;
  }

  public CommonBehavior setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
    return this;
  }

  public CommonBehavior setScrollThreshold(int scrollThreshold) {
    this.scrollThreshold = scrollThreshold;
    return this;
  }

  public CommonBehavior setDistanceThreshold(int distanceThreshold) {
    this.distanceThreshold = distanceThreshold;
    return this;
  }

  @Override
  public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
    return super.layoutDependsOn(parent, child, dependency);
  }

  /**
   * Pushes the current settings onto the animator before each scroll step, so setter changes take
   * effect lazily. Nothing happens until a subclass has created the animator.
   */
  @Override public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target,
      int dx, int dy, int[] consumed) {
    if (animator != null) {
      animator.setDuration(duration);
      animator.setInterpolator(interpolator);
    }
    super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
  }

  /**
   * Positive dyConsumed hides the child and negative dyConsumed shows it. A trigger happens when
   * one step is larger than scrollThreshold, or when the running sum goes past distanceThreshold,
   * and the sum is then reset. For example, with thresholds 5 and 40, steps of 3px each build the
   * sum to 42 after fourteen steps, which hides the child and resets the sum to 0. Steps in
   * opposite directions cancel out in the sum.
   */
  @Override
  public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target,
      int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
    super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed,
        dyUnconsumed);
    if (enabled) {
      scrollDistance += dyConsumed;
      if (Math.abs(dyConsumed) > scrollThreshold || Math.abs(scrollDistance) > distanceThreshold) {
        if (dyConsumed < 0) {
          if (hidden) {
            animator.show();
            hidden = false;
          }
        } else if (dyConsumed > 0) {
          if (!hidden) {
            animator.hide();
            hidden = true;
          }
        }
        scrollDistance = 0;
      }
    }
  }

  @Override
  public void onDependentViewRemoved(CoordinatorLayout coordinatorLayout, View child, View dependency) {
    super.onDependentViewRemoved(coordinatorLayout, child, dependency);
  }

  /**
   * Animates the child back into view and clears hidden, even if it was already showing. This has
   * no effect before the animator exists.
   */
  public void show() {
    if (animator != null) {
      hidden = false;
      animator.show();
    }
  }

  /**
   * Reads the behavior from the view's CoordinatorLayout layout params. It throws
   * IllegalArgumentException if the view is not a CoordinatorLayout child or if its behavior is of
   * another type.
   */
  public static CommonBehavior from(View view) {
    ViewGroup.LayoutParams params = view.getLayoutParams();
    if (!(params instanceof CoordinatorLayout.LayoutParams)) {
      throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
    }
    CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
    if (!(behavior instanceof CommonBehavior)) {
      throw new IllegalArgumentException(
          "The view's behavior isn't an instance of CommonBehavior. Try to check the [app:layout_behavior]");
    }
    return (CommonBehavior) behavior;
  }
}
