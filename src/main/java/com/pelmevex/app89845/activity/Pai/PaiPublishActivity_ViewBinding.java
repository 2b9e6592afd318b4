/*
 * Connects the fields of a PaiPublishActivity to the views inside a given root. The constructor
 * looks up each id in source and assigns the cast result to the matching target field, and unbind
 * nulls those same fields. The constructor needs a source tree that already contains every id
 * listed, and unbind may run at most once per binding.
 */
package com.pelmevex.app89845.activity.Pai;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.facebook.drawee.view.SimpleDraweeView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.CircleIndicator;
import com.pelmevex.app89845.wedgit.MyScrollView;
import com.pelmevex.app89845.wedgit.PasteEditText;
import com.pelmevex.app89845.wedgit.SquareGridView;
import com.pelmevex.app89845.wedgit.topicview.TopicView;

/** Binds the views of PaiPublishActivity (its @BindView fields) by id, and clears them on unbind. */
public class PaiPublishActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; null afterwards marks the binding as used up.
     */
    private PaiPublishActivity target;

    public PaiPublishActivity_ViewBinding(PaiPublishActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException when an id is absent from source or
        // the view is not of the given class; the quoted text names the field in that message.
        target.btnBack = Utils.findRequiredViewAsType(source, R.id.btn_back, "field 'btnBack'", Button.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // Several fields are named apart from their ids: sdvCover is sdv_video_cover, progressBar
        // is pb_video_compress, and photoGrid below is photo_grid_view.
        target.sdvCover = Utils.findRequiredViewAsType(source, R.id.sdv_video_cover, "field 'sdvCover'", SimpleDraweeView.class);
        target.imvPlay = Utils.findRequiredViewAsType(source, R.id.imv_play, "field 'imvPlay'", ImageView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.pb_video_compress, "field 'progressBar'", ProgressBar.class);
        target.rlVideo = Utils.findRequiredViewAsType(source, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        // The input field must be the app's PasteEditText class in the layout, not a plain
        // EditText, or the class check fails.
        target.paiPublishEtInput = Utils.findRequiredViewAsType(source, R.id.pai_publish_et_input, "field 'paiPublishEtInput'", PasteEditText.class);
        target.photoGrid = Utils.findRequiredViewAsType(source, R.id.photo_grid_view, "field 'photoGrid'", SquareGridView.class);
        target.llFace = Utils.findRequiredViewAsType(source, R.id.ll_face, "field 'llFace'", LinearLayout.class);
        target.llAt = Utils.findRequiredViewAsType(source, R.id.ll_at, "field 'llAt'", LinearLayout.class);
        target.imvFace = Utils.findRequiredViewAsType(source, R.id.imv_face, "field 'imvFace'", ImageView.class);
        // emojiViewPager reads view_pager and circleIndicator reads indicator, so renaming those
        // ids needs a change here.
        target.emojiViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'emojiViewPager'", ViewPager.class);
        target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
        target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
        // btnPublish reads bt_pai_publish, and imvDelAddress below reads iv_delete_location.
        target.btnPublish = Utils.findRequiredViewAsType(source, R.id.bt_pai_publish, "field 'btnPublish'", Button.class);
        target.tvHotTopic = Utils.findRequiredViewAsType(source, R.id.tv_hotTopic, "field 'tvHotTopic'", TextView.class);
        target.tvTopic = Utils.findRequiredViewAsType(source, R.id.tv_topic, "field 'tvTopic'", TextView.class);
        target.topicView = Utils.findRequiredViewAsType(source, R.id.topic_view, "field 'topicView'", TopicView.class);
        target.imvDelAddress = Utils.findRequiredViewAsType(source, R.id.iv_delete_location, "field 'imvDelAddress'", ImageView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", MyScrollView.class);
        target.llRoot = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'llRoot'", LinearLayout.class);
        target.llHideKeyBoard = Utils.findRequiredViewAsType(source, R.id.ll_hide_keyboard, "field 'llHideKeyBoard'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PaiPublishActivity target = this.target;
        // A second unbind fails here instead of silently clearing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The binding drops its own reference first, so it no longer keeps the activity reachable.
        this.target = null;

        // Each field set in the constructor is reset, so the activity holds no view reference
        // after unbind, and any later use of these fields sees null.
        target.btnBack = null;
        target.tvTitle = null;
        target.toolbar = null;
        target.sdvCover = null;
        target.imvPlay = null;
        target.progressBar = null;
        target.rlVideo = null;
        target.paiPublishEtInput = null;
        target.photoGrid = null;
        target.llFace = null;
        target.llAt = null;
        target.imvFace = null;
        target.emojiViewPager = null;
        target.circleIndicator = null;
        target.tvAddress = null;
        target.btnPublish = null;
        target.tvHotTopic = null;
        target.tvTopic = null;
        target.topicView = null;
        target.imvDelAddress = null;
        target.scrollView = null;
        target.llRoot = null;
        target.llHideKeyBoard = null;
    }
}
