// Stand-in for the maker's BaseQfDelegateAdapter (the info-flow list adapter): a vlayout DelegateAdapter that
// turns each module item of a feed into module adapters through addExtraSingleData (a subclass's job: this
// stand-in knows none of the maker's module types) and keeps the footer's load state. An item that no module
// adapter takes shows as one plain row, the list's width and at least 48dp tall: its data's title, a tap opening its direct link.
package com.qianfan.module_delegate_adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.fastjson.JSONObject;
import com.pelmevex.app89845.util.ScreenUtil;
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
        if (items != null) for (ModuleItemEntity item : items) {
            int before = moduleAdapters.size();
            addExtraSingleData(moduleAdapters, item);
            if (moduleAdapters.size() == before) moduleAdapters.add(new PlainRowAdapter(item));
        }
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

    /** One item as a plain row. */
    static class PlainRowAdapter extends QfModuleAdapter<JSONObject, RecyclerView.ViewHolder> {
        private final JSONObject data;

        PlainRowAdapter(ModuleItemEntity item) {
            data = item.getData() instanceof JSONObject ? (JSONObject) item.getData() : new JSONObject();
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() { return new LinearLayoutHelper(); }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            TextView row = new TextView(parent.getContext());
            row.setPadding(32, 24, 32, 24);
            row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            row.setMinHeight((int) (48 * parent.getResources().getDisplayMetrics().density));
            row.setGravity(Gravity.CENTER_VERTICAL);
            return new RecyclerView.ViewHolder(row) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(data.getString("title"));
            holder.itemView.setOnClickListener(v -> ScreenUtil.openDirect(v.getContext(), data.getString("direct"), false));
        }

        @Override
        public int getItemCount() { return 1; }
    }
}
