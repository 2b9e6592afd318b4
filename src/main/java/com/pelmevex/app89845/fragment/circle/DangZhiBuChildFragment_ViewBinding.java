/*
 * Binds DangZhiBuChildFragment's recyclerView field to the R.id.recyclerView view of the given
 * root and clears it again on unbind.
 */
package com.pelmevex.app89845.fragment.circle;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.QfPullRefreshRecycleView;

public class DangZhiBuChildFragment_ViewBinding implements Unbinder {
    public DangZhiBuChildFragment target;

    @UiThread
    public DangZhiBuChildFragment_ViewBinding(DangZhiBuChildFragment target, View source) {
        this.target = target;

        // Required lookup: it throws if the view is missing or is not a QfPullRefreshRecycleView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", QfPullRefreshRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DangZhiBuChildFragment target = this.target;
        // Clearing target first makes a second unbind call throw instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
