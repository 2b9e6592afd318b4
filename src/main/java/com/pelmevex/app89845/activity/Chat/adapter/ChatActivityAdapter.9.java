package com.pelmevex.app89845.activity.Chat.adapter;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Pai.VideoPlayActivity;
import com.pelmevex.app89845.wedgit.MaxWidthRecyclerView;
import com.qianfan.qfim.core.QfImClient;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.wedgit.ChatLongClickPopupWindow;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.base.wedgit.freecopy.FreeCopyItem;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.DensityUtil;
import duration.DurationFormatter;
import filepath.FilePathUtils;
import filesize.FileSizeFormatter;
import imageloader.ImageLoader;
import imageloader.ImageOptions;
import messagedb.MessageDbHelper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MESSAGE_KIND_2 = 2;
    public static final int MESSAGE_KIND_10 = 10;
    public static final int MESSAGE_KIND_22 = 22;

    public final AppCompatActivity activity;

    public final LayoutInflater inflater;

    public static final int MESSAGE_KIND_0B = 0;

    public static final int MESSAGE_KIND_31 = 31;


    public static final int MESSAGE_KIND_41 = 41;

    public static final int MESSAGE_KIND_32 = 32;

    public static final int MESSAGE_KIND_33 = 33;

    public static final int MESSAGE_KIND_34 = 34;

    public static final int MESSAGE_KIND_35 = 35;


    public static final int MESSAGE_KIND_36 = 36;

    public final QfConversation conversation;

    public final QfImClient.MessageSendCallback callback;

    public final Handler uiHandler;

    /**
     * This list is static, so it is shared by every adapter instance and outlives any single chat
     * screen.
     */
    public static List<FreeCopyItem> COPY_ITEMS = new ArrayList<>();
    public final String avatarUrl;
    public final String nickname;
    /**
     * Static context that the voice binding uses for dp conversion and drawables; it must be set
     * before any voice row is bound.
     */
    public static Context appContext;
    public final String myUserId;
    public final String chatKey;

    public boolean enabled;
    public final String chatId;
    public final String channelId;
    public Custom2btnDialog confirmDialog;
    public final float maxBubbleWidth;
    public final float maxImageWidth;

    /**
     * This drawable comes from whatever activity is on top when the adapter is built, so an empty
     * activity stack makes construction fail.
     */
    public final Drawable cornerDrawable = ActivityStack.getCurrentActivity()
            .getDrawable(R.drawable.corner_3_c3c3c3);
    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));
    public final ClipboardManager clipboardManager;
    public String pendingText;
    public ProgressDialog progressDialog;
    public AdapterListener adapterListener;
    /**
     * Hashtable is synchronized, so timers can be added or removed from timer threads without more
     * locking.
     */
    public final Map<String, Timer> timers = new Hashtable<>();
    public final List<String> imageUrls = new ArrayList<>();
    public final List<String> failedIds = new ArrayList<>();
    public Map<String, VoicePlayListener> voicePlayListeners = new HashMap<>();
    public Map<String, ItemVoice_ReceivedViewHolder> voiceHolders = new HashMap<>();

    public final void bindReceivedVideo(RecyclerView.ViewHolder holder, int position, final QfMessage message) {

        final ReceivedVideoViewHolder videoHolder = (ReceivedVideoViewHolder) holder;

        bindTimeLabel(videoHolder.timestamp, position);

        bindAvatar(message, videoHolder.userHead);

        bindNickname(message, videoHolder.receiveName);

        videoHolder.coverImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                // The popup is anchored on contentImage, which was hidden just below, not on the
                // view that was long-pressed.
                ChatLongClickPopupWindow.create(getAppContext()).setMenuType(1).addItem(new SaveVideoAction(message)).addItem(new QuoteMenuItem(message)).addItem(new DeleteMenuItem(message)).show(videoHolder.contentImage);
                return true;
            }
        });

        final QfVideoMessageContent content = (QfVideoMessageContent) message.getContentObject();
        String local_path = content.getLocal_path();
        String local_cover = content.getLocal_cover();
        final String url = content.getUrl();
        final String cover = content.getCover();
        float length = content.getLength();
        long size = content.getSize();


        // Length is in seconds and truncated to int; a length of 0 or less leaves the previous
        // text, which may be left over from a recycled row.
        if (length > 0) {
            String t = DurationFormatter.formatSeconds((int) length);
            videoHolder.lengthText.setText("" + t);
        }

        // A size of 0 or less also leaves the old text in place.
        if (size > 0) {
            String formatSize = FileSizeFormatter.formatSize(size);

            videoHolder.sizeText.setText(formatSize);
        }

        videoHolder.contentImage.setVisibility(View.GONE);
        videoHolder.coverImage.setVisibility(View.VISIBLE);
        Uri uri;


        // Received videos always load the remote cover; a null cover makes Uri.parse throw.
        uri = Uri.parse(cover);


        ImageLoader.INSTANCE.load(videoHolder.coverImage, uri, ImageOptions.Companion.placeholder(cornerDrawable).error(cornerDrawable).cornerRadius(3).build());
        videoHolder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //图片视频地址
                String videoPath = url;
                //封面地址
                String coverUrl = cover;
                Intent intent = new Intent(getActivity(ChatActivityAdapter.this), VideoPlayActivity.class);
                intent.putExtra("video_path", videoPath);
                intent.putExtra("show_long_click_dialog", false);
                intent.putExtra("cover_url", coverUrl);
                intent.putExtra("width", content.getWidth());
                intent.putExtra("height", content.getHeight());
                intent.putExtra("no_loop", false);
                // The open is reported before the activity starts; only received videos report it.
                onVideoOpened(ChatActivityAdapter.this, message);

                getActivity(ChatActivityAdapter.this).startActivity(intent);
            }
        });

    }

    public final void bindSentVideo(RecyclerView.ViewHolder holder, int position, final QfMessage message) {
        final SentVideoViewHolder videoHolder = (SentVideoViewHolder) holder;

        bindTimeLabel(videoHolder.time, position);

        bindStatusIcon(videoHolder.headImage);

        bindStatusViews(videoHolder.ackText, videoHolder.deliveredText, message);

        final QfVideoMessageContent content = (QfVideoMessageContent) message.getContentObject();
        final String local_path = content.getLocal_path();
        final String local_cover = content.getLocal_cover();
        final String url = content.getUrl();
        final String cover = content.getCover();
        float length = content.getLength();
        long size = content.getSize();

        // Video rows always hide contentImage and show coverImage, because the holder shares one
        // layout with image rows.
        videoHolder.contentImage.setVisibility(View.GONE);
        videoHolder.coverImage.setVisibility(View.VISIBLE);
        Uri uri = null;


        if (!TextUtils.isEmpty(local_cover)) {
            uri = Uri.parse("file://" + FilePathUtils.toFilePath(local_cover));
        } else {
            uri = Uri.parse(cover);
        }

        ImageLoader.INSTANCE.load(videoHolder.coverImage, uri, ImageOptions.Companion.error(cornerDrawable).fallback(cornerDrawable).cornerRadius(3).build());

        videoHolder.coverImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //图片视频地址
                String videoPath = !TextUtils.isEmpty(local_path) ? local_path : url;
                //封面地址
                String coverUrl = !TextUtils.isEmpty(local_cover) ? local_cover : cover;

                Intent intent = new Intent(getActivity(ChatActivityAdapter.this), VideoPlayActivity.class);
                intent.putExtra("video_path", videoPath);
                intent.putExtra("show_long_click_dialog", false);
                intent.putExtra("cover_url", coverUrl);
                intent.putExtra("width", content.getWidth());
                intent.putExtra("height", content.getHeight());
                intent.putExtra("no_loop", false);

                getActivity(ChatActivityAdapter.this).startActivity(intent);
            }
        });


        if (length > 0) {
            String t = DurationFormatter.formatSeconds((int) length);
            videoHolder.lengthText.setText(t);
        }

        if (size > 0) {
            String formatSize = FileSizeFormatter.formatSize(size);

            videoHolder.sizeText.setText(formatSize);
        }


        videoHolder.coverImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                ChatLongClickPopupWindow.create(getAppContext()).setMenuType(2).addItem(new QuoteMenuItem(message)).addItem(new DeleteMenuItem(message)).addItem(new RecallMenuItem(message)).show(videoHolder.contentImage);
                return true;
            }
        });


        bindProgress(position, videoHolder.progress, videoHolder.statusImage);

        // A video still sending shows a percentage starting at 0% and tracks upload progress; any
        // other status hides the percentage.
        if (message.getSend_status() == 1) {

            videoHolder.percentage.setVisibility(View.VISIBLE);
            videoHolder.percentage.setText("0%");
            // Send callbacks may arrive off the main thread, so each view change is posted through
            // runOnUiThread. The listener holds this holder, so if the row is recycled before the
            // send ends, the updates land on whatever message the row now shows.
            message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                @Override
                public void onSuccess() {
                    getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoHolder.progress.setVisibility(View.GONE);

                            videoHolder.percentage.setVisibility(View.GONE);

                        }
                    });
                }

                @Override
                public void onProgress(int progress) {
                    getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoHolder.percentage.setText(progress + "%");
                        }
                    });

                }

                // On failure the spinner and percentage are hidden and the status image is shown
                // so the user can see the send failed.
                @Override
                public void onError(int code, String description) {


                    getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            videoHolder.progress.setVisibility(View.GONE);

                            videoHolder.percentage.setVisibility(View.GONE);
                            videoHolder.statusImage.setVisibility(View.VISIBLE);
                        }
                    });

                }
            });
        } else {
            videoHolder.percentage.setVisibility(View.GONE);
        }

    }

    public final void bindReceivedVoice(RecyclerView.ViewHolder holder, int position, final QfMessage message) {
        final ItemVoice_ReceivedViewHolder receivedViewHolder = (ItemVoice_ReceivedViewHolder) holder;

        //加入保存界面上显示的数据
        if (!voiceHolders.containsValue(message.getId())) {
            voiceHolders.put(message.getId(), receivedViewHolder);
        }

        bindTimeLabel(receivedViewHolder.timeText, position);

        bindAvatar(message, receivedViewHolder.avatarImage);

        bindNickname(message, receivedViewHolder.nameText);

        // When the nickname is shown, the avatar is pushed down 7dp to line up with the bubble
        // under the name; otherwise the margin goes back to 0 because recycled rows may carry the
        // old value.
        if (receivedViewHolder.nameText.getVisibility() == View.VISIBLE) {
            ((RelativeLayout.LayoutParams) receivedViewHolder.avatarImage.getLayoutParams()).topMargin = DensityUtil.dp2px(appContext, 7f);
        } else {
            ((RelativeLayout.LayoutParams) receivedViewHolder.avatarImage.getLayoutParams()).topMargin = DensityUtil.dp2px(appContext, 0f);
        }

        QfVoiceMessageContent qfVoiceMessageContent_from = (QfVoiceMessageContent) message.getContentObject();
        int length = qfVoiceMessageContent_from.getLength();

        if (length > 0) {
            receivedViewHolder.lengthText.setText(length + "\"");
            receivedViewHolder.lengthText.setVisibility(View.VISIBLE);
        } else {
            receivedViewHolder.lengthText.setVisibility(View.INVISIBLE);
        }


        boolean listened = qfVoiceMessageContent_from.getListened();
        // An unread voice (listened false) is passed as true so the listener can clear the unread
        // dot when it plays.
        VoicePlayListener voicePlayListener_receive = new VoicePlayListener(message, receivedViewHolder.voiceIcon, receivedViewHolder.unreadDot, ChatActivityAdapter.this, !listened);

        // Removing before putting keeps one listener per message id; a rebound row replaces the
        // listener that still points at the recycled row's views.
        voicePlayListeners.remove(message.getId());
        voicePlayListeners.put(message.getId(), voicePlayListener_receive);

        receivedViewHolder.voiceLayout.setOnClickListener(voicePlayListener_receive);


        receivedViewHolder.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ChatLongClickPopupWindow.create(getAppContext()).setMenuType(1).addItem(new QuoteMenuItem(message)).addItem(new DeleteMenuItem(message)).show(receivedViewHolder.voiceLayout);
                return true;
            }
        });


        //判断有无播放
        if (getSessionName() != null && getSessionName().equals(message.getId())) {
            Drawable drawable = ContextCompat.getDrawable(appContext, R.drawable.voice_from_icon);
            receivedViewHolder.voiceIcon.setImageDrawable(drawable);
            ((AnimationDrawable) receivedViewHolder.voiceIcon.getDrawable()).start();
        } else {
            receivedViewHolder.voiceIcon.setImageResource(R.mipmap.icon_voice_chatfrom_playing_03);
        }


        if (qfVoiceMessageContent_from.getListened()) {
            receivedViewHolder.unreadDot.setVisibility(View.INVISIBLE);
        } else {
            receivedViewHolder.unreadDot.setVisibility(View.VISIBLE);
        }


        // 0 and 3 hide the loading view and load the voice again
        int download_status = qfVoiceMessageContent_from.getDownload_status();
        // Status 0 and 3 hide the loading view and trigger a fresh load through refreshImageItem;
        // 1 shows the loading view; 2 only hides it. Any other value leaves the loading view as
        // the recycled row had it.
        switch (download_status) {
            case 0:
            case 3:
                receivedViewHolder.loadingLayout.setVisibility(View.GONE);
                refreshImageItem(message, position);
                break;
            case 1:
                receivedViewHolder.loadingLayout.setVisibility(View.VISIBLE);
                break;
            case 2:
                receivedViewHolder.loadingLayout.setVisibility(View.GONE);
                break;
        }

    }


    public final void bindSentVoice(RecyclerView.ViewHolder holder, int position, final QfMessage message) {

        final SentVoiceViewHolder sentVoiceViewHolder = (SentVoiceViewHolder) holder;


        bindTimeLabel(sentVoiceViewHolder.time, position);

        bindStatusIcon(sentVoiceViewHolder.headImage);

        bindStatusViews(sentVoiceViewHolder.ackText, sentVoiceViewHolder.deliveredText, message);

        QfVoiceMessageContent qfVoiceMessageContent = (QfVoiceMessageContent) message.getContentObject();
        int length = qfVoiceMessageContent.getLength();

        if (length > 0) {
            sentVoiceViewHolder.lengthText.setText(length + "\"");
            sentVoiceViewHolder.lengthText.setVisibility(View.VISIBLE);
        } else {
            sentVoiceViewHolder.lengthText.setVisibility(View.INVISIBLE);
        }


        // Bubble width is set from the voice length, so longer recordings draw wider bubbles.
        adjustLocationWidth(length, sentVoiceViewHolder.voiceLayout);


        // Sent voices pass false, and the status image takes the unread-dot slot, so playing never
        // marks anything as listened here.
        VoicePlayListener voicePlayListener = new VoicePlayListener(message, sentVoiceViewHolder.voiceImage, sentVoiceViewHolder.statusImage, ChatActivityAdapter.this, false);

        // Sent voice rows put without a remove; put already replaces any earlier listener for the
        // same id.
        voicePlayListeners.put(message.getId(), voicePlayListener);


        sentVoiceViewHolder.voiceLayout.setOnClickListener(voicePlayListener);


        sentVoiceViewHolder.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                ChatLongClickPopupWindow.create(getAppContext()).setMenuType(2).addItem(new QuoteMenuItem(message)).addItem(new DeleteMenuItem(message)).addItem(new RecallMenuItem(message)).show(sentVoiceViewHolder.voiceLayout);
                return true;
            }
        });

        //判断有无播放
        if (getSessionName() != null && getSessionName().equals(message.getId())) {
            Drawable drawable = ContextCompat.getDrawable(appContext, R.drawable.voice_to_icon);

            sentVoiceViewHolder.voiceImage.setImageDrawable(drawable);
            ((AnimationDrawable) sentVoiceViewHolder.voiceImage.getDrawable()).start();
        } else {
            sentVoiceViewHolder.voiceImage.setImageResource(R.mipmap.icon_voice_chatto_playing_03);
        }


        bindProgress(position, sentVoiceViewHolder.sendingProgress, sentVoiceViewHolder.statusImage);

        // Only a message still sending (status 1) gets a listener; every send callback schedules a
        // handler message rather than touching this row's views directly.
        if (message.getSend_status() == 1) {
            message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                @Override
                public void onSuccess() {
                    scheduleHandlerMessage();
                }

                @Override
                public void onProgress(int progress) {
                    scheduleHandlerMessage();
                }

                @Override
                public void onError(int code, String description) {
                    scheduleHandlerMessage();
                }
            });
        }
    }


    public interface OnQuoteListener {
        void onQuote(QfMessage message);
    }

    public class CopyMenuItem implements ChatLongClickPopupWindow.MenuItem {

        @NonNull
        @Override
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copyText(ChatActivityAdapter.this);
                }
            };
        }

        @NonNull
        @Override
        public String getText() {
            return "复制";
        }
    }

    public class SaveVideoAction implements ChatLongClickPopupWindow.MenuItem {
        public final QfMessage message;

        public SaveVideoAction(QfMessage message) {
            this.message = message;
        }

        @NonNull
        @Override
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String url = ((QfVideoMessageContent) message.getContentObject()).getUrl();
                    // A timestamp in the file name keeps repeated saves from writing over each
                    // other.
                    String fileName = "qf_im_video_" + System.currentTimeMillis();
                    saveVideo(ChatActivityAdapter.this, url, fileName);
                }
            };
        }

        @NonNull
        @Override
        public String getText() {
            return "保存";
        }
    }

    public class AddEmojiMenuItem implements ChatLongClickPopupWindow.MenuItem {
        public final String imageUrl;

        public AddEmojiMenuItem(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @NonNull
        @Override
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    addToEmoji(ChatActivityAdapter.this, imageUrl);
                }
            };
        }

        @NonNull
        @Override
        public String getText() {
            return "添加到表情";
        }
    }

    public class SaveImageMenuItem implements ChatLongClickPopupWindow.MenuItem {
        public final String imageUrl;

        public SaveImageMenuItem(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        @NonNull
        @Override
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    saveImage(ChatActivityAdapter.this, imageUrl);
                }
            };
        }

        @NonNull
        @Override
        public String getText() {
            return "保存";
        }
    }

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
                public void onClick(View view) {
                    // A conversation of type 1 is recalled as private, every other type as group;
                    // if there is no conversation, nothing happens.
                    if (getConversation(ChatActivityAdapter.this) != null) {
                        if (getConversation(ChatActivityAdapter.this).getType() == 1) {
                            QfImClient.INSTANCE.recallPrivateMessage(message);
                        } else {
                            QfImClient.INSTANCE.recallGroupMessage(message);
                        }
                    }
                }
            };
        }
    }

    public class QuoteMenuItem implements ChatLongClickPopupWindow.MenuItem {
        public final QfMessage message;

        public QuoteMenuItem(QfMessage message) {
            this.message = message;
        }

        @NonNull
        @Override
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The adapter prepares the quote before the listener is told; when no quote
                    // listener is set, only the preparation runs.
                    ChatActivityAdapter.this.prepareQuote();
                    if (getQuoteListener(ChatActivityAdapter.this) != null) {
                        getQuoteListener(ChatActivityAdapter.this).onQuote(message);
                    }
                }
            };
        }

        @NonNull
        @Override
        public String getText() {
            return "引用";
        }
    }

    public class DeleteMenuItem implements ChatLongClickPopupWindow.MenuItem {
        public final QfMessage message;

        public DeleteMenuItem(QfMessage message) {
            this.message = message;
        }

        @NonNull
        @Override
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // If the message is gone from the list or the database delete fails, the
                    // exception is printed and the refresh is skipped.
                    try {
                        if (message != null) {
                            getConversation(ChatActivityAdapter.this).getMessageList().remove(message);
                            MessageDbHelper.INSTANCE.deleteMessage(message);
                        }
                        // First send a full refresh (what 0), then what 2 with arg1 set to the
                        // last index, presumably to scroll to the bottom. getItemCount is read
                        // after the removal, so the count already reflects the delete.
                        ChatActivityAdapter.this.refreshHandler.sendEmptyMessage(0);
                        Message handlerMessage = ChatActivityAdapter.this.refreshHandler.obtainMessage(2);
                        handlerMessage.arg1 = ChatActivityAdapter.this.getItemCount() - 1;
                        ChatActivityAdapter.this.refreshHandler.sendMessage(handlerMessage);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
        }

        @NonNull
        @Override
        public String getText() {
            return "删除";
        }
    }

    public interface TwoStringListener {
        void onResult(String first, String second);
    }

    public class TouchPoint {
        public float x;
        public float y;
    }

    /**
     * A clickable span drawn in the link color without an underline; its click does nothing, so
     * any action has to come from elsewhere.
     */
    public class NoUnderlineSpan extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(ds.linkColor);
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {

        }
    }

    public static class HintViewHolder extends BaseView {
        public TextView hintTitle;
        public TextView contentView;

        public HintViewHolder(@NonNull View view) {
            super(view);
            hintTitle = (TextView) view.findViewById(R.id.tv_hint_title);
            contentView = (TextView) view.findViewById(R.id.tv_hint_content);
        }
    }

    public static class TipsViewHolder extends BaseView {
        public TextView tipsText;

        public TipsViewHolder(@NonNull View view) {
            super(view);
            tipsText = (TextView) view.findViewById(R.id.tv_tips1);
        }
    }

    public class RecallHintViewHolder extends BaseView {
        public TextView timeText;
        public TextView recallText;

        public RecallHintViewHolder(@NonNull View view) {
            super(view);
            timeText = (TextView) view.findViewById(R.id.tv_time);
            recallText = (TextView) view.findViewById(R.id.tv_recall);
        }
    }

    public class KeywordReplyHolder extends BaseView {

        /**
         * These lookups run in field initializers, after super(itemView) has stored the view, so
         * getView can already find the children.
         */
        public TextView timeView = (TextView) getView(R.id.timestamp);
        public ImageView avatarView = (ImageView) getView(R.id.iv_userhead);
        public TextView nameView = (TextView) getView(R.id.tv_receive_name);
        public RelativeLayout picRow = (RelativeLayout) getView(R.id.row_recv_pic);
        public LinearLayout messageLayout = (LinearLayout) getView(R.id.ll_received_message);
        public MaxWidthRecyclerView keywordList = (MaxWidthRecyclerView) getView(R.id.rlv_keyword_list);
        public LinearLayoutManager keywordLayoutManager;
        public KeyWordReplyAdapter keywordAdapter;

        public KeywordReplyHolder(@NonNull View itemView) {
            super(itemView);

            // Each holder gets its own layout manager and keyword adapter, because a RecyclerView
            // cannot share a layout manager.
            keywordLayoutManager = new LinearLayoutManager(getAppContext());
            keywordList.setLayoutManager(keywordLayoutManager);
            keywordAdapter = new KeyWordReplyAdapter(getAppContext());
            keywordList.setAdapter(keywordAdapter);
        }
    }
}
