package com.pelmevex.app89845.activity.My.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.my.OpenRedPacketEntity;
import com.pelmevex.app89845.entity.my.RedPacketListEntity.RedPacketEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packets won in activities (RedPacketActivitiesFragment): one RedPacketViewHolder row each, then
 * the footer (state 1104 more, 1105 no more, 1103 loading; a tap on "again" asks the handler for 1103).
 */
public class RedPacketActivitiesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final Handler handler;
    private final List<RedPacketEntity> packets = new ArrayList<>();
    private int footerState = 1104;

    public RedPacketActivitiesAdapter(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void setData(List<RedPacketEntity> data) {
        packets.clear();
        addData(data);
    }

    public void addData(List<RedPacketEntity> data) {
        packets.addAll(data);
        notifyDataSetChanged();
    }

    /** A packet received or confirmed: the event names its user_envelope_id and its new status. */
    public void updateItem(int userEnvelopeId, int status) {
        for (RedPacketEntity packet : packets) {
            if (packet.getUser_envelope_id() == userEnvelopeId) {
                packet.setStatus(status);
            }
        }
        notifyDataSetChanged();
    }

    public void updateContent(OpenRedPacketEntity.RedPacketContentEntity content) {
        notifyDataSetChanged();
    }

    public int getFooterState() {
        return footerState;
    }

    public void setFooterState(int footerState) {
        this.footerState = footerState;
        notifyItemChanged(getItemCount() - 1);
    }

    @Override
    public int getItemCount() {
        return packets.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return position == packets.size() ? 1203 : 1204;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == 1203) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_footer, parent, false)) {
            };
        }
        return new RedPacketViewHolder(inflater.inflate(R.layout.red_packet_history_item, parent, false), context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof RedPacketViewHolder) {
            ((RedPacketViewHolder) holder).bindRedPacket(context, packets.get(position));
            return;
        }
        View item = holder.itemView;
        item.findViewById(R.id.pro_footer).setVisibility(footerState == 1103 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_loadmore).setVisibility(footerState == 1104 ? View.VISIBLE : View.GONE);
        item.findViewById(R.id.tv_footer_nomore).setVisibility(footerState == 1105 ? View.VISIBLE : View.GONE);
        View again = item.findViewById(R.id.tv_footer_again);
        again.setVisibility(footerState == 1106 ? View.VISIBLE : View.GONE);
        again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.sendEmptyMessage(1103);
            }
        });
    }
}
