/*
 * Shows one cell per entry in users: an entry with a null user_id is drawn as a text "more" cell
 * and every other entry as a 28dp avatar image. The more cell shows totalNum followed by 人, not
 * the number of entries. Every cell, avatars included, calls the same more-click callback when
 * tapped, and nothing happens when no callback is set.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.entity.live.userBean;
import com.qianfanyun.base.util.AvatarLoader;
import com.wangjing.utilslibrary.DensityUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The row of the latest rewarders' avatars: one round avatar per user, and an entry without a
 * user as the "more" cell, which shows the total count and opens the full list.
 */
public class LeaderboardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_AVATAR = 0;
    private static final int TYPE_MORE = 1;

    private final Context context;
    /** The row lies over a video, so the count is drawn in white. */
    private final boolean onVideo;
    private final List<userBean> users = new ArrayList<>();
    /**
     * The total set with the list, shown only in the more cell; it may be larger than
     * users.size().
     */
    private int totalNum;
    private Function0<Unit> onMoreClickListener;

    public LeaderboardAdapter(Context context, HashMap<String, Object> extras, boolean onVideo) {
        this.context = context;
        this.onVideo = onVideo;
    }

    public void setData(List<userBean> users, int totalNum) {
        this.users.clear();
        this.users.addAll(users);
        this.totalNum = totalNum;
        notifyDataSetChanged();
    }

    public void setOnMoreClickListener(Function0<Unit> listener) {
        onMoreClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        // A null user_id marks the more entry; any other entry is an avatar.
        return users.get(position).getUser_id() == null ? TYPE_MORE : TYPE_AVATAR;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Avatars are 28dp squares; the more cell is 28dp tall with a width that fits its text.
        int size = DensityUtil.dp2px(context, 28);
        View cell;
        if (viewType == TYPE_MORE) {
            TextView more = new TextView(context);
            more.setGravity(Gravity.CENTER);
            more.setTextColor(onVideo ? Color.WHITE : Color.DKGRAY);
            cell = more;
        } else {
            cell = new ImageView(context);
        }
        cell.setLayoutParams(new RecyclerView.LayoutParams(viewType == TYPE_MORE ? ViewGroup.LayoutParams.WRAP_CONTENT : size, size));
        return new RecyclerView.ViewHolder(cell) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Tells the two cell kinds apart by view class; only TYPE_MORE creates a TextView, so this
        // matches the view type.
        if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(totalNum + "人");
        } else {
            AvatarLoader.INSTANCE.load((ImageView) holder.itemView, users.get(position).getAvatar());
        }
        // The callback is set on avatar cells too, so tapping any avatar also opens the full list.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onMoreClickListener != null) {
                    onMoreClickListener.invoke();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the more entry, if the list has one, with the avatars.
        return users.size();
    }
}
