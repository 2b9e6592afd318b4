/*
 * Backs a RecyclerView of reward balance records followed by one footer row: the item count is the
 * record count plus one, the last position is view type 1203, every earlier position is 1204, and
 * onCreateViewHolder inflates the matching holder. replaceData swaps the whole list and addData
 * appends, and both rebind every row. setFooterState stores a state and rebinds only the footer.
 * Each record row shows the user, date, description and amount, and a tap opens a target chosen by
 * the record's source type. The footer's retry view sends a message to the handler the owner
 * supplied.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Forum.SystemPostActivity;
import com.pelmevex.app89845.activity.Pai.PaiDetailActivity;
import com.pelmevex.app89845.entity.my.MyRewardBalanceEntity;
import com.pelmevex.app89845.util.IntentLauncher;
import com.qianfanyun.base.util.AvatarLoader;
import com.wangjing.utilslibrary.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MyRewardBalanceAdapter extends RecyclerView.Adapter {
    public static final String TAG = MyRewardBalanceAdapter.class.getSimpleName();
    public Context context;
    public Handler handler;
    /**
     * Created once from the constructor's context and used for both row layouts.
     */
    public final LayoutInflater inflater;
    public List<MyRewardBalanceEntity.MyRewardBalanceData> items;
    public final int source;
    /**
     * The initial value shows the footer's progress bar until setFooterState is called.
     */
    public int footerState = 1103;

    public MyRewardBalanceAdapter(Context context, Handler handler, int source) {
        this.context = context;
        items = new ArrayList<>();
        this.handler = handler;
        this.source = source;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Appends after the existing records and rebinds everything, including the footer.
     */
    public void addData(List<MyRewardBalanceEntity.MyRewardBalanceData> items) {
            this.items.addAll(items);
            notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // One slot past the records is the footer, so an empty list gives 1 and shows only the
        // footer.
        return items.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // 获取当前位置的itemview类型
        if (position < getItemCount() - 1) {
            return 1204;
        } else {
            return 1203;
        }
    }

    /**
     * Clearing first means no rows from the earlier list remain after the new ones are added.
     */
    public void replaceData(List<MyRewardBalanceEntity.MyRewardBalanceData> items) {
        this.items.clear();
        this.items.addAll(items);
        notifyDataSetChanged();
    }

    public void setFooterState(int state) {
        footerState = state;
        // The last position is always the footer, so only that row rebinds with the new state.
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RewardHolder) {
            // The record is captured by the click listener set below, which each bind replaces, so
            // a recycled row opens its current record.
            MyRewardBalanceEntity.MyRewardBalanceData data = items.get(position);
            RewardHolder rewardHolder = (RewardHolder) holder;
            AvatarLoader.INSTANCE.loadAvatar(rewardHolder.avatar, data.getUser().getAvatar());
            rewardHolder.nameText.setText(data.getUser().getUsername());
            rewardHolder.timeText.setText(data.getDate());
            rewardHolder.contentText.setText(data.getDesc());
            rewardHolder.moneyText.setText(data.getAmount());
            // Both branches set visibility because holders are reused across rows.
            if (data.getUser().getIs_vip() == 1) {
                rewardHolder.vipIcon.setVisibility(View.VISIBLE);
            } else {
                rewardHolder.vipIcon.setVisibility(View.GONE);
            }
            rewardHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Source type 1 opens SystemPostActivity with the id as "tid", type 2 opens
                    // PaiDetailActivity with it as "id", and type 3 opens sourcelink as a web
                    // page. Any other type shows a toast ending in the type number and opens
                    // nothing.
                    switch (data.getSourcetype()) {
                        case 1:
                            Intent intent = new Intent(context, SystemPostActivity.class);
                            intent.putExtra("tid", String.valueOf(data.getSourceid()));
                            context.startActivity(intent);
                            break;
                        case 2:
                            Intent paiIntent = new Intent(context, PaiDetailActivity.class);
                            paiIntent.putExtra("id", String.valueOf(data.getSourceid()));
                            context.startActivity(paiIntent);
                            break;
                        case 3:                        //外链
                            IntentLauncher.openWebUrl(context, data.getSourcelink(), null);
                            break;
                        default:
                            Toast.makeText(context, "跳转类型错误" + data.getSourcetype(), Toast.LENGTH_SHORT).show();
                    }
                }
            });
        } else if (holder instanceof FooterHolder) {
            updateFooter(holder);
        }
    }

    private void updateFooter(RecyclerView.ViewHolder viewHolder) {
        FooterHolder holder = (FooterHolder) viewHolder;
        // Each case sets all four footer views so that only one shows. A state outside these four
        // leaves the views unchanged.
        switch (footerState) {
            case 1103:
                holder.progressBar.setVisibility(View.VISIBLE);
                holder.loadMoreText.setVisibility(View.GONE);
                holder.noMoreText.setVisibility(View.GONE);
                holder.retryText.setVisibility(View.GONE);
                break;
            case 1104:
                holder.progressBar.setVisibility(View.GONE);
                holder.loadMoreText.setVisibility(View.VISIBLE);
                holder.noMoreText.setVisibility(View.GONE);
                holder.retryText.setVisibility(View.GONE);
                break;
            case 1106:
                holder.loadMoreText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.noMoreText.setVisibility(View.GONE);
                holder.retryText.setVisibility(View.VISIBLE);
                holder.retryText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Retry sends message 1103 to the owner's handler, and the owner chooses
                        // what to reload.
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            case 1105:
                holder.loadMoreText.setVisibility(View.GONE);
                holder.progressBar.setVisibility(View.GONE);
                holder.noMoreText.setVisibility(View.VISIBLE);
                holder.retryText.setVisibility(View.GONE);
                break;
            default:

                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // getItemViewType returns only 1203 or 1204, so the logging branch that returns null is
        // not reached from this adapter.
        switch (viewType) {
            case 1203:
                return new FooterHolder(inflater.inflate(R.layout.item_footer, parent, false));
            case 1204:
                return new RewardHolder(inflater.inflate(R.layout.item_reward_balance, parent, false));
            default:
                LogUtil.e(TAG, "onCreateViewHolder,no such type");
                return null;
        }
    }

    /**
     * Holds the views of the shared item_footer layout that updateFooter toggles.
     */
    public class FooterHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;
        public TextView noMoreText;
        public TextView retryText;
        public TextView loadMoreText;
        public LinearLayout footerLayout;

        public FooterHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.pro_footer);
            noMoreText = view.findViewById(R.id.tv_footer_nomore);
            retryText = view.findViewById(R.id.tv_footer_again);
            loadMoreText = view.findViewById(R.id.tv_footer_loadmore);
            footerLayout = view.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Keeps the whole row view as rootView so a tap anywhere on the row opens the record's target.
     */
    public class RewardHolder extends RecyclerView.ViewHolder {
        public View rootView;
        public ImageView avatar;
        public ImageView vipIcon;
        public TextView nameText;
        public TextView timeText;
        public TextView contentText;
        public TextView moneyText;

        public RewardHolder(View itemView) {
            super(itemView);
            this.rootView = itemView;
            avatar = (ImageView) itemView.findViewById(R.id.iv_header);
            vipIcon = (ImageView) itemView.findViewById(R.id.imv_vip);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            timeText = (TextView) itemView.findViewById(R.id.tv_time);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            moneyText = (TextView) itemView.findViewById(R.id.tv_money);
        }
    }
}
