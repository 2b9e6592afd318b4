/*
 * Base for the show and hide animations driven by CommonBehavior. Subclasses read the duration in
 * milliseconds and the interpolator from here. These default to 400 and fast-out-slow-in, and are
 * overwritten before each scroll step.
 */
package com.pelmevex.app89845.wedgit.behavior;

import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.animation.Interpolator;

public abstract class ScrollAnimator {
  public abstract void show();

  public abstract void hide();

  public Interpolator getInterpolator() {
    return interpolator;
  }

  public void setInterpolator(Interpolator interpolator) {
    this.interpolator = interpolator;
  }

  public int getDuration() {
    return duration;
  }

  public void setDuration(int duration) {
    this.duration = duration;
  }

  public Interpolator interpolator = new FastOutSlowInInterpolator();
  public int duration = 400;
}
