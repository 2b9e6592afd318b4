package com.pelmevex.app89845.activity.infoflowmodule.delegateadapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfan.module_delegate_adapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;

import java.util.List;

/**
 * The head of a board page (ForumPlateFragment): the head modules of the board's data, above its
 * tab pages; each load replaces them.
 */
public class ForumPlateHeadDelegateAdapter extends BaseQfDelegateAdapter {

    public ForumPlateHeadDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(context, pool, layoutManager);
    }

    public void cleanData() {
        cleanDataWithNotify();
    }

    public void setData(List<ModuleItemEntity> head) {
        addData(head);
    }

    /** The module adapters now shown, in order (for the divider between modules). */
    public List<QfModuleAdapter> getAdapters() {
        return moduleAdapters;
    }
}
