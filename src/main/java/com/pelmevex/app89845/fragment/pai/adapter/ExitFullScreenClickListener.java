/*
 * Leaves the full-screen mode that FullScreenClickListener set up and undoes its steps on the same
 * holder. It clears the entity's full-video flag, shows the overlays and system bars again,
 * returns to portrait, moves the video body from the activity content view back into its list
 * item, and re-sizes the video through the adapter.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import com.qianfanyun.base.util.ScreenOrientationUtil;
import com.wangjing.utilslibrary.ActivityStack;

import listener.NoDoubleClickListener;

public class ExitFullScreenClickListener extends NoDoubleClickListener {
    public final FullScreenClickListener parent;

    public ExitFullScreenClickListener(FullScreenClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // 退出全屏
        ViewGroup decorView;
        // The flag is cleared first because bindVideoLayout, at the end, reads it to choose list
        // sizing over whole-screen sizing.
        parent.entity.setFullVideo(false);
        ((NewDetailVideoAdapter.VideoViewHolder) parent.holder).tinyImage.setVisibility(View.GONE);
        parent.videoHolder.infoLayout.setVisibility(View.VISIBLE);
        parent.videoHolder.optionListLayout.setVisibility(View.VISIBLE);
        parent.videoHolder.bottomLayout.setVisibility(View.VISIBLE);
        parent.videoHolder.fullLookImage.setVisibility(View.VISIBLE);
        ScreenOrientationUtil.setStatusBarVisible(ActivityStack.getTopActivity(), true);
        ScreenOrientationUtil.setNavigationBarVisible(ActivityStack.getTopActivity(), true);
        ActivityStack.getTopActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //设置竖屏
        decorView = (ViewGroup) ActivityStack.getTopActivity().findViewById(android.R.id.content);
        // The body must leave the content view before it is added back to outerParent, since a
        // view can have only one parent and addView throws otherwise.
        decorView.removeView(((NewDetailVideoAdapter.VideoViewHolder) parent.holder).bodyLayout);
        ((NewDetailVideoAdapter.VideoViewHolder) parent.holder).outerParent.addView(((NewDetailVideoAdapter.VideoViewHolder) parent.holder).bodyLayout);
        parent.adapter.bindVideoLayout(parent.videoHolder, parent.videoHolder.entity);
    }
}
