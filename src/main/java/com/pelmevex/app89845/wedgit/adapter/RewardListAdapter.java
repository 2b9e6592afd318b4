/*
 * Shows a reward ranking with up to two titled sections, cash and coin, followed by one footer
 * row. Each data row shows rank, avatar, nickname, sign text and a follow or chat control. The
 * sizes of cashItems and coinItems fix where the section titles sit. That drives both
 * getItemViewType (0 row, 1 title, 2 footer) and getDataPosition, which maps a row's adapter
 * position to its index in rewardItems. Taps leave the adapter in three ways: they start profile
 * or chat activities, send follow requests through followRequester, or send messages 4 (close) and
 * 3 (retry) to the constructor's handler.
 */
package com.pelmevex.app89845.wedgit.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.api.UserRequest;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.callback.BaseResultCallback;
import com.pelmevex.app89845.entity.SimpleReplyEntity;
import com.pelmevex.app89845.entity.reward.RewardListEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;
import com.squareup.okhttp.Request;

import java.util.ArrayList;
import java.util.List;

public class RewardListAdapter extends RecyclerView.Adapter {

    private Context context;
    /**
     * Rows are read from this list by data index. The adapter shows nothing while it is empty,
     * since getItemCount then returns 0.
     */
    private List<RewardListEntity.DataEntity.RewardListItem> rewardItems;
    /**
     * Only the sizes of cashItems and coinItems are used. They decide whether each section exists
     * and where the coin section starts.
     */
    private List<RewardListEntity.DataEntity.RewardListItem> cashItems;
    private List<RewardListEntity.DataEntity.RewardListItem> coinItems;
    /**
     * Holds one of the FOOTER_* states and picks which footer view is visible on bind. These
     * states are separate from the view type 2 that the footer row uses.
     */
    private int footerState = FOOTER_LOADING;

    /**
     * Shared by all follow requests: shown in onBefore and dismissed in onAfter.
     */
    private ProgressDialog progressDialog;

    /**
     * Must be non-null before close or retry can be tapped, since both listeners call it directly.
     */
    private Handler handler;

    //关注用户用
    private UserRequest<SimpleReplyEntity> followRequester;

    /**
     * FOOTER TYPE
     */
    private static final int FOOTER_LOAD_MORE = 10;
    private static final int FOOTER_LOADING = 11;
    private static final int FOOTER_NO_MORE = 12;
    private static final int FOOTER_ERROR = 13;

    public RewardListAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        rewardItems = new ArrayList<>();
        cashItems = new ArrayList<>();
        coinItems = new ArrayList<>();
        followRequester = new UserRequest<>();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("" + context.getString(R.string.dialog_following));
    }

    /**
     * Row holder. ButterKnife fills the annotated fields from the view through
     * RewardListAdapter$ItemViewHolder_ViewBinding.
     */
    class ItemViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_rank)
        TextView tvRank;
        @BindView(R.id.dv_head)
        SimpleDraweeView dvHead;
        @BindView(R.id.tv_nickname)
        TextView tvNickname;
        @BindView(R.id.tv_reward_content)
        TextView tvRewardContent;
        @BindView(R.id.imv_focus)
        ImageView imvFocus;
        @BindView(R.id.tv_focus)
        TextView tvFocus;
        @BindView(R.id.ll_focus)
        LinearLayout llFocus;
        @BindView(R.id.rl_item_container)
        RelativeLayout rlItemContainer;

        public ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class SectionViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_section)
        TextView tvSection;
        @BindView(R.id.imv_close)
        ImageView imvClose;

        public SectionViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.pro_footer)
        ProgressBar proFooter;
        @BindView(R.id.tv_footer_nomore)
        TextView tvFooterNomore;
        @BindView(R.id.tv_footer_again)
        TextView tvFooterAgain;
        @BindView(R.id.tv_footer_loadmore)
        TextView tvFooterLoadmore;
        @BindView(R.id.tv_footer_load_all)
        TextView tvFooterLoadAll;
        @BindView(R.id.ll_footer)
        LinearLayout llFooter;

        public FooterViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // These numbers match getItemViewType: 0 is a row, 1 a section title, and anything else
        // the footer.
        if (viewType == 0) {//初始化item布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_reward_rank, parent, false);
            // Only row views are scaled with AutoUtils; section and footer views are not.
            com.zhy.autolayout.utils.AutoUtils.autoSize(view);
            holder = new ItemViewHolder(view);
        } else if (viewType == 1) {//初始化标题群组布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_reward_section, parent, false);
            holder = new SectionViewHolder(view);
        } else {//初始化尾部布局
            View view = LayoutInflater.from(context).inflate(R.layout.item_footer, parent, false);
            holder = new FooterViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {//绑定事件
        if (holder instanceof ItemViewHolder) {
            final ItemViewHolder itemHolder = (ItemViewHolder) holder;
            //由于跳过了标题所以实际的索引值必须减1
            final RewardListEntity.DataEntity.RewardListItem item = rewardItems.get(getDataPosition(position));
            ImageUtils.loadImage(itemHolder.dvHead, Uri.parse(item.getAvatar() + ""));
            itemHolder.tvNickname.setText(item.getUsername() + "");
            itemHolder.tvRewardContent.setText(item.getSign());
            //id和uid相同的时候隐藏聊天或者关注（自己不能给自己聊天或者关注）
            if (UserSession.getInstance().isLoggedIn() && item.getUid() == UserSession.getInstance().getUid()) {
                // INVISIBLE keeps the controls' space so the row layout does not shift. Both
                // branches set visibility because holders are recycled.
                itemHolder.imvFocus.setVisibility(View.INVISIBLE);
                itemHolder.tvFocus.setVisibility(View.INVISIBLE);
            } else {
                itemHolder.imvFocus.setVisibility(View.VISIBLE);
                itemHolder.tvFocus.setVisibility(View.VISIBLE);
            }
            // 0 shows the follow icon with green text, and 1 the chat icon with orange text. Any
            // other value leaves whatever the recycled holder last showed.
            switch (item.getFollowed()) {
                case 0:
                    itemHolder.imvFocus.setImageResource(R.mipmap.icon_follow);
                    itemHolder.tvFocus.setTextColor(Color.parseColor("#50d165"));
                    itemHolder.tvFocus.setText("关注");
                    break;
                case 1:
                    itemHolder.imvFocus.setImageResource(R.mipmap.icon_chat);
                    itemHolder.tvFocus.setTextColor(Color.parseColor("#f4a317"));
                    itemHolder.tvFocus.setText("聊天");
                    break;
                default:
                    break;
            }
            //条目点击
            itemHolder.rlItemContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The profile screen receives the uid as a String extra.
                    Intent it = new Intent(context, PersonHomeActivity.class);
                    it.putExtra("uid", item.getUid() + "");
                    context.startActivity(it);
                }
            });
            itemHolder.tvRank.setText(item.getFloor() + "");
            //关注操作
            itemHolder.llFocus.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping one's own row does nothing, matching the hidden controls set above.
                    if (UserSession.getInstance().isLoggedIn() && item.getUid() == UserSession.getInstance().getUid()) {
                        return;
                    }
                    // followed is read at tap time, so after a successful follow the same row
                    // opens chat without rebinding.
                    if (item.getFollowed() == 1) {
                        //聊天
                        Intent it = new Intent(context, ChatActivity.class);
                        it.putExtra("uid", item.getUid() + "");
                        it.putExtra("nickname", item.getUsername() + "");
                        it.putExtra("headimagename", item.getAvatar() + "");
                        context.startActivity(it);
                    } else {
                        //请求关注人的网络接口
                        followRequester.followUser(item.getUid() + "", 1, new BaseResultCallback<SimpleReplyEntity>() {
                            @Override
                            public void onSuccess(SimpleReplyEntity simpleReplyEntity) {
                                super.onSuccess(simpleReplyEntity);
                                // Only ret 0 counts as success. Any other reply leaves the item
                                // unfollowed and the views unchanged.
                                if (simpleReplyEntity.getRet() == 0) {
                                    item.setFollowed(1);
                                    // The holder may have been recycled for another row while the
                                    // request ran. The views are therefore updated only if the
                                    // holder still sits at a row position whose data is this same
                                    // item; otherwise the next bind shows the new followed value.
                                    int pos = itemHolder.getAdapterPosition();
                                    if (pos != RecyclerView.NO_POSITION && getItemViewType(pos) == 0
                                            && rewardItems.get(getDataPosition(pos)) == item) {
                                        itemHolder.imvFocus.setImageResource(R.mipmap.icon_chat);
                                        itemHolder.tvFocus.setTextColor(Color.parseColor("#f4a317"));
                                        itemHolder.tvFocus.setText("聊天");
                                    }
                                }
                            }

                            @Override
                            public void onBefore(Request request) {
                                super.onBefore(request);
                                // Shown before the request is sent; onAfter below dismisses it.
                                progressDialog.show();
                            }

                            @Override
                            public void onAfter() {
                                super.onAfter();
                                // The isShowing check avoids dismissing a dialog that is not on
                                // screen.
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    }
                }
            });
        } else if (holder instanceof SectionViewHolder) {
            final SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            // Only the row at position 0 carries the close button, whichever section it is. Other
            // sections hide it with GONE.
            if (position == 0) {
                sectionHolder.imvClose.setVisibility(View.VISIBLE);
                sectionHolder.imvClose.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(4);//关闭整个打赏对话
                    }
                });
            } else {
                sectionHolder.imvClose.setVisibility(View.GONE);
            }
            // The title is chosen by matching the derived positions. An absent section's position
            // is -1 and never matches, so it is skipped.
            if (position == getCashSectionPosition()) {
                sectionHolder.tvSection.setText("现金排行");//现金排行的标题
            } else if (position == getCoinSectionPosition()) {
                sectionHolder.tvSection.setText("金币排行");//金币排行的标题
            }
        } else {//尾部视图
            FooterViewHolder footerHolder = (FooterViewHolder) holder;
            // For each known state exactly one of progress, retry, no-more and load-more is
            // visible. tvFooterLoadAll and llFooter are not changed here.
            switch (footerState) {
                case FOOTER_LOAD_MORE:
                    footerHolder.tvFooterLoadmore.setVisibility(View.VISIBLE);
                    footerHolder.proFooter.setVisibility(View.GONE);
                    footerHolder.tvFooterAgain.setVisibility(View.GONE);
                    footerHolder.tvFooterNomore.setVisibility(View.GONE);
                    break;
                case FOOTER_LOADING:
                    footerHolder.proFooter.setVisibility(View.VISIBLE);
                    footerHolder.tvFooterAgain.setVisibility(View.GONE);
                    footerHolder.tvFooterNomore.setVisibility(View.GONE);
                    footerHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
                case FOOTER_NO_MORE:
                    footerHolder.proFooter.setVisibility(View.GONE);
                    footerHolder.tvFooterAgain.setVisibility(View.GONE);
                    footerHolder.tvFooterNomore.setVisibility(View.VISIBLE);
                    footerHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
                case FOOTER_ERROR:
                    footerHolder.proFooter.setVisibility(View.GONE);
                    footerHolder.tvFooterAgain.setVisibility(View.VISIBLE);
                    footerHolder.tvFooterNomore.setVisibility(View.GONE);
                    footerHolder.tvFooterLoadmore.setVisibility(View.GONE);
                    break;
                default:
                    break;
            }
            //如果当前拉到底的视图显示的是（再次尝试）的提示条
            footerHolder.tvFooterAgain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    handler.sendEmptyMessage(3);//点击异常的再次加载按钮
                }
            });
        }
    }

    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer is checked first. Positions that are neither the footer nor a section title
        // are data rows.
        if (isFooterPosition(position)) {
            return 2;
        } else if (isSectionPosition(position)) {
            return 1;
        }
        return 0;
    }

    private boolean isFooterPosition(int position) {
        // The footer is the last position. With an empty list getItemCount is 0 and no position
        // matches.
        return position == getItemCount() - 1;
    }

    /**
     * Return true if position is a section.
     */
    private boolean isSectionPosition(int position) {
        return position == getCashSectionPosition() || position == getCoinSectionPosition();
    }

    @Override
    public int getItemCount() {
        if (rewardItems.size() > 0) {
            // The count is data rows plus 0 to 2 section titles plus one footer. For example, 5
            // entries with both sections give 5 + 2 + 1 = 8.
            return rewardItems.size() + getSectionCount() + 1;
        }
        return 0;
    }

    private int getSectionCount() {
        // Each non-empty list adds one title row.
        return (cashItems.size() > 0 ? 1 : 0) + (coinItems.size() > 0 ? 1 : 0);
    }

    private int getCashSectionPosition() {
        if (cashItems.size() > 0) {
            return 0;
        }
        // -1 means there is no cash section, and no adapter position equals it.
        return -1;
    }

    private int getCoinSectionPosition() {
        if (coinItems.size() <= 0) {
            return -1;
        }
        if (cashItems.size() > 0 && coinItems.size() > 0) {
            // The coin title follows the cash title and its cash rows. For example, 3 cash entries
            // put it at 1 + 3 = 4.
            return cashItems.size() + 1;
        } else if (cashItems.size() <= 0 && coinItems.size() > 0) {
            // With no cash entries the coin section comes first.
            return 0;
        }
        return -1;
    }

    /**
     * 因为存在标题的原因，所以关联position和获取数据的时候，数据源的索引可能就要进行减1操作
     */
    public int getDataPosition(int position) {
        // With both sections, rows between the two titles skip one title and rows after the coin
        // title skip two. For example, with cash 3 and coin 2, positions 1 to 3 map to 0 to 2, and
        // positions 5 and 6 map to 3 and 4.
        if (cashItems.size() > 0 && coinItems.size() > 0) {
            if (position > 0 && position < getCoinSectionPosition()) {
                return position - 1;
            } else if (position > getCoinSectionPosition()) {
                return position - getSectionCount();
            } else {
                // Title positions map to 0 here; row binding never passes them.
                return 0;
            }
        } else if (cashItems.size() <= 0 && coinItems.size() > 0 || cashItems.size() > 0 && coinItems.size() <= 0) {
            // With one section, only its title at position 0 is skipped, so position 1 maps to
            // index 0.
            return position - 1;
        }
        return 0;
    }

}
