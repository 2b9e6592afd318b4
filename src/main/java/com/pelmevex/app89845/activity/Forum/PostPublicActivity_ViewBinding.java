/*
 * Binds the post-publishing screen's views to fields of a PostPublicActivity and sends taps on
 * five of them to its onClick, implementing ButterKnife's Unbinder. The constructor looks up each
 * view by id in the given root view and fails if one is missing or of the wrong type. It also
 * keeps the five clickable views in fields of its own. unbind later clears the activity's fields
 * and those listeners, and it may run only once after the constructor.
 */
package com.pelmevex.app89845.activity.Forum;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.CircleIndicator;
import com.pelmevex.app89845.wedgit.CustomRecyclerView;
import com.pelmevex.app89845.wedgit.MyScrollView;

public class PostPublicActivity_ViewBinding implements Unbinder {
    /**
     * Activity that receives the views; unbind sets this to null, which is how a second unbind
     * call is detected.
     */
    private com.pelmevex.app89845.activity.Forum.PostPublicActivity target;

    /**
     * The clickable views are kept here, apart from the activity's fields, so unbind can remove
     * their listeners after nulling those fields.
     */
    private View viewImgPhoto;

    private View viewTvAddImageText;

    private View viewTvForumPublish;

    private View viewRlFinish;

    private View viewImgAt;

    public PostPublicActivity_ViewBinding(final com.pelmevex.app89845.activity.Forum.PostPublicActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is absent from source or the view is not of the
        // given class; the quoted text names the field in that error message.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.publish_forum_toolbar, "field 'toolbar'", Toolbar.class);
        target.rv_add_content = Utils.findRequiredViewAsType(source, R.id.rv_add_content, "field 'rv_add_content'", CustomRecyclerView.class);
        // For a clickable field the view is fetched once as a plain View and then cast for the
        // field, so the same instance gets both the field and the listener.
        view = Utils.findRequiredView(source, R.id.img_photo, "field 'img_photo' and method 'onClick'");
        target.img_photo = Utils.castView(view, R.id.img_photo, "field 'img_photo'", ImageView.class);
        viewImgPhoto = view;
        // The debouncing listener passes one tap to doClick and ignores further taps until the
        // main thread re-enables it, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All five listeners call the same onClick, which has to tell the views apart by
                // their id.
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_add_image_text, "field 'tv_add_image_text' and method 'onClick'");
        target.tv_add_image_text = Utils.castView(view, R.id.tv_add_image_text, "field 'tv_add_image_text'", TextView.class);
        viewTvAddImageText = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CircleIndicator.class);
        target.emoji_viewpager = Utils.findRequiredViewAsType(source, R.id.emoji_viewpager, "field 'emoji_viewpager'", ViewPager.class);
        target.linFace = Utils.findRequiredViewAsType(source, R.id.lin_face, "field 'linFace'", LinearLayout.class);
        target.imgFace = Utils.findRequiredViewAsType(source, R.id.img_face, "field 'imgFace'", ImageView.class);
        target.sv_root = Utils.findRequiredViewAsType(source, R.id.sv_root, "field 'sv_root'", MyScrollView.class);
        view = Utils.findRequiredView(source, R.id.tv_forum_publish, "field 'tv_forum_publish' and method 'onClick'");
        target.tv_forum_publish = Utils.castView(view, R.id.tv_forum_publish, "field 'tv_forum_publish'", TextView.class);
        viewTvForumPublish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_finish, "field 'rl_finish' and method 'onClick'");
        // rl_finish is cast to Button, so the layout must hold a Button, or a subclass of it,
        // under this id.
        target.rl_finish = Utils.castView(view, R.id.rl_finish, "field 'rl_finish'", Button.class);
        viewRlFinish = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_at, "field 'img_at' and method 'onClick'");
        target.img_at = Utils.castView(view, R.id.img_at, "field 'img_at'", ImageView.class);
        viewImgAt = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.activity_publish = Utils.findRequiredViewAsType(source, R.id.activity_publish, "field 'activity_publish'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        com.pelmevex.app89845.activity.Forum.PostPublicActivity target = this.target;
        // A second call throws instead of passing silently, since the first call nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the view fields drops the activity's references to the layout's views.
        target.toolbar = null;
        target.rv_add_content = null;
        target.img_photo = null;
        target.tv_add_image_text = null;
        target.circleIndicator = null;
        target.emoji_viewpager = null;
        target.linFace = null;
        target.imgFace = null;
        target.sv_root = null;
        target.tv_forum_publish = null;
        target.rl_finish = null;
        target.img_at = null;
        target.activity_publish = null;

        // Listeners are removed through the views held here, which stay reachable even though the
        // activity's fields are already null.
        viewImgPhoto.setOnClickListener(null);
        viewImgPhoto = null;
        viewTvAddImageText.setOnClickListener(null);
        viewTvAddImageText = null;
        viewTvForumPublish.setOnClickListener(null);
        viewTvForumPublish = null;
        viewRlFinish.setOnClickListener(null);
        viewRlFinish = null;
        viewImgAt.setOnClickListener(null);
        viewImgAt = null;
    }
}
