/*
 * Butter Knife view binding for Pai_Topic_NewFragment. It fills recyclerView from the root view
 * and throws if the view is absent or has the wrong type. unbind nulls the field, and it may be
 * called only once.
 */
package com.pelmevex.app89845.fragment.pai;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

public class Pai_Topic_NewFragment_ViewBinding implements Unbinder {
    private Pai_Topic_NewFragment target;

    public Pai_Topic_NewFragment_ViewBinding(Pai_Topic_NewFragment target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        Pai_Topic_NewFragment target = this.target;
        // A repeated unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
    }
}
