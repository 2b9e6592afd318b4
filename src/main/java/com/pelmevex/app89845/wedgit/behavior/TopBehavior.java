/*
 * CommonBehavior that slides its child out upward, creating a TranslateAnimator for it on the
 * first nested scroll start.
 */
package com.pelmevex.app89845.wedgit.behavior;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class TopBehavior extends CommonBehavior {

  public TopBehavior(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * Accepts the scroll only when the vertical axis bit is set, so horizontal scrolls never reach
   * onNestedScroll. The animator is built from the first child seen and is then reused.
   */
  @Override
  public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild,
      View target, int nestedScrollAxes) {
    if (needsAnimatorInit) {
      animator = new TranslateAnimator(child);
      needsAnimatorInit = false;
    }
    //仅响应垂直方向的滚动
    return (nestedScrollAxes & 2) != 0;
  }
}
