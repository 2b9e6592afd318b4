/*
 * Subclass of InfoFlowDelegateAdapter whose module hook ignores every entity, so this override
 * turns no module item into a cell; the constructor passes everything straight to the base class.
 */
package com.pelmevex.app89845.activity.infoflow.adapter2;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.base.adapter.InfoFlowDelegateAdapter;
import com.pelmevex.app89845.entity.infoflowmodule.base.ModuleItemEntity;

import java.util.List;

public class InfoFlowEmptyAdapter extends InfoFlowDelegateAdapter {

    public InfoFlowEmptyAdapter(Context context, RecyclerView.RecycledViewPool recycledViewPool, VirtualLayoutManager layoutHelper) {
        super(context, recycledViewPool, layoutHelper);
    }

    @Override
    protected void addEntityItems(List<InfoFlowCell> cells, ModuleItemEntity itemEntity) {
        // 不处理任何模块类型
    }
}
