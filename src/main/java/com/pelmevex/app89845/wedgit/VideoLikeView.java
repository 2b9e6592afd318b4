/*
 * Shows a red heart that stays invisible until playLike runs. playLike fades it out from full
 * opacity while it grows from 0.6 to 1.4 times its size over 700 ms.
 */
package com.pelmevex.app89845.wedgit;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** The heart that pops up where a video is double-tapped (placed with setX/setY). */
public class VideoLikeView extends TextView {

    public VideoLikeView(Context context) {
        this(context, null);
    }

    public VideoLikeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("♥");
        setTextColor(0xFFFF2D55);
        setTextSize(48);
        setAlpha(0f);
    }

    public void playLike() {
        AnimatorSet set = new AnimatorSet();
        // The three animators run together, and alpha ends at 0, so the heart is hidden again
        // between plays.
        set.playTogether(ObjectAnimator.ofFloat(this, "alpha", 1f, 0f),
                ObjectAnimator.ofFloat(this, "scaleX", 0.6f, 1.4f),
                ObjectAnimator.ofFloat(this, "scaleY", 0.6f, 1.4f));
        set.setDuration(700);
        set.start();
    }
}
