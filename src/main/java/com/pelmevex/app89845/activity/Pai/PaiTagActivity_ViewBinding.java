/*
 * Fills the view fields of a PaiTagActivity from a view tree and empties them again. The
 * constructor looks up each id in source, checks its class and stores it in the field of the same
 * name. unbind is allowed once and nulls every one of those fields, so the activity stops
 * referencing the views. The fields cover a topic header with title, participant avatars and like
 * icon, a refresh layout with tabs and pager, an embedded web view, and a group block with join
 * and chat views.
 */
package com.pelmevex.app89845.activity.Pai;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;
import ru.noties.scrollable.ScrollableLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.DoubleTapRelativeLayout;
import com.pelmevex.app89845.wedgit.TouchWebView;

/** Binds the views of PaiTagActivity (its @BindView fields) by id, and clears them on unbind. */
public class PaiTagActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses the null to refuse a second call.
     */
    private PaiTagActivity target;

    /**
     * Every id below must be present in source with a matching class, or the constructor throws
     * partway, leaving the fields before the failing one set and the rest unset.
     */
    public PaiTagActivity_ViewBinding(PaiTagActivity target, View source) {
        this.target = target;

        // Each field in this binding has the same name as its id, and the quoted text reuses it in
        // the error message, so renaming an id means changing the field and this line together.
        target.rl_finish = Utils.findRequiredViewAsType(source, R.id.rl_finish, "field 'rl_finish'", RelativeLayout.class);
        target.tv_topic_title = Utils.findRequiredViewAsType(source, R.id.tv_topic_title, "field 'tv_topic_title'", TextView.class);
        target.ll_view_topic_detail = Utils.findRequiredViewAsType(source, R.id.ll_view_topic_detail, "field 'll_view_topic_detail'", LinearLayout.class);
        target.tv_view_operate = Utils.findRequiredViewAsType(source, R.id.tv_view_operate, "field 'tv_view_operate'", TextView.class);
        target.ll_topic_detail = Utils.findRequiredViewAsType(source, R.id.ll_topic_detail, "field 'll_topic_detail'", LinearLayout.class);
        // scrollable_layout is a ScrollableLayout from the ru.noties.scrollable library; its class
        // is checked like that of the platform views.
        target.scrollable_layout = Utils.findRequiredViewAsType(source, R.id.scrollable_layout, "field 'scrollable_layout'", ScrollableLayout.class);
        target.rl_share = Utils.findRequiredViewAsType(source, R.id.rl_share, "field 'rl_share'", RelativeLayout.class);
        target.topic_image_bg = Utils.findRequiredViewAsType(source, R.id.topic_image_bg, "field 'topic_image_bg'", SimpleDraweeView.class);
        target.img_author = Utils.findRequiredViewAsType(source, R.id.img_author, "field 'img_author'", SimpleDraweeView.class);
        // Five separate avatar views, sdv_head_one to sdv_head_five, are each required; a layout
        // with fewer of them fails at binding.
        target.sdv_head_one = Utils.findRequiredViewAsType(source, R.id.sdv_head_one, "field 'sdv_head_one'", SimpleDraweeView.class);
        target.sdv_head_two = Utils.findRequiredViewAsType(source, R.id.sdv_head_two, "field 'sdv_head_two'", SimpleDraweeView.class);
        target.sdv_head_thress = Utils.findRequiredViewAsType(source, R.id.sdv_head_thress, "field 'sdv_head_thress'", SimpleDraweeView.class);
        target.sdv_head_four = Utils.findRequiredViewAsType(source, R.id.sdv_head_four, "field 'sdv_head_four'", SimpleDraweeView.class);
        target.sdv_head_five = Utils.findRequiredViewAsType(source, R.id.sdv_head_five, "field 'sdv_head_five'", SimpleDraweeView.class);
        target.tv_participants_num = Utils.findRequiredViewAsType(source, R.id.tv_participants_num, "field 'tv_participants_num'", TextView.class);
        // A FloatingActionButton from the design support library, bound like any other view.
        target.icon_pai_photo = Utils.findRequiredViewAsType(source, R.id.icon_pai_photo, "field 'icon_pai_photo'", FloatingActionButton.class);
        target.pai_topic_detail = Utils.findRequiredViewAsType(source, R.id.pai_topic_detail, "field 'pai_topic_detail'", LinearLayout.class);
        target.tip_arrow = Utils.findRequiredViewAsType(source, R.id.tip_arrow, "field 'tip_arrow'", SimpleDraweeView.class);
        // The refresh layout, tabs and pager are bound as separate fields; nothing here links them
        // to each other.
        target.swiperefreshlayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'", SwipeRefreshLayout.class);
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        // Must be the app's DoubleTapRelativeLayout class in the layout, not a plain
        // RelativeLayout.
        target.rl_top_doubletap = Utils.findRequiredViewAsType(source, R.id.rl_top_doubletap, "field 'rl_top_doubletap'", DoubleTapRelativeLayout.class);
        target.tv_topic_participate_num = Utils.findRequiredViewAsType(source, R.id.tv_topic_participate_num, "field 'tv_topic_participate_num'", TextView.class);
        target.ivTopicLike = Utils.findRequiredViewAsType(source, R.id.ivTopicLike, "field 'ivTopicLike'", ImageView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.ll_participants = Utils.findRequiredViewAsType(source, R.id.ll_participants, "field 'll_participants'", LinearLayout.class);
        // webview is the app's TouchWebView class, so the id must point to that class in the
        // layout, not to a plain WebView.
        target.webview = Utils.findRequiredViewAsType(source, R.id.webview, "field 'webview'", TouchWebView.class);
        target.top_view = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'top_view'", LinearLayout.class);
        target.flPaiLike = Utils.findRequiredViewAsType(source, R.id.flPaiLike, "field 'flPaiLike'", FrameLayout.class);
        // view_webview_top is checked only as View, so a view of any type with that id passes.
        target.view_webview_top = Utils.findRequiredViewAsType(source, R.id.view_webview_top, "field 'view_webview_top'", View.class);
        // The group block runs from here to llChat: head image, name, description, join icon and
        // chat row.
        target.smvGroupHead = Utils.findRequiredViewAsType(source, R.id.smvGroupHead, "field 'smvGroupHead'", SimpleDraweeView.class);
        target.tvGroupName = Utils.findRequiredViewAsType(source, R.id.tvGroupName, "field 'tvGroupName'", TextView.class);
        target.tvGroupDesc = Utils.findRequiredViewAsType(source, R.id.tvGroupDesc, "field 'tvGroupDesc'", TextView.class);
        target.ivJoinGroup = Utils.findRequiredViewAsType(source, R.id.ivJoinGroup, "field 'ivJoinGroup'", ImageView.class);
        target.llChat = Utils.findRequiredViewAsType(source, R.id.llChat, "field 'llChat'", LinearLayout.class);
        // tvFill is the last required view; a layout lacking it fails only after all the others
        // are assigned.
        target.tvFill = Utils.findRequiredViewAsType(source, R.id.tvFill, "field 'tvFill'", TextView.class);
    }

    @Override
    public void unbind() {
        PaiTagActivity target = this.target;
        // Guards against a second unbind on the same binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so the binding no longer keeps the activity
        // reachable.
        this.target = null;

        // Nulls the same 36 fields the constructor set, in the same order, so no field keeps a
        // view after unbind.
        target.rl_finish = null;
        target.tv_topic_title = null;
        target.ll_view_topic_detail = null;
        target.tv_view_operate = null;
        target.ll_topic_detail = null;
        target.scrollable_layout = null;
        target.rl_share = null;
        target.topic_image_bg = null;
        target.img_author = null;
        target.sdv_head_one = null;
        target.sdv_head_two = null;
        target.sdv_head_thress = null;
        target.sdv_head_four = null;
        target.sdv_head_five = null;
        target.tv_participants_num = null;
        target.icon_pai_photo = null;
        target.pai_topic_detail = null;
        target.tip_arrow = null;
        target.swiperefreshlayout = null;
        target.tabLayout = null;
        target.viewpager = null;
        target.rl_top_doubletap = null;
        target.tv_topic_participate_num = null;
        target.ivTopicLike = null;
        target.toolbar = null;
        target.ll_participants = null;
        target.webview = null;
        target.top_view = null;
        target.flPaiLike = null;
        target.view_webview_top = null;
        target.smvGroupHead = null;
        target.tvGroupName = null;
        target.tvGroupDesc = null;
        target.ivJoinGroup = null;
        target.llChat = null;
        target.tvFill = null;
    }
}
