package com.pelmevex.app89845.activity.Chat.adapter;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.LocationPicker;
import com.pelmevex.app89845.util.LatLng;
import com.qianfanyun.base.entity.MapAddressResultData;
import com.wangjing.utilslibrary.ClickUtil;

import callback.DataCallback;

import java.util.Hashtable;
import java.util.Map;
import java.util.Timer;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Keyed by string, one Timer per key. Hashtable is synchronized, so timer threads and the UI
     * thread can use it together. It throws NullPointerException on a null key or a null Timer, so
     * callers must never store either.
     */
    public final Map<String, Timer> timers = new Hashtable<String, Timer>();

    /**
     * The hosting activity. It is fixed when the adapter is built and outlives every holder the
     * adapter creates.
     */
    public final AppCompatActivity activity;

    /**
     * A plain, non-volatile flag. A write from a Timer thread is not guaranteed to be seen by the
     * UI thread.
     */
    public boolean enabled;


    /**
     * Holder for a received card or gift row. All lookups use findViewById on the inflated item
     * view. Any id missing from the layout leaves its field null, so each layout bound to this
     * holder must contain every id below, or the binding code must check for null.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView receiveName;
        public TextView content;
        public LinearLayout messageLayout;
        public ImageView picture;
        public LinearLayout pictureLayout;
        public TextView giftName;
        public TextView giftValue;
        public TextView giftHot;
        public TextView detail;
        public TextView buyGift;
        public View  detailLine;
        public FrameLayout buyGiftLayout;
        /**
         * Lookups run once per holder, not once per bind. This holds only as long as RecyclerView
         * keeps recycling the holders.
         */
        public CardViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            receiveName = view.findViewById(R.id.tv_receive_name);
            content = view.findViewById(R.id.tv_chatcontent);
            messageLayout = view.findViewById(R.id.ll_received_message);
            picture = view.findViewById(R.id.iv_receive_Picture);
            pictureLayout = view.findViewById(R.id.row_recv_pic);
            giftName = view.findViewById(R.id.tv_gift_name);
            giftHot = view.findViewById(R.id.tv_gift_hot);
            giftValue = view.findViewById(R.id.tv_gift_value);
            detail = view.findViewById(R.id.tv_detail);
            buyGift = view.findViewById(R.id.tv_buy_gift);
            detailLine = view.findViewById(R.id.detail_line);
            buyGiftLayout = view.findViewById(R.id.fl_buy_gift);
        }
    }


    /**
     * Holder for a sent card row. The status, ack, delivered and progress views together show the
     * send state of one message.
     */
    public static class SendCardHolder extends  RecyclerView.ViewHolder{
        public TextView message;
        public TextView timestamp;
        public ImageView avatar;
        public ImageView status;
        public TextView ack;
        public TextView delivered;
        public ProgressBar progressBar;
        public LinearLayout pictureLayout;
        public ImageView userAvatar;
        public TextView userName;
        public SendCardHolder(View view) {
            super(view);
            message = view.findViewById(R.id.tv_msg);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            status = view.findViewById(R.id.msg_status);
            ack = view.findViewById(R.id.tv_ack);
            delivered = view.findViewById(R.id.tv_delivered);
            progressBar = view.findViewById(R.id.pb_sending);
            pictureLayout = view.findViewById(R.id.row_sent_pic);
            userAvatar = view.findViewById(R.id.smv_avatar);
            userName = view.findViewById(R.id.tv_user_name);
        }
    }

    /**
     * Holder for a received card row, the counterpart of SendCardHolder.
     */
    public static class ReceiveCardHolder extends RecyclerView.ViewHolder{
        public ImageView avatar;
        public TextView timestamp;
        public ImageView userAvatar;
        public TextView receiveName;
        public TextView userName;
        public LinearLayout pictureLayout;
        public TextView message;
        public ReceiveCardHolder(View view) {
            super(view);
            avatar = view.findViewById(R.id.iv_userhead);
            timestamp = view.findViewById(R.id.timestamp);
            userAvatar = view.findViewById(R.id.smv_avatar);
            receiveName = view.findViewById(R.id.tv_receive_name);
            userName = view.findViewById(R.id.tv_user_name);
            pictureLayout = view.findViewById(R.id.row_recv_pic);
            message = view.findViewById(R.id.tv_msg);
        }
    }

    /**
     * Sent plain text. The status icon and ack text show the delivery state.
     */
    public static class SentTextViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView content;
        public ImageView status;
        public TextView ack;

        public SentTextViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            content = view.findViewById(R.id.tv_chatcontent);
            status = view.findViewById(R.id.msg_status);
            ack = view.findViewById(R.id.tv_ack);
        }
    }

    /**
     * Received text. It has the same three views as ReceiveTextPlainViewHolder, so the two differ
     * only in the layout inflated for them.
     */
    public static class ReceiveTextViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView content;

        public ReceiveTextViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            content = view.findViewById(R.id.tv_chatcontent);
        }
    }

    public static class ReceiveTextPlainViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView content;

        public ReceiveTextPlainViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            content = view.findViewById(R.id.tv_chatcontent);
        }
    }

    /**
     * Received location row. Attach a LocationClickListener to locationLayout to open the map.
     */
    public static class ReceiveLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView receiveName;
        public TextView timeView;
        public ImageView avatar;
        public TextView location;
        public RelativeLayout locationLayout;

        public ReceiveLocationViewHolder(View view) {
            super(view);
           receiveName = view.findViewById(R.id.tv_receive_name);
            timeView =  view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            location = view.findViewById(R.id.tv_location);
            locationLayout = view.findViewById(R.id.rel_location);
        }
    }

    /**
     * Sent red packet. statusText and packetLayout show the packet state, and the rest mirrors the
     * other sent rows.
     */
    public static class SentRedPacketViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public ImageView status;
        public TextView ack;
        public TextView delivered;
        public ProgressBar progressBar;
        public TextView message;
        public LinearLayout pictureLayout;
        public TextView statusText;
        public ConstraintLayout packetLayout;

        public SentRedPacketViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            status = view.findViewById(R.id.msg_status);
            ack = view.findViewById(R.id.tv_ack);
            delivered = view.findViewById(R.id.tv_delivered);
            progressBar = view.findViewById(R.id.pb_sending);
            message = view.findViewById(R.id.tv_msg);
            pictureLayout = view.findViewById(R.id.row_sent_pic);
            statusText = view.findViewById(R.id.tv_status);
            packetLayout = view.findViewById(R.id.cl_bg_packet);
        }
    }

    /**
     * Received red packet. Its picture row uses row_rec_pic, not row_recv_pic as the other
     * received rows do.
     */
    public static class ReceiveRedPacketViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView receiveName;
        public TextView message;
        public LinearLayout pictureLayout;
        public TextView statusText;
        public ConstraintLayout packetLayout;
        public ReceiveRedPacketViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            receiveName = view.findViewById(R.id.tv_receive_name);
            message = view.findViewById(R.id.tv_msg);
            pictureLayout = view.findViewById(R.id.row_rec_pic);
            statusText = view.findViewById(R.id.tv_status);
            packetLayout = view.findViewById(R.id.cl_bg_packet);
        }
    }

    /**
     * Sent reply that quotes another message. Unlike most rows, it uses tv_time, sdv_head and
     * imv_send_fail, so its layout uses a different set of ids.
     */
    public static class SentReferenceViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public ImageView avatar;
        public TextView content;
        public ImageView sendFailIcon;
        public TextView ack;
        public TextView delivered;
        public ProgressBar progressBar;
        public FrameLayout referenceLayout;

        public SentReferenceViewHolder(View view) {
            super(view);
            time = view.findViewById(R.id.tv_time);
            avatar = view.findViewById(R.id.sdv_head);
            content = view.findViewById(R.id.tv_chatcontent);
            sendFailIcon = view.findViewById(R.id.imv_send_fail);
            ack = view.findViewById(R.id.tv_ack);
            delivered = view.findViewById(R.id.tv_delivered);
            progressBar = view.findViewById(R.id.pb_sending);
            referenceLayout = view.findViewById(R.id.fl_chat_reference);
        }
    }

    /**
     * Received quoted reply. referenceLayout holds the quoted message.
     */
    public static class ReceiveReferenceViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView receiveName;
        public TextView content;
        public RelativeLayout pictureLayout;
        public LinearLayout messageLayout;
        public FrameLayout referenceLayout;

        public ReceiveReferenceViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            receiveName = view.findViewById(R.id.tv_receive_name);
            content = view.findViewById(R.id.tv_chatcontent);
            pictureLayout = view.findViewById(R.id.row_recv_pic);
            messageLayout = view.findViewById(R.id.ll_received_message);
            referenceLayout = view.findViewById(R.id.fl_chat_reference);
        }
    }

    /**
     * Sent link or gift card row. Its fields match the gift fields of CardViewHolder on the sent
     * side.
     */
    public static class LinkCardViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public ImageView status;
        public TextView ack;
        public TextView delivered;
        public ProgressBar progressBar;
        public ImageView picture;
        public TextView giftName;
        public TextView giftHot;
        public TextView giftValue;
        public TextView sendMore;
        public View detailLine;
        public LinearLayout pictureLayout;

        public LinkCardViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            status = view.findViewById(R.id.msg_status);
            ack = view.findViewById(R.id.tv_ack);
            delivered = view.findViewById(R.id.tv_delivered);
            progressBar = view.findViewById(R.id.pb_sending);
            picture = view.findViewById(R.id.iv_send_Picture);
            giftName = view.findViewById(R.id.tv_gift_name);
            giftHot = view.findViewById(R.id.tv_gift_hot);
            giftValue = view.findViewById(R.id.tv_gift_value);
            sendMore = view.findViewById(R.id.tv_send_more);
            detailLine = view.findViewById(R.id.detail_line);
            pictureLayout = view.findViewById(R.id.row_sent_pic);
        }
    }

    /**
     * Has the same views as SentTextViewHolder, and is kept as a separate type so its own layout
     * can be inflated.
     */
    public static class SentTextStatusViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView content;
        public ImageView status;
        public TextView ack;

        public SentTextStatusViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            content = view.findViewById(R.id.tv_chatcontent);
            status = view.findViewById(R.id.msg_status);
            ack = view.findViewById(R.id.tv_ack);
        }
    }

    /**
     * Sent image. The progressBar and percentage text show upload progress. Like
     * SentReferenceViewHolder, it uses tv_time and sdv_head.
     */
    public static class SentImageHolder extends RecyclerView.ViewHolder {
        public LinearLayout messageLayout;
        public TextView time;
        public ImageView avatar;
        public LinearLayout pictureLayout;
        public ImageView picture;
        public ProgressBar progressBar;
        public TextView percentage;
        public ImageView status;
        public TextView ack;
        public TextView delivered;

        public SentImageHolder(View view) {
            super(view);
            messageLayout = view.findViewById(R.id.ll_sent_message);
            time = view.findViewById(R.id.tv_time);
            avatar = view.findViewById(R.id.sdv_head);
            pictureLayout = view.findViewById(R.id.rl_picture);
            picture = view.findViewById(R.id.iv_sendPicture);
            progressBar = view.findViewById(R.id.progressBar);
            percentage = view.findViewById(R.id.percentage);
            status = view.findViewById(R.id.msg_status);
            ack = view.findViewById(R.id.tv_ack);
            delivered = view.findViewById(R.id.tv_delivered);
        }
    }

    /**
     * Received image. The progress views show download progress.
     */
    public static class ReceivePictureViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView receiveName;
        public ImageView avatar;
        public ImageView picture;
        public ProgressBar progressBar;
        public TextView percentage;

        public ReceivePictureViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            receiveName = view.findViewById(R.id.tv_receive_name);
            avatar = view.findViewById(R.id.iv_userhead);
            picture = view.findViewById(R.id.iv_receive_Picture);
            progressBar = view.findViewById(R.id.progressBar);
            percentage = view.findViewById(R.id.percentage);
        }
    }

    /**
     * System notice row with no avatar or sender.
     */
    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView notice;

        public GroupNoticeViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            notice = view.findViewById((R.id.tv_group_notice));
        }
    }

    /**
     * Has the same ids as GroupNoticeViewHolder, and is kept separate so it can use a different
     * layout.
     */
    public static class GroupNoticeAltViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView groupNotice;

        public GroupNoticeAltViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            groupNotice = view.findViewById((R.id.tv_group_notice));
        }
    }

    /**
     * Sent share card: title, summary text and image, plus the usual send state views.
     */
    public static class SentShareViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public ImageView status;
        public TextView ack;

        public TextView delivered;
        public ProgressBar progressBar;
        public LinearLayout pictureLayout;
        public TextView shareTitle;
        public TextView shareContent;
        public ImageView image;
        public SentShareViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            status = view.findViewById(R.id.msg_status);
            ack = view.findViewById(R.id.tv_ack);
            delivered = view.findViewById(R.id.tv_delivered);
            progressBar = view.findViewById(R.id.pb_sending);
            pictureLayout = view.findViewById(R.id.row_sent_pic);
            shareTitle = view.findViewById(R.id.tv_share_title);
            shareContent = view.findViewById(R.id.tv_share_content);
            image = view.findViewById(R.id.smv_image);
        }
    }

    /**
     * Received share card. Its picture row uses row_rec_pic, as ReceiveRedPacketViewHolder does.
     */
    public static class ReceiveShareViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView avatar;
        public TextView receiveName;
        public LinearLayout picRow;
        public TextView shareTitle;
        public TextView shareContent;
        public ImageView image;
        public ReceiveShareViewHolder(View view) {
            super(view);
            timestamp = view.findViewById(R.id.timestamp);
            avatar = view.findViewById(R.id.iv_userhead);
            receiveName = view.findViewById(R.id.tv_receive_name);
            picRow = view.findViewById(R.id.row_rec_pic);
            shareTitle = view.findViewById(R.id.tv_share_title);
            shareContent = view.findViewById(R.id.tv_share_content);
            image = view.findViewById(R.id.smv_image);
        }
    }

    /**
     * An inner, non-static class, so each listener keeps a reference to its adapter. Create one
     * listener per bound row, with the location and address of that message.
     */
    public class LocationClickListener implements View.OnClickListener {
        /**
         * Must be non-null when a click arrives: onClick reads latitude and longitude with no null
         * check.
         */
        public LatLng location;
        public String address;

        public LocationClickListener(LatLng location, String address) {
            this.location = location;
            this.address = address;
        }

        @Override
        public void onClick(View v) {
            // ignore repeated clicks in quick succession
            if (ClickUtil.isFastClick()) {
                return;
            }
            // The coordinates become text through string concatenation, which uses
            // Double.toString. For example, 31.23 becomes "31.23", but 0.0001 becomes "1.0E-4".
            // The receiver of these strings must accept exponent form for values near zero. The
            // address is passed through unchanged, and the fixed label and the true flag are the
            // same on every click.
            LocationPicker.open(ChatActivityAdapter.getAppContext(), location.latitude + "", location.longitude + "", address, true,"聊天发送位置信息", new DataCallback<MapAddressResultData>() {
                @Override
                public void getData(MapAddressResultData data) {}
            });
        }
    }

    /**
     * Implemented by the screen that shows the list. It is told which message id the user chose to
     * quote.
     */
    public interface AdapterListener {
        void onQuoteText(String msgId);
    }
}
