/*
 * Wires SeeSelectedPhotoActivity's toolbar, counter text, finish area, delete button and pager to
 * views looked up by id under the given root, and nulls them in unbind so the activity stops
 * holding those views.
 */
package com.pelmevex.app89845.activity.photo;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.photo.photodraweeview.MultiTouchViewPager;

public class SeeSelectedPhotoActivity_ViewBinding implements Unbinder {
    private SeeSelectedPhotoActivity target;

    public SeeSelectedPhotoActivity_ViewBinding(SeeSelectedPhotoActivity target, View source) {
        this.target = target;

        // A missing id or a view of another class makes this lookup throw, with the quoted field
        // name in the message, so the bound layout must contain all five.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.tv_select = Utils.findRequiredViewAsType(source, R.id.tv_select, "field 'tv_select'", TextView.class);
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.btn_del= Utils.findRequiredViewAsType(source, R.id.btn_del, "field 'btn_del'", Button.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", MultiTouchViewPager.class);
    }

    @Override
    public void unbind() {
        SeeSelectedPhotoActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference first means unbind works once; a repeat call finds target null
        // and throws.
        this.target = null;

        target.toolbar = null;
        target.tv_select = null;
        target.rl_finish = null;
        target.btn_del = null;
        target.viewpager = null;
    }
}
