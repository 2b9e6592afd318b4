// Stand-in for the maker's BaseQfDelegateAdapter (the info-flow list adapter): a vlayout DelegateAdapter that
// turns each module item of a feed into module adapters through addExtraSingleData (a subclass's job: this
// stand-in knows no module types of its own) and keeps the footer's load state.
package com.qianfan.module_delegate_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.qianfanyun.base.entity.infoflowmodule.base.ModuleItemEntity;
import com.qianfanyun.base.module.base.QfModuleAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseQfDelegateAdapter extends DelegateAdapter {
    protected final Context mContext;
    protected final List<QfModuleAdapter> moduleAdapters = new ArrayList<>();
    protected OnFooterClickListener onFooterClickListener;
    private int footerState;

    public interface OnFooterClickListener {
        void onFooterClick(int state);
    }

    public BaseQfDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager) {
        super(layoutManager, true);
        mContext = context;
    }

    /** Adds the module adapters for one feed item. */
    public void addExtraSingleData(List<QfModuleAdapter> moduleAdapters, ModuleItemEntity moduleItemEntity) {
    }

    public void addData(List<ModuleItemEntity> items) {
        if (items != null) for (ModuleItemEntity item : items) addExtraSingleData(moduleAdapters, item);
        setAdapters(new ArrayList<DelegateAdapter.Adapter>(moduleAdapters));
        notifyDataSetChanged();
    }

    public void cleanDataWithNotify() {
        moduleAdapters.clear();
        setAdapters(new ArrayList<DelegateAdapter.Adapter>());
        notifyDataSetChanged();
    }

    public void setFooterState(int state) { footerState = state; }

    public int getFooterState() { return footerState; }

    public void setOnFooterClickListener(OnFooterClickListener listener) { onFooterClickListener = listener; }
}
