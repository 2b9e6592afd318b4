/*
 * A tile that shows one image loaded through AvatarLoader and offers helpers for touch handling.
 * These are a hit test against its own bounds, matching grow and shrink scale animations, and a
 * chosen state that is shown by halving the tile's opacity. Each constructor inflates the layout
 * and disables the inner ImageView. loadImage also records the image's layout size at load time.
 */
package com.pelmevex.app89845.newforum.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.pelmevex.app89845.R;
import com.qianfanyun.base.util.AvatarLoader;

public class SingleImageView extends LinearLayout {

    public Context mContext;
    private ImageView image;
    private GestureDetector gestureDetector;
    private boolean isChoosed;
    int oldWidth;
    int oldHeight;

    public SingleImageView(Context context) {
        super(context);
        initView(context);
    }

    public SingleImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SingleImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        mContext = context;
        View.inflate(context, R.layout.ping_tu_single_image, this);
        image =  findViewById(R.id.image);
        image.setEnabled(false);

    }

    /**
     * Scales from 80% to full size around the centre over 1000 ms and runs once. fillAfter keeps
     * the final scale after the animation ends.
     */
    public ScaleAnimation getBigAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.8f, 1.0f, 0.8f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);
        return scaleAnimation;
    }

    /**
     * getX and getY include translation relative to the parent, so the touch point must be given
     * in the parent's coordinates. Edges count as inside: at x=100 with width 50, a touchX from
     * 100 to 150 is a hit.
     */
    public boolean getIsCurrentDownView(int touchX, int touchY) {
        int throwX = (int) getX();
        int throwY = (int) getY();
        return touchX >= throwX && touchX <= throwX + getWidth() && touchY >= throwY
                && touchY <= throwY + getHeight();
    }

    /**
     * The reverse of getBigAnimation: it ends at 80% and fillAfter holds the tile at that smaller
     * size.
     */
    public ScaleAnimation getSmallAnimation() {
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(1000);
        scaleAnimation.setFillAfter(true);
        scaleAnimation.setRepeatCount(0);
        return scaleAnimation;
    }

    public boolean isChoosed() {
        return isChoosed;
    }

    public void loadImage(String url) {
        AvatarLoader.INSTANCE.loadImage(image,url);
        // The width and height stored here are layout-param values. They can be the negative
        // MATCH_PARENT or WRAP_CONTENT constants instead of pixel sizes.
        oldWidth = image.getLayoutParams().width;
        oldHeight = image.getLayoutParams().height;
    }

    public void setChoosed(boolean choosed) {
        isChoosed = choosed;
        if (choosed) {
            // The chosen state is shown only through opacity: half-transparent when chosen, fully
            // opaque otherwise.
            setAlpha(0.5f);
        } else {
            setAlpha(1f);
        }
    }

    public void setLongPressAnimition() {

    }

    public void setOrignX() {

    }
}
