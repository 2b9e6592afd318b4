/*
 * Supplies one full-height cell for an info flow that shows an empty-state picture and message,
 * and opens the login screen when that message is tapped. Each holder wraps a LoadingView built in
 * code rather than inflated. Every bind resizes that view, sets the empty content and attaches a
 * click listener, so a reused holder is filled the same way each time.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.LoadingView;

/**
 * @Title: EmptyStateAdapter
 * @Package com.pelmevex.app89845.activity.infoflow
 * @Description:空状态，点击跳转登录
 */
public class EmptyStateAdapter extends InfoFlowCell {

    /**
     * Used both to construct the LoadingView and to launch LoginActivity from the click handler.
     */
    private Context context;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmptyHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int moduleItemIndex) {
        bindEmptyHolder((BaseViewHolder) holder, position, moduleItemIndex);
    }

    public EmptyStateAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    public BaseViewHolder createEmptyHolder(ViewGroup parent, int type) {
        LoadingView loadingView = new LoadingView(context);
        return new BaseViewHolder(loadingView);
    }

    public void bindEmptyHolder(BaseViewHolder viewHolder, int position, int moduleItemIndex) {
        LoadingView loadingView = (LoadingView) viewHolder.getItemView();
        // The height is the screen height minus 95 dp in pixels, and the width fills the parent.
        // For example, a screenHeight of 1920 with dip2px returning 285 for 95 gives a cell 1635
        // pixels high.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConstants.screenHeight - ScreenUtil.dip2px(context, 95.0f));
        loadingView.setLayoutParams(layoutParams);
        loadingView.showEmptyMessage2(R.mipmap.draft_empty, context.getResources().getString(R.string.pai_friend_dynamic_not_loading), false);
        // A new anonymous listener is attached on every bind, each starting LoginActivity from
        // this adapter's context.
        loadingView.setOnEmptyClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, LoginActivity.class);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Object getData() {
        return null;
    }

    /**
     * Returns 1014, the same value LoadingAdapter returns; both adapters bind by casting the item
     * view to LoadingView.
     */
    @Override
    public int getItemViewType(int position) {
        return 1014;
    }
}
