/*
 * Lists reward balance entries followed by one footer row whose look follows a load state set from
 * outside. Each entry shows an avatar, name, date, description and amount, plus a VIP badge when
 * vip is 1. Tapping an entry opens a post, a Pai detail or a web link depending on its sourcetype.
 * Callers load data through setRewards and appendRewards and drive the footer through
 * setFooterState. The footer's retry tap sends HANDLER_RETRY to the handler from the constructor.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.PostActivity;
import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;
import com.pelmevex.app89845.entity.my.MyRewardBalanceEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class RewardBalanceAdapter extends RecyclerView.Adapter {
    private static final String TAG = "y";
    /**
     * View-type keys returned by getItemViewType and handled in onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = 1203;
    private static final int TYPE_ITEM = 1204;
    /**
     * Footer states read by bindFooter; a value outside these four changes no footer view.
     */
    private static final int STATE_LOADING = 1103;
    private static final int STATE_RESET = 1104;
    private static final int STATE_NO_MORE = 1105;
    private static final int STATE_ERROR = 1106;
    /**
     * Message code the footer's retry tap sends to the outside handler.
     */
    private static final int HANDLER_RETRY = 1103;
    List<MyRewardBalanceEntity.MyRewardBalanceData> rewards;
    private LayoutInflater inflater;
    Context context;
    Handler handler;
    private int mode;
    /**
     * Starts as loading, so the footer shows its spinner until the caller reports another state.
     */
    private int footerState = STATE_LOADING;

    public RewardBalanceAdapter(Context context, Handler handler, int mode) {
        this.context = context;
        rewards = new ArrayList<>();
        this.handler = handler;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // One extra row for the footer, so an empty list still shows the footer alone.
        return rewards.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position before the last is an entry; e.g. with 2 rewards the count is 3, so
        // positions 0 and 1 are items and 2 is the footer.
        if (position < getItemCount() - 1) {
            return TYPE_ITEM;
        } else {
            return TYPE_FOOTER;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for an unknown type after the error is logged.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case TYPE_ITEM:
                holder = new RewardHolder(inflater.inflate(R.layout.item_reward_balance, parent, false));
                break;
            case TYPE_FOOTER:
                holder = new RewardFooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
                break;
            default:
                LogUtils.logError(TAG, "onCreateViewHolder,no such type");
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RewardHolder) {
            // Only positions before the footer get a RewardHolder, so the index is always below
            // rewards.size().
            final MyRewardBalanceEntity.MyRewardBalanceData reward = rewards.get(position);
            RewardHolder rewardHolder = (RewardHolder) holder;
            ImageUtils.loadImage(context, rewardHolder.avatar, reward.getAvatar());
            rewardHolder.nameText.setText(reward.getUsername());
            rewardHolder.timeText.setText(reward.getDate());
            rewardHolder.contentText.setText(reward.getDesc());
            rewardHolder.moneyText.setText(reward.getAmount());
            // Set both ways because holders are recycled, and a badge shown for an earlier entry
            // must be hidden again.
            if (reward.getVip() == 1) {
                rewardHolder.vipBadge.setVisibility(View.VISIBLE);
            } else {
                rewardHolder.vipBadge.setVisibility(View.GONE);
            }

            rewardHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // sourcetype 1 opens PostActivity with sourceid as a string extra under "tid".
                    // Type 2 opens PaiDetailActivity with it under "id". Type 3 opens sourcelink
                    // as a web URL. Any other value only shows a toast naming the type.
                    switch (reward.getSourcetype()) {
                        case 1:
                            Intent postIntent = new Intent(context, PostActivity.class);
                            postIntent.putExtra("tid", reward.getSourceid() + "");
                            context.startActivity(postIntent);
                            break;
                        case 2:
                            Intent passIntent = new Intent(context, PaiDetailActivity.class);
                            passIntent.putExtra("id", reward.getSourceid() + "");
                            context.startActivity(passIntent);
                            break;
                        case 3:
                            IntentLauncher.openWebUrl(context, reward.getSourcelink(), null);
                            break;
                        default:
                            Toast.makeText(context, "跳转类型错误" + reward.getSourcetype(), Toast.LENGTH_SHORT).show();
                            break;
                    }
                }
            });

        } else if (holder instanceof RewardFooterHolder) {
            bindFooter(holder);
        }
    }

    /**
     * Shows exactly one of the four footer views according to footerState.
     */
    private void bindFooter(RecyclerView.ViewHolder holder) {
        RewardFooterHolder footerHolder = (RewardFooterHolder) holder;
        switch (footerState) {
            case STATE_LOADING:
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case STATE_NO_MORE:
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.VISIBLE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case STATE_RESET:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreText.setVisibility(View.VISIBLE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.GONE);
                break;
            case STATE_ERROR:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreText.setVisibility(View.GONE);
                footerHolder.noMoreText.setVisibility(View.GONE);
                footerHolder.retryText.setVisibility(View.VISIBLE);
                // Only the error state gives retry a listener; it is set again on every bind of
                // that state.
                footerHolder.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(HANDLER_RETRY);
                    }
                });
                break;
        }
    }

    /**
     * Rebinds only the last row, which is always the footer.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * Adds to the end and rebinds all rows; the list must not be null, because ArrayList.addAll
     * throws NullPointerException on null.
     */
    public void appendRewards(List<MyRewardBalanceEntity.MyRewardBalanceData> rewards) {
        this.rewards.addAll(rewards);
        notifyDataSetChanged();
    }

    /**
     * Replaces the whole list and rebinds all rows; the same non-null rule applies.
     */
    public void setRewards(List<MyRewardBalanceEntity.MyRewardBalanceData> rewards) {
        this.rewards.clear();
        this.rewards.addAll(rewards);
        notifyDataSetChanged();
    }

    /**
     * Keeps its own itemView field, set to the same view that is passed to the superclass,
     * alongside the entry's views looked up by id once.
     */
    class RewardHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatar;
        ImageView vipBadge;
        TextView nameText;
        TextView timeText;
        TextView contentText;
        TextView moneyText;
        View itemView;

        RewardHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            avatar = (SimpleDraweeView) itemView.findViewById(R.id.sdv_header);
            vipBadge = (ImageView) itemView.findViewById(R.id.imv_vip);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            moneyText = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }

    /**
     * Holds the four footer views that bindFooter toggles, plus the layout around them.
     */
    class RewardFooterHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noMoreText;
        TextView retryText;
        LinearLayout footerLayout;
        TextView loadMoreText;

        public RewardFooterHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMoreText = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retryText = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMoreText = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            footerLayout = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }
}
