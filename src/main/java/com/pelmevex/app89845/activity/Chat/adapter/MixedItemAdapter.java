/*
 * Keeps its own copy of the pushed article entries, which setData replaces wholesale, and shows
 * each with its title and icon. A tap first reports the click with the entry's id and its service
 * message id, then routes to the entry's direct target. ItemDivider is a separate decoration for
 * the same list that paints thin lines between rows.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.util.RouteUtil;
import com.qianfanyidong.bury_point.BuryPointManager;
import com.qianfanyun.base.entity.chat.ServicePushMixedEntity;

import java.util.ArrayList;
import java.util.List;

import image.ImageLoader;

/** The articles after the first of a service account's pushed list: title and picture; a tap opens the article. */
public class MixedItemAdapter extends RecyclerView.Adapter<MixedItemAdapter.Holder> {

    private final Context context;
    private final List<ServicePushMixedEntity> data = new ArrayList<>();

    public MixedItemAdapter(Context context) {
        this.context = context;
    }

    /**
     * Clears before copying, so no stale entries remain and later changes to the given list are
     * not seen.
     */
    public void setData(List<ServicePushMixedEntity> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_mixed_push, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        final ServicePushMixedEntity entity = data.get(position);
        holder.title.setText(entity.getTitle());
        ImageLoader.INSTANCE.loadImage(holder.icon, entity.getIcon());
        holder.itemView.setOnClickListener(v -> {
            // The click is recorded before routing, and the service message id is passed as a
            // String.
            BuryPointManager.getInstance().toutiaoClick(entity.getId(), "" + entity.getService_message_id());
            // The third argument to RouteUtil.routeTo is always false here.
            RouteUtil.routeTo(context, entity.getDirect(), false);
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final ImageView icon;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_title);
            icon = itemView.findViewById(R.id.iv_icon);
        }
    }

    /** A one-pixel line under each row but the last. */
    public static class ItemDivider extends RecyclerView.ItemDecoration {
        /**
         * Its color is set once from the resource color_c3c3c3.
         */
        private final Paint paint = new Paint();

        public ItemDivider(Context context) {
            paint.setColor(ContextCompat.getColor(context, R.color.color_c3c3c3));
        }

        @Override
        public void onDraw(@NonNull Canvas canvas, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            // Stops one short of the child count, so the last attached child gets no line: with 4
            // children, lines are drawn under children 0, 1 and 2.
            for (int i = 0; i < parent.getChildCount() - 1; i++) {
                View child = parent.getChildAt(i);
                // The rectangle spans the child's width and covers the single pixel just below its
                // bottom edge.
                canvas.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + 1, paint);
            }
        }
    }
}
