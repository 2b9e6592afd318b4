/*
 * Keeps the loaded members in its own list, which addData extends page by page, and lays them out
 * between a search row at position 0 and a footer row at the last position. Up to two extra cells
 * follow the members, decided from groupNum, maxNum and isAdmin. That means the row at any
 * position follows from those values alone. Member rows and extra cells share one layout and are
 * bound by bindMember, while the search row and the footer share the footer layout and are told
 * apart by view type.
 */
package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.GroupMemberAddActivity;
import com.pelmevex.app89845.activity.Chat.GroupMemberDeleteActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.entity.chat.ContactsDetailEntity;
import com.pelmevex.app89845.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The group's full member list, five to a row: a search row (type 3) with the member count, the
 * members, a "+" cell while the group is not full and a "-" cell for the admin, and the footer
 * (type 1203; 1103 loading, 1104 more, 1105 no more, 1106 retry, which asks the handler for 1103).
 */
public class MemberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final Context context;
    private final int groupId;
    private final Handler handler;
    private final int isAdmin;
    private int groupNum;
    private final int maxNum;
    /**
     * Starts at 1103 so the footer shows its progress bar before the first page arrives.
     */
    private int footerState = 1103;
    private final List<ContactsDetailEntity> members = new ArrayList<>();
    private OnClickCallback onClickCallback;

    public interface OnClickCallback {
        void OnClick();
    }

    public MemberAdapter(Context context, int groupId, Handler handler, int isAdmin, int groupNum, int maxNum) {
        this.context = context;
        this.groupId = groupId;
        this.handler = handler;
        this.isAdmin = isAdmin;
        this.groupNum = groupNum;
        this.maxNum = maxNum;
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    /**
     * Rebinds only the footer row at the last position.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Changes cells() and so the item count at once, but nothing is redrawn until the adapter is
     * next notified.
     */
    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    /**
     * Returns the live list, not a copy.
     */
    public List<ContactsDetailEntity> getMemberList() {
        return members;
    }

    public void clearData() {
        members.clear();
        notifyDataSetChanged();
    }

    /**
     * The footer state is updated even when users is null: isEnd 1 gives 1105, and any other value
     * gives 1104.
     */
    public void addData(List<ContactsDetailEntity> users, int isEnd) {
        if (users != null) {
            members.addAll(users);
        }
        footerState = isEnd == 1 ? 1105 : 1104;
        notifyDataSetChanged();
    }

    /**
     * Adds one "+" cell while groupNum is below maxNum and one "-" cell when isAdmin is 1, so zero
     * to two cells in all.
     */
    private int cells() {
        return (groupNum < maxNum ? 1 : 0) + (isAdmin == 1 ? 1 : 0);
    }

    @Override
    public int getItemCount() {
        // Counts the members, the extra cells, the search row and the footer: for 10 members,
        // groupNum 10 of maxNum 50 and an admin, 10 + 2 + 2 = 14 rows.
        return members.size() + cells() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return 3;
        }
        return position == getItemCount() - 1 ? 1203 : 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 3 and 1203 both use the footer layout, which is why binding shows or hides its
        // parts by type.
        int layout = viewType == 1 ? R.layout.item_chat_contacts_detail : R.layout.item_footer;
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        View view = holder.itemView;
        int type = getItemViewType(position);
        if (type == 1) {
            // Position 0 is the search row, so member indexes are one lower than positions.
            bindMember(view, position - 1);
            return;
        }
        int[] ids = {R.id.pro_footer, R.id.tv_footer_loadmore, R.id.tv_footer_nomore, R.id.tv_footer_again};
        for (int i = 0; i < ids.length; i++) {
            // Footer child i is shown only for state 1103 + i, and only on the footer row; on the
            // search row all four stay hidden.
            view.findViewById(ids[i]).setVisibility(type == 1203 && footerState == 1103 + i ? View.VISIBLE : View.GONE);
        }
        TextView text = (TextView) view.findViewById(R.id.tv_footer_load_all);
        text.setVisibility(type == 3 ? View.VISIBLE : View.GONE);
        text.setText("搜索群成员(" + groupNum + ")");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because the row may have moved since it was
                // bound.
                if (getItemViewType(holder.getAdapterPosition()) == 3 && onClickCallback != null) {
                    onClickCallback.OnClick();
                } else if (footerState == 1106) {
                    handler.sendEmptyMessage(1103);
                }
            }
        });
    }

    private void bindMember(View view, int index) {
        TextView name = (TextView) view.findViewById(R.id.tv_fans_name);
        view.findViewById(R.id.icon_follow).setVisibility(View.GONE);
        view.findViewById(R.id.tv_letter).setVisibility(View.GONE);
        final Intent intent;
        if (index < members.size()) {
            ContactsDetailEntity member = members.get(index);
            ImageUtils.loadImage(context, (SimpleDraweeView) view.findViewById(R.id.img_fans_avatar), "" + member.getAvatar());
            name.setText(member.getNickname());
            intent = new Intent(context, PersonHomeActivity.class).putExtra("uid", "" + member.getUid());
        } else {
            // The index equal to members.size() is the first cell after the members. In the 14-row
            // example, position 11 (index 10) is "+" and position 12 (index 11) is "-". When the
            // group is full, the only extra cell is the admin's "-".
            boolean add = groupNum < maxNum && index == members.size();
            name.setText(add ? "+" : "-");
            intent = new Intent(context, add ? GroupMemberAddActivity.class : GroupMemberDeleteActivity.class).putExtra("groupId", groupId);
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(intent);
            }
        });
    }
}
