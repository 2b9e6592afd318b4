/*
 * Drives a RecyclerView feed of InfoFlowPaiEntity items followed by one footer row, so the adapter
 * reports one more row than there are items. Item rows are bound by PaiItemHolder. It receives
 * this adapter, the fragment manager, a shared SparseBooleanArray and a listener that drops posts
 * after a blacklist or delete action. The footer shows loading, no-more or retry according to
 * footerMode, and a retry tap sends message 1 to the owner's Handler. setLiked edits the like
 * count and like list in place and sends no notification.
 */
package com.pelmevex.app89845.activity.Pai.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.infoflow.card.PaiItemHolder;
import com.pelmevex.app89845.entity.infoflowmodule.InfoFlowPaiEntity;
import com.pelmevex.app89845.util.BlacklistReporter;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.dialog.PaiItemDialog;

import java.util.ArrayList;
import java.util.List;

public class PaiInfoFlowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    /**
     * Owner's handler; the footer's retry button sends it an empty message with what = 1.
     */
    private Handler handler;
    private List<InfoFlowPaiEntity> items;
    /**
     * One map for the whole adapter, handed to every PaiItemHolder.bind call, so its contents
     * outlive any single row binding.
     */
    private SparseBooleanArray checkedStates;

    /**
     * Footer state: 1 loading (the default), 2 no more items, 3 retry; any other value leaves the
     * footer views as they were last bound.
     */
    private int footerMode = 1;
    private FragmentManager fragmentManager;

    public PaiInfoFlowAdapter(Context context, List<InfoFlowPaiEntity> items, Handler handler, FragmentManager fragmentManager) {
        super();
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.handler = handler;
        this.fragmentManager = fragmentManager;
        this.checkedStates = new SparseBooleanArray();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(position);
    }

    private int getViewType(int position) {
        // The last position is the footer (type 1) and every other position is a post (type 0);
        // with three items, position 3 is the footer.
        if (position + 1 == getItemCount()) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemCount() {
        // 有可能会空指针
        return items.size() + 1;
    }

    public void clear() {
        this.items.clear();
        notifyDataSetChanged();
    }

    /**
     * startIndex is one-based: 1 inserts at the head and items.size() + 1 appends just before the
     * footer. A value of 0, or one past size() + 1, makes addAll throw.
     */
    public void addItems(List<InfoFlowPaiEntity> pais, int startIndex) {
        this.items.addAll(startIndex - 1, pais);
        // Every added entry is reported, from the index the entries were inserted at.
        notifyItemRangeInserted(startIndex - 1, pais.size());
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            View v = inflater.inflate(R.layout.item_info_flow_pai, parent, false);
            return new PaiItemHolder(v);
        } else {
            View view = inflater.inflate(R.layout.item_footer, parent, false);
            return new InfoFlowFooterViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        try {
            // Footer rows fall to the else branch; any exception thrown while binding is printed
            // and swallowed, which can leave the row partly bound.
            if (holder instanceof PaiItemHolder) {
                PaiItemHolder vh = (PaiItemHolder) holder;
                vh.bind(context, items.get(position), position, fragmentManager, this, new PaiItemDialog.PaiActionListener() {
                    @Override
                    public void onBlacklisted(int uid) {
                        // Walking backwards means removing entry i never shifts entries not yet
                        // checked, so every post by that user is dropped before the full refresh
                        // and the uid report.
                        for (int i = items.size() - 1; i >= 0; i--) {
                            if (items.get(i).getUser_id() == uid) {
                                items.remove(i);
                            }
                        }
                        notifyDataSetChanged();
                        BlacklistReporter.report("" + uid);
                    }

                    @Override
                    public void onDeleted(int id) {
                        // Only the first post with a matching id is removed, with a targeted
                        // removal notice.
                        for (int i = 0; i < items.size(); i++) {
                            if (items.get(i).getId() == id) {
                                items.remove(i);
                                notifyItemRemoved(i);
                                break;
                            }
                        }
                    }
                }, checkedStates);
                // Only the first row hides its divider; every other row shows it again, which
                // matters for recycled holders.
                if (position == 0)
                    vh.hideDivider();
                else
                    vh.showDivider();
            } else {
                // The mode is re-applied on each footer binding, and setFooterMode triggers that
                // binding through notifyItemChanged.
                switch (footerMode) {
                    case 1:
                        ((InfoFlowFooterViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                        ((InfoFlowFooterViewHolder) holder).retryView.setVisibility(View.GONE);
                        ((InfoFlowFooterViewHolder) holder).noMoreView.setVisibility(View.GONE);
                        // 加载中
                        break;
                    case 2:
                        ((InfoFlowFooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                        ((InfoFlowFooterViewHolder) holder).retryView.setVisibility(View.GONE);
                        ((InfoFlowFooterViewHolder) holder).noMoreView.setVisibility(View.VISIBLE);
                        // 没有更多
                        break;
                    case 3:
                        ((InfoFlowFooterViewHolder) holder).progressBar.setVisibility(View.GONE);
                        ((InfoFlowFooterViewHolder) holder).retryView.setVisibility(View.VISIBLE);
                        ((InfoFlowFooterViewHolder) holder).noMoreView.setVisibility(View.GONE);
                        // 显示重试
                        break;
                }
                ((InfoFlowFooterViewHolder) holder).retryView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The adapter only signals the tap; what message 1 does is up to the
                        // handler's owner.
                        handler.sendEmptyMessage(1);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setFooterMode(int footerMode) {
        this.footerMode = footerMode;
        // The footer's index is the item count minus one.
        notifyItemChanged(this.getItemCount() - 1);
    }

    /**
     * like = 1 puts the current user first in the like list, creating the list if it is null, and
     * adds 1 to like_num. like = 0 subtracts 1 and removes the first like carrying the current
     * uid. Other values only set is_liked. Example: like_num 5 with like = 1 becomes 6. No notify
     * call is made, so the caller must redraw the row.
     */
    public void setLiked(int position, int like) {
        items.get(position).setIs_liked(like);

        //除了就是加
        int oldNum = items.get(position).getLike_num();

        if (like == 1) {
            InfoFlowPaiEntity.Like like_user = new InfoFlowPaiEntity.Like();
            like_user.setUser_id(UserSession.getInstance().getUid());
            like_user.setAvatar(UserSession.getInstance().getFaceUrl());
            if (items.get(position).getLikes() == null) {
                ArrayList<InfoFlowPaiEntity.Like> likes = new ArrayList<InfoFlowPaiEntity.Like>();
                items.get(position).setLikes(likes);
            }

            items.get(position).getLikes().add(0, like_user);
            items.get(position).setLike_num(oldNum + 1);
        } else if (like == 0) {
            items.get(position).setLike_num(oldNum - 1);
            // The null check sits in the loop condition, so a null like list skips removal while
            // like_num is still decremented.
            for (int i = 0; items.get(position).getLikes() != null && i < items.get(position).getLikes().size(); i++) {
                if (items.get(position).getLikes().get(i).getUser_id() == UserSession.getInstance().getUid()) {
                    items.get(position).getLikes().remove(i);
                    break;
                }
            }
        }
    }

    /**
     * The position must be an item index; passing the footer position makes remove throw.
     */
    public void removeItem(int position) {
        items.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Footer views whose visibility bindings switch by footerMode.
     */
    private static class InfoFlowFooterViewHolder extends RecyclerView.ViewHolder {
        TextView noMoreView;
        TextView retryView;
        ProgressBar progressBar;
        LinearLayout footerLayout;

        public InfoFlowFooterViewHolder(View view) {
            super(view);
            noMoreView = (TextView) view.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) view.findViewById(R.id.tv_footer_again);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
            footerLayout = (LinearLayout) view.findViewById(R.id.ll_footer);
        }
    }


    public void unregisterBus() {
        MyApplication.getBus().unregister(this);
    }

}
