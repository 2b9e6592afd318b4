/*
 * ButterKnife binding for PublishUploadingFragment. The constructor finds pull_recyclerView in the
 * source view, checks its type, and stores it in the fragment's pullRecyclerView field; unbind
 * clears that field. unbind works once only, because a second call finds target already null and
 * throws IllegalStateException.
 */
package com.pelmevex.app89845.activity.My.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmevex.app89845.R;
import com.qianfanyun.qfui.recycleview.PullRefreshRecycleView;

public class PublishUploadingFragment_ViewBinding implements Unbinder {
    public PublishUploadingFragment target;

    @UiThread
    public PublishUploadingFragment_ViewBinding(PublishUploadingFragment target, View source) {
        this.target = target;

        target.pullRecyclerView = Utils.findRequiredViewAsType(source, R.id.pull_recyclerView, "field 'pullRecyclerView'", PullRefreshRecycleView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishUploadingFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pullRecyclerView = null;
    }
}
