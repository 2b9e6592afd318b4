/*
 * Renders one vlayout row for a topic recommendation block. The row is an optional title bar, with
 * an optional tappable arrow, above a horizontally scrolling list fed by TopicRecommendAdapter.
 * Each holder builds its inner list and adapter once. Each bind only updates the title bar and
 * pushes the entity's items into that adapter. getData exposes the entity to InfoFlowCell callers.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTopicRecommendEntity;
import com.pelmevex.app89845.util.ScreenUtil;

public class InfoFlowTopicRecommendDelegate extends InfoFlowCell {

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Fixed at 1 in the constructor; getItemCount returns it.
     */
    private int count;
    private InfoFlowTopicRecommendEntity entity;

    private LayoutInflater inflater;
    private RecyclerView.RecycledViewPool recycledViewPool;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int type) {
        // bindItem is the InfoFlowCell binding hook. It casts to the holder type that createHolder
        // creates.
        bindViewHolder((TopicRecommendViewHolder) holder, position, type);
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    public InfoFlowTopicRecommendDelegate(Context context, InfoFlowTopicRecommendEntity entity, RecyclerView.RecycledViewPool recycledViewPool) {
        this.context = context;
        // The layout helper is built once here and returned on every onCreateLayoutHelper call.
        this.layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        count = 1;
        this.entity = entity;
        this.recycledViewPool = recycledViewPool;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemViewType(int i) {
        return 212;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    public TopicRecommendViewHolder createHolder(ViewGroup parent, int viewType) {
        return new TopicRecommendViewHolder(inflater.inflate(R.layout.item_picture_slip, parent, false), context, recycledViewPool);
    }

    public InfoFlowTopicRecommendEntity getEntity(){
        return entity;
    }

    public void bindViewHolder(TopicRecommendViewHolder holder, int position, int type) {

        // The title bar shows only when show_title is 1. Any other value hides the whole bar,
        // arrow included.
        if(entity.getShow_title()==1){
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(entity.getTitle());
            //展示更多按钮
            if(!TextUtils.isEmpty(entity.getDirect())){
                // A non-empty direct shows the arrow; an empty or null one hides it.
                holder.arrowView.setVisibility(View.VISIBLE);
                // The listener is set only in the branch with a direct target; otherwise it is
                // cleared so a recycled holder does not keep the previous one.
                holder.topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The target string is read from the entity at tap time and passed with
                        // false as the third argument.
                        ScreenUtil.handleDirect(context,entity.getDirect(),false);
                    }
                });
            }else{
                holder.arrowView.setVisibility(View.GONE);
                holder.topLayout.setOnClickListener(null);
            }

        }else{
            holder.topLayout.setVisibility(View.GONE);
        }
        // The inner list's items are replaced on every bind. The flag passed is true only when
        // show_layer is 0.
        holder.adapter.setData(entity.getItems(), entity.getShow_layer()==0);
    }

    static class TopicRecommendViewHolder extends RecyclerView.ViewHolder {

        ConstraintLayout topLayout;
        RecyclerView recyclerView;
        TopicRecommendAdapter adapter;
        TextView titleView;
        ImageView arrowView;

        /**
         * Each holder gets its own adapter but shares the delegate's RecycledViewPool, so item
         * views can be reused across instances of this block.
         */
        public TopicRecommendViewHolder(View view, Context context, RecyclerView.RecycledViewPool recycledPool) {
            super(view);
            topLayout = view.findViewById(R.id.top);
            recyclerView = view.findViewById(R.id.recyclerView);
            titleView = view.findViewById(R.id.tv_title);
            arrowView = view.findViewById(R.id.iv_right);


            adapter = new TopicRecommendAdapter(context);
            recyclerView.setRecycledViewPool(recycledPool);
            // Horizontal orientation, not reversed.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }

}
