/*
 * Shows a red packet history as a header row with totals and a received/sent switch, then one row
 * per packet, then a footer that reflects footerState. Data arrives through setShareData, which
 * replaces the rows and sets shareType, and addPackets, which appends a later page. shareType
 * picks the header labels and whether a row's state text is shown. Header tab choices and footer
 * retry go back to the owner as Handler messages, 1 for a type change and 1103 for retry, and the
 * owner then calls setShareData, addPackets or setFooterState.
 */
package com.pelmevex.app89845.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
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
import com.pelmevex.app89845.entity.packet.RedPacketShareEntity;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.ChooseMediaDialog;

import java.util.ArrayList;
import java.util.List;

public class RedPacketShareAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final String TAG = "af";

    private LayoutInflater inflater;
    // 1103: loading, 1104: load more, 1105: no more data, 1106: load failed
    private int footerState = 1103;
    private Context context;
    private Handler handler;
    /**
     * Built on the first tap on the header switch and reused for later taps.
     */
    private ChooseMediaDialog tabDialog;

    /**
     * Packet rows in display order; adapter position p maps to index p - 1 because the header
     * takes position 0.
     */
    private List<RedPacketShareEntity.DataBean.ListBean> packets;

    /**
     * Totals for the header; stays null until setShareData receives non-null data.
     */
    private RedPacketShareEntity.DataBean shareData;

    // 1: received by me, 2: sent by me
    private int shareType;

    /**
     * The packet list starts empty, so until data arrives only the header and footer rows exist.
     */
    public RedPacketShareAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        inflater = LayoutInflater.from(context);

        packets = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // View type codes are 1203 footer, 1204 packet and 1205 header, a separate range from the
        // footer state codes 1103 to 1106.
        switch (viewType) {
            case 1203:
                return new RedPacketFooterViewHolder(inflater.inflate(R.layout.item_footer,
                        parent, false));
            case 1204:
                return new RedPacketItemViewHolder(inflater.inflate(R.layout.item_red_packet_share,
                        parent, false));
            case 1205:
                return new RedPacketHeaderViewHolder(inflater.inflate(R.layout
                        .item_packet_share_header, parent,
                        false));
            default:
                LogUtils.d(TAG, "onCreateViewHolder,no such type");
                break;
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RedPacketHeaderViewHolder) {
            RedPacketHeaderViewHolder h = (RedPacketHeaderViewHolder) holder;

            // Without share data the header keeps whatever text its view already had and gets no
            // click listener.
            if (shareData == null) {
                return;
            }

            h.money.setText(shareData.getSum());

            h.num.setText(shareData.getNum());

            // shareType 1 gives the received labels; any other value, including the starting 0,
            // gives the sent labels.
            if (shareType == 1) {
                h.sendTop.setText("共收到");
                h.sendRight.setText("我收到的");
                h.numStr.setText("收到");
            } else {
                h.sendTop.setText("共发出");
                h.sendRight.setText("我发出的");
                h.numStr.setText("发出");
            }

            h.sendMe.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Lazily built once; the tab listeners read shareType when clicked, not when
                    // the dialog was created, so they see the current mode.
                    if (tabDialog == null) {
                        tabDialog = new ChooseMediaDialog(context);
                        tabDialog.setItemTexts("我收到的", "我发出的");
                        tabDialog.setItemClickListeners(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Picking the tab already in effect only closes the dialog;
                                // picking the other sends message 1, which holds no tab value, and
                                // closes it.
                                if (shareType != 1) {
                                    handler.sendEmptyMessage(1);
                                }
                                tabDialog.dismiss();
                            }
                        }, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (shareType != 2) {
                                    handler.sendEmptyMessage(1);
                                }
                                tabDialog.dismiss();
                            }
                        });
                    }
                    tabDialog.show();
                }
            });
        } else if (holder instanceof RedPacketItemViewHolder) {
            RedPacketItemViewHolder h = (RedPacketItemViewHolder) holder;
            // 因为有header 位置要减去1
            final RedPacketShareEntity.DataBean.ListBean packet = packets.get(position - 1);

            // A null entry leaves this row's views as they were.
            if (packet == null) {
                return;
            }

            h.userName.setText(packet.getTitle());
            h.time.setText(packet.getTime());
            h.amount.setText(packet.getAmt());

            // The state text appears only in sent mode, and only when the packet has a non-empty
            // state.
            if (shareType == 2) {
                if (!TextUtils.isEmpty(packet.getState())) {
                    h.luck.setVisibility(View.VISIBLE);
                    h.luck.setText(packet.getState());
                } else {
                    h.luck.setVisibility(View.GONE);
                }
            } else {
                h.luck.setVisibility(View.GONE);
            }

            // The pin icon shows only for packets whose type is 1.
            if (packet.getType() == 1) {
                h.pin.setVisibility(View.VISIBLE);
            } else {
                h.pin.setVisibility(View.GONE);
            }

            h.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The packet captured for this row gives the jump target when the row is
                    // tapped.
                    ScreenUtil.jumpByDirect(context, packet.getDirect(), false);
                }
            });
        } else if (holder instanceof RedPacketFooterViewHolder) {
            updateFooter(holder);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 packets the count is 5: position 0 is the header, 1 to 3 are packets 0 to 2, and
        // 4 is the footer.
        if (position == 0) {
            return 1205;
        } else if (position + 1 == getItemCount()) {
            return 1203;
        }

        return 1204;
    }


    public void setShareData(int shareType, RedPacketShareEntity.DataBean shareData) {
        // shareType is stored even when shareData is null, but then nothing is refreshed, so the
        // new mode shows only at the next rebind.
        this.shareType = shareType;

        if (shareData == null) {
            return;
        }

        this.shareData = shareData;
        // Replaces the rows instead of appending, so each call starts a fresh first page.
        packets.clear();

        // A null or empty list leaves no packet rows, so only the header and footer show.
        if (shareData.getList() != null && shareData.getList().size() > 0) {
            packets.addAll(shareData.getList());
        }

        notifyDataSetChanged();
    }

    /**
     * Appends a later page after the current rows; a null list is ignored.
     */
    public void addPackets(List<RedPacketShareEntity.DataBean.ListBean> packetLi) {
        if (packetLi == null) {
            return;
        }

        packets.addAll(packetLi);

        // A full refresh also rebinds the footer, whose position moves down as rows are added.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // The +2 reserves the header and footer slots around the packet rows.
        return packets.size() + 2;
    }

    /**
     * Exactly one of the four footer views is visible for each known state; any other code hides
     * all four.
     */
    private void updateFooter(RecyclerView.ViewHolder holder) {
        RedPacketFooterViewHolder footerHolder = (RedPacketFooterViewHolder) holder;
        switch (footerState) {
            case 1103:
                footerHolder.progress.setVisibility(View.VISIBLE);
                footerHolder.loadMore.setVisibility(View.GONE);
                footerHolder.noMore.setVisibility(View.GONE);
                footerHolder.retry.setVisibility(View.GONE);
                break;
            case 1104:
                footerHolder.progress.setVisibility(View.GONE);
                footerHolder.loadMore.setVisibility(View.VISIBLE);
                footerHolder.noMore.setVisibility(View.GONE);
                footerHolder.retry.setVisibility(View.GONE);
                break;
            case 1105:
                footerHolder.progress.setVisibility(View.GONE);
                footerHolder.loadMore.setVisibility(View.GONE);
                footerHolder.noMore.setVisibility(View.VISIBLE);
                footerHolder.retry.setVisibility(View.GONE);
                break;
            // The retry listener is attached only in the failed state, and it sends 1103, the same
            // code as the loading state.
            case 1106:
                footerHolder.loadMore.setVisibility(View.GONE);
                footerHolder.progress.setVisibility(View.GONE);
                footerHolder.noMore.setVisibility(View.GONE);
                footerHolder.retry.setVisibility(View.VISIBLE);

                footerHolder.retry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.sendEmptyMessage(1103);
                    }
                });
                break;
            default:
                footerHolder.progress.setVisibility(View.GONE);
                footerHolder.loadMore.setVisibility(View.GONE);
                footerHolder.noMore.setVisibility(View.GONE);
                footerHolder.retry.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Looks up the footer views, including the load-more text used by state 1104.
     */
    class RedPacketFooterViewHolder extends RecyclerView.ViewHolder {
        ProgressBar progress;
        TextView noMore;
        TextView retry;
        TextView loadMore;
        LinearLayout root;

        public RedPacketFooterViewHolder(View itemView) {
            super(itemView);
            progress = (ProgressBar) itemView.findViewById(R.id.pro_footer);
            noMore = (TextView) itemView.findViewById(R.id.tv_footer_nomore);
            retry = (TextView) itemView.findViewById(R.id.tv_footer_again);
            loadMore = (TextView) itemView.findViewById(R.id.tv_footer_loadmore);
            root = (LinearLayout) itemView.findViewById(R.id.ll_footer);
        }
    }

    /**
     * Holds the views of one packet row; root takes the tap that jumps to the packet's target.
     */
    class RedPacketItemViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout root;
        TextView userName;
        TextView time;
        TextView amount;
        TextView luck;
        ImageView pin;

        public RedPacketItemViewHolder(View itemView) {
            super(itemView);
            root = (ConstraintLayout) itemView.findViewById(R.id.cl_root);
            userName = (TextView) itemView.findViewById(R.id.tv_user_name);
            time = (TextView) itemView.findViewById(R.id.tv_time);
            amount = (TextView) itemView.findViewById(R.id.tv_user_money);
            luck = (TextView) itemView.findViewById(R.id.tv_luck);
            pin = (ImageView) itemView.findViewById(R.id.iv_pin);
        }
    }

    /**
     * Holds the header views; sendMe is the area that opens the received/sent dialog.
     */
    class RedPacketHeaderViewHolder extends RecyclerView.ViewHolder {
        TextView sendTop;
        TextView money;
        TextView numStr;
        TextView num;
        TextView sendRight;
        LinearLayout sendMe;

        public RedPacketHeaderViewHolder(View itemView) {
            super(itemView);
            sendTop = (TextView) itemView.findViewById(R.id.tv_send_top);
            money = (TextView) itemView.findViewById(R.id.tv_money);
            numStr = (TextView) itemView.findViewById(R.id.tv_red_packet_num_str);
            num = (TextView) itemView.findViewById(R.id.tv_red_packet_num);
            sendRight = (TextView) itemView.findViewById(R.id.tv_send_right);
            sendMe = (LinearLayout) itemView.findViewById(R.id.ll_send_me);
        }
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        // The footer is always the last position, so only that row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }
}
