/*
 * Supplies one card row to a vlayout list: an optional header with a title and arrow above a
 * horizontal RecyclerView of the entity's items. Each CardHolder builds its own
 * InfoFlowCardAdapter and horizontal LinearLayoutManager once and attaches the view pool given to
 * this adapter. Binding sets the header from the entity and hands the entity's items to the
 * holder's inner adapter.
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
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowCardEntity;
import com.pelmevex.app89845.util.ScreenUtil;

/**
 * 需要把RV的缓存池传进来，供内部的横向列表共用
 */
public class InfoFlowCardAdapter2 extends InfoFlowCell {
    private Context context;
    /**
     * Set to 1 in the constructor and never changed, so the cell always has one row.
     */
    private int itemCount = 0;
    /**
     * Created once in the constructor, so onCreateLayoutHelper returns the same helper on every
     * call.
     */
    private LayoutHelper layoutHelper;
    private InfoFlowCardEntity entity;
    private RecyclerView.RecycledViewPool recycledPool;
    private LayoutInflater inflater;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        bindHolder((CardHolder) holder, position, offsetTotal);
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    public InfoFlowCardAdapter2(Context context, InfoFlowCardEntity entity, RecyclerView.RecycledViewPool recycledPool) {
        this.context = context;
        layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        this.recycledPool = recycledPool;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        return 204;
    }

    public CardHolder createHolder(ViewGroup parent, int viewType) {
        View item = inflater.inflate(R.layout.item_picture_slip, parent, false);
        return new CardHolder(item, context, recycledPool);

    }

    public InfoFlowCardEntity getEntity() {
        return entity;
    }

    public void bindHolder(final CardHolder holder, int position, int subPosition) {
        // A show_title of 1 shows the header; any other value hides it, leaving the arrow and
        // click listener from an earlier bind in place but out of sight.
        if (entity.getShow_title() == 1) {
            holder.root.setVisibility(View.VISIBLE);
            holder.title.setText(entity.getTitle());
            // With an empty direct the arrow is hidden and a click listener set by an earlier bind
            // is cleared from the recycled holder.
            if (!TextUtils.isEmpty(entity.getDirect())) {
                holder.arrow.setVisibility(View.VISIBLE);
                holder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScreenUtil.jumpTo(context, entity.getDirect(), entity.getNeed_login());
                    }
                });
            } else {
                holder.arrow.setVisibility(View.GONE);
                holder.root.setOnClickListener(null);
            }
        } else {
            holder.root.setVisibility(View.GONE);
        }
        // Runs in both header cases, so a recycled holder's inner list always gets this entity's
        // items.
        holder.adapter.setItems(entity.getItems());
    }

    static class CardHolder extends RecyclerView.ViewHolder {
        InfoFlowCardAdapter adapter;
        ConstraintLayout root;
        TextView title;
        ImageView arrow;
        RecyclerView recyclerView;

        public CardHolder(View itemView, Context context, RecyclerView.RecycledViewPool recycledPool) {
            super(itemView);
            root = (ConstraintLayout) itemView.findViewById(R.id.top);
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
            title = (TextView) itemView.findViewById(R.id.tv_title);
            arrow = (ImageView) itemView.findViewById(R.id.iv_right);
            adapter = new InfoFlowCardAdapter(context);
            // The pool passed to the outer adapter is attached here, so inner lists of different
            // cards draw on and return to the same pool of item views.
            recyclerView.setRecycledViewPool(recycledPool);
            // The inner list scrolls horizontally, laid out left to right.
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
