package com.pelmevex.app89845.activity.My.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.facebook.drawee.view.SimpleDraweeView;
import com.qianfan.module_delegate_adapter.BaseQfDelegateAdapter;
import com.qianfanyun.base.entity.my.CompanyActivityEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The header of a person page: the user's avatar, name and remark name (the page sets them), shown
 * once the page's data is in.
 */
public class UserHeaderDelegateAdapter extends BaseQfDelegateAdapter {

    private final List<DelegateAdapter.Adapter> adapters = new ArrayList<>();
    private final HeaderAdapter header = new HeaderAdapter();
    private String username = "";
    private String avatar = "";
    private String remarkName = "";

    public UserHeaderDelegateAdapter(Context context, RecyclerView.RecycledViewPool pool, VirtualLayoutManager layoutManager, boolean anonymous) {
        super(context, pool, layoutManager);
    }

    public void setData(CompanyActivityEntity.DataEntity data) {
        adapters.clear();
        if (data != null && data.getTop() != null && !data.getTop().isEmpty()) {
            adapters.add(header);
        }
        setAdapters(adapters);
    }

    public List<DelegateAdapter.Adapter> getAdapters() {
        return adapters;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
        notifyHeaderChanged();
    }

    public void notifyHeaderChanged() {
        header.notifyDataSetChanged();
    }

    public void refreshUserInfo() {
        notifyHeaderChanged();
    }

    private class HeaderAdapter extends DelegateAdapter.Adapter<RecyclerView.ViewHolder> {

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            return new LinearLayoutHelper();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LinearLayout row = new LinearLayout(parent.getContext());
            int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
            row.addView(new SimpleDraweeView(parent.getContext()), new LinearLayout.LayoutParams(size, size));
            row.addView(new TextView(parent.getContext()));
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            LinearLayout row = (LinearLayout) holder.itemView;
            ((SimpleDraweeView) row.getChildAt(0)).setImageURI(TextUtils.isEmpty(avatar) ? null : Uri.parse(avatar));
            ((TextView) row.getChildAt(1)).setText(TextUtils.isEmpty(remarkName) ? username : username + "（" + remarkName + "）");
        }

        @Override
        public int getItemCount() {
            return 1;
        }
    }
}
