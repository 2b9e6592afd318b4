/*
 * Feeds a RecyclerView with a list of post entries followed by a single footer row whose look
 * follows footerState: loading, no more data, or retry. The list passed to the constructor is kept
 * by reference, so the adapter and its owner read and change the same entries. Each post row is
 * bound through PaiItemHolder.bind with a listener that prunes the list when a user is blacklisted
 * or a post is deleted. The owner drives paging: it receives message 1 on its Handler when retry
 * is tapped, then calls addData or clearData and setFooterState.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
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
import com.pelmevex.app89845.wedgit.dialog.PaiItemDialog;

import java.util.List;

public class InfoFlowPaiAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    private Context context;
    // 1: loading, 2: no more data, 3: load failed
    private int footerState = 1;

    /**
     * Same list object the caller passed in, not a copy, so changes made here or by the caller are
     * seen by both.
     */
    private List<InfoFlowPaiEntity> infoFlows;
    private Handler handler;
    /**
     * One instance created here and passed to every item bind, so all rows share the same
     * selection map.
     */
    private SparseBooleanArray selected;

    private android.support.v4.app.FragmentManager fragmentManager;
    private ProgressDialog loadingDialog;

    public InfoFlowPaiAdapter(Context context, List<InfoFlowPaiEntity> paiList, Handler handler,
                              android.support.v4.app.FragmentManager fragmentManager) {
        inflater = LayoutInflater.from(context);
        this.context = context;

        infoFlows = paiList;
        this.handler = handler;

        selected = new SparseBooleanArray();

        this.fragmentManager = fragmentManager;

        loadingDialog = new ProgressDialog(context);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage("正在加入黑名单...");
    }

    @Override
    public int getItemViewType(int position) {
        // the last position is the footer
        if (position + 1 == getItemCount()) {
            // The footer gets view type 1 and posts get 0; with 4 entries the count is 5 and only
            // position 4 is the footer.
            return 1;
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // The +1 reserves the footer slot, so an empty list still yields one row, the footer.
        return infoFlows.size() + 1;
    }

    /**
     * position counts from 1, so entries go in at list index position - 1, e.g. position 1
     * prepends; it must lie between 1 and size + 1 or addAll throws IndexOutOfBoundsException.
     * With no header, list index and adapter position match, so the same index is used for the
     * insert notice.
     */
    public void addData(List<InfoFlowPaiEntity> data, int position) {
        infoFlows.addAll(position - 1, data);
        notifyItemRangeInserted(position - 1, data.size());
    }

    public void clearData() {
        infoFlows.clear();

        // A full refresh also rebinds the footer, which now sits at position 0.
        notifyDataSetChanged();
    }

    public void unregisterBus() {
        MyApplication.getBus().unregister(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new PaiItemHolder(inflater.inflate(R.layout.item_info_flow_pai, parent, false));
        }

        View view = inflater.inflate(R.layout.item_footer, parent, false);
        return new InfoFlowFooterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof InfoFlowFooterViewHolder) {
            InfoFlowFooterViewHolder footerHolder = (InfoFlowFooterViewHolder) holder;
            // Set on every bind because a recycled footer view may carry an older background.
            footerHolder.root.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
            switch (footerState) {
                case 1:
                    footerHolder.progress.setVisibility(View.VISIBLE);
                    footerHolder.retry.setVisibility(View.GONE);
                    footerHolder.noMore.setVisibility(View.GONE);
                    break;
                case 2:
                    footerHolder.progress.setVisibility(View.GONE);
                    footerHolder.retry.setVisibility(View.GONE);
                    footerHolder.noMore.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    footerHolder.progress.setVisibility(View.GONE);
                    footerHolder.retry.setVisibility(View.VISIBLE);
                    footerHolder.noMore.setVisibility(View.GONE);
                    break;
                // An unknown state changes no visibility, so the footer keeps whatever a recycled
                // view last showed.
                default:
                    break;
            }
            // Message 1 tells the Handler's owner to retry loading; the owner decides what that
            // does.
            footerHolder.retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(1);
                }
            });
            return;
        }

        if (holder instanceof PaiItemHolder) {
            PaiItemHolder itemHolder = (PaiItemHolder) holder;
            bindPaiItem(itemHolder, position, selected);
            // The first row has no row above it, so its divider is hidden and every other row
            // shows one.
            if (position == 0) {
                itemHolder.hideDivider();
            } else {
                itemHolder.showDivider();
            }
        }

    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer is always the last position, so only that row is rebound to show the new
        // state.
        notifyItemChanged(getItemCount() - 1);
    }

    private void bindPaiItem(RecyclerView.ViewHolder holder, final int position, final SparseBooleanArray selected) {
        final PaiItemHolder h = (PaiItemHolder) holder;

        h.bind(context, infoFlows.get(position), position, fragmentManager,this, new PaiItemDialog.PaiActionListener() {
            @Override
            public void onBlacklisted(int userId) {
                // Walks backwards so removing index i does not shift entries not yet checked; a
                // forward loop would skip the entry right after each removal.
                for (int i = infoFlows.size() - 1; i >= 0; i--) {
                    if (infoFlows.get(i).getUser_id() == userId) {
                        infoFlows.remove(i);
                    }
                }
                // Removed rows may be scattered through the list, so the whole list is refreshed
                // instead of single rows.
                notifyDataSetChanged();

                // The report happens after the local rows are gone, with the user id passed as
                // text.
                BlacklistReporter.report(userId + "");
            }

            @Override
            public void onDeleted(int tid) {
                // Stops at the first match, so only one entry with that id is removed; because
                // there is no header, index i is also the adapter position passed to
                // notifyItemRemoved.
                for (int i = 0; i < infoFlows.size(); i++) {
                    if (infoFlows.get(i).getId() == tid) {
                        infoFlows.remove(i);
                        notifyItemRemoved(i);
                        break;
                    }
                }
            }
        }, selected);


    }


    /**
     * Looks up the footer layout's views once per created footer row.
     */
    static class InfoFlowFooterViewHolder extends RecyclerView.ViewHolder {
        TextView noMore;
        TextView retry;
        ProgressBar progress;
        LinearLayout root;

        public InfoFlowFooterViewHolder(View itemView) {
            super(itemView);
            noMore = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retry = (TextView) itemView.findViewById(R.id.tv_footer_again);
            progress = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            root = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }


}
