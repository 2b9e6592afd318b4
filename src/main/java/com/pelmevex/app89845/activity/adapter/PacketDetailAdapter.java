/*
 * Lays out a packet's details in a RecyclerView as one header row, then one row per user in the
 * packet data, then one footer row. setPacketData supplies the header data and replaces the users,
 * and addUsers appends more users later. setFooterState and setFooterStateWithMessage switch the
 * footer between its loading, load-more, finished and retry views. Header and user rows open
 * login, wallet or person-home screens on tap. The footer's retry view hands control back to the
 * owner by sending a message to the Handler given to the constructor.
 */
package com.pelmevex.app89845.activity.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.LoginActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.activity.My.wallet.MyWalletDetailActivity;
import com.pelmevex.app89845.entity.packet.PacketDetailEntity;
import com.pelmevex.app89845.util.ImageUtils;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.UserSession;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class PacketDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Footer states read by updateFooter. The value of LOAD_LOADING is also the message code sent
     * to the handler when retry is tapped.
     */
    private static final int LOAD_LOADING = 1103;
    private static final int LOAD_READY = 1104;
    private static final int LOAD_COMPLETE = 1105;
    private static final int LOAD_ERROR = 1106;
    /**
     * View types returned by getItemViewType and matched in onCreateViewHolder.
     */
    private static final int TYPE_FOOTER = 1203;
    private static final int TYPE_USER = 1204;
    private static final int TYPE_HEADER = 1205;

    private static final String TAG = "u";
    private int footerState = LOAD_LOADING;
    /**
     * Text shown by the finished footer. Only setFooterStateWithMessage sets it, so it stays null
     * until that is called and keeps its last value after plain setFooterState calls.
     */
    private String emptyMessage;
    private Context context;
    private LayoutInflater inflater;
    private List<PacketDetailEntity.DataBean.UsersBean> users;
    /**
     * Null until setPacketData receives a non-null value; while it is null, the header binds
     * nothing.
     */
    private PacketDetailEntity.DataBean packetData;
    /**
     * Receives the retry message from the footer, and its owner decides what loading again means.
     */
    private Handler handler;

    public PacketDetailAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        this.inflater = LayoutInflater.from(context);
        this.users = new ArrayList<>();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case TYPE_USER:
                return new UserViewHolder(inflater.inflate(R.layout.item_packet_detail, parent, false));
            case TYPE_HEADER:
                return new HeaderViewHolder(inflater.inflate(R.layout.item_packet_detail_header, parent, false));
            case TYPE_FOOTER:
                return new FooterViewHolder(inflater.inflate(R.layout.item_footer, parent, false));

            default:
                LogUtils.logError(TAG, "onCreateViewHolder,no such type");
                return null;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof HeaderViewHolder) {
            HeaderViewHolder headerHolder = (HeaderViewHolder) holder;
            if (packetData != null) {
                ImageUtils.loadImage(headerHolder.avatarView, Uri.parse(packetData.getAvatar()));
                headerHolder.nameView.setText(packetData.getUsername());
                headerHolder.wishView.setText(packetData.getMsg());
                // An empty summary uses INVISIBLE rather than GONE, so its space stays reserved in
                // the header layout.
                if (!TextUtils.isEmpty(packetData.getSummary())) {
                    headerHolder.summaryView.setVisibility(View.VISIBLE);
                    headerHolder.summaryView.setText(packetData.getSummary());
                } else {
                    headerHolder.summaryView.setVisibility(View.INVISIBLE);

                }

                // The amount, the currency label and the wallet link are shown or hidden together,
                // so the wallet link appears only when an amount exists.
                if (!TextUtils.isEmpty(packetData.getAmt())) {
                    headerHolder.amountView.setText(packetData.getAmt());
                    headerHolder.amountView.setVisibility(View.VISIBLE);
                    headerHolder.yuanView.setVisibility(View.VISIBLE);
                    headerHolder.walletView.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.amountView.setVisibility(View.GONE);
                    headerHolder.yuanView.setVisibility(View.GONE);
                    headerHolder.walletView.setVisibility(View.GONE);
                }

                // Type 1 shows the pin badge and every other type hides it.
                if (packetData.getType() == 1) {//拼手气
                    headerHolder.pinView.setVisibility(View.VISIBLE);
                } else {
                    headerHolder.pinView.setVisibility(View.GONE);
                }
                headerHolder.walletView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent;
                        // Logged-out users go to the login screen instead of the wallet detail.
                        if (!UserSession.getInstance().isLoggedIn()) {
                            intent = new Intent(context, LoginActivity.class);
                        } else {
                            intent = new Intent(context, MyWalletDetailActivity.class);
                        }
                        context.startActivity(intent);

                    }
                });
                headerHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        // The user id is passed as a String extra named uid.
                        intent.putExtra("uid", packetData.getUser_id() + "");
                        context.startActivity(intent);
                    }
                });
            }
        } else if (holder instanceof UserViewHolder) {
            UserViewHolder userHolder = (UserViewHolder) holder;
            // Users start at position 1 because the header takes position 0: with 3 users,
            // positions 1 to 3 map to indexes 0 to 2.
            final PacketDetailEntity.DataBean.UsersBean user = users.get(position - 1);
            if (user != null) {
                ImageUtils.loadImage(userHolder.avatarView, Uri.parse(user.getAvatar()));
                userHolder.nameView.setText(user.getNickname());
                userHolder.timeView.setText(user.getTime());
                userHolder.amountView.setText(user.getAmt() + "元");
                // Only lucky == 1 shows the tag, and any other value hides it, so a recycled row
                // never keeps a stale tag.
                if (user.getLucky() == 1) {
                    userHolder.luckView.setVisibility(View.VISIBLE);
                } else {
                    userHolder.luckView.setVisibility(View.GONE);
                }
                userHolder.avatarView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, PersonHomeActivity.class);
                        intent.putExtra("uid", user.getUser_id() + "");
                        context.startActivity(intent);
                    }
                });

            }
        } else if (holder instanceof FooterViewHolder) {
            updateFooter(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The header check runs first, so with no users the count is 2, position 0 is the header
        // and position 1 is the footer.
        if (position == 0) {
            return TYPE_HEADER;
        } else if ((position + 1) == getItemCount()) {
            return TYPE_FOOTER;
        } else {
            return TYPE_USER;
        }
    }

    @Override
    public int getItemCount() {
        // The header and footer always add two rows to the user count.
        return users.size() + 2;
    }

    class UserViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView avatarView;
        TextView nameView;
        TextView timeView;
        TextView amountView;
        TextView luckView;

        public UserViewHolder(View view) {
            super(view);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar);
            nameView = (TextView) view.findViewById(R.id.tv_user_name);
            timeView = (TextView) view.findViewById(R.id.tv_time);
            amountView = (TextView) view.findViewById(R.id.tv_user_money);
            luckView = (TextView) view.findViewById(R.id.tv_luck);
        }
    }

    class HeaderViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        SimpleDraweeView avatarView;
        ImageView pinView;
        TextView wishView;
        TextView amountView;
        TextView yuanView;
        TextView walletView;
        TextView summaryView;

        public HeaderViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_user_name);
            avatarView = (SimpleDraweeView) view.findViewById(R.id.sdv_avatar);
            pinView = (ImageView) view.findViewById(R.id.iv_pin);
            wishView = (TextView) view.findViewById(R.id.tv_user_wish);
            amountView = (TextView) view.findViewById(R.id.tv_money);
            walletView = (TextView) view.findViewById(R.id.tv_my_wallet);
            summaryView = (TextView) view.findViewById(R.id.tv_summary);
            yuanView = (TextView) view.findViewById(R.id.tv_yuan);

        }
    }

    class FooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progressBar;
        TextView noMoreView;
        TextView retryView;
        TextView loadMoreView;
        LinearLayout footerLayout;

        public FooterViewHolder(View view) {
            super(view);
            progressBar = (ProgressBar) view.findViewById(R.id.pro_footer);
            noMoreView = (TextView) view.findViewById(R.id.tv_footer_nomore);
            retryView = (TextView) view.findViewById(R.id.tv_footer_again);
            loadMoreView = (TextView) view.findViewById(R.id.tv_footer_loadmore);
            footerLayout = (LinearLayout) view.findViewById(R.id.ll_footer);
        }
    }

    private void updateFooter(RecyclerView.ViewHolder viewHolder) {
        FooterViewHolder footerHolder = (FooterViewHolder) viewHolder;
        // Each state shows at most one of the four footer views and hides the rest, so a recycled
        // footer keeps no indicator from an earlier state; an unknown value hides all four.
        switch (footerState) {
            case LOAD_LOADING:
                footerHolder.progressBar.setVisibility(View.VISIBLE);
                footerHolder.loadMoreView.setVisibility(View.GONE);
                footerHolder.noMoreView.setVisibility(View.GONE);
                footerHolder.retryView.setVisibility(View.GONE);
                break;
            case LOAD_READY:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreView.setText("");
                footerHolder.loadMoreView.setVisibility(View.VISIBLE);
                footerHolder.noMoreView.setVisibility(View.GONE);
                footerHolder.retryView.setVisibility(View.GONE);
                break;
            case LOAD_COMPLETE:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreView.setVisibility(View.GONE);
                footerHolder.noMoreView.setText(emptyMessage);
                footerHolder.noMoreView.setVisibility(View.VISIBLE);
                footerHolder.retryView.setVisibility(View.GONE);
                break;
            case LOAD_ERROR:
                footerHolder.loadMoreView.setVisibility(View.GONE);
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.noMoreView.setVisibility(View.GONE);
                footerHolder.retryView.setVisibility(View.VISIBLE);
                // The listener only sends LOAD_LOADING to the handler and leaves footerState
                // alone, so the footer keeps showing retry until the owner calls setFooterState.
                footerHolder.retryView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        handler.sendEmptyMessage(LOAD_LOADING);
                    }
                });
                break;
            default:
                footerHolder.progressBar.setVisibility(View.GONE);
                footerHolder.loadMoreView.setVisibility(View.GONE);
                footerHolder.noMoreView.setVisibility(View.GONE);
                footerHolder.retryView.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Redraws only the last row, which is always the footer.
     */
    public void setFooterState(int state) {
        footerState = state;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * The message is set before notifying, so when the footer rebinds in LOAD_COMPLETE it shows
     * the new text.
     */
    public void setFooterStateWithMessage(int state, String message) {
        footerState = state;
        emptyMessage = message;
        notifyItemChanged(getItemCount() - 1);
    }

    /**
     * A null argument is ignored. The users are replaced only when the new data has at least one
     * user. A null or empty list keeps the users already shown, while the header still switches to
     * the new data.
     */
    public void setPacketData(PacketDetailEntity.DataBean packetData) {
        if (packetData != null) {
            this.packetData = packetData;
            if (packetData.getUsers() != null && packetData.getUsers().size() > 0) {
                users.clear();
                users.addAll(packetData.getUsers());
            }
            notifyDataSetChanged();
        }

    }

    /**
     * Appends to the existing users without touching packetData, then redraws every row; a null
     * list is ignored.
     */
    public void addUsers(List<PacketDetailEntity.DataBean.UsersBean> users) {
        if (users != null) {
            this.users.addAll(users);
            notifyDataSetChanged();
        }

    }
}
