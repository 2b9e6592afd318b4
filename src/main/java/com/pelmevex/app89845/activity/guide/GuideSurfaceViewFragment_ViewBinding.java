/*
 * Connects the fragment's surfaceView field to the view with id surfaceview inside a given root
 * view, and clears that field again on unbind.
 */
package com.pelmevex.app89845.activity.guide;

import android.view.SurfaceView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

/**
 * 首页引导页 SurfaceView
 */

public class GuideSurfaceViewFragment_ViewBinding implements Unbinder {
    private GuideSurfaceViewFragment target;

    public GuideSurfaceViewFragment_ViewBinding(GuideSurfaceViewFragment target, View source) {
        this.target = target;

        // Fails with an exception if the view is missing or is not a SurfaceView.
        target.surfaceView = Utils.findRequiredViewAsType(source, R.id.surfaceview, "field 'surfaceView'", SurfaceView.class);
    }

    @Override
    public void unbind() {
        GuideSurfaceViewFragment target = this.target;
        // Unbinding works once only; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.surfaceView = null;
    }
}
