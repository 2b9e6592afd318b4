package com.pelmevex.app89845.activity.live;

import android.view.View;

import butterknife.Unbinder;

import com.pelmevex.app89845.R;

/**
 * Hands the clicks of the back icon, follow, back, user and replay-list buttons to the screen's
 * onClick, and drops them again on unbind.
 */
public class LiveLookFinishActivity_ViewBinding implements Unbinder {
    private static final int[] IDS = {R.id.iv_back_livelookfinish, R.id.btn_follow_livelookfinish, R.id.btn_back_livelookfinish,
            R.id.btn_user_livelookfinish, R.id.btn_go_reservetlist};
    private View source;

    public LiveLookFinishActivity_ViewBinding(final LiveLookFinishActivity target, View source) {
        this.source = source;
        for (int id : IDS) {
            source.findViewById(id).setOnClickListener(target);
        }
    }

    @Override
    public void unbind() {
        if (source == null) throw new IllegalStateException("Bindings already cleared.");
        for (int id : IDS) {
            source.findViewById(id).setOnClickListener(null);
        }
        source = null;
    }
}
