package com.pelmevex.app89845.activity.Chat.adapter;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.util.RouteUtil;
import com.qianfan.qfim.core.ImCore;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.wedgit.ChatLongClickPopupWindow;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import imageloader.ImageLoader;
import imageloader.ImageOptions;
import id.UserManager;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ChatActivityAdapter";
    public static final int MESSAGE_KIND_0 = 0;    //普通消息
    public static final int MESSAGE_KIND_1 = 1;
    public static final int MESSAGE_KIND_2 = 2;
    public static final int MESSAGE_KIND_3 = 3;
    public static final int MESSAGE_KIND_4 = 4;
    public static final int MESSAGE_KIND_5 = 5;
    public static final int MESSAGE_KIND_6 = 6;
    public static final int MESSAGE_KIND_7 = 7;
    public static final int MESSAGE_KIND_8 = 8;
    public static final int MESSAGE_KIND_9 = 9;
    public static final int MESSAGE_KIND_10 = 10;
    public static final int MESSAGE_KIND_11 = 11;
    public static final int MESSAGE_KIND_12 = 12;
    public static final int MESSAGE_KIND_13 = 13;
    public static final int MESSAGE_KIND_17 = 17;
    public static final int MESSAGE_KIND_18 = 18;
    public static final int MESSAGE_KIND_19 = 19;
    public static final int MESSAGE_KIND_20 = 20;
    public static final int MESSAGE_KIND_22 = 22;
    public static final int MESSAGE_KIND_23 = 23;
    public static final int MESSAGE_KIND_24 = 24;
    public static final int MESSAGE_KIND_25 = 25;
    public static final int MESSAGE_KIND_27 = 27;
    public static final int MESSAGE_KIND_28 = 28;
    public static final int MESSAGE_KIND_29 = 29;
    public static final int MESSAGE_KIND_30 = 30;
    public static final int MESSAGE_KIND_31 = 31;
    public static final int MESSAGE_KIND_32 = 32;   // 发送分类信息
    public static final int MESSAGE_KIND_33 = 33;
    public static final int MESSAGE_KIND_34 = 34;
    public static final int MESSAGE_KIND_35 = 35;
    public static final int MESSAGE_KIND_36 = 36;
    public ChatHostCallback chatHostCallback;
    public boolean enabled;
    public final LayoutInflater inflater;

    public final AppCompatActivity activity;
    public final String nickname;
    public final String avatarUrl;
    public final String chatId;

    public ProgressDialog progressDialog;
    public final String myUserId;

    public Custom2btnDialog confirmDialog;

    public final String channelId;

    public final Handler uiHandler;
    /**
     * Hashtable is synchronized, so timers can be added or removed from timer threads and the UI
     * thread without extra locking. Keys are strings and null keys or values are rejected.
     */
    public final Map<String, Timer> timers = new Hashtable<String, Timer>();
    public final List<String> imageUrls = new ArrayList<String>();
    public final List<String> failedIds = new ArrayList<String>();
    public List<QfMessage> messages = new ArrayList<QfMessage>();

    /**
     * Starts empty rather than null, so readers can use it without a null check.
     */
    public String copiedText = "";


    /**
     * Holder for the fixed safety-tips row (view type 41).
     */
    public static class TipsViewHolder extends BaseView {
        public TextView tipsText;

        public TipsViewHolder(@NonNull View itemView) {
            super(itemView);
            tipsText = itemView.findViewById(R.id.tv_tips1);
        }
    }

    /**
     * Binds an outgoing share card. Everything runs inside a catch-all, so a holder that is not a
     * SentShareViewHolder, or any other failure, is only logged and leaves the row partly bound.
     */
    public final void bindSentShare(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            SentShareViewHolder viewHolder = (SentShareViewHolder) holder;
            bindTimeLabel(viewHolder.timestamp, position);
            bindStatusIcon(viewHolder.avatar);
            bindStatusViews(viewHolder.status, viewHolder.ack, message);
            bindProgress(position, viewHolder.progressBar, viewHolder.sendStateIcon);

            try {
                JSONObject jsonObjectExt = null;
                // The shareInfo extension is read only when the key is present. With no key or a
                // null object, the title, content, image and click handler are skipped, and a
                // recycled row keeps its previous values.
                if (message.containsKey("shareInfo")) {
                    jsonObjectExt = message.getJsonObjectExt("shareInfo");
                }

                if (jsonObjectExt != null) {
                    // Each field falls back to "" when absent, so a missing key never throws.
                    // getString can still throw JSONException, for example on a JSON null; that is
                    // caught below and only the card content is skipped.
                    String shareTitle = jsonObjectExt.has("shareTitle") ? jsonObjectExt.getString("shareTitle") : "";
                    String shareContent = jsonObjectExt.has("shareContent") ? jsonObjectExt.getString("shareContent") : "";
                    String shareImageURL = jsonObjectExt.has("shareImageURL") ? jsonObjectExt.getString("shareImageURL") : "";
                    String shareDirect = jsonObjectExt.has("shareDirect") ? jsonObjectExt.getString("shareDirect") : "";
                    String shareURL = jsonObjectExt.has("shareURL") ? jsonObjectExt.getString("shareURL") : "";

                    // Empty share content is replaced by a fixed "tap to view details" prompt, so
                    // the second line is never blank.
                    if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "点击查看详情";
                    }
                    // Copied into effectively-final locals so the anonymous listener below can
                    // capture them.
                    String finalShareContent = shareContent;


                    viewHolder.shareTitle.setText(shareTitle);
                    viewHolder.shareContent.setText(finalShareContent);

                    // With no image URL, the launcher icon is shown instead. The same grey colour
                    // is used as placeholder and as error image in both branches.
                    if (!TextUtils.isEmpty(shareImageURL)) {
                        ImageLoader.INSTANCE.loadUrl(viewHolder.image, shareImageURL, ImageOptions.Companion.builder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
                    } else {
                        ImageLoader.INSTANCE.loadResource(viewHolder.image, R.mipmap.ic_launcher, ImageOptions.Companion.builder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
                    }

                    String finalUrl = shareURL;
                    String finalDirect = shareDirect;
                    viewHolder.pictureLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // shareDirect takes precedence. shareURL is opened only when
                            // shareDirect is empty. For example, direct "" with URL "x" opens "x",
                            // while direct "d" with URL "x" opens "d".
                            RouteUtil.open(getAppContext(), TextUtils.isEmpty(finalDirect) ? finalUrl : finalDirect, false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // This row is a sent message, so the avatar opens the current user's own profile,
            // using the uid from UserManager. It does not use the message sender.
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    // The uid is prefixed with "" to turn it into a String extra.
                    intent.putExtra("uid", "" + UserManager.getInstance().getUid());
                    getAppContext().startActivity(intent);
                }
            });
            // Sent share cards get quote, copy and recall in the long-press menu. Received cards
            // get only quote and copy. Direction 2 is used here and 1 for received rows.
            viewHolder.pictureLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatLongClickPopupWindow.with(getAppContext()).setDirection(2).addItem(new ChatActivityAdapter.QuoteMenuItem(message)).addItem(new ChatActivityAdapter.CopyMenuItem(message))
                            .addItem(new ChatActivityAdapter.RecallMenuItem(message)).show(viewHolder.pictureLayout);
                    // Returning true consumes the long press, so the click listener above does not
                    // also fire.
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds an incoming share card. It mirrors bindSentShare, but shows the sender's avatar and
     * nickname and offers no recall item.
     */
    public final void bindReceivedShare(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final ReceiveShareViewHolder viewHolder = (ReceiveShareViewHolder) holder;
            bindTimeLabel(viewHolder.timestamp, position);
            bindAvatar(message, viewHolder.avatar);
            bindNickname(message, viewHolder.receiveName);

            try {
                // Unlike the sent variant, the key check and null check are nested here. The
                // result is the same: without shareInfo the card fields and click handler are not
                // set.
                if (message.containsKey("shareInfo")) {
                    JSONObject jsonObjectExt = message.getJsonObjectExt("shareInfo");
                    if (jsonObjectExt != null) {
                        String shareTitle = jsonObjectExt.has("shareTitle") ? jsonObjectExt.getString("shareTitle") : "";
                        String shareContent = jsonObjectExt.has("shareContent") ? jsonObjectExt.getString("shareContent") : "";
                        String shareImageURL = jsonObjectExt.has("shareImageURL") ? jsonObjectExt.getString("shareImageURL") : "";
                        String shareDirect = jsonObjectExt.has("shareDirect") ? jsonObjectExt.getString("shareDirect") : "";
                        String shareURL = jsonObjectExt.has("shareURL") ? jsonObjectExt.getString("shareURL") : "";

                        if (TextUtils.isEmpty(shareContent)) {
                            shareContent = "点击查看详情";
                        }
                        String finalShareContent = shareContent;


                        viewHolder.shareTitle.setText(shareTitle);
                        viewHolder.shareContent.setText(finalShareContent);

                        if (!TextUtils.isEmpty(shareImageURL)) {
                            ImageLoader.INSTANCE.loadUrl(viewHolder.image, shareImageURL, ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
                        } else {
                            ImageLoader.INSTANCE.loadResource(viewHolder.image, R.mipmap.ic_launcher, ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
                        }

                        String finalUrl = shareURL;
                        String finalDirect = shareDirect;
                        // The click handler is set only when shareInfo is parsed. The long-press
                        // handler below is always set.
                        viewHolder.picRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Same rule as the sent card: a non-empty shareDirect wins over
                                // shareURL.
                                RouteUtil.open(getAppContext(), TextUtils.isEmpty(finalDirect) ? finalUrl : finalDirect, false);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            viewHolder.picRow.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatLongClickPopupWindow.with(getAppContext()).setDirection(1).addItem(new ChatActivityAdapter.QuoteMenuItem(message)).addItem(new ChatActivityAdapter.CopyMenuItem(message)).show(viewHolder.picRow);
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Long-press menu entry that recalls the given message through ImCore.
     */
    public class RecallMenuItem implements ChatLongClickPopupWindow.MenuItem {
        public final QfMessage message;

        public RecallMenuItem(QfMessage message) {
            this.message = message;
        }

        @NonNull
        @Override
        public String getText() {
            return "撤回";
        }

        @NonNull
        @Override
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With no current conversation, the tap does nothing.
                    if(getConversation(ChatActivityAdapter.this)!=null){
                        // Conversation type 1 uses the single-chat recall. Every other type is
                        // recalled as a group message.
                        if (getConversation(ChatActivityAdapter.this).getType() == 1) {
                            ImCore.INSTANCE.recallSingleChatMessage(message);
                        } else {
                            ImCore.INSTANCE.recallGroupChatMessage(message);
                        }
                    }
                }
            };
        }
    }


    /**
     * Long-press menu entry that passes the message to the host listener to be quoted.
     */
    public class QuoteMenuItem implements ChatLongClickPopupWindow.MenuItem {
        public final QfMessage message;

        public QuoteMenuItem(QfMessage message) {
            this.message = message;
        }

        @NonNull
        @Override
        public String getText() {
            return "引用";
        }

        @NonNull
        @Override
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is hidden first, so it closes even when no listener is registered.
                    hideMenu();

                    // The listener is looked up again on each call. The selection is dropped
                    // silently when it is null.
                    if (null != getMessageListener(ChatActivityAdapter.this)) {
                        getMessageListener(ChatActivityAdapter.this).onMessageSelected(message);
                    }
                }
            };
        }
    }


    /**
     * Holder for the recall notice row (view type 40). It is an inner class, so each instance
     * keeps a reference to the adapter.
     */
    public class RecallHintViewHolder extends BaseView {
        public TextView timeView;
        public TextView recallView;

        public RecallHintViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = itemView.findViewById(R.id.tv_time);
            recallView = itemView.findViewById(R.id.tv_recall);
        }
    }


    /**
     * Holder for the hint row created for view type 42 and bound by bindHint.
     */
    public static class HintViewHolder extends BaseView {
        public TextView hintTitle;
        public TextView contentView;

        public HintViewHolder(@NonNull View itemView) {
            super(itemView);
            hintTitle = itemView.findViewById(R.id.tv_hint_title);
            contentView = itemView.findViewById(R.id.tv_hint_content);
        }
    }


    /**
     * Holder for the received share row (view type 28). The field names follow the view ids in the
     * row layout.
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


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The message is fetched before the holder type is checked, so every bind below sees the
        // same item for this position. An out-of-range position throws here, before any
        // holder-specific work.
        QfMessage item = messages.get(position);
        // The tips check is separate from the else-if chain below. A tips row gets only the fixed
        // safety notice and then matches none of the branches below.
        if (holder instanceof ChatActivityAdapter.TipsViewHolder) {
            TipsViewHolder tipsViewHolder = (TipsViewHolder) holder;
            // The notice is fixed HTML with three font runs. The middle run, about keeping money
            // and property safe, is shown in red. The text ignores the message, so every tips row
            // looks the same.
            Spanned sp = Html.fromHtml("<font color='#666666'>在交友过程中，需注意</font><font color='#FF3939'>资金财产安全</font><font color='#666666'>。若对方引导你参与网络设置、赌博、炒币等，并承诺带你赚大钱，那就是诈骗！请务必谨慎！</font>");
            tipsViewHolder.tipsText.setText(sp);
        }

        // This is an instanceof chain, so only the first matching branch runs. If a holder class
        // ever subclasses another one listed here, its position in the chain decides which binder
        // it gets.
        if (holder instanceof ChatActivityAdapter.SentReferenceViewHolder) {
            bindSystemTextMessage(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ReceiveTextViewHolder) {
            bindTextMessage(holder, position, item);
            // retryMessage is called only after binding received kinds: text, picture, location,
            // red packet, greeting, match, card, share, user card and classify. Sent kinds never
            // reach it.
            retryMessage(item);
        } else if (holder instanceof ChatActivityAdapter.SentImageHolder) {
            bindSentImageHolder(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ReceivePictureViewHolder) {
            bindReceivedImageHolder(holder, position, item);
            retryMessage(item);
        } else if (holder instanceof ChatActivityAdapter.SentVoiceViewHolder) {
            bindSentVoice(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ItemVoice_ReceivedViewHolder) {
            bindReceivedVoice(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.SentVideoViewHolder) {
            bindSentVideo(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ReceivedVideoViewHolder) {
            bindReceivedVideo(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.LocationViewHolder) {
            bindSentLocation(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ReceiveLocationViewHolder) {
            bindReceivedLocation(holder, position, item);
            retryMessage(item);
        } else if (holder instanceof ChatActivityAdapter.RecallHintViewHolder) {
            bindRecall(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ReceiveRedPacketViewHolder) {
            bindRedPacket(holder, position, item);
            retryMessage(item);
        } else if (holder instanceof ChatActivityAdapter.SentRedPacketViewHolder) {
            bindSentRedPacket(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ReceivedPictureViewHolder) {
            bindSayHiView(holder, position, item);
            retryMessage(item);
        } else if (holder instanceof ChatActivityAdapter.SayHiHolder) {
            bindSayHiHolder(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ReceivedMatchViewHolder) {
            bindEncounterReceived(holder, position, item);
            retryMessage(item);
        } else if (holder instanceof ChatActivityAdapter.SentMatchViewHolder) {
            bindEncounterSent(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.GroupNoticeAltViewHolder) {
            bindNoticeHolder(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.GroupNoticeViewHolder) {
            bindSystemMessage(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.CardViewHolder) {
            bindCardView(holder, position, item);
            retryMessage(item);
        } else if (holder instanceof ChatActivityAdapter.LinkCardViewHolder) {
            bindLinkCardView(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ReceiveShareViewHolder) {
            bindReceivedShare(holder, position, item);
            retryMessage(item);
        } else if (holder instanceof ChatActivityAdapter.SentShareViewHolder) {
            bindSentShare(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ReceiveCardHolder) {
            bindReceiveCard(holder, position, item);
            retryMessage(item);
        } else if (holder instanceof ChatActivityAdapter.SendCardHolder) {
            bindSendCard(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ClassifyHolder) {
            bindClassifyHolder(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ClassifyViewHolder) {
            bindClassifyView(holder, position, item);
            retryMessage(item);
        } else if (holder instanceof ChatActivityAdapter.ClassifyOutViewHolder) {
            bindClassifyOutView(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ServicePushTemplateHolder) {
            bindServicePushTemplate(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.MixedListViewHolder) {
            bindServicePush(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.KeywordReplyHolder) {
            bindKeywordReplyHolder(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.HintViewHolder) {
            bindHint(holder, position, item);
        }

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The viewType values here must match those produced for each message. Several kinds share
        // a holder: 0 and 35 both use the received-text row, and 3 and 36 both use the
        // received-picture row.
        switch (viewType) {
            case MESSAGE_KIND_0:
            case MESSAGE_KIND_35:
                return new ReceiveTextViewHolder(inflater.inflate(R.layout.row_received_message, parent, false));
            case MESSAGE_KIND_1:
                return new SentReferenceViewHolder(inflater.inflate(R.layout.row_sent_message, parent, false));
            case MESSAGE_KIND_11:
                return new ReceivedFileViewHolder(inflater.inflate(R.layout.row_received_file, parent, false));
            case MESSAGE_KIND_12:
                return new SentVoiceCallViewHolder(inflater.inflate(R.layout.row_sent_voice_call, parent, false));
            case MESSAGE_KIND_13:
                return new ReceiveTextPlainViewHolder(inflater.inflate(R.layout.row_received_voice_call, parent, false));
            // The values 14, 15, 21, 23, 24, 25, 26 and 37 to 42 are matched as bare numbers
            // because no MESSAGE_KIND constant exists for them. Constant 23 and literal 23 are the
            // same value.
            case 14:
                return new SentVideoCallViewHolder(inflater.inflate(R.layout.row_sent_video_call, parent, false));
            case 15:
                return new ReceivedVideoCallViewHolder(inflater.inflate(R.layout.row_received_video_call, parent, false));
            case MESSAGE_KIND_18:
                return new ChatActivityAdapter.ReceivedMatchViewHolder(inflater.inflate(R.layout.row_received_cmd_pair, parent, false));
            case MESSAGE_KIND_19:
                return new ChatActivityAdapter.SentMatchViewHolder(inflater.inflate(R.layout.row_sent_cmd_pair, parent, false));
            case MESSAGE_KIND_20:
                return new ChatActivityAdapter.ReceivedPictureViewHolder(inflater.inflate(R.layout.row_received_cmd_greet, parent, false));
            case 21:
                return new ChatActivityAdapter.SayHiHolder(inflater.inflate(R.layout.row_sent_cmd_greet, parent, false));
            case MESSAGE_KIND_2:
                return new ChatActivityAdapter.SentImageHolder(inflater.inflate(R.layout.row_sent_picture, parent, false));
            case MESSAGE_KIND_3:
            case MESSAGE_KIND_36:
                return new ChatActivityAdapter.ReceivePictureViewHolder(inflater.inflate(R.layout.row_received_picture, parent, false));
            case MESSAGE_KIND_4:
                return new ChatActivityAdapter.LocationViewHolder(inflater.inflate(R.layout.row_sent_location, parent, false));
            case MESSAGE_KIND_5:
                return new ChatActivityAdapter.ReceiveLocationViewHolder(inflater.inflate(R.layout.row_received_location, parent, false));
            case MESSAGE_KIND_6:
                return new ChatActivityAdapter.SentVoiceViewHolder(inflater.inflate(R.layout.row_sent_voice, parent, false));
            case MESSAGE_KIND_7:
                return new ChatActivityAdapter.ItemVoice_ReceivedViewHolder(inflater.inflate(R.layout.row_received_voice, parent, false));

            case MESSAGE_KIND_8:
                return new ChatActivityAdapter.SentVideoViewHolder(inflater.inflate(R.layout.row_sent_video, parent, false));
            case MESSAGE_KIND_9:
                return new ChatActivityAdapter.ReceivedVideoViewHolder(inflater.inflate(R.layout.row_received_video, parent, false));
            case MESSAGE_KIND_10:
                return new ChatActivityAdapter.SentFileViewHolder(inflater.inflate(R.layout.row_sent_file, parent, false));

            // Type 41 creates the tips row. onBindViewHolder handles it outside the main chain.
            case 41: {
                return new TipsViewHolder(inflater.inflate(R.layout.row_meet_tips, parent, false));
            }
            case MESSAGE_KIND_22:
                return new ChatActivityAdapter.GroupNoticeAltViewHolder(inflater.inflate(R.layout.row_group_hint, parent, false));

            case 23:
                return new ChatActivityAdapter.CardViewHolder(inflater.inflate(R.layout.row_received_gift, parent, false));
            case 24:
                return new ChatActivityAdapter.LinkCardViewHolder(inflater.inflate(R.layout.row_sent_gift, parent, false));
            // Received and sent red packets are 25 and 26. 27 is the hint row that
            // onBindViewHolder binds with bindSystemMessage.
            case 25://red pack
                return new ChatActivityAdapter.ReceiveRedPacketViewHolder(inflater.inflate(R.layout.row_received_packet, parent, false));
            case 26://red pack
                return new ChatActivityAdapter.SentRedPacketViewHolder(inflater.inflate(R.layout.row_sent_packet, parent, false));
            case MESSAGE_KIND_27:
                return new ChatActivityAdapter.GroupNoticeViewHolder(inflater.inflate(R.layout.row_hint_red_packet, parent, false));
            case MESSAGE_KIND_28: // 接收分享消息
                return new ChatActivityAdapter.ReceiveShareViewHolder(inflater.inflate(R.layout.row_received_chat_share, parent, false));
            case MESSAGE_KIND_29: // 发送分享消息
                return new ChatActivityAdapter.SentShareViewHolder(inflater.inflate(R.layout.row_sent_chat_share, parent, false));
            case MESSAGE_KIND_30: // 接收用户名片
                return new ChatActivityAdapter.ReceiveCardHolder(inflater.inflate(R.layout.row_received_chat_share_user, parent, false));
            case MESSAGE_KIND_31: // 发送用户名片
                return new ChatActivityAdapter.SendCardHolder(inflater.inflate(R.layout.row_sent_chat_share_user, parent, false));
            case MESSAGE_KIND_32:
                // 32 is the outgoing classify item, 33 the incoming one and 34 the local classify
                // info card. They are listed out of numeric order, but each case is independent.
                return new ClassifyOutViewHolder(inflater.inflate(R.layout.row_send_classify_item, parent, false));
            case MESSAGE_KIND_34:
                return new ClassifyHolder(inflater.inflate(R.layout.raw_local_classify_info, parent, false));
            case MESSAGE_KIND_33:
                return new ClassifyViewHolder(inflater.inflate(R.layout.row_recv_classify_item, parent, false));
            case 37:
                return new ServicePushTemplateHolder(inflater.inflate(R.layout.row_push_template, parent, false));
            case 38:
                return new MixedListViewHolder(inflater.inflate(R.layout.row_mixed_push, parent, false));
            case 39:
                return new KeywordReplyHolder(inflater.inflate(R.layout.row_keyword_reply, parent, false));
            case 40:
                return new ChatActivityAdapter.RecallHintViewHolder(inflater.inflate(R.layout.row_recall, parent, false));
            case 42:
                return new HintViewHolder(inflater.inflate(R.layout.row_sensitive_hint, parent, false));
            default:
                return null;
        }
    }




}
