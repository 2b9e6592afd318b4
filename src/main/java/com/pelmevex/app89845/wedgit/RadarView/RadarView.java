package com.pelmevex.app89845.wedgit.RadarView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmevex.app89845.radar.RandomLinearlayout;

import java.util.List;

/**
 * The nearby radar: the sweep while searching, and the users found scattered over it; a tap on a
 * user goes to the screen when it is a RippleClickListener.
 */
public class RadarView extends FrameLayout {

    private final RadarLoadingView sweep;
    private final RandomLinearlayout users;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        sweep = new RadarLoadingView(context);
        addView(sweep, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        users = new RandomLinearlayout(context);
        addView(users, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        if (context instanceof RandomLinearlayout.RippleClickListener) {
            users.setRippleClickListener((RandomLinearlayout.RippleClickListener) context);
        }
    }

    public void setOnLoadingStateChangedListener(RadarLoadingView.LoadingStateListener l) {
        sweep.setLoadingStateListener(l);
    }

    public void startLoading() {
        sweep.startLoading();
    }

    public void stopLoading() {
        sweep.stopLoading();
    }

    /** One marker per user found, in list order (the tap reports that index). */
    public void setUserData(List<?> found) {
        users.removeAllViews();
        if (found == null) {
            return;
        }
        for (int i = 0; i < found.size(); i++) {
            TextView marker = new TextView(getContext());
            marker.setText("●");
            marker.setTextSize(24);
            marker.setTextColor(0xFFFF8A00);
            users.addItem(marker, i);
        }
    }
}
