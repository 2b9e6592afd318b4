/*
 * Renders one info-flow section as a single row: an optional title bar with an arrow, above a
 * horizontal strip of the section's recommended items. The delegate holds one entity and reports
 * one item of view type 214, so the host asks it for exactly one PictureSlipHolder. Each holder
 * builds its SectionRecommendAdapter and horizontal layout manager once, when it is created.
 * Binding then only toggles the title bar and passes the entity's items to that adapter. The
 * RecycledViewPool given to the constructor is attached to every nested strip this delegate
 * creates.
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
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowSectionRecommendEntity;
import com.pelmevex.app89845.util.ScreenUtil;

public class PictureSlipDelegate extends InfoFlowCell {
    private Context context;
    private LayoutHelper layoutHelper;
    private int itemCount = 0;
    private InfoFlowSectionRecommendEntity entity;
    private LayoutInflater inflater;
    /**
     * Attached to each holder's nested RecyclerView, so strips from several rows that share this
     * pool can reuse one another's item views.
     */
    private RecyclerView.RecycledViewPool viewPool;
    public PictureSlipDelegate(Context context, InfoFlowSectionRecommendEntity entity, RecyclerView.RecycledViewPool viewPool) {
        this.context = context;
        // One LinearLayoutHelper is built per delegate and returned on every onCreateLayoutHelper
        // call.
        layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        // Fixed at one: the title bar and the strip together make up a single item.
        itemCount = 1;
        this.entity = entity;
        this.viewPool = viewPool;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public PictureSlipHolder createHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false so the RecyclerView, not the inflater, adds the view to
        // its parent.
        return new PictureSlipHolder(inflater.inflate(R.layout.item_picture_slip, parent, false), context, viewPool);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        // The cast holds because onCreateViewHolder only returns PictureSlipHolder instances for
        // this delegate.
        bindHolder((PictureSlipHolder) holder, position, offsetTotal);
    }

    public InfoFlowSectionRecommendEntity getEntity() {
        return entity;
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    /**
     * Holders are reused, so every branch resets visibility; a click listener set for a direct
     * link is cleared from the container if a later bind has no link.
     */
    public void bindHolder(final PictureSlipHolder holder, final int position, int offsetTotal) {
        if (entity.getShow_title() == 1) {
            holder.container.setVisibility(View.VISIBLE);
            holder.title.setText(entity.getTitle());
            if (!TextUtils.isEmpty(entity.getDirect())) {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScreenUtil.openDirect(context, entity.getDirect(), false);
                    }
                });
            } else {
                holder.arrow.setVisibility(View.GONE);
                holder.container.setOnClickListener(null);
            }
        } else {
            holder.container.setVisibility(View.GONE);
        }

        // Runs on every bind whatever the title setting, so a reused holder's strip always shows
        // this entity's items.
        holder.adapter.setData(entity.getItems());
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // A constant type shared by every PictureSlipDelegate; any holder created for it must be a
        // PictureSlipHolder or the cast in bindItem fails.
        return 214;
    }
   static class  PictureSlipHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        TextView title;
        ImageView arrow;
        RecyclerView recyclerView;
        SectionRecommendAdapter adapter;
       @Override
       protected void finalize() throws Throwable {
           super.finalize();

       }

       public PictureSlipHolder(View itemView, Context context, RecyclerView.RecycledViewPool viewPool) {
           super(itemView);
           container = itemView.findViewById(R.id.top);
           recyclerView = itemView.findViewById(R.id.recyclerView);
           title = itemView.findViewById(R.id.tv_title);
           arrow = itemView.findViewById(R.id.iv_right);
           adapter = new SectionRecommendAdapter(context);
           recyclerView.setRecycledViewPool(viewPool);
           // A horizontal, non-reversed layout manager makes the nested list scroll sideways,
           // starting from the first item.
           recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
           recyclerView.setAdapter(adapter);

        }


    }
}
