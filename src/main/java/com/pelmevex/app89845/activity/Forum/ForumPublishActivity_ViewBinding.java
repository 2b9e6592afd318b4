/*
 * Fills the view fields of a ForumPublishActivity from the views under source, and sends the taps
 * of five views to its single onClick(View), which must tell them apart by the view it receives.
 * Each lookup is required: a missing id or a view of another type throws at once, naming the field
 * or method. unbind clears target and the fields only; the tap listeners stay on their views. Two
 * tapped views, rl_finish and ll_add_imgtxt, have no field, so they exist in the layout only for
 * their clicks.
 */
package com.pelmevex.app89845.activity.Forum;

import android.view.View;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.pelmevex.app89845.wedgit.CircleIndicator;
import com.pelmevex.app89845.wedgit.CustomRecyclerView;
import com.pelmevex.app89845.wedgit.MyScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;

/**
 * Binds the views of a ForumPublishActivity (its @BindView fields) for ButterKnife.bind.
 */
public class ForumPublishActivity_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fields; null after unbind.
     */
    private ForumPublishActivity target;

    /**
     * target is final because the click listeners below call it.
     */
    public ForumPublishActivity_ViewBinding(final ForumPublishActivity target, View source) {
        this.target = target;
        target.imgPhoto = Utils.findRequiredViewAsType(source, R.id.img_photo, "field 'imgPhoto'", ImageView.class);
        target.img_at = Utils.findRequiredViewAsType(source, R.id.img_at, "field 'img_at'", ImageView.class);
        target.imgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'imgFace'", ImageView.class);
        target.linBottom = Utils.findRequiredViewAsType(source, R.id.lin_bottom, "field 'linBottom'", LinearLayout.class);
        // CustomRecyclerView and MyScrollView are app classes; the layout must use those exact
        // types or the cast fails.
        target.rv_add_content = Utils.findRequiredViewAsType(source, R.id.rv_add_content, "field 'rv_add_content'", CustomRecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.publish_forum_title = Utils.findRequiredViewAsType(source, R.id.publish_forum_title, "field 'publish_forum_title'", TextView.class);
        target.tv_forum_publish = Utils.findRequiredViewAsType(source, R.id.tv_forum_publish, "field 'tv_forum_publish'", TextView.class);
        target.sv_root = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'sv_root'", MyScrollView.class);
        target.sv_input_content = Utils.findRequiredViewAsType(source, R.id.sv_input_content, "field 'sv_input_content'", MyScrollView.class);
        target.rv_themes = Utils.findRequiredViewAsType(source, R.id.rv_themes, "field 'rv_themes'", RecyclerView.class);
        target.edit_forumPublishTitle = Utils.findRequiredViewAsType(source, R.id.edit_forumPublishTitle, "field 'edit_forumPublishTitle'", EditText.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
        // The field emojiViewpager is read from id emoji_viewpager.
        target.emojiViewpager = Utils.findRequiredViewAsType(source, R.id.emoji_viewpager, "field 'emojiViewpager'", ViewPager.class);
        target.ll_classify_info = Utils.findRequiredViewAsType(source, R.id.ll_classify_info, "field 'll_classify_info'", LinearLayout.class);
        target.linFace = Utils.findRequiredViewAsType(source, R.id.lin_face, "field 'linFace'", LinearLayout.class);
        // v_divider and v_classify_divider are bound as plain Views, so any view type works for
        // them.
        target.v_divider = Utils.findRequiredViewAsType(source, R.id.v_divider, "field 'v_divider'", View.class);
        target.iv_fun_splash = Utils.findRequiredViewAsType(source, R.id.iv_fun_splash, "field 'iv_fun_splash'", ImageView.class);
        target.ll_sort = Utils.findRequiredViewAsType(source, R.id.ll_sort, "field 'll_sort'", LinearLayout.class);
        target.tv_select_theme = Utils.findRequiredViewAsType(source, R.id.tv_select_theme, "field 'tv_select_theme'", TextView.class);
        target.ll_select_theme = Utils.findRequiredViewAsType(source, R.id.ll_select_theme, "field 'll_select_theme'", LinearLayout.class);
        target.v_classify_divider = Utils.findRequiredViewAsType(source, R.id.v_classify_divider, "field 'v_classify_divider'", View.class);
        target.activity_publish = Utils.findRequiredViewAsType(source, R.id.activity_publish, "field 'activity_publish'", FrameLayout.class);
        // Taps go through DebouncingOnClickListener, which drops a tap arriving before the
        // previous one's re-enable has run on the main thread, so a quick double tap reaches
        // onClick once.
        Utils.findRequiredView(source, R.id.rl_finish, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // publish_forum_title is both a bound field and a tap target; both lookups use the same
        // id.
        Utils.findRequiredView(source, R.id.publish_forum_title, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // ll_add_imgtxt is looked up only for its click and has no field.
        Utils.findRequiredView(source, R.id.ll_add_imgtxt, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // img_photo and img_at are also bound as fields above; here they only get their tap.
        Utils.findRequiredView(source, R.id.img_photo, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        Utils.findRequiredView(source, R.id.img_at, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    public void unbind() {
        ForumPublishActivity target = this.target;
        // A second unbind throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Only fields are cleared; the five click listeners keep their reference to target.
        target.imgPhoto = null;
        target.img_at = null;
        target.imgFace = null;
        target.linBottom = null;
        target.rv_add_content = null;
        target.toolbar = null;
        target.publish_forum_title = null;
        target.tv_forum_publish = null;
        target.sv_root = null;
        target.sv_input_content = null;
        target.rv_themes = null;
        target.edit_forumPublishTitle = null;
        target.circleIndicator = null;
        target.emojiViewpager = null;
        target.ll_classify_info = null;
        target.linFace = null;
        target.v_divider = null;
        target.iv_fun_splash = null;
        target.ll_sort = null;
        target.tv_select_theme = null;
        target.ll_select_theme = null;
        target.v_classify_divider = null;
        target.activity_publish = null;
    }
}
