/*
 * Lists ranking entries from the fourth place on, followed by one footer row that is always last.
 * setData replaces and addData appends, both refreshing everything, while updateFooterState
 * rebinds only the footer. getItemViewType tells the footer apart by position, and
 * onBindViewHolder by holder class.
 */
package com.pelmevex.app89845.activity.Forum.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.forum.RankDetailEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Reward ranking below the podium: the first row is rank 4, since the top three are shown by the
 * screen itself. A footer row follows; footer state 1 = loading, 2 = no more data.
 */
public class RankAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<RankDetailEntity> ranks = new ArrayList<>();
    /**
     * Footer state; starts at 1 so the spinner shows before the first page.
     */
    private int state = 1;

    public RankAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<RankDetailEntity> list) {
        ranks.clear();
        ranks.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<RankDetailEntity> list) {
        ranks.addAll(list);
        notifyDataSetChanged();
    }

    public void updateFooterState(int state) {
        this.state = state;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemViewType(int position) {
        // 1 for the last position (the footer), 0 for a ranking row; with no data, position 0 is
        // the footer.
        return position + 1 == getItemCount() ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        // Plus one for the footer, so the count is never zero.
        return ranks.size() + 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 0) {
            return new RankViewHolder(inflater.inflate(R.layout.item_dialog_reward_rank, parent, false));
        }
        return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RankViewHolder) {
            RankViewHolder rankHolder = (RankViewHolder) holder;
            RankDetailEntity rank = ranks.get(position);
            // The shown number is the list index plus 4, e.g. index 0 shows "4" and index 6 shows
            // "10".
            rankHolder.rankText.setText(String.valueOf(position + 4));
            ImageUtils.loadImage(context, rankHolder.avatar, rank.getAvatar());
            rankHolder.nameText.setText(rank.getUsername());
            rankHolder.amountText.setText(rank.getAmount());
        } else {
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // State 1 shows only the spinner and 2 only the no-more text; any other value hides
            // both.
            footerHolder.progressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
            footerHolder.noMoreText.setVisibility(state == 2 ? View.VISIBLE : View.GONE);
            footerHolder.itemView.findViewById(R.id.tv_footer_again).setVisibility(View.GONE);  // no failed state here
        }
    }

    /**
     * Finds the ranking row's views once per holder, so bind only sets their content.
     */
    static class RankViewHolder extends RecyclerView.ViewHolder {
        TextView rankText, nameText, amountText;
        SimpleDraweeView avatar;

        public RankViewHolder(View view) {
            super(view);
            rankText = (TextView) view.findViewById(R.id.tv_rank);
            avatar = (SimpleDraweeView) view.findViewById(R.id.dv_head);
            nameText = (TextView) view.findViewById(R.id.tv_nickname);
            amountText = (TextView) view.findViewById(R.id.tv_reward_content);
        }
    }

    /**
     * Holds the footer's spinner and no-more text; the retry view from the same layout is looked
     * up at bind instead.
     */
    static class FooterViewHolder extends RecyclerView.ViewHolder {
        TextView noMoreText;
        ProgressBar progressBar;

        public FooterViewHolder(View view) {
            super(view);
            noMoreText = (TextView) view.findViewById(R.id.tv_footer_nomore);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
        }
    }
}
