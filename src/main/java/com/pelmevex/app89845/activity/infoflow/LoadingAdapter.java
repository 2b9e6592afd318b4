/*
 * Shows one full-height cell that displays a loading indicator until showError switches it to a
 * failure view with an error code. The state and errorCode fields are read on each bind, so
 * showError only records them and asks for a rebind. The LoadingView holder is created in code and
 * resized on every bind.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.base.adapter.BaseViewHolder;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.callback.AppConstants;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.LoadingView;

/**
 * @Title: LoadingAdapter
 * @Package com.pelmevex.app89845.activity.infoflow
 * @Description:加载中
 */
public class LoadingAdapter extends InfoFlowCell {

    private Context context;
    // 1 loading ,2 error;
    private int state = 1;
    /**
     * Only read once state is no longer 1, and then passed unchanged to LoadingView.showFailed.
     */
    private int errorCode;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createLoadingHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int moduleItemIndex) {
        bindLoadingHolder((BaseViewHolder) holder, position, moduleItemIndex);
    }

    public LoadingAdapter(Context context) {
        this.context = context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
    }

    public BaseViewHolder createLoadingHolder(ViewGroup parent, int type) {
        LoadingView loadingView = new LoadingView(context);
        return new BaseViewHolder(loadingView);
    }

    public void bindLoadingHolder(BaseViewHolder loadingHolder, int position, int moduleItemIndex) {
        LoadingView loadingView = (LoadingView) loadingHolder.getItemView();
        // Uses the same sizing as the empty cell: full width, and the screen height less 95 dp in
        // pixels.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppConstants.screenHeight - ScreenUtil.dip2px(context, 95.0f));
        loadingView.setLayoutParams(layoutParams);
        // Any state other than 1 shows the failure view, so showError's value of 2 is what reaches
        // that branch.
        if (state == 1) {
            loadingView.showLoading(false);
        } else {
            loadingView.showFailed(false, errorCode);
        }
    }


    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public Object getData() {
        return null;
    }

    @Override
    public int getItemViewType(int position) {
        return 1014;
    }

    /**
     * State and code are set before notifyDataSetChanged, so the rebind it triggers reads the new
     * values. Nothing in this class returns the state to loading.
     */
    public void showError(int errorCode, View.OnClickListener listener) {
        this.state = 2;
        this.errorCode = errorCode;
        notifyDataSetChanged();
    }
}
