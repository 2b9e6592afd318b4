/*
 * Binds the rank screen's views to RankListActivity fields and sends taps on the three podium
 * containers to its onClick, implementing ButterKnife's Unbinder. The constructor looks up each id
 * in the root view and fails on a missing or wrongly typed view. It keeps the three clickable
 * containers in fields of its own. unbind clears the activity's fields and removes those
 * listeners, and it may run only once.
 */
package com.pelmevex.app89845.activity.Forum;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.CustomRecyclerView;
import com.pelmevex.app89845.wedgit.CustomScrollView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;

public class RankListActivity_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null; a second unbind sees null and throws.
     */
    private com.pelmevex.app89845.activity.Forum.RankListActivity target;

    /**
     * The containers are held so unbind can detach their listeners, since the activity has no
     * fields for them.
     */
    private View viewLlNo2;

    private View viewLlNo3;

    private View viewFlNo1;

    public RankListActivity_ViewBinding(final com.pelmevex.app89845.activity.Forum.RankListActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing from source or the view is not of the stated
        // class; the quoted text is used in that error.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.publish_forum_toolbar, "field 'toolbar'", Toolbar.class);
        target.srf_refresh = Utils.findRequiredViewAsType(source, R.id.srf_refresh, "field 'srf_refresh'", SwipeRefreshLayout.class);
        target.rv_rank_content = Utils.findRequiredViewAsType(source, R.id.rv_rank_content, "field 'rv_rank_content'", CustomRecyclerView.class);
        target.sv_content = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'sv_content'", CustomScrollView.class);
        target.sdv_no1 = Utils.findRequiredViewAsType(source, R.id.sdv_no1, "field 'sdv_no1'", SimpleDraweeView.class);
        target.sdv_no2 = Utils.findRequiredViewAsType(source, R.id.sdv_no2, "field 'sdv_no2'", SimpleDraweeView.class);
        target.sdv_no3 = Utils.findRequiredViewAsType(source, R.id.sdv_no3, "field 'sdv_no3'", SimpleDraweeView.class);
        target.tv_no2_title = Utils.findRequiredViewAsType(source, R.id.tv_no2_title, "field 'tv_no2_title'", TextView.class);
        target.tv_no1_title = Utils.findRequiredViewAsType(source, R.id.tv_no1_title, "field 'tv_no1_title'", TextView.class);
        target.tv_no3_title = Utils.findRequiredViewAsType(source, R.id.tv_no3_title, "field 'tv_no3_title'", TextView.class);
        target.tv_no2_follow = Utils.findRequiredViewAsType(source, R.id.tv_no2_follow, "field 'tv_no2_follow'", TextView.class);
        target.tv_no1_follow = Utils.findRequiredViewAsType(source, R.id.tv_no1_follow, "field 'tv_no1_follow'", TextView.class);
        target.tv_no3_follow = Utils.findRequiredViewAsType(source, R.id.tv_no3_follow, "field 'tv_no3_follow'", TextView.class);
        target.ll_no_reward = Utils.findRequiredViewAsType(source, R.id.ll_no_reward, "field 'll_no_reward'", AutoLinearLayout.class);
        // rl_finish is bound as a RelativeLayout; the activity sets its own click listener on it
        // in initData, not through this binding.
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.sdv_image = Utils.findRequiredViewAsType(source, R.id.sdv_image, "field 'sdv_image'", SimpleDraweeView.class);
        target.tv_reward = Utils.findRequiredViewAsType(source, R.id.tv_reward, "field 'tv_reward'", TextView.class);
        target.fl_user_head2 = Utils.findRequiredViewAsType(source, R.id.fl_user_head2, "field 'fl_user_head2'", AutoFrameLayout.class);
        // These three ids are looked up only for their click listener, so the view found is kept
        // here and assigned to no activity field.
        view = Utils.findRequiredView(source, R.id.ll_no2, "method 'onClick'");
        viewLlNo2 = view;
        // The debouncing listener lets one tap through and ignores others until the main thread
        // re-enables it, so a double tap opens a single profile.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_no3, "method 'onClick'");
        viewLlNo3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_no1, "method 'onClick'");
        viewFlNo1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        com.pelmevex.app89845.activity.Forum.RankListActivity target = this.target;
        // Calling unbind a second time fails loudly here because the first call already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to the layout's views.
        target.toolbar = null;
        target.srf_refresh = null;
        target.rv_rank_content = null;
        target.sv_content = null;
        target.sdv_no1 = null;
        target.sdv_no2 = null;
        target.sdv_no3 = null;
        target.tv_no2_title = null;
        target.tv_no1_title = null;
        target.tv_no3_title = null;
        target.tv_no2_follow = null;
        target.tv_no1_follow = null;
        target.tv_no3_follow = null;
        target.ll_no_reward = null;
        target.rl_finish = null;
        target.sdv_image = null;
        target.tv_reward = null;
        target.fl_user_head2 = null;

        // Listeners are cleared on the held containers so they no longer call into the activity.
        viewLlNo2.setOnClickListener(null);
        viewLlNo2 = null;
        viewLlNo3.setOnClickListener(null);
        viewLlNo3 = null;
        viewFlNo1.setOnClickListener(null);
        viewFlNo1 = null;
    }
}
