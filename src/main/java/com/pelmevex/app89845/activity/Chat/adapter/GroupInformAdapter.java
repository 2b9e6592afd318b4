/*
 * Shows one row per group notice. setData replaces the notices, addData appends a page, and
 * getData exposes the list to the owner. Each notice may give its status line a color. The
 * layout's own color is kept on the view, so a recycled row can return to it. setHasMore stores
 * its flag and redraws every row.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.chat.GroupInformData;
import com.pelmevex.app89845.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/** Group notices (applications, invitations, group chats): the group's cover and name and the notice's status line; a tap hands the notice to the listener. */
public class GroupInformAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final List<GroupInformData> data = new ArrayList<>();
    private boolean hasMore = true;
    private OnItemClickListener onItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(GroupInformData data);
    }

    public GroupInformAdapter(Context context) {
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * Returns the live list, not a copy, so the owner's changes alter the rows and need a notify
     * call to show.
     */
    public List<GroupInformData> getData() {
        return data;
    }

    public void setData(List<GroupInformData> list) {
        // Clears first and then reuses addData, so one notifyDataSetChanged covers both steps.
        data.clear();
        addData(list);
    }

    public void addData(List<GroupInformData> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_chat_friend, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final GroupInformData item = data.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.tv_name)).setText(item.getGroup() == null ? "" : item.getGroup().getName());
        ImageUtils.loadImage(context, (SimpleDraweeView) view.findViewById(R.id.smv_header), item.getGroup() == null ? "" : "" + item.getGroup().getCover());
        TextView status = (TextView) view.findViewById(R.id.tv_content);
        status.setText(item.getBottom());
        // On the first bind of a view, its default colors go into the tag. Later binds restore
        // them, because a recycled view may still carry another notice's parsed color.
        if (status.getTag() == null) {
            status.setTag(status.getTextColors());
        }
        // Only a value starting with "#" goes to Color.parseColor. A null or other value falls
        // back to the stored default.
        if (item.getBottom_color() != null && item.getBottom_color().startsWith("#")) {
            status.setTextColor(Color.parseColor(item.getBottom_color()));
        } else {
            status.setTextColor((ColorStateList) status.getTag());
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a tap does nothing.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            }
        });
    }
}
