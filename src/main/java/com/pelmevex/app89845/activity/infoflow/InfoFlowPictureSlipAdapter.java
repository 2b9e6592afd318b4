/*
 * Renders a cell with an optional header and a horizontal RecyclerView of the entity's items. Each
 * PictureSlipViewHolder builds its own PictureSlipAdapter and sets up the inner list once in its
 * constructor. Because of that, a bind only updates the header and hands the items to that
 * holder's adapter. The view pool given to the cell is passed to each holder it creates, so their
 * inner lists share one pool.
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

import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.LayoutHelper;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.base.adapter.InfoFlowCell;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPictureSlipEntity;
import com.pelmevex.app89845.util.ScreenUtil;

/**
 * information flow
 * 图片滑动卡片
 */
public class InfoFlowPictureSlipAdapter extends InfoFlowCell {

    private Context context;
    private LayoutHelper layoutHelper;
    /**
     * Set to 1 in the constructor, so the cell reports a single row.
     */
    private int itemCount = 0;
    private LayoutInflater inflater;
    private InfoFlowPictureSlipEntity entity;
    /**
     * Passed to each holder at creation and set on its inner list.
     */
    private RecyclerView.RecycledViewPool recycledPool;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int pos) {
        bindHolder((PictureSlipViewHolder) holder, position, pos);
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    public InfoFlowPictureSlipAdapter(Context context, InfoFlowPictureSlipEntity entity, RecyclerView.RecycledViewPool recycledPool) {
        this.context = context;
        layoutHelper = new LinearLayoutHelper();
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
    public int getItemViewType(int position) {
        // Fixed view type; bindItem casts holders of this type to PictureSlipViewHolder.
        return 202;
    }

    public PictureSlipViewHolder createHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_picture_slip, parent, false);
        // The context and pool are passed in because the holder sets up its inner list itself.
        PictureSlipViewHolder holder = new PictureSlipViewHolder(view, context, recycledPool);

        return holder;
    }

    public InfoFlowPictureSlipEntity getEntity() {
        return entity;
    }

    public void bindHolder(PictureSlipViewHolder holder, int position, int pos) {
        if (entity.getShow_title() == 1) {
            holder.topLayout.setVisibility(View.VISIBLE);
            holder.titleView.setText(entity.getTitle());
            // The arrow and header click are enabled only for a non-empty direct target; the
            // listener is cleared otherwise so a recycled header drops an earlier cell's action.
            if (!TextUtils.isEmpty(entity.getDirect())) {
                holder.rightImage.setVisibility(View.VISIBLE);
                holder.topLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ScreenUtil.openDirect(context, entity.getDirect(), entity.getNeed_login());
                    }
                });
            } else {
                holder.rightImage.setVisibility(View.GONE);
                holder.topLayout.setOnClickListener(null);
            }

        } else {
            // Only the header layout is hidden here; the arrow and listener keep their previous
            // state.
            holder.topLayout.setVisibility(View.GONE);
        }
        // The second argument is true only when show_layer equals 0; any other value passes false.
        holder.adapter.setData(entity.getItems(),entity.getShow_layer()==0);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }


    static class PictureSlipViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout topLayout;
        RecyclerView recyclerView;

        TextView titleView;
        ImageView rightImage;

        PictureSlipAdapter adapter;

        /**
         * Sets up the inner list once, with the shared pool, a horizontal LinearLayoutManager and
         * this holder's own adapter, which bindHolder later fills with data.
         */
        public PictureSlipViewHolder(View itemView, Context context, RecyclerView.RecycledViewPool recycledPool) {
            super(itemView);
            topLayout = itemView.findViewById(R.id.top);
            recyclerView = itemView.findViewById(R.id.recyclerView);

            titleView = itemView.findViewById(R.id.tv_title);
            rightImage = itemView.findViewById(R.id.iv_right);

            adapter = new PictureSlipAdapter(context);

            recyclerView.setRecycledViewPool(recycledPool);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}
