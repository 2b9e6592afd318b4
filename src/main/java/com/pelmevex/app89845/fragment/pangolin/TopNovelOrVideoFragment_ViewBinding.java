/*
 * Looks up the three required FrameLayouts by id in the given view and assigns them to the target
 * fragment's fields, failing if any is missing or of the wrong type. unbind clears those fields
 * and the target reference, so a binding can be cleared only once.
 */
package com.pelmevex.app89845.fragment.pangolin;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

/**
 * Binding type for Novel Or Video
 */
public class TopNovelOrVideoFragment_ViewBinding implements Unbinder {
    public TopNovelOrVideoFragment target;

    @UiThread
    public TopNovelOrVideoFragment_ViewBinding(TopNovelOrVideoFragment target, View source) {
        this.target = target;
        target.fl_novel = Utils.findRequiredViewAsType(source, R.id.fragment_container,
                "field 'fl_novel'", FrameLayout.class);
        target.fl_video = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'fl_video'",
                FrameLayout.class);
        target.fl_grid_video = Utils.findRequiredViewAsType(source, R.id.grid_frame, "field 'fl_grid_video'",
                FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        final TopNovelOrVideoFragment target = this.target;
        if (target == null) {
            // A second unbind finds the target already null and throws instead of clearing again.
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.fl_novel = null;
        target.fl_video = null;
        target.fl_grid_video = null;
    }
}
