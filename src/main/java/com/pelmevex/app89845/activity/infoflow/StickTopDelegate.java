/*
 * Renders a pinned list of info-flow modules as one row. The row holds a nested RecyclerView and a
 * header that switches between showing the first collapsedCount modules and showing all of them.
 * The toggle state lives in the delegate's fields (expanded, state, expandedCount), so it survives
 * rebinds of the single holder. Binding picks the visible slice from those fields. The header's
 * click listener flips state, replaces the nested adapter's modules and, when collapsing, posts a
 * ForumLevel event with the constructor's position on the app bus.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.adapter2.InfoFlowAdapter3;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowStickTopEntity;
import com.pelmevex.app89845.event.forum.ForumLevel;
import com.pelmevex.app89845.wedgit.CustomRecyclerView;

public class StickTopDelegate extends DelegateAdapter.Adapter {
    private Context context;
    private LayoutHelper layoutHelper;
    private InfoFlowStickTopEntity entity;
    private LayoutInflater inflater;
    private RecyclerView.RecycledViewPool viewPool;
    /**
     * Number of modules shown while collapsed; also the starting value of expandedCount.
     */
    private int collapsedCount;
    /**
     * Set to the full item count on expand and back to collapsedCount on collapse. bindHolder
     * compares it with the size once expanded is true.
     */
    private int expandedCount;
    // 1: only the first items are shown, 0: all items are shown
    private int state=1;
    /**
     * False until the header is first clicked. After that, bindHolder uses the branch driven by
     * expandedCount.
     */
    private boolean expanded;
    /**
     * Fixed at construction and sent only in the collapse event. It shadows the bind parameter of
     * the same name and is not the bound holder's adapter position.
     */
    private int position;
    public StickTopDelegate(Context context, InfoFlowStickTopEntity entity, RecyclerView.RecycledViewPool viewPool, int collapsedCount, int position) {
        this.context = context;
        layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        this.entity = entity;
        this.collapsedCount = collapsedCount;
        this.expandedCount =  collapsedCount;
        this.position = position;
        this.viewPool = viewPool;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public StickTopHolder createHolder(ViewGroup parent, int viewType) {
        return new StickTopHolder(inflater.inflate(R.layout.item_info_flow_stick_top, parent, false), context, viewPool);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((StickTopHolder) holder, position);
    }

    public void bindHolder(final StickTopHolder holder, int position) {
        holder.nestedAdapter.reset();
        int size = entity.getItems().size();
        if (!expanded) {
            // Example: with collapsedCount 3 and five modules, modules 0..2 show, the header is
            // visible with the down arrow, and state is 1. With three or fewer modules, all show
            // and the header is hidden because there is nothing more to reveal.
            if (size > collapsedCount) {
                holder.nestedAdapter.setModules(entity.getItems().subList(0,collapsedCount));
                holder.header.setVisibility(View.VISIBLE);
                holder.moreText.setText(context.getString(R.string.read_more));
                holder.moreArrow.setImageResource(R.mipmap.icon_more_down);
                state = 1;
            } else {
                holder.nestedAdapter.setModules(entity.getItems());
                holder.header.setVisibility(View.GONE);
                holder.moreText.setText(context.getString(R.string.take_up_all));
                holder.moreArrow.setImageResource(R.mipmap.icon_more_up);
                state=0;
            }
        } else {
            holder.header.setVisibility(View.VISIBLE);
            // After an expand, expandedCount equals the size, so this test fails and every module
            // stays visible. After a collapse it equals collapsedCount again, so a longer list is
            // cut back to the first collapsedCount.
            if (size > expandedCount) {
                holder.nestedAdapter.setModules(entity.getItems().subList(0, collapsedCount));
                holder.moreText.setText(context.getString(R.string.read_more));
                holder.moreArrow.setImageResource(R.mipmap.icon_more_down);
                state = 1;
            } else {
                state=0;
                holder.moreText.setText(context.getString(R.string.take_up_all));
                holder.moreArrow.setImageResource(R.mipmap.icon_more_up);
                holder.nestedAdapter.setModules(entity.getItems());
            }
        }
        // A fresh listener is set on every bind. It captures this holder and changes the
        // delegate's fields directly, updating the nested adapter in place rather than asking the
        // outer adapter to rebind.
        holder.header.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded=true;
                // state 0 means everything is shown, so this tap collapses. In the five-module
                // example it shows modules 0..2, resets expandedCount to 3 and posts the event.
                if (state==0) {
                    holder.moreText.setText(context.getString(R.string.read_more));
                    holder.moreArrow.setImageResource(R.mipmap.icon_more_down);
                    state=1;
                    holder.nestedAdapter.reset();
                    holder.nestedAdapter.setModules(entity.getItems().subList(0, collapsedCount));
                    expandedCount = collapsedCount;
                    MyApplication.getBus().post(new ForumLevel(StickTopDelegate.this.position));
                } else {
                    holder.moreText.setText(context.getString(R.string.take_up_all));
                    holder.moreArrow.setImageResource(R.mipmap.icon_more_up);
                    state=0;
                    expandedCount = entity.getItems().size();
                    holder.nestedAdapter.reset();
                    holder.nestedAdapter.setModules(entity.getItems());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        return 116;
    }

    static class StickTopHolder extends RecyclerView.ViewHolder {
        LinearLayout header;
        TextView moreText;
        ImageView moreArrow;
        CustomRecyclerView recyclerView;
        private VirtualLayoutManager layoutManager;
        private InfoFlowAdapter3 nestedAdapter;

        @Override
        protected void finalize() throws Throwable {
            super.finalize();

        }

        public StickTopHolder(View itemView, Context context, RecyclerView.RecycledViewPool viewPool) {
            super(itemView);
            header = itemView.findViewById(R.id.ll_top);
            recyclerView = itemView.findViewById(R.id.rv_content);
            moreText = itemView.findViewById(R.id.tv_view_more);
            moreArrow = itemView.findViewById(R.id.img_down);
            // Each holder gets its own VirtualLayoutManager. The nested InfoFlowAdapter3 is built
            // with it, so the two must stay paired.
            layoutManager = new VirtualLayoutManager(context);
            recyclerView.setLayoutManager(layoutManager);
            nestedAdapter = new InfoFlowAdapter3(context, viewPool, layoutManager, true);
            recyclerView.setAdapter(nestedAdapter);
            // The delegate's pool is attached so nested rows can reuse views recycled elsewhere in
            // the flow.
            recyclerView.setRecycledViewPool(viewPool);
        }
    }
}
