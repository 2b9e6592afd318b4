package com.pelmevex.app89845.activity.redpacket;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The sliding cover of RewardRedPackDetailActivity: the bound body view sits over the brand story and is
 * moved down to open it (mode 2 starts open) and back to its offset to close it; each move reports its
 * start, its progress (0 open, 1 closed) and its end to the listener.
 */
public class MoveGroupView extends FrameLayout {

    public interface ViewStateListener {
        void open();

        void close();

        void onMoveStart();

        void onMoveProgress(float progress);
    }

    private View body;
    private int offset;
    private boolean open;
    private ViewStateListener listener;

    public MoveGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bindBodyView(View body, int mode, int offset) {
        this.body = body;
        this.offset = offset;
        open = mode == 2;
        body.setTranslationY(open ? getResources().getDisplayMetrics().heightPixels / 2f : offset);
    }

    public boolean isOpen() {
        return open;
    }

    public void open() {
        move(true);
    }

    public void close() {
        move(false);
    }

    public void setViewStateListener(ViewStateListener listener) {
        this.listener = listener;
    }

    private void move(boolean toOpen) {
        if (body == null || open == toOpen) {
            return;
        }
        open = toOpen;
        if (listener != null) {
            listener.onMoveStart();
            listener.onMoveProgress(toOpen ? 0 : 1);
        }
        body.setTranslationY(toOpen ? getResources().getDisplayMetrics().heightPixels / 2f : offset);
        if (listener != null) {
            if (toOpen) {
                listener.open();
            } else {
                listener.close();
            }
        }
    }
}
