/*
 * Shows a single search row whose text comes from the entity; tapping the row opens
 * ForumSearchActivity. It extends DelegateAdapter.Adapter directly rather than InfoFlowCell, so
 * binding arrives through onBindViewHolder with only a position and the class has no getData.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.ForumSearchActivity;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowSearchEntity;

/**
 *  资讯流搜索
 */
public class InfoFlowSearchAdapter extends DelegateAdapter.Adapter {

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Set to 1 in the constructor, so the row is always present once the adapter is built.
     */
    private int itemCount = 0;
    private LayoutInflater inflater;
    private InfoFlowSearchEntity entity;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((SearchViewHolder) holder, position);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public InfoFlowSearchAdapter(Context context, InfoFlowSearchEntity entity) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemViewType(int position) {
        // Fixed view type; onBindViewHolder casts holders of this type to SearchViewHolder.
        return 131;
    }

    public SearchViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_forum_search, parent, false);
        return new SearchViewHolder(view);
    }

    public void bindHolder(SearchViewHolder holder, int position) {
        // With a null entity nothing is set, so a recycled holder keeps its earlier text and
        // listener.
        if (entity != null) {
            holder.titleView.setText(entity.getText());

            holder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The intent carries no extras, so the search screen opens without the row's
                    // text.
                    Intent intent = new Intent(context, ForumSearchActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return itemCount;
    }


    static class SearchViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;
        FrameLayout root;

        public SearchViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.tv_text);
            root = (FrameLayout) itemView.findViewById(R.id.fl_root);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
