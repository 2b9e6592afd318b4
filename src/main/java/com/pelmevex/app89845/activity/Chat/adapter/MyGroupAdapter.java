/*
 * Holds the user's groups in one list, which setData and addData fill and the screen also edits in
 * place through getDataList, and renders them above a single footer row. Binding picks a holder by
 * view type, hides the shared row's check icon, and shows a status label only for pending groups.
 * The tap target depends on that pending flag: pending groups open their review screen by gid, and
 * the others open the chat by eid. Paging is driven from outside through setFooterState and
 * addData, and the footer's retry text posts 1103 to the given handler.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.Chat.GroupsPendActivity;
import com.pelmevex.app89845.entity.chat.MyGroupEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's groups with one footer row after them. A group under review (status 3) or sent back
 * (status 2) opens its review screen; any other opens the group chat.
 */
public class MyGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private Handler handler;
    private LayoutInflater inflater;
    /**
     * Never reassigned, so the list returned by getDataList is always the one the adapter draws.
     */
    private List<MyGroupEntity.MyGroupList.MyGroupData> groups = new ArrayList<>();
    // footer states: 1103 loading, 1104 load more, 1105 no more, 1106 retry
    private int footerState = 1103;

    public MyGroupAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);
    }

    // 1204: group item, 1203: footer as the last item
    @Override
    public int getItemViewType(int position) {
        return position < groups.size() ? 1204 : 1203;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1203) {
            return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
        }
        return new GroupViewHolder(inflater.inflate(R.layout.item_chat_recently, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The holder's class, not the position, decides how to bind, matching what
        // onCreateViewHolder built for each type.
        if (holder instanceof FooterViewHolder) {
            FooterViewHolder footer = (FooterViewHolder) holder;
            footer.progressBar.setVisibility(footerState == 1103 ? View.VISIBLE : View.GONE);
            footer.loadMoreText.setVisibility(footerState == 1104 ? View.VISIBLE : View.GONE);
            footer.noMoreText.setVisibility(footerState == 1105 ? View.VISIBLE : View.GONE);
            footer.retryText.setVisibility(footerState == 1106 ? View.VISIBLE : View.GONE);
            // Only the retry text listens for taps, and it posts 1103 without checking the state
            // because it is visible only in state 1106.
            footer.retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1103);
                }
            });
            return;
        }
        GroupViewHolder groupHolder = (GroupViewHolder) holder;
        final MyGroupEntity.MyGroupList.MyGroupData group = groups.get(position);
        // The cover is turned into a String before it is parsed.
        ImageUtils.setImageUri(groupHolder.avatar, Uri.parse("" + group.getCover()));
        groupHolder.name.setText(group.getName());
        // The shared row layout has a selection check that this list never shows.
        groupHolder.checkIcon.setVisibility(View.GONE);
        // Computed once at bind time and captured by the click handler below, so a status change
        // needs a rebind before it changes where the tap goes.
        final boolean pending = group.getStatus() == 2 || group.getStatus() == 3;
        groupHolder.state.setVisibility(pending ? View.VISIBLE : View.GONE);
        // The text is set even when the label is hidden; a pending status other than 3 (that is,
        // 2) reads as sent back.
        groupHolder.state.setText(group.getStatus() == 3 ? "审核中" : "未通过");
        groupHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (pending) {
                    intent = new Intent(context, GroupsPendActivity.class);
                    // The review screen gets the gid, while the chat path below passes the eid as
                    // "uid".
                    intent.putExtra("groupId", group.getGid());
                } else {
                    intent = new Intent(context, ChatActivity.class);
                    intent.putExtra("chatType", 2);
                    intent.putExtra("uid", group.getEid());
                    intent.putExtra("nickname", group.getName());
                    intent.putExtra("headimagename", group.getCover());
                }
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // One extra row is counted for the footer, so it is present even with no groups.
        return groups.size() + 1;
    }

    public void setFooterState(int state) {
        footerState = state;
        // Rebinds only the footer at the last position.
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Clears and refills the list in place, keeping the same instance that getDataList returns.
     */
    public void setData(List<MyGroupEntity.MyGroupList.MyGroupData> list) {
        groups.clear();
        groups.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<MyGroupEntity.MyGroupList.MyGroupData> list) {
        // A null page is ignored and, unlike setData, causes no redraw.
        if (list != null) {
            groups.addAll(list);
            notifyDataSetChanged();
        }
    }

    /** The live list: the screen removes and updates groups in it directly. */
    public List<MyGroupEntity.MyGroupList.MyGroupData> getDataList() {
        return groups;
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        View rootView;
        SimpleDraweeView avatar;
        TextView name;
        TextView state;
        ImageView checkIcon;

        public GroupViewHolder(View itemView) {
            super(itemView);
            rootView = itemView;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.img_fans_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_fans_name);
            state = (TextView) itemView.findViewById(R.id.tv_bak_name);
            checkIcon = (ImageView) itemView.findViewById(R.id.iv_choose);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noMoreText;
        TextView retryText;
        TextView loadMoreText;

        public FooterViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
        }
    }
}
