package com.pelmevex.app89845.wedgit.animation;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Interpolator;

import java.lang.ref.WeakReference;

/**
 * 跳转动画父类
 */
public abstract class ActivityTransition {

    /**
     * 短时长
     */
    public static long shortDuration = 600;
    /**
     * 长时长
     */
    public static long longDuration = 1000;

    private static Animation animation;
    /**
     * Only one activity is held at a time, and only while an enter transition is being started;
     * each finish-on-end animation keeps its own weak reference to the activity it finishes.
     */
    private static Activity activity;

    /**
     * see {@link Animation.AnimationListener}
     */
    private static Animation.AnimationListener finishListener = new Animation.AnimationListener() {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        // No method here attaches this listener; it finishes whichever activity was
        // stored last.
        @Override
        public void onAnimationEnd(Animation animation) {
            activity.finish();
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    };
    /**
     * see {@link Animator.AnimatorListener}
     */
    private static Animator.AnimatorListener finishAnimatorListener = new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {
        }

        // This listener finishes the stored activity too, but no method here attaches it.
        @Override
        public void onAnimationEnd(Animator animation) {
            activity.finish();
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    };

    /**
     * 从左到右进入
     *
     * @param finishOnEnd 动画消失后是否关闭activity
     */
    public static void enterFromLeft(Activity activity, boolean finishOnEnd, Interpolator interpolator) {
        try {
            // Stored only while the animation is being started; it is cleared again below.
            ActivityTransition.activity = activity;
            animation = SlideAnimations.slideFromLeft(interpolator);
            if (finishOnEnd) {
                animation.setAnimationListener(finishListenerFor(activity));
            }
            // Any failure, such as a missing content child, is caught and only printed, so the
            // caller receives no error.
            getContentView(ActivityTransition.activity).setAnimation(animation);
            getContentView(ActivityTransition.activity).startAnimation(animation);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            clearActivity();
        }
    }

    /**
     * 从右到左进入
     *
     * @param finishOnEnd 动画消失后是否关闭activity
     */
    public static void enterFromRight(Activity activity, boolean finishOnEnd, Interpolator interpolator) {
        try {
            ActivityTransition.activity = activity;
            animation = SlideAnimations.slideFromRight(interpolator);
            if (finishOnEnd) {
                animation.setAnimationListener(finishListenerFor(activity));
            }
            getContentView(ActivityTransition.activity).setAnimation(animation);
            getContentView(ActivityTransition.activity).startAnimation(animation);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            clearActivity();
        }
    }

    /**
     * Listener that finishes the given activity when the animation ends, if it still exists.
     */
    private static Animation.AnimationListener finishListenerFor(Activity activity) {
        final WeakReference<Activity> target = new WeakReference<Activity>(activity);
        return new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                Activity a = target.get();
                if (a != null) {
                    a.finish();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        };
    }

    /**
     * 获取activity的view
     */
    public static View getContentView(Activity activity) {
        // Takes the first child of the window's content frame, which is the root of the layout set
        // by setContentView; it is null when no layout was set.
        return ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }


    /**
     * Drops the static activity reference; pending finish-on-end animations keep their own
     * reference to the activity they finish.
     */
    public static void clearActivity(){
        if (activity != null) {
            activity = null;
        }
    }

}
