package com.pelmevex.app89845.activity.Chat.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.wedgit.FullyLinearLayoutManager;
import com.qianfanyun.base.wedgit.button.VariableStateButton;

/**
 * Holds the view-holder types for the chat list; each holder looks up its child views once at
 * construction, so binding code can reuse them without repeated findViewById calls when
 * RecyclerView recycles a row.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Public constant for callers; no view-type switch in this file reads it.
     */
    public static final int ITEM_VIEW_TYPE = 2;
    /**
     * Public mutable flag; nothing in this file reads or writes it.
     */
    public boolean active;


    /**
     * Holder for rows that carry a send button and delivery status; any of these fields is null if
     * the inflated layout lacks that id.
     */
    public static class ClassifyHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView statusImage;
        public TextView ackText;
        public TextView deliveredText;
        public ProgressBar sendingProgress;
        public ImageView contentImage;
        public TextView contentText;
        public Button sendButton;

        public ClassifyHolder(View itemView) {
            super(itemView);
            // Timestamp uses id timestamp here, while the template and mixed-list holders use
            // tv_timestamp and the video, voice and location holders use tv_time, so a layout
            // shared between holders must match the ids of the holder that reads it.
            timestamp = itemView.findViewById(R.id.timestamp);
            statusImage = itemView.findViewById(R.id.msg_status);
            ackText = itemView.findViewById(R.id.tv_ack);
            deliveredText = itemView.findViewById(R.id.tv_delivered);
            sendingProgress = itemView.findViewById(R.id.pb_sending);
            contentImage = itemView.findViewById(R.id.imageView);
            contentText = itemView.findViewById(R.id.tv_content);
            sendButton = itemView.findViewById(R.id.btn_send);
        }
    }

    /**
     * Inner class so it can reach the enclosing adapter; a reference to the outer instance is kept
     * for as long as the holder lives.
     */
    public class SayHiHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView percentage;
        public ImageView picture;
        public TextView timestamp;
        public ImageView userHead;
        /**
         * VariableStateButton is the library button type; it is assumed to be castable from the
         * view at R.id.bt_view.
         */
        public VariableStateButton viewButton;
        public ProgressBar progress;
        public ImageView statusImage;
        public RelativeLayout picLayout;
        public TextView ackText;
        public TextView deliveredText;

        public SayHiHolder(View v) {
            super(v);
            timestamp = v.findViewById(R.id.timestamp);
            userHead = v.findViewById(R.id.iv_userhead);
            picture = v.findViewById(R.id.iv_send_Picture);
            contentText = v.findViewById(R.id.tv_content);
            viewButton = v.findViewById(R.id.bt_view);
            progress = v.findViewById(R.id.progressBar);
            percentage = v.findViewById(R.id.percentage);
            statusImage = v.findViewById(R.id.msg_status);
            ackText = v.findViewById(R.id.tv_ack);
            deliveredText = v.findViewById(R.id.tv_delivered);
            // The picture layout is found under row_sent_pic, the same id the match holders use,
            // while the received picture holder uses row_recv_pic.
            picLayout = v.findViewById(R.id.row_sent_pic);
        }
    }

    /**
     * Inner class like the other match and picture holders, so creating one needs an adapter
     * instance.
     */
    public class ReceivedMatchViewHolder extends RecyclerView.ViewHolder {

        public TextView timestamp;
        public ImageView userHead;
        public ImageView myHeader;
        public ImageView heHeader;
        public RelativeLayout picLayout;
        public TextView age;
        public View divider;
        public TextView height;
        public TextView pairDesc;

        public ReceivedMatchViewHolder(View v) {
            super(v);
            timestamp = v.findViewById(R.id.timestamp);
            userHead = v.findViewById(R.id.iv_userhead);
            myHeader = v.findViewById(R.id.smv_my_header);
            heHeader = v.findViewById(R.id.smv_he_header);
            age = v.findViewById(R.id.tv_age);
            divider = v.findViewById(R.id.line1);
            height = v.findViewById(R.id.tv_height);
            pairDesc = v.findViewById(R.id.tv_pair_des);
            picLayout = v.findViewById(R.id.row_sent_pic);
        }
    }

    /**
     * Same views as the received match holder plus the sent-status views (status image, ack,
     * delivered, progress) that only outgoing messages show.
     */
    public class SentMatchViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView userHead;
        public ImageView myHeader;
        public ImageView heHeader;
        public RelativeLayout picLayout;
        public TextView age;
        public View divider;
        public TextView height;
        public TextView pairDesc;
        public ImageView statusImage;
        public TextView ackText;
        public TextView deliveredText;
        public ProgressBar sendingProgress;

        public SentMatchViewHolder(View v) {
            super(v);
            timestamp = v.findViewById(R.id.timestamp);
            userHead = v.findViewById(R.id.iv_userhead);
            myHeader = v.findViewById(R.id.smv_my_header);
            heHeader = v.findViewById(R.id.smv_he_header);
            age = v.findViewById(R.id.tv_age);
            height = v.findViewById(R.id.tv_height);
            pairDesc = v.findViewById(R.id.tv_pair_des);
            statusImage = v.findViewById(R.id.msg_status);
            ackText = v.findViewById(R.id.tv_ack);
            deliveredText = v.findViewById(R.id.tv_delivered);
            sendingProgress = v.findViewById(R.id.pb_sending);
            divider = v.findViewById(R.id.line1);
            picLayout = v.findViewById(R.id.row_sent_pic);
        }
    }

    /**
     * Outgoing classify row: classifyLayout is looked up by row_sent_classify, whereas the
     * incoming ClassifyViewHolder uses row_recv_classify.
     */
    public static class ClassifyOutViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView userHead;
        public LinearLayout classifyLayout;
        public ImageView classifyImage;
        public TextView contentText;
        public ImageView statusImage;
        public TextView ackText;
        public TextView deliveredText;
        public ProgressBar sendingProgress;

        public ClassifyOutViewHolder(View v) {
            super(v);
            timestamp = v.findViewById(R.id.timestamp);
            userHead = v.findViewById(R.id.iv_userhead);
            classifyLayout = v.findViewById(R.id.row_sent_classify);
            classifyImage = v.findViewById(R.id.sdv_classify);
            contentText = v.findViewById(R.id.tv_content);
            statusImage = v.findViewById(R.id.msg_status);
            ackText = v.findViewById(R.id.tv_ack);
            deliveredText = v.findViewById(R.id.tv_delivered);
            sendingProgress = v.findViewById(R.id.pb_sending);
        }
    }

    /**
     * Incoming classify row with no delivery-status views; the timestamp field is named timeText
     * but is still looked up by R.id.timestamp.
     */
    public static class ClassifyViewHolder extends RecyclerView.ViewHolder {

        public TextView timeText;
        public ImageView userHead;
        public ImageView classifyImage;
        public TextView contentText;
        public LinearLayout classifyLayout;

        public ClassifyViewHolder(View v) {
            super(v);
            timeText = v.findViewById(R.id.timestamp);
            userHead = v.findViewById(R.id.iv_userhead);
            classifyImage = v.findViewById(R.id.sdv_classify);
            contentText = v.findViewById(R.id.tv_content);
            classifyLayout = v.findViewById(R.id.row_recv_classify);
        }
    }

    /**
     * Holder for service-push template rows; its inner RecyclerView is set up once here, so
     * binding only has to update data.
     */
    public class ServicePushTemplateHolder extends RecyclerView.ViewHolder {

        public TextView timestamp;
        public TextView title;
        public TextView date;
        public RecyclerView recycler;
        public TextView content;
        public RelativeLayout detailLayout;
        public View divider;
        public final TemplateItemAdapter templateAdapter;

        public ServicePushTemplateHolder(@NonNull View itemView) {
            super(itemView);
            timestamp = itemView.findViewById(R.id.tv_timestamp);
            title = itemView.findViewById(R.id.tv_title);
            date = itemView.findViewById(R.id.tv_date);
            recycler = itemView.findViewById(R.id.recyclerView);
            content = itemView.findViewById(R.id.tv_content);
            detailLayout = itemView.findViewById(R.id.rl_detail);
            divider = itemView.findViewById(R.id.divider);
            // getAppContext() is not defined in this adapter and is reached through the outer
            // instance, which is why this holder is an inner (non-static) class and cannot be
            // created without an adapter instance.
            recycler.setLayoutManager(new FullyLinearLayoutManager(getAppContext()));
            // Nested scrolling is turned off so the inner list does not take over scroll gestures
            // from the outer chat list.
            recycler.setNestedScrollingEnabled(false);
            // The template adapter is created once per holder and kept final; binding should
            // refill it through getTemplateAdapter() instead of swapping in a new adapter on every
            // bind.
            templateAdapter = new TemplateItemAdapter(getAppContext());
            recycler.setAdapter(templateAdapter);
        }

        public TemplateItemAdapter getTemplateAdapter() {
            return templateAdapter;
        }
    }

    /**
     * Holder for mixed-list rows with a top image, two titles and a nested list.
     */
    public class MixedListViewHolder extends RecyclerView.ViewHolder {

        public TextView timestamp;
        public ImageView topImage;
        public TextView innerTitle;
        public TextView outerTitle;
        public RecyclerView recycler;
        public MixedItemAdapter mixedAdapter;

        public MixedListViewHolder(@NonNull View itemView) {
            super(itemView);
            timestamp = itemView.findViewById(R.id.tv_timestamp);
            topImage = itemView.findViewById(R.id.sdv_top);
            innerTitle = itemView.findViewById(R.id.tv_top_inner_title);
            outerTitle = itemView.findViewById(R.id.tv_top_outer_title);
            recycler = itemView.findViewById(R.id.recyclerView);
            // This list uses a plain LinearLayoutManager, unlike the template holder's
            // FullyLinearLayoutManager; changing either one can change how the nested list
            // measures inside the chat row.
            recycler.setLayoutManager(new LinearLayoutManager(getAppContext()));
            mixedAdapter = new MixedItemAdapter(getAppContext());
            // The divider decoration is added in the constructor so it is attached only once;
            // adding it during binding would stack another divider each time the holder is
            // recycled.
            recycler.addItemDecoration(new MixedItemAdapter.ItemDivider(getAppContext()));
            recycler.setNestedScrollingEnabled(false);
            recycler.setAdapter(mixedAdapter);
        }

        public MixedItemAdapter getMixedAdapter() {
            return mixedAdapter;
        }
    }

    /**
     * Sent file row that also holds GIF views; which container is shown is left to binding code.
     */
    public static class SentFileViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public ImageView userHead;
        public ImageView statusImage;
        public TextView ackText;
        public TextView deliveredText;
        public ProgressBar sendingProgress;
        public TextView percentage;
        public TextView fileName;
        public TextView fileSize;
        public TextView fileState;
        public LinearLayout fileContainer;

        public LinearLayout gifContainer;
        public ImageView gifImage;

        public SentFileViewHolder(View v) {
            super(v);
            timestamp = v.findViewById(R.id.timestamp);
            userHead = v.findViewById(R.id.iv_userhead);
            fileContainer = v.findViewById(R.id.ll_file_container);
            fileName = v.findViewById(R.id.tv_file_name);
            fileSize = v.findViewById(R.id.tv_file_size);
            fileState = v.findViewById(R.id.tv_file_state);
            statusImage = v.findViewById(R.id.msg_status);
            ackText = v.findViewById(R.id.tv_ack);
            deliveredText = v.findViewById(R.id.tv_delivered);
            sendingProgress = v.findViewById(R.id.pb_sending);
            percentage = v.findViewById(R.id.percentage);

            gifContainer = v.findViewById(R.id.fl_gif);
            gifImage = v.findViewById(R.id.sdv_gif);
        }
    }

    /**
     * Received file row; unlike the sent holder it has no GIF container, only the GIF image.
     */
    public static class ReceivedFileViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView receiveName;
        public ImageView userHead;
        public TextView fileName;
        public TextView fileSize;
        public TextView fileState;
        public ProgressBar sendingProgress;
        public LinearLayout fileContainer;

        public ImageView gifImage;

        public ReceivedFileViewHolder(View v) {
            super(v);
            timestamp = v.findViewById(R.id.timestamp);
            receiveName = v.findViewById(R.id.tv_receive_name);
            userHead = v.findViewById(R.id.iv_userhead);
            fileContainer = v.findViewById(R.id.ll_file_container);
            fileName = v.findViewById(R.id.tv_file_name);
            fileSize = v.findViewById(R.id.tv_file_size);
            fileState = v.findViewById(R.id.tv_file_state);
            sendingProgress = v.findViewById(R.id.pb_sending);
            gifImage = v.findViewById(R.id.sdv_gif);

        }
    }

    /**
     * Sent video row; the timestamp comes from tv_time and the avatar from sdv_head, not timestamp
     * and iv_userhead.
     */
    public static class SentVideoViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public ImageView headImage;
        public ImageView contentImage;
        public TextView sizeText;
        public TextView lengthText;
        public ImageView statusButton;
        public ProgressBar progress;
        public TextView percentage;
        public ImageView statusImage;
        public TextView ackText;
        public TextView deliveredText;
        public ImageView coverImage;

        public SentVideoViewHolder(View v) {
            super(v);
            time = v.findViewById(R.id.tv_time);
            headImage = v.findViewById(R.id.sdv_head);
            contentImage = v.findViewById(R.id.chatting_content_iv);
            sizeText = v.findViewById(R.id.chatting_size_iv);
            lengthText = v.findViewById(R.id.chatting_length_iv);
            statusButton = v.findViewById(R.id.chatting_status_btn);
            progress = v.findViewById(R.id.progressBar);
            percentage = v.findViewById(R.id.percentage);
            statusImage = v.findViewById(R.id.msg_status);
            ackText = v.findViewById(R.id.tv_ack);
            deliveredText = v.findViewById(R.id.tv_delivered);
            coverImage = v.findViewById(R.id.sdv_cover);
        }
    }

    /**
     * Received video row without send-status views; its timestamp uses R.id.timestamp.
     */
    public static class ReceivedVideoViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView receiveName;
        public ImageView userHead;
        public ImageView contentImage;
        public TextView sizeText;
        public TextView lengthText;
        public ImageView statusButton;
        public ImageView coverImage;

        public ReceivedVideoViewHolder(View v) {
            super(v);
            receiveName = v.findViewById(R.id.tv_receive_name);
            timestamp = v.findViewById(R.id.timestamp);
            userHead = v.findViewById(R.id.iv_userhead);
            contentImage = v.findViewById(R.id.chatting_content_iv);
            sizeText = v.findViewById(R.id.chatting_size_iv);
            lengthText = v.findViewById(R.id.chatting_length_iv);
            statusButton = v.findViewById(R.id.chatting_status_btn);
            coverImage = v.findViewById(R.id.sdv_cover);
        }
    }

    /**
     * Sent voice row; voiceLayout is a RelativeLayout found by ll_voice, so the layout's view at
     * that id must be a RelativeLayout or the assignment throws ClassCastException.
     */
    public static class SentVoiceViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public ImageView headImage;
        public RelativeLayout voiceLayout;
        public ImageView voiceImage;
        public TextView lengthText;
        public ImageView statusImage;
        public TextView ackText;
        public TextView deliveredText;
        public ProgressBar sendingProgress;

        public SentVoiceViewHolder(View v) {
            super(v);
            time = v.findViewById(R.id.tv_time);
            headImage = v.findViewById(R.id.sdv_head);
            voiceLayout = v.findViewById(R.id.ll_voice);
            voiceImage = v.findViewById(R.id.iv_voice);
            lengthText = v.findViewById(R.id.tv_length);
            statusImage = v.findViewById(R.id.msg_status);
            ackText = v.findViewById(R.id.tv_ack);
            deliveredText = v.findViewById(R.id.tv_delivered);
            sendingProgress = v.findViewById(R.id.pb_sending);
        }
    }

    /**
     * Received voice row; unreadVoice marks a clip not yet played, and progressBar reuses the
     * pb_sending id.
     */
    public static class ItemVoice_ReceivedViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView receiveName;
        public ImageView avatar;
        public RelativeLayout voiceLayout;
        public ImageView voiceImage;
        public TextView lengthText;
        public ImageView unreadVoice;
        public ProgressBar progressBar;

        public ItemVoice_ReceivedViewHolder(View v) {
            super(v);
            timestamp = v.findViewById(R.id.timestamp);
            receiveName = v.findViewById(R.id.tv_receive_name);
            avatar = v.findViewById(R.id.iv_userhead);
            voiceLayout = v.findViewById(R.id.ll_voice);
            voiceImage = v.findViewById(R.id.iv_voice);
            lengthText = v.findViewById(R.id.tv_length);
            unreadVoice = v.findViewById(R.id.iv_unread_voice);
            progressBar = v.findViewById(R.id.pb_sending);
        }
    }

    /**
     * Location row with send status; it uses tv_time and sdv_head like the sent video and voice
     * rows.
     */
    public static class LocationViewHolder extends RecyclerView.ViewHolder {
        public TextView time;
        public ImageView headImage;
        public TextView locationText;
        public ImageView statusImage;
        public TextView ackText;
        public TextView deliveredText;
        public ProgressBar sendingProgress;
        public RelativeLayout locationLayout;

        public LocationViewHolder(View v) {
            super(v);
            time = v.findViewById(R.id.tv_time);
            headImage = v.findViewById(R.id.sdv_head);
            locationText = v.findViewById(R.id.tv_location);
            statusImage = v.findViewById(R.id.msg_status);
            ackText = v.findViewById(R.id.tv_ack);
            deliveredText = v.findViewById(R.id.tv_delivered);
            sendingProgress = v.findViewById(R.id.pb_sending);
            locationLayout = v.findViewById(R.id.rel_location);
        }
    }

    /**
     * Received picture row; the picture comes from iv_receive_Picture and the container from
     * row_recv_pic.
     */
    public class ReceivedPictureViewHolder extends RecyclerView.ViewHolder {

        public TextView timestamp;
        public ImageView userHead;
        public ImageView picture;
        public RelativeLayout picLayout;
        public TextView nameText;
        public TextView percentage;
        public TextView contentText;
        public VariableStateButton viewButton;
        public ProgressBar progress;

        public ReceivedPictureViewHolder(View v) {
            super(v);
            timestamp = v.findViewById(R.id.timestamp);
            userHead = v.findViewById(R.id.iv_userhead);
            picture = v.findViewById(R.id.iv_receive_Picture);
            nameText = v.findViewById(R.id.tv_name);
            contentText = v.findViewById(R.id.tv_content);
            viewButton = v.findViewById(R.id.bt_view);
            progress = v.findViewById(R.id.progressBar);
            percentage = v.findViewById(R.id.percentage);
            picLayout = v.findViewById(R.id.row_recv_pic);
        }
    }
}
