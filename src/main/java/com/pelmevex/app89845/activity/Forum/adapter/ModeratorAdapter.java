/*
 * Shows a forum's moderators as avatar-and-name cells, and tapping a cell opens that moderator's
 * home page. setModerators copies a new list into the adapter's own list and redraws. Each holder
 * is created from one layout that is passed through AutoUtils.auto once per inflated view.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.entity.forum.ForumResultEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ModeratorAdapter extends RecyclerView.Adapter {

    List<ForumResultEntity.ForumThreadEntity.MasterEntity> moderators;
    Context context;

    public ModeratorAdapter(Context context) {
        this.context = context;
        moderators = new ArrayList<>();
    }

    public void setModerators(List<ForumResultEntity.ForumThreadEntity.MasterEntity> moderators) {
        // An empty list is ignored, so the moderators already shown stay; only a non-empty list
        // replaces them.
        if (!moderators.isEmpty()) {
            this.moderators.clear();
            this.moderators.addAll(moderators);
            notifyDataSetChanged();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_forum_moderator, parent, false);
        // This runs once per newly inflated row, not on each bind, because holders are reused.
        com.zhy.autolayout.utils.AutoUtils.auto(view);
        return new ModeratorViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only returns ModeratorViewHolder instances, so this check passes for
        // every holder bound here.
        if (holder instanceof ModeratorViewHolder) {
            ModeratorViewHolder moderatorViewHolder = (ModeratorViewHolder) holder;
            final ForumResultEntity.ForumThreadEntity.MasterEntity master = moderators.get(position);
            moderatorViewHolder.nameText.setText(master.getUsername());
            // Concatenating with "" passes the text "null" instead of a null icon.
            ImageUtils.loadImage(context, moderatorViewHolder.icon, master.getIcon() + "");
            moderatorViewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The uid goes to PersonHomeActivity as a string extra under "uid".
                    String uid = master.getUid() + "";
                    Intent intent = new Intent(context, PersonHomeActivity.class);
                    intent.putExtra("uid", uid);
                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return moderators.size();
    }

    class ModeratorViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView icon;
        TextView nameText;
        LinearLayout container;

        public ModeratorViewHolder(View itemView) {
            super(itemView);
            icon = (SimpleDraweeView) itemView.findViewById(R.id.forumdetail_moderator_icon);
            nameText = (TextView) itemView.findViewById(R.id.moderator_name);
            container = (LinearLayout) itemView.findViewById(R.id.ll_moderator);
        }
    }
}
