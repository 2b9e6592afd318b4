package com.pelmevex.app89845.activity.Chat.adapter;

import im.ImHelper;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ChatActivity;
import com.qianfan.qfim.core.ConversationManager;
import com.qianfan.qfim.core.MessageSender;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVoiceMessageContent;
import com.qianfanyun.base.entity.chat.ServicePushImageEntity;
import com.qianfanyun.base.util.VideoSaveUtils;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.base.wedgit.freecopy.FreeCopyPopup;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.DensityUtil;
import com.wangjing.utilslibrary.video.VideoUtils;

import transfer.DownloadCallback;
import transfer.MessageFileDownloader;

import config.AppPaths;
import dialog.DialogUtil;
import download.DownloadListener;
import download.FileDownloader;
import annotations.NotNull;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import okhttp3.Call;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ChatActivityAdapter";
    public static Context appContext;
    public String copiedText = "";
    public List<QfMessage> messages = new ArrayList<>();
    public final LayoutInflater inflater;
    public final String chatId;
    public final String nickname;
    public String nickname2;
    public final String channelId;
    public final String chatKey;
    public final String avatarUrl;
    public final String myUserId;
    public final AppCompatActivity activity;
    public final ClipboardManager clipboardManager;
    public final QfConversation conversation;
    public final MessageSender.MessageSendCallback callback;
    public final Handler uiHandler;
    public AdapterListener adapterListener;
    public ProgressDialog progressDialog;
    public final float baseSize;
    public final float wideMaxWidth;
    public final float minBubbleWidth;
    public final float maxImageWidth;
    public final float maxBubbleWidth;
    public final Drawable cornerDrawable;
    public final ColorDrawable transparentDrawable;
    public final Map<String, Timer> timers = new Hashtable<>();
    public final List<String> imageUrls = new ArrayList<>();
    public final List<String> failedIds = new ArrayList<>();

    public int initialMessageCount;
    public int currentIndex = -1;
    public Custom2btnDialog confirmDialog;
    public String pendingText;
    public boolean voicePlaying = false;
    public VoicePlayListener currentPlayer = null;
    public Map<String, VoicePlayListener> imageHolders = new HashMap<>();
    public Map<String, ItemVoice_ReceivedViewHolder> voiceHolders = new HashMap<>();
    public MessageListener messageListener;
    public ChatHostCallback chatHostCallback;
    public List<QfMessage> unreadVoiceMessages;
    public Handler refreshHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // The what codes are 0 = reload messages, 1 = scroll to the last item, and 2 = scroll
            // to the position in arg1. Scrolling only happens when the host is a ChatActivity.
            switch (msg.what) {
                case 0:
                    refreshMessages();
                    break;
                case 1:
                    try {
                        AppCompatActivity activity = ChatActivityAdapter.this.activity;
                        if (activity instanceof ChatActivity) {
                            LinearLayoutManager listView = ((ChatActivity) activity).getListView();
                            if (messages.size() > 0) {
                                // This is skipped on an empty list, where size minus one would be
                                // -1.
                                listView.scrollToPositionWithOffset(messages.size() - 1, 0);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        int position = msg.arg1;
                        AppCompatActivity activity = ChatActivityAdapter.this.activity;
                        if (activity instanceof ChatActivity) {
                            ((ChatActivity) activity).getListView().scrollToPosition(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Rebuilds the derived lists from the conversation on every refresh, so the clears come
        // first. Otherwise image positions would keep counting from the previous pass.
        public final void refreshMessages() {
            try {
                imageUrls.clear();
                failedIds.clear();
                unreadVoiceMessages = new ArrayList<>();
                if (conversation != null) {
                    messages = conversation.getMessageList();
                    updateMessages(messages);
                    // Messages are marked read only while the activity is still alive.
                    if (!activity.isDestroyed()) {
                        conversation.markAllMessageRead(ImHelper.INSTANCE.getUserId());
                    }
                }
                addMeetTips(messages);
                for (QfMessage msg : messages) {

                    // Each image message stores its index into failedIds. A remote URL is used for
                    // direction 0, or for direction 1 with send status 2; otherwise the local path
                    // is used.
                    if (msg.getType() == 2) {
                        QfImageMessageContent content = (QfImageMessageContent) msg.getContentObject();
                        if (msg.getDirect() == 0 || (msg.getDirect() == 1 && msg.getSend_status() == 2)) {
                            failedIds.add(content.getUrl());
                        } else {
                            failedIds.add(content.getLocal_path());
                        }
                        msg.setImagePosition(failedIds.size() - 1);
                    }
                    // A type 1 message receives the index of the last entry even when it adds
                    // nothing, so it may share the previous image's index, or get -1 if no image
                    // came before it.
                    if (msg.getType() == 1) {
                        if (msg.containsKey("showType")) {
                            int showType = msg.getIntExt("showType");
                            if (showType == 200) {
                                ServicePushImageEntity entity = JSON.parseObject(msg.getStringExt("showData"), ServicePushImageEntity.class);
                                failedIds.add(entity.getIcon());
                            }

                        }
                        msg.setImagePosition(failedIds.size() - 1);
                    }
                    // Only voice messages of direction 0 that were not yet listened to are
                    // collected.
                    if (msg.getType() == 3) {
                        if (msg.getDirect() == 0) {
                            if (!((QfVoiceMessageContent) msg.getContentObject()).getListened()) {
                                unreadVoiceMessages.add(msg);
                            }
                        }

                    }
                }
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public boolean enabled;

    public static final int MESSAGE_KIND_0 = 0;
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
    public static final int MESSAGE_KIND_14 = 14;
    public static final int MESSAGE_KIND_15 = 15;
    public static final int MESSAGE_KIND_16 = 16;
    public static final int MESSAGE_KIND_17 = 17;
    public static final int MESSAGE_KIND_18 = 18;
    public static final int MESSAGE_KIND_19 = 19;
    public static final int MESSAGE_KIND_20 = 20;
    public static final int MESSAGE_KIND_21 = 21;
    public static final int MESSAGE_KIND_22 = 22;
    public static final int MESSAGE_KIND_23 = 23;
    public static final int MESSAGE_KIND_24 = 24;
    public static final int MESSAGE_KIND_25 = 25;
    public static final int MESSAGE_KIND_26 = 26;
    public static final int MESSAGE_KIND_27 = 27;
    public static final int MESSAGE_KIND_28 = 28;
    public static final int MESSAGE_KIND_29 = 29;
    public static final int MESSAGE_KIND_30 = 30;
    public static final int MESSAGE_KIND_31 = 31;
    public static final int MESSAGE_KIND_32 = 32;
    public static final int MESSAGE_KIND_33 = 33;
    public static final int MESSAGE_KIND_34 = 34;
    public static final int MESSAGE_KIND_35 = 35;
    public static final int MESSAGE_KIND_36 = 36;
    public static final int MESSAGE_KIND_37 = 37;
    public static final int MESSAGE_KIND_38 = 38;
    public static final int MESSAGE_KIND_39 = 39;
    public static final int MESSAGE_KIND_40 = 40;
    public static final int MESSAGE_KIND_41 = 41;
    public static final int MESSAGE_KIND_42 = 42;
    public static final int MESSAGE_KIND_0B = 0;
    public static final int MESSAGE_KIND_1B = 1;
    public static final int MESSAGE_KIND_2B = 2;
    public static List<FreeCopyPopup> COPY_ITEMS = new ArrayList<>();

    public ChatActivityAdapter(Context context, String chatId, String nickname, String myUserId, String avatarUrl,
                               String channelId, int chatType, String chatKey, Handler uiHandler, MessageSender.MessageSendCallback sendCallback, boolean meetEnable) {

        inflater = LayoutInflater.from(context);
        appContext = context;
        // The context must be an AppCompatActivity or this cast throws. The context is also stored
        // in a static field that is shared by all adapters.
        activity = (AppCompatActivity) context;
        this.chatId = chatId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.channelId = channelId;
        this.uiHandler = uiHandler;
        this.myUserId = myUserId;
        this.chatKey = chatKey;
        conversation = ConversationManager.INSTANCE.getConversation(chatId, chatType);
        this.enabled = meetEnable;
        if (conversation != null) {
            conversation.markAllMessageRead(ImHelper.INSTANCE.getUserId());
        }
        this.callback = sendCallback;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The drawable is loaded from the top activity on the stack, not from the context passed
        // in.
        cornerDrawable = ActivityStack.getTopActivity().getDrawable(R.drawable.corner_3_c3c3c3);
        transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));
        // All bubble limits derive from 145dp. The wide maximum is 1.094x and the tall maximum is
        // 1.25x; the two minimums are those values divided by 2.5.
        baseSize = DensityUtil.dp2px(context, 145.0f);
        wideMaxWidth = 1.094f * baseSize;
        minBubbleWidth = baseSize * 1.25f;
        maxImageWidth = wideMaxWidth / 2.5f;
        maxBubbleWidth = minBubbleWidth / 2.5f;
        // This dereference needs getConversation to have returned a conversation, even though the
        // null check above tolerates a null one.
        List<QfMessage> messageList = conversation.getMessageList();
        // The count recorded here fixes where the meet tip is inserted for the adapter's lifetime.
        if (messageList == null) {
            messageList = new ArrayList<>();
            initialMessageCount = 0;
        } else {
            initialMessageCount = messageList.size();
        }
        addMeetTips(messageList);
    }

    public static Context getAppContext() {
        return appContext;
    }

    public static List getCopyActions() {
        return COPY_ITEMS;
    }

    public void clearCopyActions() {
        if (!COPY_ITEMS.isEmpty()) {
            COPY_ITEMS.clear();
        }
    }

    public final void copyText() {
        if (clipboardManager != null) {
            // Prefixing with an empty string turns a null copiedText into the text "null" instead
            // of failing.
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, "" + copiedText));
            Toast.makeText(appContext, "内容已复制", Toast.LENGTH_SHORT).show();
        }
        hideMenu();
    }

    public final void deleteMessage(QfMessage message, int pos) {
        try {
            if (message != null) {
                // pos indexes the conversation's own list, so it must match that list and not one
                // shifted by the meet-tip placeholder.
                conversation.getMessageList().remove(pos);
                ImHelper.INSTANCE.deleteMessage(message);
            }
            // The reload is queued before the scroll. The handler processes them in order, so the
            // scroll runs after the list is rebuilt, although arg1 is computed now from the
            // current count.
            refreshHandler.sendEmptyMessage(0);
            Message msg = refreshHandler.obtainMessage(2);
            msg.arg1 = getItemCount() - 1;
            refreshHandler.sendMessage(msg);
            hideMenu();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * An existing file with the same name counts as already saved, so no download starts and the
     * success toast shows at once.
     */
    public final void downloadVideo(final String videoUrl, final String fileName) {
        String path = AppPaths.VIDEO_SAVE_DIR + fileName + ".mp4";
        if (new File(path).exists()) {
            Toast.makeText(appContext, "保存成功", Toast.LENGTH_SHORT).show();
            return;
        }
        // One progress dialog is created lazily and reused for later downloads; its text is reset
        // to 0% before each new download.
        if (progressDialog == null) {
            progressDialog = DialogUtil.createProgressDialog(appContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage("正在下载中0%");
        FileDownloader.getInstance().download(videoUrl, new DownloadListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onDownloadFailure(String errorInfo) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null && progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                        Toast.makeText(appContext, "保存失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }

            @Override
            public void onStartDownload(Call call) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            progressDialog.show();
                        }
                    }
                });

            }

            @Override
            public void onDownloadProgress(final long current, final long total, boolean done) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The percentage comes from a float ratio cast to int, so it rounds down:
                        // 512 of 2048 bytes shows 25%, and 2047 of 2048 shows 99%.
                        progressDialog.setMessage("正在下载中" + (int) (current * 1.0f / total * 100) + "%");
                    }
                });

            }

            @Override
            public void onDownloadSuccess(final String path) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The file is copied to the album on the UI thread after the download
                        // finishes, and the dialog is only dismissed once that save reports
                        // success or failure.
                        VideoSaveUtils.saveToAlbum(appContext, path, new VideoUtils.SaveCallback() {
                            @Override
                            public void onSuccess() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(appContext, "保存成功", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onFail() {
                                if (progressDialog != null && progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                                Toast.makeText(appContext, "保存失败", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                });

            }
        });
    }

    public final void refreshImageItem(final QfMessage message, final int pos) {
        MessageFileDownloader.INSTANCE.download(message, new DownloadCallback() {
            @Override
            public void onSuccess(final @NotNull String path) {
                // pos is captured when the download starts; if items shift before it finishes, a
                // different row is redrawn.
                notifyItemChanged(pos);
            }

            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(@NotNull String e) {

            }
        });
    }

    public QfMessage getFirstMessage() {
        // Throws when the list is empty.
        return messages.get(0);
    }


    public String getSessionName() {
        return nickname2;
    }

    public QfConversation getChatConversation() {
        return conversation;
    }


    // Scales an image bubble to fit the base size while keeping its aspect ratio within limits.
    public ImageSize computeImageSize(ImageSize size) {
        float width = size.width;
        float height = size.height;
        // A zero side is replaced with baseSize so the ratio below never divides by zero.
        if (width == 0) width = baseSize;
        if (height == 0) height = baseSize;
        if (width > height) {
            float sale = (float) width / height;
            float imageHeight;
            float imageWidth;
            // Here a ratio of exactly 2 still counts as moderate, while the tall branch uses a
            // strict comparison, so 2:1 and 1:2 images are scaled differently.
            if (sale <= 2) {
                imageWidth = baseSize;
                imageHeight = (float) imageWidth / sale;
            } else {
                imageWidth = wideMaxWidth;
                imageHeight = (float) imageWidth / sale;
                if (imageHeight < maxImageWidth) imageHeight = maxImageWidth;
            }

            size.height = imageHeight;
            size.width = imageWidth;
        } else {
            float sale = (float) height / width;
            float imageHeight;
            float imageWidth;
            if (sale < 2) {
                imageHeight = baseSize;
                imageWidth = (float) imageHeight / sale;
            } else {
                imageHeight = minBubbleWidth;
                imageWidth = (float) imageHeight / sale;
                if (imageWidth < maxBubbleWidth) imageWidth = maxBubbleWidth;
            }
            size.height = imageHeight;
            size.width = imageWidth;
        }

        return size;
    }

    public VoicePlayListener getCurrentPlayer() {
        return currentPlayer;
    }

    // Inserts a single meet-tips placeholder right after the initially loaded messages.
    public final synchronized void addMeetTips(List<QfMessage> qfMessages) {
        synchronized (qfMessages) {
            try {
                // With meet tips disabled, the list is left untouched.
                if (!enabled) return;
                QfMessage qfMessage = new QfMessage();
                qfMessage.putExt("meet_tips", "tips");
                if (qfMessages.contains(qfMessage)) qfMessages.remove(qfMessage);
                // The index is the message count seen at construction. If the list is now shorter,
                // add throws IndexOutOfBoundsException, which is caught and printed, and no tip is
                // inserted.
                qfMessages.add(initialMessageCount, qfMessage);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void hideMenu() {
        try {
            // The popup list is static, so this dismisses popups opened by any adapter instance.
            if (!COPY_ITEMS.isEmpty() && COPY_ITEMS.size() > 0) {
                for (FreeCopyPopup copyItem : COPY_ITEMS) {
                    copyItem.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public final void bindStatusViews(@Nullable TextView imageView, @Nullable TextView textView, QfMessage qfMessage) {
        updateStatusViews(imageView, textView, qfMessage);
    }

    public class ImageSize {
        public float width;
        public float height;
    }

    public interface ChatHostCallback {
        void onPairResult(String nickName, String message);
    }

    public interface MessageListener {
        void onMessageSelected(QfMessage qfMessage);
    }

    public interface AdapterListener {
        void onQuoteText(String text);
    }

    public final void bindNickname(QfMessage message, TextView nickName) {
        // Chat type 1 hides the sender name; other types show the from_nickname ext. A null
        // message leaves the view unchanged.
        if (message != null && message.getChat_type() == 1) {
            nickName.setVisibility(View.GONE);

        } else if (message != null) {
            nickName.setVisibility(View.VISIBLE);
            nickName.setText(message.getStringExt("from_nickname"));
        }
    }
}
