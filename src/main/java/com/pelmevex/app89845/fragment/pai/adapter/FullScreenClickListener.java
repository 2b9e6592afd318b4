/*
 * Puts one video item into full screen. It marks the entity as full video, hides the status and
 * navigation bars, requests landscape and lifts the item's body layout out of the list into the
 * top activity's content view. It then hides the overlays and shows a small exit button, wired to
 * an ExitFullScreenClickListener that reads everything back through this listener; bindVideoLayout
 * re-sizes the video last.
 */
package com.pelmevex.app89845.fragment.pai.adapter;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.qianfanyun.base.entity.pai.newpai.PaiNewDetailEntity;
import com.qianfanyun.base.util.ScreenOrientationUtil;
import com.wangjing.utilslibrary.ActivityStack;

import listener.NoDoubleClickListener;

public class FullScreenClickListener extends NoDoubleClickListener {
    public final NewDetailVideoAdapter adapter;
    public final PaiNewDetailEntity entity;
    /**
     * When built by NewDetailVideoAdapter.onBindViewHolder, holder and videoHolder are the same
     * object, passed once untyped and once typed.
     */
    public final RecyclerView.ViewHolder holder;
    public final NewDetailVideoAdapter.VideoViewHolder videoHolder;

    public FullScreenClickListener(NewDetailVideoAdapter adapter, PaiNewDetailEntity entity, RecyclerView.ViewHolder holder, NewDetailVideoAdapter.VideoViewHolder viewHolder) {
        this.adapter = adapter;
        this.entity = entity;
        this.holder = holder;
        this.videoHolder = viewHolder;
    }

    @Override
    public void onNoDoubleClick(View v) {
        // 进入全屏
        ViewGroup decorView;
        entity.setFullVideo(true);
        ScreenOrientationUtil.setStatusBarVisible(ActivityStack.getTopActivity(), false);
        ScreenOrientationUtil.setNavigationBarVisible(ActivityStack.getTopActivity(), false);
        ActivityStack.getTopActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE); //设置横屏
        decorView = (ViewGroup) ActivityStack.getTopActivity().findViewById(android.R.id.content);
        ((NewDetailVideoAdapter.VideoViewHolder) holder).outerParent.removeView(((NewDetailVideoAdapter.VideoViewHolder) holder).bodyLayout);
        // The body was removed from outerParent just above because a view may have only one
        // parent; adding it while still attached would throw.
        decorView.addView(((NewDetailVideoAdapter.VideoViewHolder) holder).bodyLayout);
        ((NewDetailVideoAdapter.VideoViewHolder) holder).tinyImage.setVisibility(View.VISIBLE);
        videoHolder.infoLayout.setVisibility(View.GONE);
        videoHolder.optionListLayout.setVisibility(View.GONE);
        videoHolder.bottomLayout.setVisibility(View.GONE);
        videoHolder.fullLookImage.setVisibility(View.GONE);
        ((NewDetailVideoAdapter.VideoViewHolder) holder).tinyImage.setOnClickListener(new ExitFullScreenClickListener(FullScreenClickListener.this));
        adapter.bindVideoLayout(videoHolder, videoHolder.entity);
    }
}
