/*
 * Binds an info-flow block of up to three task cards below an optional title bar. The holder
 * exposes its three slots as parallel arrays of titles and SimpleDraweeViews. Binding fills one
 * slot per entity item in order, wires each image to open that item's link, then clears every slot
 * left without an item. Each image gets a placeholder and failure drawable chosen by slot index
 * before ImageUtils2 loads a resized image. The delegate keeps one entity and reports a single
 * item of view type 216.
 */
package com.pelmevex.app89845.activity.infoflow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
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
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowTasksEntity;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.util.PlaceholderDrawables;
import com.pelmevex.app89845.util.ScreenUtil;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;
import java.util.Random;

public class TasksDelegate extends InfoFlowCell {
    private Context context;
    private LayoutHelper layoutHelper;
    private int itemCount = 0;
    private InfoFlowTasksEntity entity;
    private LayoutInflater inflater;
    private Random random;

    public TasksDelegate(Context context, InfoFlowTasksEntity entity) {
        this.context = context;
        layoutHelper = new com.alibaba.android.vlayout.layout.LinearLayoutHelper();
        itemCount = 1;
        this.entity = entity;
        random = new Random();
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

    public TasksHolder createHolder(ViewGroup parent, int viewType) {
        return new TasksHolder(inflater.inflate(R.layout.item_picture_tasks, parent, false));
    }

    @Override
    public void bindItem(RecyclerView.ViewHolder holder, int position, int offsetTotal) {
        bindHolder((TasksHolder) holder, position, offsetTotal);
    }

    public InfoFlowTasksEntity getEntity() {
        return entity;
    }

    @Override
    public Object getData() {
        return getEntity();
    }

    public void bindHolder(final TasksHolder holder, int position, int offsetTotal) {
        // With a null entity nothing is bound, and the holder keeps whatever it showed before.
        if (entity != null) {
            if (entity.getShow_title() == 1) {
                holder.container.setVisibility(View.VISIBLE);
                holder.title.setText(entity.getTitle());
                if (!TextUtils.isEmpty(entity.getDirect())) {
                    holder.arrow.setVisibility(View.VISIBLE);
                    holder.container.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Unlike PictureSlipDelegate, the title link passes the entity's
                            // need-login value instead of false.
                            ScreenUtil.openDirect(context, entity.getDirect(), entity.getNeed_login());
                        }
                    });
                } else {
                    holder.arrow.setVisibility(View.GONE);
                    holder.container.setOnClickListener(null);
                }
            } else {
                holder.container.setVisibility(View.GONE);
            }
            // A list with fewer than three items has its unused slots cleared below.
            List<InfoFlowTasksEntity.ItemsBean> datas = entity.getItems();
            if (datas != null)
                for (int i = 0; i < datas.size(); i++) {
                    // the layout has three task slots
                    if (i > 2) break;
                    final InfoFlowTasksEntity.ItemsBean item = datas.get(i);
                    // Slot i takes item i. For example, a list of five fills slots 0..2 and the
                    // loop stops at index 3.
                    holder.titles[i].setText(item.getTitle());
                    // The slot index is passed as the position, which chooses that slot's
                    // placeholder drawable.
                    loadImage(holder.images[i], ""+item.getImage(),i);
                    holder.images[i].setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ScreenUtil.openDirect(context, item.getDirect(), item.getNeed_login());
                        }
                    });
                }
            // Example: two items give start 2, so only slot 2 is blanked. A null or empty list
            // gives start 0 and blanks all three. Five items give start 3, so this loop does
            // nothing.
            int start = datas == null ? 0 : Math.min(datas.size(), 3);
            for (int i = start; i < 3; i++) {
                holder.titles[i].setText("");
                // The cast selects the Uri overload so the null call is unambiguous. The listener
                // is removed too, so a blank slot cannot open a previous item's link.
                holder.images[i].setImageURI((Uri) null);
                holder.images[i].setOnClickListener(null);
            }
        }

    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    private void loadImage(SimpleDraweeView sdv, String url,int position) {
        // position & 7 keeps the index within 0..7. For slots 0..2 it equals the slot number, so
        // each slot reads its own entry, drawables[0] to drawables[2].
        Drawable drawable = PlaceholderDrawables.drawables[position & 7];
        GenericDraweeHierarchy hierarchy = sdv.getHierarchy();
        // The same drawable serves as both placeholder and failure image, stretched with FIT_XY,
        // so a failed load looks the same as one still pending.
        hierarchy.setPlaceholderImage(drawable, ScalingUtils.ScaleType.FIT_XY);
        hierarchy.setFailureImage(drawable, ScalingUtils.ScaleType.FIT_XY);
        ImageUtils2.loadResizedImage(sdv, url, 300, 500);
    }

    @Override
    public int getItemViewType(int position) {
        return 216;
    }

    static class TasksHolder extends RecyclerView.ViewHolder {
        /**
         * The arrays have a fixed length of three. bindHolder's index stops at 2 and its clearing
         * loop runs below 3, so neither goes past these bounds.
         */
        SimpleDraweeView[] images = new SimpleDraweeView[3];
        TextView[] titles = new TextView[3];
        ConstraintLayout container;
        TextView title;
        ImageView arrow;

        @Override
        protected void finalize() throws Throwable {
            super.finalize();

        }

        public TasksHolder(View itemView) {
            super(itemView);
            container = itemView.findViewById(R.id.top);
            title = itemView.findViewById(R.id.tv_title);
            arrow = itemView.findViewById(R.id.iv_right);
            titles[0] = (TextView) itemView.findViewById(R.id.tv_title1);
            images[0] = (SimpleDraweeView) itemView.findViewById(R.id.smv_image1);
            titles[1] = (TextView) itemView.findViewById(R.id.tv_title2);
            images[1] = (SimpleDraweeView) itemView.findViewById(R.id.smv_image2);
            titles[2] = (TextView) itemView.findViewById(R.id.tv_title3);
            images[2] = (SimpleDraweeView) itemView.findViewById(R.id.smv_image3);

        }

    }
}
