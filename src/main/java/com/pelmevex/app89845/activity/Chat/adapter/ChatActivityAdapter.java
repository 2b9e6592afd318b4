/*
 * Chat-screen RecyclerView adapter. It turns a conversation's messages into rows: getItemViewType
 * picks a row kind from each message's type, direction and extension keys, onCreateViewHolder
 * inflates the matching layout and holder, and onBindViewHolder sends each holder class to its own
 * bind method. The bind methods share the displayed list, the image-source list built on each
 * refresh (previews are opened by index into it), the voice-player map keyed by message id, and
 * the static popup list and copied text that the long-click and text-selection menus use. Changes
 * to the list are followed by messages to refreshHandler, which reloads, sorts and notifies (what
 * 0) and then scrolls (what 1 or 2). Because that handler processes messages in order, a reload
 * always runs before a scroll that was queued after it.
 */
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
import org.jetbrains.annotations.NotNull;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveChatActivity;
import com.pelmevex.app89845.util.RouteUtil;
import com.qianfan.qfim.core.QfImManager;
import com.qianfanyun.base.entity.photo.PhotoPreviewEntity;
import com.qianfanyun.base.wedgit.ChatLongClickPopupWindow;
import com.wangjing.utilslibrary.StringUtil;
import config.AppConfig;
import image.ImageUrlUtil;
import user.UserManager;
import org.json.JSONException;
import org.json.JSONObject;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import com.pelmevex.app89845.MyApplication;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.request.RequestListener;
import com.qianfan.qfim.core.ImClient;
import com.qianfanyun.base.entity.chat.KeyWordReplyEntity;
import com.qianfanyun.base.entity.event.chat.SendClassifyEvent;
import com.qianfanyun.base.util.AvatarLoader;
import com.wangjing.utilslibrary.ClickUtil;
import com.wangjing.utilslibrary.ContextHolder;
import com.wangjing.utilslibrary.LogUtil;
import be.FileUriHelper;
import com.bumptech.glide.request.target.Target;
import image.ImageLoader;
import com.bumptech.glide.load.MultiTransformation;
import android.text.Html;
import android.text.Spanned;
import androidx.core.content.ContextCompat;
import callback.DataCallback;

import com.pelmevex.app89845.util.LatLng;
import com.qianfan.qfim.core.QfImCore;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfLocationMessageContent;
import com.qianfanyidong.bury_point.BuryPointManager;
import com.qianfanyun.base.entity.MapAddressResultData;
import com.qianfanyun.base.entity.chat.ServicePushMixedEntity;
import com.qianfanyun.base.wedgit.freecopy.SelectableTextHelper;
import config.ConfigProvider;
import id.UserDataManager;
import android.content.res.ColorStateList;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.widget.PopupWindow;
import com.pelmevex.app89845.entity.chat.ChatAdminDirectEntity;
import com.pelmevex.app89845.util.DateFormatUtil;
import com.pelmevex.app89845.util.SmileUtils;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.entity.chat.ChatRedPacketEntity;
import com.qianfanyun.base.entity.packet.SendPacketEntity;
import com.qianfanyun.base.util.ContentSpanUtil;
import com.qianfanyun.base.util.RedPacketUtil;
import com.qianfanyun.base.wedgit.freecopy.FreeCopyItem;
import display.MessageDisplay;
import listener.NoDoubleClickListener;
import store.MessageStore;
import time.TimeUtils;
import java.util.Date;
import org.json.JSONArray;
import android.media.MediaPlayer;
import android.view.ViewGroup;
import com.pelmevex.app89845.activity.Pai.LocationPicker;
import com.pelmevex.app89845.activity.Pai.VideoPlayActivity;
import com.pelmevex.app89845.util.MessageTextFormatter;
import com.pelmevex.app89845.wedgit.dialog.DisplayTextDialog;
import com.qianfan.qfim.core.MessageActions;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.util.ImageSaver;
import com.qianfanyun.base.wedgit.expression.entity.EveryBigSmileExpression;
import com.qianfanyun.base.wedgit.expression.entity.ExpressionCollectionState;
import api.ExpressionService;
import audio.AudioFocusHelper;
import download.FileDownloadCallback;
import http.HttpCallback;
import network.RetrofitManager;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import retrofit2.Call;
import com.qianfan.qfim.core.ImCore;
import com.pelmevex.app89845.activity.Chat.ServiceDetailActivity;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfTextMessageContent;
import com.qianfanyun.base.entity.chat.ServicePushTemplateEntity;
import com.qianfanyun.base.entity.chat.ServicePushTextEntity;
import com.wangjing.utilslibrary.ResUtil;
import image.ImageOptions;
import limit.LimitedMessageUtil;
import android.graphics.drawable.AnimationDrawable;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import com.pelmevex.app89845.wedgit.MaxWidthRecyclerView;
import com.qianfan.qfim.core.QfImClient;
import duration.DurationFormatter;
import filepath.FilePathUtils;
import filesize.FileSizeFormatter;
import messagedb.MessageDbHelper;
import android.widget.Button;
import com.pelmevex.app89845.wedgit.FullyLinearLayoutManager;
import com.qianfanyun.base.wedgit.button.VariableStateButton;
import android.widget.FrameLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Every row kind has a holder class nested here. The adapter position is the index into messages,
 * with the meet-tips placeholder included, so getItemViewType, onBindViewHolder and helpers such
 * as updateSendStatus and bindTimestamp all call messages.get(position) on the same list. The
 * shown mutators change the conversation's list and then post what 0, which reloads messages and
 * notifies the RecyclerView.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ChatActivityAdapter";
    /**
     * Static, so each new adapter overwrites it. The static helpers and the nested classes read it
     * to start activities, show toasts and build popups. The constructor stores it and then casts
     * the same context to AppCompatActivity.
     */
    public static Context appContext;
    /**
     * Text that copyText puts on the clipboard. The selection callback in bindContent stores the
     * selected part here, and CopyMenuItem stores a message's whole content. CopyAction therefore
     * copies a selection, while the copy menu item copies everything.
     */
    public String copiedText = "";
    /**
     * The rows on screen. The list starts empty and is replaced only inside refreshMessages, which
     * assigns the conversation's list. Until the first what 0 message is handled, the adapter
     * shows no rows. getItemCount treats null as zero rows.
     */
    public List<QfMessage> messages = new ArrayList<>();
    public final LayoutInflater inflater;
    /**
     * Id of the chat partner or group. bindSayHiView and the encounter rows open
     * PersonHomeActivity with it as the uid, and requestJoinGroup parses it into a group id.
     */
    public final String chatId;
    /**
     * Inserted in bold into the mutual-like sentence of the encounter rows. For received
     * encounters, an encounter from_nickname replaces it when present.
     */
    public final String nickname;
    /**
     * Written by setNickname and read by both voice binders. A voice row whose message id equals
     * this value shows the animated drawable; every other voice row shows the still icon.
     */
    public String sessionName;
    public final String channelId;
    public final String chatKey;
    /**
     * bindStatusIcon loads this avatar on sent rows. bindAvatar loads it on received rows of
     * private chats and falls back to the message's from_avatar when this is empty or the chat is
     * not private.
     */
    public final String avatarUrl;
    public final String myUserId;
    public final AppCompatActivity activity;
    public final ClipboardManager clipboardManager;
    /**
     * Looked up once in the constructor by chat id and chat type. It supplies the message list,
     * the read marking, and the type that chooses private or group recall and the chat type used
     * for sending.
     */
    public final QfConversation conversation;
    /**
     * callback and sendCallback both receive the constructor's send callback. sendKeywordText and
     * resendMessage pass sendCallback to every send.
     */
    public final MessageSender.MessageSendCallback callback;
    /**
     * Handler owned by the caller. handleRedPacket posts what 4 to it on every red packet tap,
     * before the fast-click check can return.
     */
    public final Handler uiHandler;
    public AdapterListener adapterListener;
    /**
     * Created by the first downloadVideo call and reused by later calls. The download callbacks
     * rewrite its text and dismiss it.
     */
    public ProgressDialog progressDialog;
    public final float baseSize;
    public final float wideMaxWidth;
    public final float minBubbleWidth;
    public final float maxImageWidth;
    public final float maxBubbleWidth;
    /**
     * Placeholder and error drawable for picture and video bubbles. It is loaded once from a
     * drawable resource in the constructor.
     */
    public final Drawable cornerDrawable;
    public final ColorDrawable transparentDrawable;
    public final Map<String, Timer> timers = new Hashtable<>();
    public final List<String> imageUrls = new ArrayList<>();
    /**
     * Sources of all image bubbles in display order, rebuilt on every refresh. Each image message
     * stores its index here as its image position. previewImages hands the whole list and that
     * index to the viewer, so the viewer opens on the tapped picture with the chat's other
     * pictures in the same list.
     */
    public final List<String> failedIds = new ArrayList<>();

    /**
     * Size of the conversation's list when the adapter was built. addMeetTips always inserts the
     * placeholder at this index, so the tip sits right after the messages that were present when
     * the screen opened and before any that arrive later.
     */
    public int initialMessageCount;
    /**
     * -1 until setCurrentIndex changes it. bindAvatar's click reads it. A negative value opens the
     * sender's home page, and any other value opens ServiceDetailActivity with this number as the
     * service_id.
     */
    public int currentIndex = -1;
    /**
     * Resend confirmation dialog. showResendDialog creates it on first use, then reuses it and
     * rebinds its buttons each time.
     */
    public Custom2btnDialog confirmDialog;
    public String pendingText;
    public boolean voicePlaying = false;
    /**
     * Set by setListener and returned by getCurrentPlayer.
     */
    public VoicePlayListener currentPlayer = null;
    public Map<String, VoicePlayListener> imageHolders = new HashMap<>();
    /**
     * Received voice holders keyed by message id. bindReceivedVoice adds to this map.
     */
    public Map<String, ItemVoice_ReceivedViewHolder> voiceHolders = new HashMap<>();
    /**
     * Receives the message chosen by a quote menu item. It is set through setQuoteListener.
     */
    public MessageListener messageListener;
    /**
     * Receives uid and nickname from a long press on an avatar in a non-private chat. It is set
     * through setSendCallback.
     */
    public ChatHostCallback chatHostCallback;
    /**
     * Rebuilt by every refresh. It holds the received voice messages whose content is not yet
     * marked listened, in display order.
     */
    public List<QfMessage> unreadVoiceMessages;
    /**
     * A Handler made with no Looper argument runs on the thread that builds the adapter, which is
     * the activity's thread here. Every reload and scroll goes through it. Because its messages
     * are handled in the order they were posted, a what 0 reload queued before a what 2 scroll
     * always finishes first.
     */
    public Handler refreshHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // what 0 reloads the list, what 1 scrolls to the last row, and what 2 scrolls to the
            // position in arg1. refreshToPosition, refreshDelayed, requestRefresh and the delete
            // actions post these; other what values are ignored.
            switch (msg.what) {
                case 0:
                    refreshMessages();
                    break;
                case 1:
                    try {
                        AppCompatActivity activity = ChatActivityAdapter.this.activity;
                        // The list view comes from ChatActivity. With any other host this case
                        // does nothing.
                        if ((Object) activity instanceof ChatActivity) {
                            android.support.v7.widget.LinearLayoutManager listView = ((ChatActivity) (Object) activity).getListView();
                            // The size check keeps an empty list from asking for position -1.
                            if (messages.size() > 0) {
                                listView.scrollToPositionWithOffset(messages.size() - 1, 0);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        // arg1 carries the target position chosen by the code that posted the
                        // message.
                        int position = msg.arg1;
                        AppCompatActivity activity = ChatActivityAdapter.this.activity;
                        if ((Object) activity instanceof ChatActivity) {
                            ((ChatActivity) (Object) activity).getListView().scrollToPosition(position);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }

        // Rebuilds every derived list from the conversation. The steps are: clear the image lists,
        // take and sort the messages, mark them read, put back the meet-tips placeholder, assign
        // image positions and collect unread voices, and finally notify once.
        public final void refreshMessages() {
            try {
                // Both image lists start empty again so the positions assigned below count from
                // zero. A picture's position can change between refreshes when earlier pictures
                // are added or removed.
                imageUrls.clear();
                failedIds.clear();
                unreadVoiceMessages = new ArrayList<>();
                if (conversation != null) {
                    // The conversation's list becomes the displayed list and is sorted in place.
                    // With no conversation, the previous list is kept and walked again.
                    messages = conversation.getMessageList();
                    sortMessages(messages);
                    // Read marking is skipped once the activity is destroyed, so a reload still
                    // queued during teardown marks nothing.
                    if (!activity.isDestroyed()) {
                        conversation.markAllMessageRead(ImHelper.INSTANCE.getUserId());
                    }
                }
                // Runs after the sort, so the placeholder is put back at initialMessageCount
                // rather than wherever the comparator would have moved it.
                addMeetTips(messages);
                for (QfMessage msg : messages) {

                    // For a type 2 image, the source is the remote url when the image was received
                    // or when its sending finished (send_status 2). An outgoing image that is
                    // still sending or failed uses its local path instead. Example: a received
                    // image followed by one being sent gives [remoteUrl, localPath], with
                    // positions 0 and 1.
                    if (msg.getType() == 2) {
                        QfImageMessageContent content = (QfImageMessageContent) msg.getContentObject();
                        if (msg.getDirect() == 0 || (msg.getDirect() == 1 && msg.getSend_status() == 2)) {
                            failedIds.add(content.getUrl());
                        } else {
                            failedIds.add(content.getLocal_path());
                        }
                        msg.setImagePosition(failedIds.size() - 1);
                    }
                    // A type 1 message adds an entry only for a showType 200 push, whose icon can
                    // be previewed, yet every type 1 message gets the last index so far. Example:
                    // after two pictures, a showType 200 push adds its icon at index 2 and gets
                    // position 2, and a plain text right after it also gets 2.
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
                    if (msg.getType() == 3) {
                        // Only received voices (direct 0) whose content is not marked listened are
                        // collected.
                        if (msg.getDirect() == 0) {
                            if (!((QfVoiceMessageContent) msg.getContentObject()).getListened()) {
                                unreadVoiceMessages.add(msg);
                            }
                        }

                    }
                }
                // A single full notify after the walk, because any row's kind, position or image
                // index may have changed.
                notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Meet-tips switch taken from the constructor's meetEnable. When it is false, addMeetTips and
     * removeMeetTips return at once.
     */
    public boolean enabled;

    /**
     * Named values for the row kinds that getItemViewType returns. onCreateViewHolder uses some as
     * case labels and writes others, such as 14, 21 and 37 to 42, as plain numbers.
     */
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
    /**
     * These repeat the values 0 to 2 under second names.
     */
    public static final int MESSAGE_KIND_0B = 0;
    public static final int MESSAGE_KIND_1B = 1;
    public static final int MESSAGE_KIND_2B = 2;
    /**
     * Static, so all adapters share it. bindContent's long-press callback adds each text-selection
     * helper here, its reset callback empties the list, and hideMenu dismisses every entry before
     * other menus open.
     */
    public static List<FreeCopyPopup> COPY_ITEMS = new ArrayList<>();

    /**
     * context must be an AppCompatActivity because of the cast below. The constructor looks up the
     * conversation, marks it read, derives the bubble size bounds, counts the stored messages and
     * inserts the meet-tips placeholder into the stored list.
     */
    public ChatActivityAdapter(Context context, String chatId, String nickname, String myUserId, String avatarUrl,
                               String channelId, int chatType, String chatKey, Handler uiHandler, MessageSender.MessageSendCallback sendCallback, boolean meetEnable) {

        inflater = LayoutInflater.from(context);
        appContext = context;
        activity = (AppCompatActivity) context;
        this.chatId = chatId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.channelId = channelId;
        this.uiHandler = uiHandler;
        this.myUserId = myUserId;
        this.chatKey = chatKey;
        // May return null when no conversation exists for this id and type. The read marking below
        // checks for that.
        conversation = ConversationManager.INSTANCE.getConversation(chatId, chatType);
        this.enabled = meetEnable;
        if (conversation != null) {
            // Everything is marked read as soon as the screen is built, before any row is shown,
            // and each refresh repeats this.
            conversation.markAllMessageRead(ImHelper.INSTANCE.getUserId());
        }
        this.callback = sendCallback;
        this.sendCallback = sendCallback;
        this.userAvatarUrl = avatarUrl;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Loaded from the activity on top of ActivityStack rather than from the passed context.
        cornerDrawable = ActivityStack.getTopActivity().getDrawable(R.drawable.corner_3_c3c3c3);
        transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));
        // All bubble bounds derive from 145dp. At density 3 this gives baseSize 435px,
        // wideMaxWidth 475.89px (×1.094) and minBubbleWidth 543.75px (×1.25). The floors are
        // maxImageWidth 190.36px and maxBubbleWidth 217.5px, each the previous value ÷2.5.
        // computeImageSize uses the first three as target sides and the last two as minimum short
        // sides.
        baseSize = DensityUtil.dp2px(context, 145.0f);
        wideMaxWidth = 1.094f * baseSize;
        minBubbleWidth = baseSize * 1.25f;
        maxImageWidth = wideMaxWidth / 2.5f;
        maxBubbleWidth = minBubbleWidth / 2.5f;
        List<QfMessage> messageList = conversation.getMessageList();
        // A missing list counts as zero messages. The placeholder then goes at index 0 of a fresh
        // local list.
        if (messageList == null) {
            messageList = new ArrayList<>();
            initialMessageCount = 0;
        } else {
            initialMessageCount = messageList.size();
        }
        // The placeholder is inserted into the stored list here, so it is already in place when
        // the first refresh takes that list.
        addMeetTips(messageList);
    }

    /**
     * Returns the context of the adapter built most recently.
     */
    public static Context getAppContext() {
        return appContext;
    }

    // The joined pieces reach the adapter's members through these static accessors, as Kotlin's
    // compiled code reaches an outer class.
    public static AppCompatActivity getActivity(ChatActivityAdapter adapter) { return adapter.activity; }

    public static ClipboardManager getClipboard(ChatActivityAdapter adapter) { return adapter.clipboardManager; }

    public static QfConversation getConversation(ChatActivityAdapter adapter) { return adapter.conversation; }

    public static Custom2btnDialog getDialog(ChatActivityAdapter adapter) { return adapter.confirmDialog; }

    public static MessageListener getMessageListener(ChatActivityAdapter adapter) { return adapter.messageListener; }

    public static ChatHostCallback getPairListener(ChatActivityAdapter adapter) { return adapter.chatHostCallback; }

    public static int getSelectedPosition(ChatActivityAdapter adapter) { return adapter.currentIndex; }

    public static String getChatUserId(ChatActivityAdapter adapter) { return adapter.chatId; }

    /**
     * The selection callback in bindContent stores the selected text through this method.
     */
    public static void setCopiedText(ChatActivityAdapter adapter, String text) { adapter.copiedText = text; }

    /**
     * Both copy accessors copy the stored text and then hide the open menus.
     */
    public static void copySelectedText(ChatActivityAdapter adapter) { adapter.copyText(); }

    public static void copyText(ChatActivityAdapter adapter) { adapter.copyText(); }

    public static void saveImage(ChatActivityAdapter adapter, String url) { adapter.saveImage(url); }

    /**
     * Both video accessors save through downloadVideo under the given file name.
     */
    public static void saveVideo(ChatActivityAdapter adapter, String url, String fileName) { adapter.downloadVideo(url, fileName); }

    public static void downloadVideo(ChatActivityAdapter adapter, String url, String fileName) { adapter.downloadVideo(url, fileName); }

    public static void resendMessage(ChatActivityAdapter adapter, QfMessage message, int position) { adapter.resendMessage(message, position); }

    /**
     * previewImages opens the whole image list at the message's stored image position. The url
     * passed here does not choose which picture is shown.
     */
    public static void previewImage(ChatActivityAdapter adapter, String url, QfMessage message) { adapter.previewImages(url, message); }

    /**
     * Big-face images get a menu that first asks the server whether the picture is already
     * collected.
     */
    public static void showBigFaceMenu(ChatActivityAdapter adapter, ImageView view, String url, QfMessage message) { adapter.showLongClickMenu(view, url, message); }

    /**
     * All three emoji accessors post the url to the collection service through collectEmoji.
     */
    public static void addToSmiles(ChatActivityAdapter adapter, String url) { adapter.collectEmoji(url); }

    public static void addToEmoji(ChatActivityAdapter adapter, String url) { adapter.collectEmoji(url); }

    public static void requestAddEmoji(ChatActivityAdapter adapter, String url) { adapter.collectEmoji(url); }

    /**
     * Rebinds the read and unread labels of a sent row, for example once its remote picture
     * finishes loading.
     */
    public static void refreshStatusViews(ChatActivityAdapter adapter, TextView ack, TextView delivered, QfMessage message) { adapter.bindStatusViews(ack, delivered, message); }

    /**
     * Opens the red packet described by the message's red_packet extension.
     */
    public static void onRedPacketClick(ChatActivityAdapter adapter, QfMessage message) { adapter.handleRedPacket(message); }

    /** A received video counts as read once it is opened. */
    public static void onVideoOpened(ChatActivityAdapter adapter, QfMessage message) { message.status = 1; }

    /** A group card's join button asks to join the group of this chat. */
    public static void requestJoinGroup(ChatActivityAdapter adapter) {
        Intent intent = new Intent(appContext, com.pelmevex.app89845.activity.Chat.JoinGroupConfirmActivity.class);
        // gid is the chat id parsed as an int when it is non-empty and all digits, otherwise 0.
        // Example: "1024" gives 1024 and "g12" gives 0. A digit string beyond int range makes
        // parseInt throw, and this method does not catch it.
        intent.putExtra("gid", !TextUtils.isEmpty(adapter.chatId) && TextUtils.isDigitsOnly(adapter.chatId) ? Integer.parseInt(adapter.chatId) : 0);
        appContext.startActivity(intent);
    }

    /**
     * Returns the live shared list, not a copy. bindContent's callbacks add to it and clear it
     * through this getter.
     */
    public static List getCopyActions() {
        return COPY_ITEMS;
    }

    /**
     * Empties the shared list without dismissing anything. hideMenu is the method that closes the
     * popups.
     */
    public void clearCopyActions() {
        if (!COPY_ITEMS.isEmpty()) {
            COPY_ITEMS.clear();
        }
    }

    /**
     * Puts copiedText on the clipboard, shows a short "copied" toast, and then closes all
     * selection popups.
     */
    public final void copyText() {
        if (clipboardManager != null) {
            // The clip has no label. Concatenating with "" turns a null copiedText into the text
            // "null".
            clipboardManager.setPrimaryClip(ClipData.newPlainText(null, "" + copiedText));
            Toast.makeText(appContext, "内容已复制", Toast.LENGTH_SHORT).show();
        }
        hideMenu();
    }

    /**
     * Removes by index from the conversation's list, so pos must be the message's index there. It
     * then deletes the stored copy, reloads and scrolls to the last row.
     */
    public final void deleteMessage(QfMessage message, int pos) {
        try {
            if (message != null) {
                conversation.getMessageList().remove(pos);
                ImHelper.INSTANCE.deleteMessage(message);
            }
            // The reload is queued before the scroll, so the scroll runs on the reloaded list.
            // arg1 is computed now from the current count, not when the handler runs.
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
     * Downloads a video and copies it into the album under the given name, showing a spinner with
     * a percentage while it runs. The two toasts report only the album step or an early exit.
     */
    public final void downloadVideo(final String videoUrl, final String fileName) {
        // The name gets an .mp4 suffix inside the shared video folder. Example: qf_im_video_123
        // becomes VIDEO_SAVE_DIR + "qf_im_video_123.mp4". When that file already exists, success
        // is reported and nothing is downloaded.
        String path = AppPaths.VIDEO_SAVE_DIR + fileName + ".mp4";
        if (new File(path).exists()) {
            Toast.makeText(appContext, "保存成功", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is made once and reused, so its text is reset to 0% on every call.
        if (progressDialog == null) {
            progressDialog = DialogUtil.createProgressDialog(appContext);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        }
        progressDialog.setMessage("正在下载中0%");
        // The listener's callbacks may arrive off the main thread, so each one posts its UI work
        // through runOnUiThread.
        FileDownloader.getInstance().download(videoUrl, new FileDownloader.DownloadListener() {

            @Override
            public void onCancel() {

            }

            @Override
            public void onDownloadFailure(String errorInfo) {
                // A failed download dismisses the spinner if it is showing and shows the failure
                // toast.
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
            public void onStartDownload(okhttp3.Call call) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A finishing activity cannot show a dialog, so the spinner is skipped in
                        // that case.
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
                        // Whole percent from bytes. Example: 2,500,000 of 10,000,000 gives 0.25 ×
                        // 100, shown as "25%". A total of 0 makes the float division yield
                        // Infinity or NaN, which the int cast turns into Integer.MAX_VALUE or 0.
                        progressDialog.setMessage("正在下载中" + (int) (current * 1.0f / total * 100) + "%");
                    }
                });

            }

            @Override
            public void onDownloadSuccess(final String path) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Downloading alone is not reported as success. The file is first copied
                        // into the album, and only the result of that step closes the spinner and
                        // picks the toast.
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

    /**
     * Downloads the message's file through MessageFileDownloader and, on success, rebinds the row
     * at pos. bindReceivedVoice calls it when the voice is not yet downloaded. Progress, start and
     * failure are ignored.
     */
    public final void refreshImageItem(final QfMessage message, final int pos) {
        MessageFileDownloader.INSTANCE.download(message, new DownloadCallback() {
            @Override
            public void onSuccess(final @NotNull String path) {
                // pos is the position at bind time. When the download ends, whatever row is at
                // that index is rebound.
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

    /**
     * Throws IndexOutOfBoundsException when no rows are loaded.
     */
    public QfMessage getFirstMessage() {
        return messages.get(0);
    }


    public String getSessionName() {
        return sessionName;
    }

    public QfConversation getChatConversation() {
        return conversation;
    }


    // Scales an image bubble to fit the base size while keeping its aspect ratio within limits.
    public ImageSize computeImageSize(ImageSize size) {
        // Works in pixels on the object passed in.
        float width = size.width;
        float height = size.height;
        // A zero side is replaced by baseSize. So 0×0 becomes a baseSize square, and 0×600 is
        // sized as if it were 435×600 at density 3.
        if (width == 0) width = baseSize;
        if (height == 0) height = baseSize;
        // Landscape uses ratio = width / height. Up to 2:1 the width is baseSize. Wider images
        // take wideMaxWidth, and their height is floored at maxImageWidth. Example at density 3:
        // 800×400 becomes 435×217.5, and 1200×300 becomes 475.89 wide with its height of 118.97
        // raised to 190.36.
        if (width > height) {
            float sale = width / height;
            float imageHeight;
            float imageWidth;
            if (sale <= 2) {
                imageWidth = baseSize;
                imageHeight = imageWidth / sale;
            } else {
                imageWidth = wideMaxWidth;
                imageHeight = imageWidth / sale;
                if (imageHeight < maxImageWidth) imageHeight = maxImageWidth;
            }

            size.height = imageHeight;
            size.width = imageWidth;
        } else {
            // Square and portrait use ratio = height / width. Below 2:1 the height is baseSize.
            // From 2:1 upward the height is minBubbleWidth and the width is floored at
            // maxBubbleWidth. Example at density 3: 500×500 becomes 435×435, 400×800 becomes
            // 271.88×543.75, and 300×1200 gets a width of 135.94 raised to 217.5.
            float sale = height / width;
            float imageHeight;
            float imageWidth;
            if (sale < 2) {
                imageHeight = baseSize;
                imageWidth = imageHeight / sale;
            } else {
                imageHeight = minBubbleWidth;
                imageWidth = imageHeight / sale;
                if (imageWidth < maxBubbleWidth) imageWidth = maxBubbleWidth;
            }
            size.height = imageHeight;
            size.width = imageWidth;
        }

        // The same object is changed and returned, so callers may use either reference.
        return size;
    }

    public VoicePlayListener getCurrentPlayer() {
        return currentPlayer;
    }

    // Inserts a single meet-tips placeholder right after the initially loaded messages.
    public final synchronized void addMeetTips(List<QfMessage> qfMessages) {
        // Locks the list as well as the adapter, so other code that locks the same list cannot
        // interleave with the remove and insert.
        synchronized (qfMessages) {
            try {
                // Does nothing when meet tips are off.
                if (!enabled) return;
                // The probe carries only the meet_tips extension. getItemViewType maps any message
                // with a non-empty meet_tips to row kind 41, the tips row.
                QfMessage qfMessage = new QfMessage();
                qfMessage.putExt("meet_tips", "tips");
                // An earlier placeholder is removed first so the list keeps one. Whether it is
                // found depends on how QfMessage equality compares it with this new probe.
                if (qfMessages.contains(qfMessage)) qfMessages.remove(qfMessage);
                // add throws when the list is shorter than initialMessageCount, for example after
                // deletions. The catch prints the exception and the placeholder is then left out.
                qfMessages.add(initialMessageCount, qfMessage);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Dismisses every selection popup in the shared list. Errors are printed and the remaining
     * entries stay open. The list itself is not cleared here.
     */
    public void hideMenu() {
        try {
            if (!COPY_ITEMS.isEmpty() && COPY_ITEMS.size() > 0) {
                for (FreeCopyPopup copyItem : COPY_ITEMS) {
                    copyItem.dismiss();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows or hides the read and unread labels through bindReadStatus. Either view may be null.
     */
    public final void bindStatusViews(@Nullable TextView imageView, @Nullable TextView textView, QfMessage qfMessage) {
        bindReadStatus(imageView, textView, qfMessage);
    }

    /**
     * A width and height pair in pixels that computeImageSize fills in.
     */
    public class ImageSize {
        public float width;
        public float height;
    }

    /**
     * bindAvatar's long press passes the sender's from_uid as the first argument and from_nickname
     * as the second.
     */
    public interface ChatHostCallback {
        void onPairResult(String nickName, String message);
    }

    /**
     * QuoteMenuItem hands the chosen message here after closing the menus.
     */
    public interface MessageListener {
        void onMessageSelected(QfMessage qfMessage);
    }

    /**
     * notifyQuoteText forwards text here. It is set through setUrlListener.
     */
    public interface AdapterListener {
        void onQuoteText(String text);
    }

    /**
     * Private chats (chat_type 1) hide the sender name; all other chats show from_nickname. A null
     * message leaves the view untouched.
     */
    public final void bindNickname(QfMessage message, TextView nickName) {
        if (message != null && message.getChat_type() == 1) {
            nickName.setVisibility(View.GONE);

        } else if (message != null) {
            nickName.setVisibility(View.VISIBLE);
            nickName.setText(message.getStringExt("from_nickname"));
        }
    }
    public ClipboardManager clipboard;
    public final List<String> messageIds = new ArrayList<>();
    public final List<String> ids = new ArrayList<>();
    public Custom2btnDialog dialog;
    /**
     * Fully transparent placeholder used by bindSayHiView while a greeting picture loads.
     */
    public final ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00000000"));


    /**
     * Holder for row kind 33, a received classify card.
     */
    public static class ClassifyViewHolder extends RecyclerView.ViewHolder{
        public TextView timeText;
        public LinearLayout classifyLayout;
        public ImageView userHead;
        public ImageView classifyImage;
        public TextView contentText;

        public ClassifyViewHolder(View itemView){
            super(itemView);
            timeText = itemView.findViewById(R.id.timestamp);
            userHead = itemView.findViewById(R.id.iv_userhead);
            classifyImage = itemView.findViewById(R.id.sdv_classify);
            contentText = itemView.findViewById(R.id.tv_content);
            classifyLayout = itemView.findViewById(R.id.row_recv_classify);
        }

    }


    /**
     * 收分类
     */
    public final void bindClassifyView(RecyclerView.ViewHolder holder, int i, QfMessage message) {
        try {
            final ClassifyViewHolder classifyHolder = (ClassifyViewHolder) holder;

            bindTimeLabel(classifyHolder.timeText, i);

            bindAvatar(message,classifyHolder.userHead);

            //是否显示分类信息扩展内容
            try {
                JSONObject cardJsonObject = null;
                // The text, picture and tap are bound only when classify_info exists. A missing
                // inner key stays as an empty string.
                if (message.containsKey("classify_info")) {
                    cardJsonObject = message.getJsonObjectExt("classify_info");
                }
                String content = "";
                String image = "";
                String url = "";
                if (cardJsonObject != null) {
                    if (cardJsonObject.has("classify_info_content")) {
                        content = cardJsonObject.getString("classify_info_content");
                    }
                    if (cardJsonObject.has("classify_info_image")) {
                        image = cardJsonObject.getString("classify_info_image");
                    }
                    if (cardJsonObject.has("classify_info_direct")) {
                        url = cardJsonObject.getString("classify_info_direct");
                    }
                    classifyHolder.contentText.setText(content);
                    // An empty picture url loads the built-in no-image resource instead, with the
                    // same grey placeholder and error color.
                    if (!TextUtils.isEmpty(image)) {
                        //有img展示content和img的布局
                        ImageLoader.INSTANCE.loadImage(classifyHolder.classifyImage,image,ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
                    }else {
                        ImageLoader.INSTANCE.loadResource(classifyHolder.classifyImage,R.mipmap.bg_classify_noimage,ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
                    }
                    String finalUrl = url;
                    classifyHolder.classifyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           // Opens the direct link through RouteUtil. An empty link is passed as
                           // is.
                           RouteUtil.route(getAppContext(), finalUrl,false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Menu type 1 with quote and copy. Returning true keeps the tap listener from also
            // firing.
            classifyHolder.classifyLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatLongClickPopupWindow.with(getAppContext())
                            .setType(1)
                            .addItem(new QuoteMenuItem(message))
                            .addItem(new CopyMenuItem(message))
                            .show(classifyHolder.classifyLayout);
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 发分类
     */
    public final void bindClassifyOutView(RecyclerView.ViewHolder holder, int i, QfMessage message)
    {
        try {
            final ClassifyOutViewHolder classifyOutHolder = (ClassifyOutViewHolder) holder;

            bindTimeLabel(classifyOutHolder.timestamp, i);

            bindStatusIcon(classifyOutHolder.userHead);

            bindStatusViews(classifyOutHolder.ackText, classifyOutHolder.deliveredText, message);

            bindProgress(i,classifyOutHolder.sendingProgress,classifyOutHolder.statusImage);

            //是否显示分类信息扩展内容
            try {
                JSONObject cardJsonObject = null;
                if (message.containsKey("classify_info")) {
                    cardJsonObject = message.getJsonObjectExt("classify_info");
                }
                String content = "";
                String image = "";
                String url = "";
                if (cardJsonObject != null) {
                    if (cardJsonObject.has("classify_info_content")) {
                        content = cardJsonObject.getString("classify_info_content");
                    }
                    if (cardJsonObject.has("classify_info_image")) {
                        image = cardJsonObject.getString("classify_info_image");
                    }
                    if (cardJsonObject.has("classify_info_direct")) {
                        url = cardJsonObject.getString("classify_info_direct");
                    }
                    classifyOutHolder.contentText.setText(content);
                    if (!TextUtils.isEmpty(image)) {
                        //有img展示content和img的布局
                        ImageLoader.INSTANCE.loadImage(classifyOutHolder.classifyImage,image,ImageOptions.Companion.builder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
                    }else {
                        ImageLoader.INSTANCE.loadResource(classifyOutHolder.classifyImage,R.mipmap.bg_classify_noimage,ImageOptions.Companion.builder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
                    }
                    String finalUrl = url;
                    classifyOutHolder.classifyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RouteUtil.route(getAppContext(), finalUrl,false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Replaces the click listener that bindStatusIcon set, so this row opens the own home
            // page with UserManager's uid.
            classifyOutHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", UserManager.getInstance().getUid() + "");
                    getAppContext().startActivity(intent);
                }
            });

            classifyOutHolder.classifyLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Menu type 2 is used for own messages here and adds recall after quote and
                    // copy.
                    ChatLongClickPopupWindow.with(getAppContext())
                            .setType(2)
                            .addItem(new QuoteMenuItem(message))
                            .addItem(new CopyMenuItem(message))
                            .addItem(new RecallMenuItem(message))
                            .show(classifyOutHolder.classifyLayout);
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the web chat switch in AppConfig equals 1.
     */
    public final boolean isWebChatEnabled() {
        if (AppConfig.getInstance().getWebChatSwitch() == 1) {
            return true;
        }
        return false;
    }

    /**
     * 名片 - 发出
     */
    public final void bindLinkCardView(RecyclerView.ViewHolder holder, int i, QfMessage message)
    {
        // All six card fields default to empty strings, so a missing key shows blank text rather
        // than failing.
        try {
            String icon, url, title, desc, bottom, right;
            icon = url = title = desc = bottom = right = "";
            final LinkCardViewHolder linkCardHolder = (LinkCardViewHolder) holder;

            bindTimeLabel(linkCardHolder.timestamp, i);

            bindStatusIcon(linkCardHolder.avatar);

            bindProgress(i,linkCardHolder.progressBar,linkCardHolder.status);

            try {
                // If the card object is null, the first has call throws a NullPointerException,
                // which only the outer catch handles, so none of the views below get bound.
                JSONObject jsonObject = message.getJsonObjectExt("card");
                if (jsonObject.has("icon")) {
                    icon = jsonObject.getString("icon");
                }
                if (jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }
                if (jsonObject.has("desc")) {
                    desc = jsonObject.getString("desc");
                }
                if (jsonObject.has("right")) {
                    right = jsonObject.getString("right");
                }
                if (jsonObject.has("bottom")) {
                    bottom = jsonObject.getString("bottom");
                }
                if (jsonObject.has("url")) {
                    url = jsonObject.getString("url");
                }
                // The card type is read here but not kept. Only the received card uses it, for the
                // join button.
                if (jsonObject.has("type")) {
                    jsonObject.getInt("type");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ImageLoader.INSTANCE.loadImage(linkCardHolder.icon,icon,ImageOptions.Companion.builder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
            linkCardHolder.title.setText(title);
            linkCardHolder.desc.setText(desc);

            linkCardHolder.right.setText(right);

            // The bottom line and its divider appear together, and only when the bottom text is
            // non-empty.
            if (!TextUtils.isEmpty(bottom)) {
                linkCardHolder.bottomText.setVisibility(View.VISIBLE);
                linkCardHolder.bottomLine.setVisibility(View.VISIBLE);
                linkCardHolder.bottomText.setText(bottom);
            } else {
                linkCardHolder.bottomText.setVisibility(View.GONE);
                linkCardHolder.bottomLine.setVisibility(View.GONE);
            }

            String finalUrl = url;
            linkCardHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteUtil.route(getAppContext(), finalUrl,false);
                }
            });

            linkCardHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Menu type 2 with copy and recall.
                    ChatLongClickPopupWindow.with(getAppContext())
                            .setType(2)
                            .addItem(new CopyMenuItem(message))
                            .addItem(new RecallMenuItem(message))
                            .show(linkCardHolder.content);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 名片
     */
    public final void bindCardView(RecyclerView.ViewHolder holder, int i, QfMessage message)
    {
        try {
            String icon, url, title, desc, bottom, right;
            icon = url = title = desc = bottom = right = "";
            int type = 0;
            final CardViewHolder cardHolder = (CardViewHolder) holder;

            bindTimeLabel(cardHolder.timestamp, i);

            bindAvatar(message,cardHolder.avatar);

            try {
                JSONObject jsonObject = message.getJsonObjectExt("card");
                if (jsonObject.has("icon")) {
                    icon = jsonObject.getString("icon");
                }
                if (jsonObject.has("title")) {
                    title = jsonObject.getString("title");
                }
                if (jsonObject.has("desc")) {
                    desc = jsonObject.getString("desc");
                }
                if (jsonObject.has("right")) {
                    right = jsonObject.getString("right");
                }
                if (jsonObject.has("bottom")) {
                    bottom = jsonObject.getString("bottom");
                }
                if (jsonObject.has("url")) {
                    url = jsonObject.getString("url");
                }
                if (jsonObject.has("type")) {
                    type = jsonObject.getInt("type");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ImageLoader.INSTANCE.loadImage(cardHolder.icon,icon,ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
            cardHolder.title.setText(title);
            cardHolder.desc.setText(desc);
            cardHolder.right.setText(right);
            if (!TextUtils.isEmpty(bottom)) {
                cardHolder.bottomText.setVisibility(View.VISIBLE);
                cardHolder.bottomLine.setVisibility(View.VISIBLE);
                cardHolder.bottomText.setText(bottom);
            } else {
                cardHolder.bottomText.setVisibility(View.GONE);
                cardHolder.bottomLine.setVisibility(View.GONE);
            }
            String finalUrl = url;
            cardHolder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteUtil.route(getAppContext(), finalUrl,false);
                }
            });
            // Type 1 shows the join row and sends its tap to requestJoinGroup. Every other type
            // hides the row, so a recycled holder does not keep an old button.
            if (type == 1) {
                cardHolder.joinLayout.setVisibility(View.VISIBLE);
                cardHolder.joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestJoinGroup(ChatActivityAdapter.this);
                    }
                });
            } else {
                cardHolder.joinLayout.setVisibility(View.GONE);
            }
            cardHolder.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Received cards offer only copy.
                    ChatLongClickPopupWindow.with(getAppContext())
                            .setType(1)
                            .addItem(new CopyMenuItem(message))
                            .show(cardHolder.content);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * The first parameter is not read. The picture is chosen by the message's stored image
     * position.
     */
    public final void previewImages(String chatId, QfMessage message) {
        // Needs at least one collected source and a non-negative position. Example: sources [A, B,
        // C] and position 1 give three preview entries and open the viewer at index 1.
        if (failedIds.size() > 0 && message.getImagePosition() >= 0) {

            List<PhotoPreviewEntity> imagesList = new ArrayList<>();
            for (int i = 0; i < failedIds.size(); i++) {
                PhotoPreviewEntity entity = new PhotoPreviewEntity();
                entity.src = failedIds.get(i);
                imagesList.add(entity);
            }
            if (imagesList.size() > 0) {
                PhotoSeeAndSaveChatActivity.navToActivity(appContext, imagesList, message.getImagePosition(), true);
            }
        }

    }

    /**
     * Quote action. It closes every selection popup, then hands the message to the MessageListener
     * if one is set.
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
                    hideMenu();
                    if(getMessageListener(ChatActivityAdapter.this) != null)
                    {
                        getMessageListener(ChatActivityAdapter.this).onMessageSelected(message);
                    }

                }

            };

        }
    }

    /**
     * Recall action for own messages. Conversation type 1 uses the private recall and any other
     * type the group recall. Without a conversation, the tap does nothing.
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
                    if(getConversation(ChatActivityAdapter.this) != null)
                    {
                        if(getConversation(ChatActivityAdapter.this).getType() == 1)
                        {
                            QfImManager.INSTANCE.recallPrivateMessage(message);
                        }
                        else {
                            QfImManager.INSTANCE.recallGroupMessage(message);
                        }
                    }


                }
            };
        }
    }

    /**
     * Forwards text to the AdapterListener when one is set.
     */
    public final void notifyQuoteText(String text) {
        if (adapterListener != null) {
            adapterListener.onQuoteText(text);
        }

    }

    /**
     * True when pendingText is non-null.
     */
    public boolean hasPendingText() {
        return pendingText != null;
    }

    /**
     * A received greeting card. It shows the greeting picture and text, opens the redirect link or
     * the partner's home page when tapped, and opens the partner's home page from the avatar.
     */
    public final void bindSayHiView(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        ReceivedPictureViewHolder viewHolder = (ReceivedPictureViewHolder) holder;
        try {
            bindTimeLabel(viewHolder.timestamp, position);
            bindAvatar(message, viewHolder.userHead);
            // getString throws when a key is missing. A greeting that lacks age, distance, height,
            // image or msg therefore skips the rest of this binding through the outer catch. The
            // values of age, distance and height are not used.
            JSONObject sayHiJson = message.getJsonObjectExt("sayHi");
            message.getStringExt("from_nickname");
            String image = "";
            String msg;
            String redirectUrl;
            if (sayHiJson != null) {
                sayHiJson.getString("age");
                sayHiJson.getString("distance");
                sayHiJson.getString("height");
                image = sayHiJson.getString("image");
                msg = sayHiJson.getString("msg");
                // redirect_url is optional and defaults to empty, which selects the home-page
                // branch below.
                redirectUrl = sayHiJson.has("redirect_url") ? sayHiJson.getString("redirect_url") : "";
                if (image == null) {
                    image = "";
                }
                if (msg == null) {
                    msg = "";
                }
            } else {
                redirectUrl = "";
                msg = "";
            }
            // The picture url goes through ImageUrlUtil.formatUrl first. A failed load shows the
            // friend-failure icon.
            ImageLoader.INSTANCE.loadImage(viewHolder.picture, ImageUrlUtil.formatUrl(image),
                    ImageOptions.Companion.builder().placeholderDrawable(colorDrawable).error(R.mipmap.icon_pai_friend_failure).build());
            String finalRedirectUrl = redirectUrl;
            viewHolder.picLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Without a redirect url, open the chat partner's home page
                        if (StringUtil.isEmpty(finalRedirectUrl)) {
                            Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                            intent.putExtra("uid", getChatUserId(ChatActivityAdapter.this));
                            intent.putExtra("enter_type", "enter_jiayou");
                            getAppContext().startActivity(intent);
                        } else {
                            RouteUtil.route(getAppContext(), finalRedirectUrl, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            viewHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + getChatUserId(ChatActivityAdapter.this));
                    getAppContext().startActivity(intent);
                }
            });
            // The tag holds the position at bind time.
            viewHolder.picLayout.setTag(Integer.valueOf(position));
            viewHolder.contentText.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * onBindViewHolder calls this after binding each received row kind. When the message's status
     * is not 2 and it belongs to a private chat, it is handed to QfImManager.resendMessage, so
     * every rebind of such a row repeats the check.
     */
    public final void retryMessage(QfMessage message) {
        if (message != null && message.getStatus() != 2 && message.getChat_type() == 1) {
            QfImManager.INSTANCE.resendMessage(message);
        }
    }
    public static final int VIEW_TYPE_37 = 37;
    public static final int CODE_2 = 2;
    public static final int VIEW_TYPE_2 = 2;
    public static final int VIEW_TYPE_3 = 3;
    public static final int VIEW_TYPE_4 = 4;
    public static final int VIEW_TYPE_5 = 5;
    public static final int VIEW_TYPE_6 = 6;
    public static final int VIEW_TYPE_7 = 7;
    public static final int VIEW_TYPE_10 = 10;
    public static final int VIEW_TYPE_22 = 22;
    public static final int VIEW_TYPE_31 = 31;
    public static final int VIEW_TYPE_32 = 32;
    public String currentText;
    public List<QfMessage> messageCache;
    public final List<String> markedIds = new ArrayList<>();
    public final List<String> checkedIds = new ArrayList<>();
    public String uid;
    public String headUrl;
    public Handler handler;
    public String userName;
    public String extra;
    public boolean showMeetTips;
    /**
     * Passed to every send made from this adapter.
     */
    public final ImClient.SendCallback sendCallback;
    public float maxWidth;
    public float maxHeight;

    /**
     * Holder for row kinds 3 and 36, a received picture or a showType 200 push picture.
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
            timestamp = (TextView) view.findViewById(R.id.timestamp);
            receiveName = (TextView) view.findViewById(R.id.tv_receive_name);
            avatar = (ImageView) view.findViewById(R.id.iv_userhead);
            picture = (ImageView) view.findViewById(R.id.iv_receive_Picture);
            progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            percentage = (TextView) view.findViewById(R.id.percentage);
        }
    }

    /**
     * Holder for row kind 22, the group hint line.
     */
    public static class GroupNoticeAltViewHolder extends RecyclerView.ViewHolder {
        public TextView groupNotice;
        public TextView timestamp;

        public GroupNoticeAltViewHolder(View view) {
            super(view);
            timestamp = (TextView) view.findViewById(R.id.timestamp);
            groupNotice = (TextView) view.findViewById(R.id.tv_group_notice);
        }
    }

    /**
     * Save action whose stored text is the image url handed to saveImage.
     */
    public class SaveMenuItem implements ChatLongClickPopupWindow.MenuItem {
        public final String keyword;

        public SaveMenuItem(String keyword) {
            this.keyword = keyword;
        }

        @Override
        @NonNull
        public View.OnClickListener getClickListener() {
            return (view) -> saveImage(ChatActivityAdapter.this, keyword);
        }

        @Override
        @NonNull
        public String getText() {
            return "保存";
        }
    }

    /**
     * A sent greeting card. It shows read labels and the send state, loads avatarUrl, and opens
     * the own home page from both the picture, when there is no redirect, and the avatar.
     */
    public final void bindSayHiHolder(RecyclerView.ViewHolder viewHolder, int i, QfMessage message) {
        SayHiHolder holder = (SayHiHolder) viewHolder;
        try {
            bindTimeLabel(holder.timestamp, i);
            bindProgress(i, holder.progress, holder.statusImage);
            bindStatusViews(holder.ackText, holder.deliveredText, message);
            JSONObject sayHiObj = message.getJsonObjectExt("sayHi");
            String url = "";
            String redirectUrl = "";
            if (sayHiObj != null) {
                // As in bindSayHiView, getString throws on a missing key and the outer catch skips
                // the rest. Only the image and redirect values are kept.
                sayHiObj.getString("age");
                sayHiObj.getString("distance");
                sayHiObj.getString("height");
                url = sayHiObj.getString("image");
                sayHiObj.getString("msg");
                if (sayHiObj.has("redirect_url")) {
                    redirectUrl = sayHiObj.getString("redirect_url");
                }
                if (url == null) {
                    url = "";
                }
            }
            AvatarLoader.INSTANCE.loadAvatar(holder.userHead, Uri.parse(avatarUrl + ""));
            ImageLoader.INSTANCE.loadUrl(holder.picture, ImageUrlUtil.formatUrl(url), ImageOptions.Companion.builder().placeholder(transparentDrawable).error(R.mipmap.icon_pai_friend_failure).build());
            String redirect = redirectUrl;
            holder.picLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // Without a redirect link, the own uid from UserManager is opened; a
                        // redirect goes through RouteUtil.openUrl.
                        if (StringUtil.isEmpty(redirect)) {
                            Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                            intent.putExtra("uid", String.valueOf(UserManager.getInstance().getUid()));
                            intent.putExtra("enter_type", "enter_jiayou");
                            getAppContext().startActivity(intent);
                        } else {
                            RouteUtil.openUrl(getAppContext(), redirect, false);
                        }
                    } catch (Exception exception) {
                        exception.printStackTrace();
                    }
                }
            });
            holder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", String.valueOf(UserManager.getInstance().getUid()));
                    getAppContext().startActivity(intent);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void updateMessage(QfMessage message) {
        // No-op.
    }

    /**
     * Row kind 22: time plus the message content as plain text.
     */
    public final void bindNoticeHolder(RecyclerView.ViewHolder viewHolder, int i, QfMessage message) {
        try {
            GroupNoticeAltViewHolder altHolder = (GroupNoticeAltViewHolder) viewHolder;
            bindTimeLabel(altHolder.timestamp, i);
            altHolder.groupNotice.setText(message.getContent());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Posts a refresh (what 0) unless one is already queued.
    public void requestRefresh() {
        // Coalescing: if ten send-progress callbacks arrive before the handler runs, only the
        // first queues a reload, and that one reload shows the latest state.
        if (refreshHandler.hasMessages(0)) {
            return;
        }
        Message message = refreshHandler.obtainMessage(0);
        refreshHandler.sendMessage(message);
    }

    /**
     * A received picture. It sizes the bubble from the stored dimensions, loads a rounded picture,
     * previews on tap, and shows an emoji menu or a save, quote and copy menu on long press.
     */
    public final void bindReceivedImageHolder(RecyclerView.ViewHolder viewHolder, int i, QfMessage message) {
        ReceivePictureViewHolder holder = (ReceivePictureViewHolder) viewHolder;
        try {
            String url;
            String source;
            float w;
            float h;
            bindTimeLabel(holder.timestamp, i);
            bindAvatar(message, holder.avatar);
            bindNickname(message, holder.receiveName);
            holder.progressBar.setTag(Integer.valueOf(i));
            // Row kind 3 is a plain image message, for which the cover wins over the full url when
            // present. Row kind 36 is a push whose picture comes from the showData JSON.
            if (getItemViewType(i) == 3) {
                QfImageMessageContent imageContent = (QfImageMessageContent) message.getContentObject();
                w = (float) imageContent.getWidth();
                h = (float) imageContent.getHeight();
                String cover = imageContent.getCover();
                String resource = imageContent.getUrl();
                if (StringUtil.isEmpty(cover)) {
                    cover = resource;
                }
                source = cover;
                url = resource;
            } else {
                // For a push, the icon serves both as the displayed picture and as the url that is
                // saved or collected.
                ServicePushImageEntity servicePushImageEntity = JSON.parseObject(message.getStringExt("showData"), ServicePushImageEntity.class);
                w = (float) servicePushImageEntity.getWidth();
                h = (float) servicePushImageEntity.getHeight();
                source = servicePushImageEntity.getIcon();
                url = servicePushImageEntity.getIcon();
            }
            ImageSize imageSize = new ImageSize();
            imageSize.width = w;
            imageSize.height = h;
            // The bubble size is fixed before loading, so the row keeps its height while the
            // picture arrives.
            ImageSize cellSize = computeImageSize(imageSize);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) cellSize.width, (int) cellSize.height);
            holder.picture.setLayoutParams(layoutParams);
            Uri uriOfResource = Uri.parse(source + "");
            ImageLoader.INSTANCE.load(holder.picture, uriOfResource, ImageOptions.Companion.builder().radius(3).placeholder(cornerDrawable).error(R.color.color_c3c3c3).build());
            holder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    previewImage(ChatActivityAdapter.this, url, message);
                }
            });
            holder.picture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    LogUtil.e("setOnLongClickListener", "iv_receive_Picture");
                    // Urls containing "bigface" are emoji pictures and get the collection-aware
                    // menu. All others get save, quote and copy.
                    if (url.contains("bigface")) {
                        showBigFaceMenu(ChatActivityAdapter.this, holder.picture, url, message);
                    } else {
                        ChatLongClickPopupWindow.create(getAppContext()).setDirection(1).addItem(new SaveMenuItem(url)).addItem(new QuoteMenuItem(message)).addItem(new CopyMenuItem(message)).show(holder.picture);
                    }
                    return true;
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Posts a refresh (what 0), then a what 2 message carrying the given position.
    public void refreshToPosition(int position) {
        Handler handler = refreshHandler;
        // Both messages go to the same handler in this order, so the scroll to position always
        // runs after the reload.
        handler.sendMessage(handler.obtainMessage(0));
        Message message = refreshHandler.obtainMessage(2);
        message.arg1 = position;
        refreshHandler.sendMessage(message);
    }

    /**
     * A sent picture. It prefers the local file when it still exists, otherwise the remote cover
     * or url, and shows upload progress while the message is sending.
     */
    public final void bindSentImageHolder(RecyclerView.ViewHolder viewHolder, int i, QfMessage message) {
        try {
            SentImageHolder holder = (SentImageHolder) viewHolder;
            bindTimeLabel(holder.time, i);
            bindStatusIcon(holder.avatar);
            bindStatusViews(holder.ack, holder.delivered, message);
            QfImageMessageContent imageContent = (QfImageMessageContent) message.getContentObject();
            String local_path = imageContent.getLocal_path();
            // The local copy is used only when its path is set and the file exists. Otherwise the
            // remote cover, or the url when the cover is empty, is loaded.
            if (local_path == null || !new File(local_path).exists()) {
                String url = imageContent.getUrl();
                String cover = imageContent.getCover();
                String source = StringUtil.isEmpty(cover) ? url : cover;
                ImageSize imageSize = new ImageSize();
                imageSize.width = (float) imageContent.getWidth();
                imageSize.height = (float) imageContent.getHeight();
                computeImageSize(imageSize);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) imageSize.width, (int) imageSize.height);
                holder.picture.setLayoutParams(layoutParams);
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(holder.picture).load(Uri.parse(source)).error(cornerDrawable)).placeholder(R.color.color_c3c3c3)).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Returning false lets Glide still put the picture into the view. The read
                        // labels are bound again once the picture is ready.
                        refreshStatusViews(ChatActivityAdapter.this, holder.ack, holder.delivered, message);
                        return false;
                    }
                }).transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(DensityUtil.dp2px(appContext, 3.0F))))).into(holder.picture);
                holder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        previewImage(ChatActivityAdapter.this, url, message);
                    }
                });
            } else {
                LogUtil.e("图片", "文件存在");
                // inJustDecodeBounds reads only the width and height from the file header, without
                // loading the pixels.
                BitmapFactory.Options opts = new BitmapFactory.Options();
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(local_path, opts);
                ImageSize imageSize = new ImageSize();
                imageSize.width = Float.valueOf(opts.outWidth);
                imageSize.height = Float.valueOf(opts.outHeight);
                LogUtil.e("bitmap", "bitmapWidth==>" + imageSize.width);
                LogUtil.e("bitmap", "bitmapHeight==>" + imageSize.height);
                // An unreadable file reports sizes of 0 or less and gets a fixed 200×200 px bubble
                // instead of going through computeImageSize.
                if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                    imageSize.width = 200.0f;
                    imageSize.height = 200.0f;
                } else {
                    imageSize = computeImageSize(imageSize);
                }
                holder.pictureLayout.setGravity(Gravity.RIGHT);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) imageSize.width, (int) imageSize.height);
                holder.picture.setLayoutParams(layoutParams);
                // The local path is turned into a Uri by FileUriHelper rather than used directly.
                Uri uri = FileUriHelper.getUri(appContext, local_path);
                ImageLoader.INSTANCE.load(holder.picture, uri, ImageOptions.Companion.builder().error(R.color.color_c3c3c3).radius(3).placeholder(cornerDrawable).build());
                holder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        previewImage(ChatActivityAdapter.this, local_path, message);
                    }
                });
                bindStatusViews(holder.ack, holder.delivered, message);
            }
            // Own pictures offer copy, quote and recall, opening in direction 2.
            holder.picture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatLongClickPopupWindow.create(getAppContext()).addItem(new CopyMenuItem(message)).addItem(new QuoteMenuItem(message)).addItem(new RecallMenuItem(message)).setDirection(2).show(holder.picture);
                    return true;
                }
            });
            bindProgress(i, holder.progressBar, holder.status);
            // While send_status is 1 the percentage starts at 0% and follows the upload. For any
            // other status it is hidden.
            if (message.getSend_status() == 1) {
                holder.percentage.setVisibility(View.VISIBLE);
                holder.percentage.setText("0%");
                // Callbacks may come off the main thread, so each one posts to it. They write to
                // the holder captured at bind time.
                message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                    @Override
                    public void onError(int code, String description) {
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.percentage.setVisibility(View.GONE);
                                holder.status.setVisibility(View.VISIBLE);
                            }
                        });
                    }

                    @Override
                    public void onProgress(int progress) {
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            public void run() {
                                // The progress is shown as a whole percent, e.g. 42 gives "42%".
                                holder.percentage.setText(progress + "%");
                            }
                        });
                    }

                    @Override
                    public void onSuccess() {
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                holder.progressBar.setVisibility(View.GONE);
                                holder.percentage.setVisibility(View.GONE);
                            }
                        });
                    }
                });
            } else {
                holder.percentage.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Replaces any queued what 0 and what 1 messages with new ones delayed by 50 ms.
    public void refreshDelayed() {
        // Any reload and scroll already waiting are dropped and queued again 50 ms out. Calls made
        // within that window collapse into one reload followed by one scroll to the bottom.
        refreshHandler.removeMessages(0);
        refreshHandler.removeMessages(1);
        refreshHandler.sendEmptyMessageDelayed(0, 50L);
        refreshHandler.sendEmptyMessageDelayed(1, 50L);
    }

    /**
     * A keyword-reply push. It binds time, avatar and name, then fills the nested keyword list
     * from the showData JSON array.
     */
    public final void bindKeywordReplyHolder(RecyclerView.ViewHolder viewHolder, int i, QfMessage message) {
        KeywordReplyHolder holder = (KeywordReplyHolder) viewHolder;
        List<KeyWordReplyEntity> keywordReplyEntities = JSON.parseArray(message.getStringExt("showData"), KeyWordReplyEntity.class);
        bindTimeLabel(holder.timeView, i);
        bindAvatar(message, holder.avatarView);
        bindNickname(message, holder.nameView);
        // A missing or empty keyword array returns after the header is bound, leaving the nested
        // list untouched.
        if (keywordReplyEntities == null || keywordReplyEntities.size() <= 0) {
            return;
        }
        holder.keywordAdapter.setData(keywordReplyEntities);
        // Tapping a keyword sends that keyword as an outgoing text message.
        holder.keywordAdapter.setOnKeywordClickListener((v) -> sendKeywordText(v));
    }

    /** Sends a tapped keyword as a text message of this chat, then shows it at the bottom. */
    public final void sendKeywordText(String keyword) {
        QfMessage message = new QfMessage();
        // type 1 (text), direct 1 (outgoing) and send_status 1 make the row show as sending once
        // the list is reloaded.
        message.type = 1;
        message.direct = 1;
        message.chat_type = conversation.getType();
        message.send_status = 1;
        message.content = keyword;
        // Added to the conversation's list before sending, so the reload queued below already
        // includes it.
        conversation.getMessageList().add(message);
        ImClient.INSTANCE.getSender().sendType1Message(conversation.getType(), message, sendCallback);
        // Reloads and scrolls to the new last index of the conversation's list.
        refreshToPosition(conversation.getMessageList().size() - 1);
    }


    // Removes the "meet_tips" placeholder message from the list when meet tips are enabled.
    public void removeMeetTips() {
        if (!enabled) {
            return;
        }
        QfMessage qfMessage = new QfMessage();
        qfMessage.putExt("meet_tips", "tips");
        // Uses the same probe as addMeetTips and changes only the displayed list. Nothing is
        // notified here, so the row stays until the next reload or notify.
        if (this.messages != null && this.messages.contains(qfMessage)) {
            this.messages.remove(qfMessage);
        }
    }

    /**
     * A local classify draft (row kind 34) from classify_temp. It shows text and a picture with a
     * no-image fallback, and its send button posts SendClassifyEvent.
     */
    public final void bindClassifyHolder(RecyclerView.ViewHolder viewHolder, int i, QfMessage message) {
        ClassifyHolder holder = (ClassifyHolder) viewHolder;
        bindTimeLabel(holder.timestamp, i);
        try {
            JSONObject classifyObj = null;
            if (message.containsKey("classify_temp")) {
                classifyObj = message.getJsonObjectExt("classify_temp");
            }
            if (classifyObj != null) {
                String contentText = classifyObj.has("classify_info_content") ? classifyObj.getString("classify_info_content") : "";
                String imageUrl = classifyObj.has("classify_info_image") ? classifyObj.getString("classify_info_image") : "";
                if (classifyObj.has("classify_info_direct")) {
                    classifyObj.getString("classify_info_direct");
                }
                holder.contentText.setText(contentText + "");
                ImageLoader.INSTANCE.loadUrl(holder.contentImage, imageUrl, ImageOptions.Companion.placeholder(R.mipmap.bg_classify_noimage).error(R.mipmap.bg_classify_noimage).centerCrop().build());
                holder.sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A repeated tap inside ClickUtil's fast-click window is ignored, so one
                        // burst of taps posts one event.
                        if (!ClickUtil.isFastClick()) {
                            MyApplication.getBus().post(new SendClassifyEvent());
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Marks the message as sending again and resends it by its type, then refreshes to the position.
    public final void resendMessage(QfMessage message, int position) {
        // Status 1 is set before sending, so the reload queued at the end shows the spinner
        // instead of the failure icon.
        message.setSend_status(1);
        switch (message.getType()) {
            case 1:
                ImClient.INSTANCE.getSender().sendType1Message(conversation.getType(), message, sendCallback);
                break;
            case 2:
                ImClient.INSTANCE.getSender().sendType2Message(conversation.getType(), message, sendCallback);
                break;
            case 3:
                ImClient.INSTANCE.getSender().sendType3Message(conversation.getType(), message, sendCallback);
                break;
            case 4:
                ImClient.INSTANCE.getSender().sendType4Message(conversation.getType(), message, sendCallback);
                break;
            case 5:
                ImClient.INSTANCE.getSender().sendType5Message(conversation.getType(), message, sendCallback);
                break;
            // Types outside 1 to 5 are only marked as sending and reloaded. No send is made.
            default:
                break;
        }
        refreshToPosition(position);
    }
    public final List<String> firstKeys = new ArrayList<>();
    public final List<String> secondKeys = new ArrayList<>();
    public Map<String, SentVoiceViewHolder> sentVoiceHolders = new HashMap<>();
    public Map<String, ItemVoice_ReceivedViewHolder> receivedVoiceHolders = new HashMap<>();
    public final String userAvatarUrl;

    /**
     * Copies the currently selected text stored by bindContent's selection callback, unlike
     * CopyMenuItem, which copies the whole content.
     */
    public class CopyAction implements ChatLongClickPopupWindow.PopupItem {
        @Override
        @NonNull
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatActivityAdapter.copySelectedText(ChatActivityAdapter.this);
                }
            };
        }

        @Override
        @NonNull
        public String getText() {
            return "复制";
        }
    }

    /**
     * Holder for row kind 5, a received location.
     */
    public static class ReceiveLocationViewHolder extends RecyclerView.ViewHolder {
        public TextView receiveName;
        public TextView timeView;
        public ImageView avatar;
        public TextView location;
        public RelativeLayout locationLayout;

        public ReceiveLocationViewHolder(View view) {
            super(view);
            receiveName = (TextView) view.findViewById(R.id.tv_receive_name);
            timeView = (TextView) view.findViewById(R.id.timestamp);
            avatar = (ImageView) view.findViewById(R.id.iv_userhead);
            location = (TextView) view.findViewById(R.id.tv_location);
            locationLayout = (RelativeLayout) view.findViewById(R.id.rel_location);
        }
    }

    /**
     * Opens the location picker on the stored coordinates and address. The picker's result
     * callback does nothing.
     */
    public class LocationClickListener implements View.OnClickListener {
        public LatLng latLng;
        public String address;

        public LocationClickListener(LatLng latLng, String address) {
            this.latLng = latLng;
            this.address = address;
        }

        @Override
        public void onClick(View view) {
            // Taps inside ClickUtil's fast-click window are ignored.
            if (ClickUtil.isFastClick()) {
                return;
            }
            // Coordinates are passed as decimal strings, for example 31.2304 becomes "31.2304".
            LocationPicker.show(ChatActivityAdapter.getAppContext(), "" + latLng.latitude, "" + latLng.longitude, address, true,
                    "聊天发送位置信息", new DataCallback<MapAddressResultData>() {
                @Override
                public void getData(MapAddressResultData data) {}
            });
        }
    }

    /**
     * A received location. It binds time, avatar, name and address, opens the picker on tap, and
     * offers quote and copy on long press.
     */
    public final void bindReceivedLocation(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        ReceiveLocationViewHolder viewHolder = (ReceiveLocationViewHolder) holder;
        bindTimestamp(viewHolder.timeView, position);
        bindAvatar(message, viewHolder.avatar);
        bindNickname(message, viewHolder.receiveName);
        QfLocationMessageContent content = (QfLocationMessageContent) message.getContentObject();
        String address = content.getAddress();
        double lng = content.getLng();
        double lat = content.getLat();
        viewHolder.location.setText(address);
        LatLng latLng = new LatLng(lat, lng);
        viewHolder.locationLayout.setOnClickListener(new LocationClickListener(latLng, address));
        viewHolder.locationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ChatLongClickPopupWindow.with(ChatActivityAdapter.getAppContext()).setType(1).addItem(new QuoteMenuItem(message))
                        .addItem(new CopyMenuItem(message)).showAt(viewHolder.locationLayout);
                return true;
            }
        });
    }

    // Makes the text selectable and shows the long-click menu; the recall item is only offered for sent messages.
    public void bindContent(QfMessage message, TextView textView, int position, boolean isSend) {
        try {
            // A new selection helper is built on every bind. It uses a colored 12dp handle, no
            // select-all, no magnifier, no scroll display, and a two-column custom popup.
            new SelectableTextHelper.Builder(textView)
                    .setCursorHandleColor(ContextCompat.getColor(appContext, R.color.color_ff5964)).setCursorHandleSizeInDp(12.0F)
                    .setSelectedColor(ContextCompat.getColor(appContext, R.color.label_unselected)).setPopEnabled(true)
                    .setSelectAllEnabled(false).setScrollShow(false).setMagnifierShow(false).setPopSpanCount(2).build()
                    .setSelectListener(new SelectableTextHelper.OnSelectListener() {
                @Override
                public void onShowCustomPop() {
                    // Menu type 2 for own messages and 1 otherwise. The selection copy comes
                    // first, then quote and whole-content copy, and recall only when isSend is
                    // true.
                    ChatLongClickPopupWindow window = ChatLongClickPopupWindow.with(ChatActivityAdapter.getAppContext()).setType(isSend ? 2 : 1)
                            .addItem(new CopyAction()).addItem(new QuoteMenuItem(message)).addItem(new CopyMenuItem(message));
                    if (isSend) {
                        window.addItem(new RecallMenuItem(message));
                    }
                    window.showAt(textView);
                }

                @Override
                public void onDismissCustomPop() {
                    LogUtil.d("====", "onDismissCustomPop--" + ChatActivityAdapter.getCopyActions().size());
                }

                @Override
                public void onClickUrl(@Nullable String url) {
                    LogUtil.d("====", "onClickUrl--" + ChatActivityAdapter.getCopyActions().size());
                }

                @Override
                public void onTextSelected(@Nullable String text) {
                    // The selection is stored with "" prepended, so a null selection becomes
                    // "null".
                    ChatActivityAdapter.setCopiedText(ChatActivityAdapter.this, "" + text);
                }

                @Override
                public void onSelectAllShowCustomPop() {
                    LogUtil.d("====", "onSelectAllShowCustomPop--" + ChatActivityAdapter.getCopyActions().size());
                }

                @Override
                public void onLongClick(@Nullable View view, SelectableTextHelper helper) {
                    LogUtil.d("====", "onLongClick--" + ChatActivityAdapter.getCopyActions().size());
                    // Each helper that starts a selection joins the shared list, so hideMenu can
                    // dismiss it later.
                    ChatActivityAdapter.getCopyActions().add(helper);
                }

                @Override
                public void onScrolling() {
                    LogUtil.d("====", "onScrolling--" + ChatActivityAdapter.getCopyActions().size());
                }

                @Override
                public void onReset() {
                    LogUtil.d("====", "onReset--" + ChatActivityAdapter.getCopyActions().size());
                    // A reset clears the shared list for every row, not only this one.
                    ChatActivityAdapter.getCopyActions().clear();
                }

                @Override
                public void onClick(@Nullable View view, @Nullable String text) {
                    LogUtil.d("====", "onClick--" + ChatActivityAdapter.getCopyActions().size());
                }

                @Override
                public void onDismiss() {
                    LogUtil.d("====", "onDismiss--" + ChatActivityAdapter.getCopyActions().size());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A sent location. It binds time, own avatar, read labels, address and picker, offers quote,
     * copy and recall on long press, and ends with the send state.
     */
    public final void bindSentLocation(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        LocationViewHolder viewHolder = (LocationViewHolder) holder;
        bindTimestamp(viewHolder.time, position);
        bindStatusIcon(viewHolder.headImage);
        bindStatusViews(viewHolder.ackText, viewHolder.deliveredText, message);
        QfLocationMessageContent content = (QfLocationMessageContent) message.getContentObject();
        String address = content.getAddress();
        double lng = content.getLng();
        double lat = content.getLat();
        viewHolder.locationText.setText(address);
        LatLng latLng = new LatLng(lat, lng);
        viewHolder.locationLayout.setOnClickListener(new LocationClickListener(latLng, address));
        viewHolder.locationLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ChatLongClickPopupWindow.with(ChatActivityAdapter.getAppContext()).setType(2).addItem(new QuoteMenuItem(message))
                        .addItem(new CopyMenuItem(message)).addItem(new RecallMenuItem(message)).showAt(viewHolder.locationLayout);
                return true;
            }
        });
        bindProgress(position, viewHolder.sendingProgress, viewHolder.statusImage);
    }

    // Widens the bubble by 2dp per unit above 2, from 60dp up to 180dp beyond 60 units.
    public final void adjustLocationWidth(int length, RelativeLayout layout) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        int width = DensityUtil.dp2px(appContext, 60.0F);
        int step = DensityUtil.dp2px(appContext, 2.0F);
        // At density 3, 60dp is 180px and one step is 6px. A length of 10 gives 180 + 60 = 240px
        // (80dp), and 60 gives 540px (180dp), the same as the cap, so the width does not jump at
        // 61. A length of 2 or less keeps 60dp.
        if (length > 2) {
            if (length <= 60) {
                width += length * step;
            } else {
                width = DensityUtil.dp2px(appContext, 180.0F);
            }
        }
        layoutParams.width = width;
        layout.setLayoutParams(layoutParams);
    }

    /**
     * Delegates to updateSendStatus, which reads the message at position and only acts on outgoing
     * messages.
     */
    public final void bindProgress(int position, ProgressBar progressBar, ImageView imageView) {
        updateSendStatus(position, progressBar, imageView);
    }

    /**
     * Stores the listener that notifyQuoteText forwards to.
     */
    public void setUrlListener(AdapterListener listener) {
        adapterListener = listener;
    }

    /**
     * A mixed push (row kind 38). The first entry becomes a top picture with a title, and any
     * further entries fill the nested list.
     */
    public final void bindServicePush(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        MixedListViewHolder viewHolder = (MixedListViewHolder) holder;
        List showData = JSON.parseArray(message.getStringExt("showData"), ServicePushMixedEntity.class);
        bindTimestamp(viewHolder.timestamp, position);
        String serviceMessageId = message.getStringExt("service_message_id");
        // Each entry gets the push's service_message_id, which the click reports below send along.
        for (ServicePushMixedEntity entity : (List<ServicePushMixedEntity>) showData) {
            entity.setService_message_id(serviceMessageId);
        }
        if (showData.size() > 0) {
            ServicePushMixedEntity first = (ServicePushMixedEntity) showData.get(0);
            ImageLoader.INSTANCE.loadImage(viewHolder.topImage, first.getIcon(),
                    ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3)
                    .error(R.color.color_c3c3c3).centerCrop().build());
            viewHolder.topImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is reported with the entry id and the service message id before
                    // routing to the entry's direct link.
                    BuryPointManager.getInstance().toutiaoClick(first.getId(), "" + first.getService_message_id());
                    RouteUtil.routeTo(ChatActivityAdapter.getAppContext(), first.getDirect(), false);
                }
            });
            // With one entry, the title sits outside the picture and the list is hidden. With
            // several, the title is drawn over the picture and the list shows entries 2 onward.
            if (showData.size() == 1) {
                viewHolder.innerTitle.setVisibility(View.GONE);
                viewHolder.outerTitle.setVisibility(View.VISIBLE);
                viewHolder.outerTitle.setText(first.getTitle());
                viewHolder.outerTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuryPointManager.getInstance().toutiaoClick(first.getId(), "" + first.getService_message_id());
                        RouteUtil.routeTo(ChatActivityAdapter.getAppContext(), first.getDirect(), false);
                    }
                });
                viewHolder.recycler.setVisibility(View.GONE);
            } else {
                viewHolder.outerTitle.setVisibility(View.GONE);
                viewHolder.innerTitle.setVisibility(View.VISIBLE);
                viewHolder.innerTitle.setText(first.getTitle());
                viewHolder.recycler.setVisibility(View.VISIBLE);
                // subList is a view over the parsed list starting at the second entry; the first
                // entry is already shown on top.
                viewHolder.getMixedAdapter().setData(showData.subList(1, showData.size()));
            }
        }
    }

    /**
     * Stores the ChatHostCallback that bindAvatar's long press calls.
     */
    public void setSendCallback(ChatHostCallback callback) {
        chatHostCallback = callback;
    }

    /**
     * A received mutual-like card (row kind 18). It loads three avatars, shows age and height, and
     * opens the redirect link or the partner's home page from the picture.
     */
    public final void bindEncounterReceived(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        try {
            ReceivedMatchViewHolder viewHolder = (ReceivedMatchViewHolder) holder;
            String displayName = nickname;
            bindTimestamp(viewHolder.timestamp, position);
            JSONObject encounter = message.getJsonObjectExt("encounter");
            String fromAvatar = message.getStringExt("from_avatar");
            String age;
            String height;
            String redirectUrl;
            if (encounter != null) {
                // As with greetings, getString throws on a missing age, distance or height, and
                // the outer catch then skips the rest of this binding.
                age = encounter.getString("age");
                encounter.getString("distance");
                height = encounter.getString("height");
                // from_nickname and from_avatar inside the encounter override the name from the
                // constructor and the avatar from the message.
                if (encounter.has("from_nickname")) {
                    displayName = encounter.getString("from_nickname");
                }
                if (encounter.has("from_avatar")) {
                    fromAvatar = encounter.getString("from_avatar");
                }
                redirectUrl = encounter.has("redirect_url") ? encounter.getString("redirect_url") : "";
                if (age == null) {
                    age = "";
                }
                if (height == null) {
                    height = "";
                }
            } else {
                redirectUrl = "";
                age = "";
                height = "";
            }
            AvatarLoader avatarLoader = AvatarLoader.INSTANCE;
            avatarLoader.loadAvatar(viewHolder.myHeader, Uri.parse("" + avatarUrl));
            avatarLoader.loadAvatar(viewHolder.heHeader, Uri.parse("" + fromAvatar));
            avatarLoader.loadAvatar(viewHolder.userHead, Uri.parse("" + userAvatarUrl));
            viewHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivityAdapter.getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + ChatActivityAdapter.getChatUserId(ChatActivityAdapter.this));
                    ChatActivityAdapter.getAppContext().startActivity(intent);
                }
            });
            String targetUrl = redirectUrl;
            viewHolder.picLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (StringUtil.isEmpty(targetUrl)) {
                            Intent intent = new Intent(ChatActivityAdapter.getAppContext(), PersonHomeActivity.class);
                            intent.putExtra("uid", ChatActivityAdapter.getChatUserId(ChatActivityAdapter.this));
                            intent.putExtra("enter_type", "enter_jiayou");
                            ChatActivityAdapter.getAppContext().startActivity(intent);
                        } else {
                            RouteUtil.routeTo(ChatActivityAdapter.getAppContext(), targetUrl, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Age and its divider show only when age is non-empty and not "0岁" (zero years).
            // Example: "0岁" and "" hide both, while "25岁" shows it.
            if (!"0岁".equals(age) && !StringUtil.isEmpty(age)) {
                viewHolder.age.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.VISIBLE);
                viewHolder.age.setText(age);
            } else {
                viewHolder.age.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
            }
            // The name is bolded inside a fixed sentence saying the two users like each other, and
            // the result is parsed as HTML.
            Spanned spanned = Html.fromHtml("你和 <b><font>" + displayName + "</font></b> 互相喜欢了对方");
            viewHolder.pairDesc.setText(spanned);
            viewHolder.height.setText(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the MessageListener that quote actions call.
     */
    public void setQuoteListener(MessageListener listener) {
        messageListener = listener;
    }

    /**
     * The sent mutual-like card (row kind 19), with read labels and send state. The partner avatar
     * comes from to_avatar, and the sentence uses the constructor's nickname.
     */
    public final void bindEncounterSent(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        try {
            SentMatchViewHolder viewHolder = (SentMatchViewHolder) holder;
            bindTimestamp(viewHolder.timestamp, position);
            bindStatusViews(viewHolder.ackText, viewHolder.deliveredText, message);
            bindProgress(position, viewHolder.sendingProgress, viewHolder.statusImage);
            JSONObject encounter = message.getJsonObjectExt("encounter");
            String age;
            String height;
            String redirectUrl;
            if (encounter != null) {
                age = encounter.getString("age");
                encounter.getString("distance");
                height = encounter.getString("height");
                redirectUrl = encounter.has("redirect_url") ? encounter.getString("redirect_url") : "";
                if (age == null) {
                    age = "";
                }
                if (height == null) {
                    height = "";
                }
            } else {
                redirectUrl = "";
                age = "";
                height = "";
            }
            String toAvatar = message.getStringExt("to_avatar");
            AvatarLoader avatarLoader = AvatarLoader.INSTANCE;
            avatarLoader.loadAvatar(viewHolder.userHead, Uri.parse("" + avatarUrl));
            avatarLoader.loadAvatar(viewHolder.myHeader, Uri.parse("" + avatarUrl));
            avatarLoader.loadAvatar(viewHolder.heHeader, Uri.parse("" + toAvatar));
            viewHolder.userHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivityAdapter.getAppContext(), PersonHomeActivity.class);
                    // The avatar of a sent card opens the own page using UserDataManager's uid.
                    intent.putExtra("uid", "" + UserDataManager.getInstance().getUid());
                    ChatActivityAdapter.getAppContext().startActivity(intent);
                }
            });
            String targetUrl = redirectUrl;
            viewHolder.picLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        if (StringUtil.isEmpty(targetUrl)) {
                            Intent intent = new Intent(ChatActivityAdapter.getAppContext(), PersonHomeActivity.class);
                            intent.putExtra("uid", ChatActivityAdapter.getChatUserId(ChatActivityAdapter.this));
                            intent.putExtra("enter_type", "enter_jiayou");
                            ChatActivityAdapter.getAppContext().startActivity(intent);
                        } else {
                            RouteUtil.routeTo(ChatActivityAdapter.getAppContext(), targetUrl, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            if (!"0岁".equals(age) && !StringUtil.isEmpty(age)) {
                viewHolder.age.setVisibility(View.VISIBLE);
                viewHolder.divider.setVisibility(View.VISIBLE);
                viewHolder.age.setText(age);
            } else {
                viewHolder.age.setVisibility(View.GONE);
                viewHolder.divider.setVisibility(View.GONE);
            }
            Spanned spanned = Html.fromHtml("你和 <b><font>" + nickname + "</font></b> 互相喜欢了对方");
            viewHolder.pairDesc.setText(spanned);
            viewHolder.height.setText(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the value the voice binders compare with message ids to pick the animated icon.
     */
    public void setNickname(String nickname) {
        sessionName = nickname;
    }

    // Read/unread labels only show for sent private messages when the read-receipt setting is on.
    public final void bindReadStatus(TextView unreadView, TextView readView, QfMessage message) {
        if (ConfigProvider.getInstance().getReadReceiptSwitch() == 1 && message.getChat_type() == 1 && message.getSend_status() == 2) {
            // Status 1 shows the read label and any other status shows the unread one. INVISIBLE
            // keeps the space so the bubble does not shift. Example: a sent, delivered private
            // message with status 0 shows only the unread label.
            if (message.getStatus() != 1) {
                if (readView != null) {
                    readView.setVisibility(View.INVISIBLE);
                }
                if (unreadView != null) {
                    unreadView.setVisibility(View.VISIBLE);
                }
            } else {
                if (unreadView != null) {
                    unreadView.setVisibility(View.INVISIBLE);
                }
                if (readView != null) {
                    readView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (unreadView != null) {
                unreadView.setVisibility(View.INVISIBLE);
            }
            if (readView != null) {
                readView.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Sets the value bindAvatar uses as the service id; -1 or below means a person's home page.
     */
    public void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public static class GroupNoticeViewHolder extends RecyclerView.ViewHolder {
        public TextView timestamp;
        public TextView notice;

        public GroupNoticeViewHolder(View itemView) {
            super(itemView);
            timestamp = itemView.findViewById(R.id.timestamp);
            notice = itemView.findViewById(R.id.tv_group_notice);
        }
    }

    /**
     * Holder for row kind 40, a recall notice.
     */
    public class RecallHintViewHolder extends BaseView {
        public TextView timeView;
        public TextView recallView;

        public RecallHintViewHolder(@NonNull View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            recallView = (TextView) itemView.findViewById(R.id.tv_recall);
        }
    }

    /**
     * Shows the spinner or failure icon of an outgoing row from send_status. Received messages
     * return at once and leave both views as they were.
     */
    public final void updateSendStatus(final int position, final ProgressBar progress, final ImageView indicator) {
        final QfMessage message = messages.get(position);
        if (1 != message.getDirect()) {
            return;
        }
        switch (message.getSend_status()) {
            // 2 hides both views. 3 shows the failure icon, and tapping it resends. Any other
            // value, including 1 for sending, shows the spinner.
            case 2:
                progress.setVisibility(View.GONE);
                indicator.setVisibility(View.GONE);
                break;
            case 3:
                progress.setVisibility(View.GONE);
                indicator.setVisibility(View.VISIBLE);
                // The listener keeps the message and position from bind time and passes both to
                // resendMessage.
                indicator.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        resendMessage(ChatActivityAdapter.this, message, position);
                    }
                });
                break;
            default:
                progress.setVisibility(View.VISIBLE);
                indicator.setVisibility(View.GONE);
                break;
        }
    }

    public void setListener(VoicePlayListener listener) {
        this.currentPlayer = listener;
    }

    /**
     * The first row always shows its time. A later row shows its time only when TimeUtils.isClose
     * says it is not close to the previous row's send time, so a run of close messages shares one
     * label.
     */
    public final void bindTimestamp(TextView timestamp, int position) {
        QfMessage message = messages.get(position);
        long sendTime = message.getSend_time();
        if (position == 0) {
            timestamp.setText(DateFormatUtil.formatChatTime(new Date(sendTime)));
            timestamp.setVisibility(View.VISIBLE);
        } else {
            QfMessage prev = messages.get(position - 1);
            if (prev != null && TimeUtils.isClose(sendTime, prev.getSend_time())) {
                timestamp.setVisibility(View.GONE);
            } else {
                timestamp.setText(DateFormatUtil.formatChatTime(new Date(sendTime)));
                timestamp.setVisibility(View.VISIBLE);
            }
        }
    }

    public final void bindRecall(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        RecallHintViewHolder vh = (RecallHintViewHolder) viewHolder;
        bindTimeLabel(vh.timeView, position);
        String hint;
        // Own recalls show a fixed string resource. Recalls by others show the message content as
        // the notice.
        if (message.getDirect() == 1) {
            vh.recallView.setText(appContext.getString(R.string.send_recall));
        } else {
            hint = message.getContent();
            vh.recallView.setText(hint);
        }
    }

    /**
     * Opens a red packet. It reads the red_packet extension, fills a ChatRedPacketEntity with the
     * packet and sender details, and hands it to RedPacketUtil.
     */
    public final void handleRedPacket(QfMessage message) {
        // This is posted on every tap, including taps that the fast-click check below then
        // ignores.
        this.uiHandler.sendEmptyMessage(4);
        if (ClickUtil.isFastClick()) return;

        try {
            // Missing keys default to 0 or "". Example: {"red_packet_id": 88, "red_packet_status":
            // 2} gives pid 88, status 2, and empty message and failure text. With no red_packet
            // extension at all, nothing opens.
            JSONObject redPacket = message.containsKey("red_packet") ? message.getJsonObjectExt("red_packet") : null;
            if (redPacket == null) return;
            int packetId = redPacket.has("red_packet_id") ? redPacket.getInt("red_packet_id") : 0;
            String msg = redPacket.has("red_packet_msg") ? redPacket.getString("red_packet_msg") : "";
            int status = redPacket.has("red_packet_status") ? redPacket.getInt("red_packet_status") : 0;
            String failureMsg = redPacket.has("red_packet_failure_msg") ? redPacket.getString("red_packet_failure_msg") : "";

            ChatRedPacketEntity redPacketEntity = new ChatRedPacketEntity();
            redPacketEntity.setEmMessageId(message.getId());
            redPacketEntity.setEid(chatKey);
            // Chat type 1 targets a private chat, anything else a group. Within each, own packets
            // use the signed-in user's id and name with channelId as the avatar.
            if (message.getChat_type() == 1) {//单聊
                redPacketEntity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_CHAT);
                if (message.getDirect() == 1) {//发送者
                    redPacketEntity.setUid(UserManager.getInstance().getUid());
                    redPacketEntity.setUserName(UserManager.getInstance().getUserName());
                    redPacketEntity.setUserAvatar(channelId);
                } else {
                    // For a received private packet, the uid is parsed from
                    // ChatActivity.toUserUid. A non-numeric value throws NumberFormatException,
                    // which the second catch prints, and no packet opens.
                    redPacketEntity.setUid(Integer.parseInt(ChatActivity.toUserUid));
                    redPacketEntity.setUserName(myUserId);
                    redPacketEntity.setUserAvatar(avatarUrl);
                }
            } else {//群聊
                redPacketEntity.setTargetType(SendPacketEntity.RedPacketTargetType.RED_PACKET_TARGET_TYPE_GROUP);
                if (message.getDirect() == 1) {//发送者本人
                    redPacketEntity.setUid(UserManager.getInstance().getUid());
                    redPacketEntity.setUserName(UserManager.getInstance().getUserName());
                    redPacketEntity.setUserAvatar(channelId);
                } else {
                    // For a received group packet, the sender comes from from_uid, from_nickname
                    // and from_avatar. A missing or non-numeric from_uid also ends in that catch.
                    redPacketEntity.setUid(Integer.parseInt(message.getStringExt("from_uid")));
                    redPacketEntity.setUserName(message.getStringExt("from_nickname"));
                    redPacketEntity.setUserAvatar(message.getStringExt("from_avatar"));
                }
            }
            redPacketEntity.setPid(packetId);
            redPacketEntity.setStatus(status);
            redPacketEntity.setMsg(msg);
            redPacketEntity.setFailureMsg(failureMsg);
            RedPacketUtil.openRedPacket(redPacketEntity);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    public Context getContext() {
        return appContext;
    }

    @Override
    public int getItemCount() {
        // No list means no rows.
        return this.messages == null ? 0 : this.messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        QfMessage message = this.messages.get(position);
        if (message == null) {
            // -1 has no case in onCreateViewHolder.
            return -1;
        }
        try {
            // The meet-tips placeholder is checked first and always becomes row kind 41.
            String meetTipStr = message.getStringExt("meet_tips");
            if (!StringUtil.isEmpty(meetTipStr)) {
                return 41;
            }
        } catch(Exception e) {
            e.printStackTrace();
        }
        // Messages MessageDisplay shows as text skip every other rule: 0 for received and 1 for
        // sent.
        if (MessageDisplay.isShownAsText(message)) {
            return message.getDirect() == 0 ? 0 : 1;
        }

        // By content type: -1 is a recall notice (40); 2, 3, 4 and 5 are picture, voice, video and
        // location, with the received kind one above the sent kind for the first three and one
        // below it for location. Type 0 with sys_msg is 27, and types 0 and 1 otherwise fall
        // through to the extension checks below. Unknown types end as plain text.
        switch (message.getType()) {
            case -1:
                return 40;
            case 0:
                if (message.containsKey("sys_msg")) return 27;
                break;
            case 1:
                break;
            case 2:
                if (message.getDirect() == 0) {
                    return 3;
                } else {
                    return 2;
                }
            case 3:
                if (message.getDirect() == 0) {
                    return 7;
                } else {
                    return 6;
                }
            case 4:
                if (message.getDirect() == 0) {
                    return 9;
                } else {
                    return 8;
                }
            case 5:
                if (message.getDirect() == 0) {
                    return 5;
                } else {
                    return 4;
                }
            default:
                if(message.getDirect() == 0){
                    return 0;
                }else{
                    return 1;
                }
        }

        // Types 0 and 1 are told apart by their extension keys
        if (message.containsKey("sensitive_hint")) return 42;
        // Extension checks in priority order. Example: a received message carrying both red_packet
        // and card is row kind 25, because red_packet is tested first.
        if (message.containsKey("red_packet")) {
            if (message.getDirect() == 0) return 25;
            else return 26;
        }
        if (message.containsKey("card")) {
            if (message.getDirect() == 0) return 23;
            else return 24;
        }
        // sayHi must also be non-empty, and encounter must parse to a non-empty object, or the
        // message falls through to the later checks.
        if (message.containsKey("sayHi") && !TextUtils.isEmpty(message.getStringExt("sayHi"))) {
            if (message.getDirect() == 0) return 20;
            return 21;
        }
        if (message.containsKey("encounter") && message.getJsonObjectExt("encounter") != null && message.getJsonObjectExt("encounter").length() > 0) {
            if (message.getDirect() == 0) return 18;
            return 19;
        }
        if (message.containsKey("sys_msg")) return 27;
        // A group message without from_uid is a group hint (22). This comes before showType, so
        // such a message never becomes a push row.
        if (message.getChat_type() == 2 && TextUtils.isEmpty(message.getStringExt("from_uid"))) {
            return 22;
        }
        // Push kinds by showType: 100 text (35), 101 template (37), 200 picture (36), 201 mixed
        // list (38), 300 keyword reply (39). Any other showType falls through.
        if (message.containsKey("showType")) {
            int messageType = message.getIntExt("showType");
            if (messageType == 100) return 35;
            else if (messageType == 101) return 37;
            else if (messageType == 200) return 36;
            else if (messageType == 201) return 38;
            else if (messageType == 300) return 39;
        }
        if (message.containsKey("classify_temp")) return 34;
        if (message.containsKey("classify_info")) {
            if (message.getDirect() == 0) return 33;
            return 32;
        }
        if (message.containsKey("shareInfo")) {
            // Comparing Integer.valueOf(5) against the value means a missing shareType counts as
            // not 5 instead of throwing. A shareType of 5 is a user card (30 or 31); other share
            // types are share rows (28 or 29).
            if(Integer.valueOf(5).equals(message.getFastJsonObjectExt("shareInfo").getInteger("shareType"))){
                if (message.getDirect() == 0) return 30;
                else return 31;
            }
            if (message.getDirect() == 0) return 28;
            return 29;
        }
        // A group notice flag of 1 also maps to the group hint row.
        if (message.getChat_type() == 2 && message.getIntExt("group_notice") == 1) {
            return 22;
        }
        // Whatever remains is plain text by direction.
        if (message.getDirect() == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Renders a group notice or system line. sys_msg, when it parses, overrides the plain content
     * and picks an icon type: 0 shows no icon and 1 shows the red packet icon. An exception in
     * binding is logged and the row shows the plain content.
     */
    public final void bindSystemMessage(RecyclerView.ViewHolder viewHolder, int position, QfMessage message) {
        try {
            GroupNoticeViewHolder vh = (GroupNoticeViewHolder) viewHolder;
            bindTimeLabel(vh.timestamp, position);

            String sysMsg = message.getContent();
            int type = 0;
            try {
                if (message.containsKey("sys_msg")) {
                    JSONObject content = message.getJsonObjectExt("sys_msg");
                    // type and text are both required. A sys_msg missing either keeps the type or
                    // text read so far and prints the JSONException.
                    type = content.getInt("type");
                    sysMsg = content.getString("text");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (type == 0) {
                vh.notice.setCompoundDrawables(null, null, null, null);
            } else if (type == 1) {
                // The red packet icon is sized to its intrinsic minimum size and placed left of
                // the text, 14px away.
                Drawable redPacket = appContext.getResources().getDrawable(R.mipmap.icon_chat_red_packet);
                redPacket.setBounds(0, 0, redPacket.getMinimumWidth(), redPacket.getMinimumHeight());
                vh.notice.setCompoundDrawables(redPacket, null, null, null);
                vh.notice.setCompoundDrawablePadding(14);
            }
            // Smileys in the text become images, in the link color also used for redirect spans.
            SpannableStringBuilder span = SmileUtils.getSmiledText(appContext, sysMsg, vh.notice, R.color.color_15bfff);
            JSONArray extension = null;
            // The extension key is spelled "redirct" here and in bindTextMessage. An unreadable
            // array is printed and skipped.
            if (message.containsKey("redirct")) {
                try {
                    extension = message.getJsonArrayExt("redirct");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (extension != null) {
                List<ChatAdminDirectEntity> adminDirectList = JSON.parseArray(extension.toString(), ChatAdminDirectEntity.class);
                for (ChatAdminDirectEntity direct : adminDirectList) {
                    // Each entry makes its redirect_name inside the text a link to its url, using
                    // ContentSpanUtil.addRedirectSpan.
                    ContentSpanUtil.addRedirectSpan(appContext, vh.notice, span, direct.getRedirect_name(), direct.getRedirct_url(), R.color.color_15bfff);
                }
            }
            vh.notice.setText(span);
        } catch (Exception e) {
            e.printStackTrace();
            // The plain content replaces whatever a recycled row still shows.
            ((GroupNoticeViewHolder) viewHolder).notice.setText(message.getContent());
        }
    }

    /**
     * Builds a one-off action popup above parent for the message at position. Its first item
     * depends on type, recall is shown only for own messages, and delete is always there. Open
     * selection popups are closed first.
     */
    public final void showPopupMenu(View parent, final String copy, int type, final int position) {
        hideMenu();
        final QfMessage message = messages.get(position);
        View menu = LayoutInflater.from(appContext).inflate(R.layout.chat_popwindow_choose, null);
        final TextView copyItem = (TextView) menu.findViewById(R.id.tv_copy);
        final View deleteView = (TextView) menu.findViewById(R.id.tv_delete);
        View addSmileItem = (TextView) menu.findViewById(R.id.tv_add_smile);
        menu.findViewById(R.id.add_smile_divier);
        addSmileItem.setOnClickListener(new NoDoubleClickListener() {
            @Override
            public void onNoDoubleClick(View v) {
            }
        });
        final View copyDivier = menu.findViewById(R.id.divier);
        // Focusable, with outside touches enabled and a transparent background, so a tap outside
        // closes it.
        final PopupWindow popAction = new PopupWindow(menu, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        popAction.setTouchable(true);
        popAction.setOutsideTouchable(true);
        popAction.setBackgroundDrawable(new ColorDrawable(0));

        int[] location = new int[2];
        parent.getLocationOnScreen(location);

        // 1 copies the whole content, 2 and any unknown type give a cancel item, 3 saves the
        // picture or adds a big-face picture to emoji, 4 saves the video, and 5 and 6 hide the
        // first item.
        switch (type) {
            case 1: //txt
                copyItem.setVisibility(View.VISIBLE);
                copyDivier.setVisibility(View.VISIBLE);
                copyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (getClipboard(ChatActivityAdapter.this) != null){
                            try {
                                if (message != null){
                                    getClipboard(ChatActivityAdapter.this).setPrimaryClip(ClipData.newPlainText(null, "" + message.getContent()));
                                    Toast.makeText(copyItem.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        popAction.dismiss();
                    }
                });
                break;
            case 2:
                copyItem.setVisibility(View.VISIBLE);
                copyDivier.setVisibility(View.VISIBLE);
                copyItem.setText("取消");
                copyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popAction.dismiss();
                    }
                });
                break;
            case 3: //image
                if (copy.contains("bigface")) {
                    copyItem.setVisibility(View.VISIBLE);
                    copyDivier.setVisibility(View.VISIBLE);
                    copyItem.setText("添加到表情");
                    copyItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            addToSmiles(ChatActivityAdapter.this, copy);
                            popAction.dismiss();
                        }
                    });
                    break;
                } else {
                    copyItem.setVisibility(View.VISIBLE);
                    copyDivier.setVisibility(View.VISIBLE);
                    copyItem.setText("保存");
                    copyItem.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            saveImage(ChatActivityAdapter.this, copy);
                            popAction.dismiss();
                        }
                    });
                    break;
                }
            case 4: //video
                copyItem.setVisibility(View.VISIBLE);
                copyDivier.setVisibility(View.VISIBLE);
                copyItem.setText("保存");
                copyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popAction.dismiss();
                        // The video is saved under "qf_im_video_" followed by the current
                        // milliseconds, so each save makes a new file name.
                        QfVideoMessageContent videoMessageContent = (QfVideoMessageContent) message.getContentObject();
                        String url = videoMessageContent.getUrl();
                        String fileName = "qf_im_video_" + System.currentTimeMillis();
                        downloadVideo(ChatActivityAdapter.this, url, fileName);
                    }
                });
                break;
            case 5:
                copyItem.setVisibility(View.GONE);
                copyDivier.setVisibility(View.GONE);
                break;
            case 6:
                copyItem.setVisibility(View.GONE);
                copyDivier.setVisibility(View.GONE);
                break;
            default:
                copyItem.setVisibility(View.VISIBLE);
                copyDivier.setVisibility(View.VISIBLE);
                copyItem.setText("取消");
                copyItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        popAction.dismiss();
                    }
                });
                break;
        }

        View recallDivier = menu.findViewById(R.id.divier_recall);
        TextView recallView = (TextView) menu.findViewById(R.id.tv_recall);
        // Recall appears only for own messages (direct 1). Conversation type 1 uses the private
        // recall, any other type the group recall.
        if (message.getDirect() == 1) {
            recallDivier.setVisibility(View.VISIBLE);
            recallView.setVisibility(View.VISIBLE);
            recallView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (getConversation(ChatActivityAdapter.this).getType() == 1) {
                        QfImCore.INSTANCE.recallMessage(message);
                    } else {
                        QfImCore.INSTANCE.recallGroupMessage(message);
                    }
                    popAction.dismiss();
                }
            });
        } else {
            recallDivier.setVisibility(View.GONE);
            recallView.setVisibility(View.GONE);
        }

        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    if (message != null) {
                        // Removes by index from the conversation's list, deletes the stored copy
                        // through MessageStore, then reloads and scrolls to the last row as
                        // deleteMessage does.
                        getConversation(ChatActivityAdapter.this).getMessageList().remove(position);
                        MessageStore.INSTANCE.delete(message);
                    }
                    refreshHandler.sendEmptyMessage(0);
                    Message message = refreshHandler.obtainMessage(2);
                    message.arg1 = getItemCount() - 1;
                    refreshHandler.sendMessage(message);
                    popAction.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Placed at the parent's on-screen left and its top edge, moved by the popup's height.
        popAction.showAtLocation(parent, Gravity.NO_GRAVITY, location[0], location[1] - popAction.getHeight());
    }

    /**
     * Binds a sent red packet bubble as bindRedPacket binds a received one, with the own avatar and
     * the send state in place of the sender's name.
     */
    public final void bindSentRedPacket(RecyclerView.ViewHolder viewHolder, int position, final QfMessage message) {
        try {
            final SentRedPacketViewHolder holder = (SentRedPacketViewHolder) viewHolder;
            bindTimeLabel(holder.timestamp, position);
            bindStatusIcon(holder.avatar);
            bindStatusViews(holder.ack, holder.delivered, message);
            bindProgress(position, holder.progressBar, holder.status);
            // getFastJsonObjectExt returns a fastjson object here, so missing keys are tested with
            // containsKey rather than has.
            com.alibaba.fastjson.JSONObject redPacket = message.getFastJsonObjectExt("red_packet");
            holder.message.setText(redPacket.getString("red_packet_msg"));
            int status = redPacket.containsKey("red_packet_status") ? redPacket.getIntValue("red_packet_status") : 0;
            // Status text: 2 claimed, 3 all claimed, 4 expired, anything else "view red packet".
            // Statuses 2 to 4 also switch the bubble to the faded 40% tint. Example: status 3
            // gives the all-claimed text with the faded tint.
            holder.statusText.setText(status == 2 ? "已领取" : status == 3 ? "红包已领完" : status == 4 ? "红包已失效" : "查看红包");
            holder.pictureLayout.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(status >= 2 && status <= 4 ? R.color.color_cf3a3f_40 : R.color.color_cf3a3f)));
            holder.pictureLayout.setOnClickListener(view -> onRedPacketClick(ChatActivityAdapter.this, message));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A received red packet. It binds time, sender avatar, name and greeting, picks the status
     * text and tint, opens the packet on tap, and offers copy on long press.
     */
    public final void bindRedPacket(RecyclerView.ViewHolder viewHolder, int position, final QfMessage message) {
        try {
            final ReceiveRedPacketViewHolder holder = (ReceiveRedPacketViewHolder) viewHolder;
            bindTimeLabel(holder.timestamp, position);
            bindAvatar(message, holder.avatar);
            bindNickname(message, holder.receiveName);
            com.alibaba.fastjson.JSONObject redPacket = message.getFastJsonObjectExt("red_packet");
            String msg = redPacket.getString("red_packet_msg");
            int status = redPacket.containsKey("red_packet_status") ? redPacket.getIntValue("red_packet_status") : 0;
            holder.message.setText(msg);
            // Same status mapping as the sent bubble. 0, 1 and unknown values show the full-color
            // bubble with the view text.
            switch (status) {
                case 2:
                    holder.statusText.setText("已领取");
                    holder.pictureLayout.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 3:
                    holder.statusText.setText("红包已领完");
                    holder.pictureLayout.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                case 4:
                    holder.statusText.setText("红包已失效");
                    holder.pictureLayout.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;
                default:
                    holder.statusText.setText("查看红包");
                    holder.pictureLayout.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f)));
                    break;
            }
            holder.pictureLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRedPacketClick(ChatActivityAdapter.this, message);
                }
            });
            holder.pictureLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatLongClickPopupWindow.with(getAppContext())
                            .setMode(1)
                            .addItem(new CopyMenuItem(message))
                            .show(holder.pictureLayout);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public boolean isEnabled;
    public float density;

    /**
     * Asks the emoji service whether content is already collected, then shows the menu.
     * Add-to-emoji comes first only when the status is 0.
     */
    public final void showLongClickMenu(View view, String content, QfMessage message) {
        ExpressionService service = RetrofitManager.getInstance().create(ExpressionService.class);
        service.getCollectionState(content).enqueue(new HttpCallback<BaseEntity<ExpressionCollectionState>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<ExpressionCollectionState> data, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<ExpressionCollectionState>> call, Throwable t, int ret) {

            }


            @Override
            public void onSuc(BaseEntity<ExpressionCollectionState> ret) {
                List<ChatLongClickPopupWindow.MenuItem> items = new ArrayList<>();
                // No menu appears when the request fails, returns another ret code, or carries no
                // data. The menu always waits for the network reply.
                if (ret.getData() != null) {
                    if (ret.getData().getStatus() == 0) {
                        ChatLongClickPopupWindow.with(getAppContext())
                                .setType(1)
                                .addItem(new AddEmojiAction(content))
                                .addItem(new QuoteMenuItem(message))
                                .addItem(new SaveMenuItem(content))
                                .addItem(new CopyMenuItem(message))
                                .showAt(view);
                    } else {
                        ChatLongClickPopupWindow.with(getAppContext())
                                .setType(1)
                                .addItem(new QuoteMenuItem(message))
                                .addItem(new SaveMenuItem(content))
                                .addItem(new CopyMenuItem(message))
                                .showAt(view);
                    }
                }
            }
        });
    }

    /**
     * Add-to-emoji action that sends its image url to collectEmoji.
     */
    public class AddEmojiAction implements ChatLongClickPopupWindow.MenuItem {
        public final String content;
        public AddEmojiAction(String content) {
            this.content = content;
        }

        @NonNull
        @Override
        public String getText() {
            return "添加到表情";
        }

        @NonNull
        @Override
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestAddEmoji(ChatActivityAdapter.this, content);
                }
            };
        }
    }

    /**
     * Asks for confirmation before resending. The buttons are rebound on each call, so they always
     * act on the latest message and position.
     */
    public final void showResendDialog(QfMessage message, int position) {
        if (confirmDialog == null) {
            confirmDialog = new Custom2btnDialog(appContext);
        }

        confirmDialog.showInfo("重发该消息？", "重发", "取消");
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog(ChatActivityAdapter.this).dismiss();
                resendMessage(ChatActivityAdapter.this, message, position);
            }
        });

        confirmDialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog(ChatActivityAdapter.this).dismiss();
            }
        });
    }

    /**
     * Shows the message quoted by this one and makes the quote tappable. The quoted message is
     * parsed from the reference_message extension. Without that extension the container is hidden.
     */
    public final void bindFailureRetry(ViewGroup holder, QfMessage message) {
        if (message.containsKey("reference_message")) {
            String referenceContent = message.getStringExt("reference_message");
            QfMessage referenceMessage = JSON.parseObject(referenceContent, QfMessage.class);
            holder.setVisibility(View.VISIBLE);
            TextView textView = holder.findViewById(R.id.tv_reference);
            // from_nickname
            String nickname = referenceMessage.getStringExt("from_nickname");
            String content = MessageTextFormatter.format(referenceMessage);
            // The quote reads as name, full-width colon, then the formatted content. Example: name
            // "A" and content "hi" give "A：hi", with smileys converted.
            String finalText = nickname + "：" + content;
            CharSequence spannableString = SmileUtils.getSmiledText(appContext, finalText, textView, R.color.color_15bfff);
            textView.setText(spannableString);
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 根据消息类型处理点击事件
                    switch (referenceMessage.getType()) {
                        case 1:
                            // A quoted classify card routes to its classify_info_direct link. A
                            // missing link is passed as an empty string.
                            if (referenceMessage.containsKey("classify_info")) {
                                if (referenceMessage.containsKey("classify_info")) {

                                    JSONObject jsonObject = referenceMessage.getJsonObjectExt("classify_info");
                                    if (jsonObject != null) {
                                        try {
                                            String classify_info_content = "";
                                            if (jsonObject.has("classify_info_content")) {
                                                classify_info_content = jsonObject.getString("classify_info_content");
                                            }
                                            String classify_info_image = "";
                                            if (jsonObject.has("classify_info_image")) {
                                                classify_info_image = jsonObject.getString("classify_info_image");
                                            }
                                            String classify_info_direct = "";
                                            if (jsonObject.has("classify_info_direct")) {
                                                classify_info_direct = jsonObject.getString("classify_info_direct");
                                            }
                                            RouteUtil.open(getAppContext(), classify_info_direct, false);
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }

                                }
                            } else if (referenceMessage.containsKey("shareInfo")) {
                                // A quoted shareType 5 card routes to its shareDirect. Any other
                                // share routes to shareDirect, or to shareURL when shareDirect is
                                // empty.
                                Integer shareType = referenceMessage.getFastJsonObjectExt("shareInfo").getInteger("shareType");
                                if (shareType == 5) {
                                    if (referenceMessage.containsKey("shareInfo")) {

                                        JSONObject jsonObject = referenceMessage.getJsonObjectExt("shareInfo");
                                        try {
                                            String shareDirect = "";
                                            if (jsonObject.has("shareDirect")) {
                                                shareDirect = jsonObject.getString("shareDirect");
                                            }
                                            RouteUtil.open(getAppContext(), shareDirect, false);
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }
                                } else {
                                    if (referenceMessage.containsKey("shareInfo")) {

                                        JSONObject jsonObject = referenceMessage.getJsonObjectExt("shareInfo");
                                        if (jsonObject != null) {
                                            try {
                                                String shareTitle = "";
                                                if (jsonObject.has("shareTitle")) {
                                                    shareTitle = jsonObject.getString("shareTitle");
                                                }
                                                String shareContent = "";
                                                if (jsonObject.has("shareContent")) {
                                                    shareContent = jsonObject.getString("shareContent");
                                                }
                                                String shareImageURL = "";
                                                if (jsonObject.has("shareImageURL")) {
                                                    shareImageURL = jsonObject.getString("shareImageURL");
                                                }
                                                String shareDirect = "";
                                                if (jsonObject.has("shareDirect")) {
                                                    shareDirect = jsonObject.getString("shareDirect");
                                                }
                                                String shareURL = "";
                                                if (jsonObject.has("shareURL")) {
                                                    shareURL = jsonObject.getString("shareURL");
                                                }
                                                if (TextUtils.isEmpty(shareContent)) {

                                                }
                                                RouteUtil.open(getAppContext(), TextUtils.isEmpty(shareDirect) ? shareURL : shareDirect, false);
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    }
                                }
                            } else {
                                // Plain quoted text opens in a dialog showing the full content.
                                DisplayTextDialog displayTextDialog = new DisplayTextDialog();
                                displayTextDialog.setText(referenceMessage.getContent());
                                displayTextDialog.show(getActivity(ChatActivityAdapter.this).getSupportFragmentManager(), "");
                            }
                            break;
                        case 2:
                            // A quoted picture is previewed on its own, as a one-item list opened
                            // at index 0.
                            QfImageMessageContent imageContent = (QfImageMessageContent) referenceMessage.getContentObject();
                            String imageUrl = imageContent.getUrl();
                            List<PhotoPreviewEntity> photos = new ArrayList<>();
                            PhotoPreviewEntity preview = new PhotoPreviewEntity();
                            preview.src = imageUrl;
                            photos.add(preview);
                            PhotoSeeAndSaveChatActivity.navToActivity(getAppContext(), photos, 0, true);
                            break;
                        case 3:
                            // If the quoted voice's row was bound, its listener is reused and
                            // started. Otherwise the file is downloaded and played by a new
                            // MediaPlayer.
                            if (voicePlayListeners.containsKey(referenceMessage.getId())) {
                                VoicePlayListener item = voicePlayListeners.get(referenceMessage.getId());
                                item.setPlaying(Boolean.TRUE);
                                item.play();
                            } else {
                                FileDownloader.instance.download(referenceMessage, new FileDownloadCallback() {

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onProgress(int percent) {
                                    }

                                    @Override
                                    public void onSuccess(@NonNull String path) {
                                        // Audio focus is requested from the top activity before
                                        // playback starts.
                                        AudioFocusHelper.instance.requestFocus(ActivityStack.getTopActivity());

                                        MediaPlayer mediaPlayer = new MediaPlayer();
                                        try {
                                            mediaPlayer.setDataSource(path);
                                            mediaPlayer.prepare();
                                            mediaPlayer.start();
                                            // The player releases itself when playback completes,
                                            // and releases at once when setup throws IOException.
                                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    mediaPlayer.release();
                                                }
                                            });
                                        } catch (IOException e) {
                                            mediaPlayer.release();
                                            e.printStackTrace();
                                        }
                                    }

                                    @Override
                                    public void onFailure(@NonNull String message) {
                                    }
                                });
                            }
                            break;
                        case 4:
                            // A quoted video opens the player with its url, cover and size, with
                            // looping allowed and the long-press dialog off.
                            QfVideoMessageContent content = (QfVideoMessageContent) referenceMessage.getContentObject();
                            Intent intent = new Intent(getActivity(ChatActivityAdapter.this), VideoPlayActivity.class);
                            intent.putExtra("video_path", content.getUrl());
                            intent.putExtra("show_long_click_dialog", false);
                            intent.putExtra("cover_url", content.getCover());
                            intent.putExtra("width", content.getWidth());
                            intent.putExtra("height", content.getHeight());
                            intent.putExtra("no_loop", false);
                            getActivity(ChatActivityAdapter.this).startActivity(intent);
                            break;
                        case 5:
                            // A quoted location opens the picker with latitude and longitude as
                            // strings. Its result is ignored.
                            QfLocationMessageContent entity = (QfLocationMessageContent) referenceMessage.getContentObject();
                            String geom = entity.getAddress();
                            double lon = entity.getLng();
                            double lat = entity.getLat();

                            LocationPicker.show(getAppContext(), lat + "", lon + "", geom, true, "聊天发送位置信息", new DataCallback<MapAddressResultData>() {
                                @Override
                                public void getData(MapAddressResultData data) {

                                }
                            });
                            break;
                        default:
                            // 其他类型消息暂不处理
                            break;
                    }
                }
            });
        } else {
            holder.setVisibility(View.GONE);
        }
    }

    /**
     * Orders by send time, oldest first. Collections.sort is stable, so messages with equal send
     * times keep their relative order.
     */
    public void sortMessages(List<QfMessage> messages) {
        Collections.sort(messages, new Comparator<QfMessage>() {
            @Override
            public int compare(QfMessage m1, QfMessage m2) {
                if (m1.getSend_time() > m2.getSend_time()) {
                    return 1;
                }
                if (m1.getSend_time() == m2.getSend_time()) {
                    return 0;
                }
                return -1;
            }
        });
    }

    /**
     * Avatar for own rows. It loads avatarUrl and opens the own home page with UserManager's
     * userId.
     */
    public final void bindStatusIcon(ImageView view) {
        AvatarLoader.instance.load(view, Uri.parse(avatarUrl + ""));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                intent.putExtra("uid", UserManager.getInstance().getUserId() + "");
                getAppContext().startActivity(intent);
            }
        });
    }
    /**
     * Adds the picture to the user's emoji collection through ExpressionService. Only success is
     * reported, with a "collected" toast.
     */
    public final void collectEmoji(String pic) {
        ExpressionService expressionService = RetrofitManager.getInstance().create(ExpressionService.class);
        expressionService.addExpression(pic).enqueue(new HttpCallback<BaseEntity<EveryBigSmileExpression>>() {
            @Override
            public void onAfter() {

            }

            @Override
            public void onOtherRet(BaseEntity<EveryBigSmileExpression> data, int ret) {

            }

            @Override
            public void onFail(Call<BaseEntity<EveryBigSmileExpression>> call, Throwable t, int ret) {

            }


            @Override
            public void onSuc(BaseEntity<EveryBigSmileExpression> ret) {
                Toast.makeText(getAppContext(), "收藏成功", Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * A sensitive-content hint (row kind 42). Its title and des come from the sensitive_hint JSON
     * string.
     */
    public final void bindSensitiveHint(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        HintViewHolder hintViewHolder = (HintViewHolder) holder;
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(message.getStringExt("sensitive_hint"));
        hintViewHolder.hintTitle.setText(jsonObject.getString("title"));
        hintViewHolder.contentView.setText(jsonObject.getString("des"));
    }

    /**
     * Saves the picture through ImageSaver. Success shows a fixed long toast, and failure shows
     * the saver's own message.
     */
    public final void saveImage(String imageUrl) {
        ImageSaver.save(imageUrl, new ImageSaver.SaveCallback() {
            @Override
            public void onSuccess(String message) {
                Toast.makeText(getAppContext(), "保存成功", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onError(String message) {
                Toast.makeText(getAppContext(), message, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * Holder for row kind 42.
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
     * Holder for row kind 41, the meet-tips row. onBindViewHolder fills its text.
     */
    public static class TipsViewHolder extends BaseView {
        public TextView tipsText;

        public TipsViewHolder(@NonNull View itemView) {
            super(itemView);
            tipsText = itemView.findViewById(R.id.tv_tips1);
        }
    }

    /**
     * A sent share card (row kind 29). It shows title, text and picture, routes on tap, opens the
     * own page from the avatar, and offers quote, copy and recall on long press.
     */
    public final void bindSentShare(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            SentShareViewHolder viewHolder = (SentShareViewHolder) holder;
            bindTimeLabel(viewHolder.timestamp, position);
            bindStatusIcon(viewHolder.avatar);
            bindStatusViews(viewHolder.ack, viewHolder.delivered, message);
            bindProgress(position, viewHolder.progressBar, viewHolder.status);

            try {
                JSONObject jsonObjectExt = null;
                if (message.containsKey("shareInfo")) {
                    jsonObjectExt = message.getJsonObjectExt("shareInfo");
                }

                if (jsonObjectExt != null) {
                    String shareTitle = jsonObjectExt.has("shareTitle") ? jsonObjectExt.getString("shareTitle") : "";
                    String shareContent = jsonObjectExt.has("shareContent") ? jsonObjectExt.getString("shareContent") : "";
                    String shareImageURL = jsonObjectExt.has("shareImageURL") ? jsonObjectExt.getString("shareImageURL") : "";
                    String shareDirect = jsonObjectExt.has("shareDirect") ? jsonObjectExt.getString("shareDirect") : "";
                    String shareURL = jsonObjectExt.has("shareURL") ? jsonObjectExt.getString("shareURL") : "";

                    // Empty share text is replaced by a fixed "tap to view details" line.
                    if (TextUtils.isEmpty(shareContent)) {
                        shareContent = "点击查看详情";
                    }
                    String finalShareContent = shareContent;


                    viewHolder.shareTitle.setText(shareTitle);
                    viewHolder.shareContent.setText(finalShareContent);

                    // With no share picture, the app launcher icon is shown instead.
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
                            // shareDirect wins when present; otherwise shareURL is opened.
                            RouteUtil.open(getAppContext(), TextUtils.isEmpty(finalDirect) ? finalUrl : finalDirect, false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + UserManager.getInstance().getUid());
                    getAppContext().startActivity(intent);
                }
            });
            viewHolder.pictureLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatLongClickPopupWindow.with(getAppContext()).setDirection(2).addItem(new ChatActivityAdapter.QuoteMenuItem(message)).addItem(new ChatActivityAdapter.CopyMenuItem(message))
                            .addItem(new ChatActivityAdapter.RecallMenuItem(message)).show(viewHolder.pictureLayout);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A received share card (row kind 28). It has the same fields and routing as the sent one,
     * with sender avatar and name, and quote and copy on long press.
     */
    public final void bindReceivedShare(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final ReceiveShareViewHolder viewHolder = (ReceiveShareViewHolder) holder;
            bindTimeLabel(viewHolder.timestamp, position);
            bindAvatar(message, viewHolder.avatar);
            bindNickname(message, viewHolder.receiveName);

            try {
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
                        viewHolder.picRow.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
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
     * Holder for row kind 28.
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
     * Binds the row at position. The meet-tips text is set by its own check; every other holder
     * goes to the one bind method matching its class. Received kinds also call retryMessage after
     * binding. Holders missing from the chain get nothing bound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        QfMessage item = messages.get(position);
        if (holder instanceof ChatActivityAdapter.TipsViewHolder) {
            TipsViewHolder tipsViewHolder = (TipsViewHolder) holder;
            // A fixed warning about money safety in dating, with the key phrase in red and the
            // rest grey.
            Spanned sp = Html.fromHtml("<font color='#666666'>在交友过程中，需注意</font><font color='#FF3939'>资金财产安全</font><font color='#666666'>。若对方引导你参与网络设置、赌博、炒币等，并承诺带你赚大钱，那就是诈骗！请务必谨慎！</font>");
            tipsViewHolder.tipsText.setText(sp);
        }

        if (holder instanceof ChatActivityAdapter.SentReferenceViewHolder) {
            bindSystemTextMessage(holder, position, item);
        } else if (holder instanceof ChatActivityAdapter.ReceiveReferenceViewHolder) {
            bindTextMessage(holder, position, item);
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
            bindSensitiveHint(holder, position, item);
        }

    }


    /**
     * Maps each row kind to a layout and holder class. Kinds 0 and 35 share the received text
     * holder, and 3 and 36 share the received picture holder. Any kind without a case returns
     * null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType) {
            case MESSAGE_KIND_0:
            case MESSAGE_KIND_35:
                return new ReceiveReferenceViewHolder(inflater.inflate(R.layout.row_received_message, parent, false));
            case MESSAGE_KIND_1:
                return new SentReferenceViewHolder(inflater.inflate(R.layout.row_sent_message, parent, false));
            case MESSAGE_KIND_11:
                return new ReceivedFileViewHolder(inflater.inflate(R.layout.row_received_file, parent, false));
            case MESSAGE_KIND_12:
                return new SentTextViewHolder(inflater.inflate(R.layout.row_sent_voice_call, parent, false));
            case MESSAGE_KIND_13:
                return new ReceiveTextPlainViewHolder(inflater.inflate(R.layout.row_received_voice_call, parent, false));
            case 14:
                return new SentTextStatusViewHolder(inflater.inflate(R.layout.row_sent_video_call, parent, false));
            case 15:
                return new ReceiveTextViewHolder(inflater.inflate(R.layout.row_received_video_call, parent, false));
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

            case 41: {
                return new TipsViewHolder(inflater.inflate(R.layout.row_meet_tips, parent, false));
            }
            case MESSAGE_KIND_22:
                return new ChatActivityAdapter.GroupNoticeAltViewHolder(inflater.inflate(R.layout.row_group_hint, parent, false));

            case 23:
                return new ChatActivityAdapter.CardViewHolder(inflater.inflate(R.layout.row_received_gift, parent, false));
            case 24:
                return new ChatActivityAdapter.LinkCardViewHolder(inflater.inflate(R.layout.row_sent_gift, parent, false));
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

    /**
     * Holder for row kind 30, a received user card.
     */
    public static class ReceiveCardHolder extends RecyclerView.ViewHolder {
        public ImageView avatar;
        public TextView timestamp;
        public ImageView userAvatar;
        public TextView receiveName;
        public TextView userName;
        public LinearLayout pictureLayout;
        public TextView message;

        public ReceiveCardHolder(View view) {
            super(view);
            avatar = (ImageView) view.findViewById(R.id.iv_userhead);
            timestamp = (TextView) view.findViewById(R.id.timestamp);
            userAvatar = (ImageView) view.findViewById(R.id.smv_avatar);
            receiveName = (TextView) view.findViewById(R.id.tv_receive_name);
            userName = (TextView) view.findViewById(R.id.tv_user_name);
            pictureLayout = (LinearLayout) view.findViewById(R.id.row_recv_pic);
            message = (TextView) view.findViewById(R.id.tv_msg);
        }
    }

    /**
     * A received text (row kind 0) or text push (35). It converts smileys, adds admin redirect
     * links, makes the text selectable, and shows any quoted message.
     */
    public final void bindTextMessage(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final ReceiveReferenceViewHolder viewHolder = (ReceiveReferenceViewHolder) holder;

            bindTimeLabel(viewHolder.timestamp, position);
            bindAvatar(message, viewHolder.avatar);
            bindNickname(message, viewHolder.receiveName);

            // 获取消息内容，转成spannable
            String content = "";
            SpannableStringBuilder span = new SpannableStringBuilder();

            // Row kind 0 reads the text content object; any other kind reaching here reads the
            // content of the showData push JSON.
            int type = getItemViewType(position);
            switch (type) {
                case 0:
                    if (message.getContentObject() instanceof QfTextMessageContent) {
                        QfTextMessageContent qfTextMessageContent = (QfTextMessageContent) message.getContentObject();
                        content = qfTextMessageContent.getMessageText();
                    }
                    break;
                default:
                    String showTextData = message.getStringExt("showData");
                    ServicePushTextEntity textEntity = JSON.parseObject(showTextData, ServicePushTextEntity.class);
                    content = textEntity.getContent();
                    break;
            }


            // A limited message shows its limitedStr, or a fixed "type not supported" line,
            // instead of the real content.
            if (LimitedMessageUtil.isLimited(message)) {
                String limitedStr = message.getStringExt("limitedStr");
                if (TextUtils.isEmpty(limitedStr)) {
                    limitedStr = "暂不支持此类型消息";
                }
                span = SmileUtils.getSmiledText(appContext, limitedStr);
            } else {
                span = SmileUtils.getSmiledText(appContext, content, viewHolder.content, R.color.color_15bfff);
            }

            try {
                JSONArray redirct = null;
                try {
                    redirct = message.getJsonArrayExt("redirct");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each redirect entry turns its name inside the text into a clickable link, as in
                // bindSystemMessage.
                if (redirct != null) {
                    List<ChatAdminDirectEntity> adminDirectList = JSON.parseArray(redirct.toString(), ChatAdminDirectEntity.class);
                    for (ChatAdminDirectEntity adminDirectEntity : adminDirectList) {
                        ContentSpanUtil.addClickableSpan(appContext, viewHolder.content, span, adminDirectEntity.getRedirect_name(), adminDirectEntity.getRedirct_url(), R.color.color_15bfff);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 显示内容
            viewHolder.content.setText(span, TextView.BufferType.SPANNABLE);
            // Selection is set up after the text, so the helper works on the final spans.
            bindContent(message, viewHolder.content, position, false);
            bindFailureRetry(viewHolder.referenceLayout, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A received user card (row kind 30). It shows the title and picture, labels the card as
     * personal or business, routes on tap, and offers quote and copy on long press.
     */
    public final void bindReceiveCard(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final ReceiveCardHolder viewHolder = (ReceiveCardHolder) holder;

            bindTimeLabel(viewHolder.timestamp, position);
            bindAvatar(message, viewHolder.avatar);
            bindNickname(message, viewHolder.receiveName);
            try {
                if (message.containsKey("shareInfo")) {
                    JSONObject shareInfo = message.getJsonObjectExt("shareInfo");
                    if (shareInfo != null) {
                        final String shareTitle = shareInfo.has("shareTitle") ? shareInfo.getString("shareTitle") : "";
                        final String shareImageURL = shareInfo.has("shareImageURL") ? shareInfo.getString("shareImageURL") : "";
                        // Only a present is_user other than 1 gives the business label. Example:
                        // is_user 0 gives the business label, while 1 or a missing key gives the
                        // personal label.
                        if (shareInfo.has("is_user") && shareInfo.getInt("is_user") != 1) {
                            viewHolder.message.setText("企业名片");
                        } else {
                            viewHolder.message.setText("个人名片");
                        }
                        final String shareDirect = shareInfo.has("shareDirect") ? shareInfo.getString("shareDirect") : "";
                        viewHolder.userName.setText(shareTitle);
                        if (!TextUtils.isEmpty(shareImageURL)) {
                            ImageLoader.INSTANCE.loadUrl(viewHolder.userAvatar, shareImageURL, ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
                        } else {
                            ImageLoader.INSTANCE.loadResource(viewHolder.userAvatar, R.mipmap.ic_launcher, ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
                        }
                        viewHolder.pictureLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                RouteUtil.route(getAppContext(), shareDirect, false);
                            }
                        });
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            viewHolder.pictureLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ChatLongClickPopupWindow.with(getAppContext()).setType(1)
                            // 引用
                            .addItem(new QuoteMenuItem(message))
                            .addItem(new CopyMenuItem(message)).show(viewHolder.pictureLayout);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A sent user card (row kind 31), like the received one but with the own avatar, the send
     * state and recall in the menu.
     */
    public final void bindSendCard(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final SendCardHolder viewHolder = (SendCardHolder) holder;

            bindTimeLabel(viewHolder.timestamp, position);
            bindStatusIcon(viewHolder.avatar);
            bindProgress(position, viewHolder.progressBar, viewHolder.status);
            try {
                if (message.containsKey("shareInfo")) {
                    JSONObject lObject = message.getJsonObjectExt("shareInfo");
                    final String shareTitle = lObject.has("shareTitle") ? lObject.getString("shareTitle") : "";
                    final String shareImageURL = lObject.has("shareImageURL") ? lObject.getString("shareImageURL") : "";
                    if (lObject.has("is_user") && lObject.getInt("is_user") != 1) {
                        viewHolder.message.setText("企业名片");
                    } else {
                        viewHolder.message.setText("个人名片");
                    }
                    final String shareDirect = lObject.has("shareDirect") ? lObject.getString("shareDirect") : "";
                    viewHolder.userName.setText(shareTitle);
                    if (!TextUtils.isEmpty(shareImageURL)) {
                        ImageLoader.INSTANCE.loadUrl(viewHolder.userAvatar, shareImageURL, ImageOptions.Companion.builder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
                    } else {
                        ImageLoader.INSTANCE.loadResource(viewHolder.userAvatar, R.mipmap.ic_launcher, ImageOptions.Companion.builder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
                    }
                    viewHolder.pictureLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RouteUtil.route(getAppContext(), shareDirect, false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            viewHolder.pictureLayout.setOnLongClickListener(new View.OnLongClickListener() {

                @Override
                public boolean onLongClick(View v) {
                    ChatLongClickPopupWindow.with(getAppContext()).setType(2)
                            // 引用
                            .addItem(new QuoteMenuItem(message))
                            .addItem(new CopyMenuItem(message))
                            // 撤回
                            .addItem(new RecallMenuItem(message))
                            .show(viewHolder.pictureLayout);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A sent text (row kind 1). It shows the send state and any quoted message, rewrites certain
     * placeholder texts, and makes the text selectable with recall.
     */
    public final void bindSystemTextMessage(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final SentReferenceViewHolder viewHolder = (SentReferenceViewHolder) holder;

            bindTimeLabel(viewHolder.time, position);
            bindStatusIcon(viewHolder.avatar);
            bindStatusViews(viewHolder.ack, viewHolder.delivered, message);
            bindProgress(position, viewHolder.progressBar, viewHolder.sendFailIcon);
            bindFailureRetry(viewHolder.referenceLayout, message);

            //显示消息
            SpannableStringBuilder span = null;
            String messageText = "";

            messageText = (((QfTextMessageContent) message.getContentObject()).getMessageText());
            // matches compares the whole text to the resource string as a regular expression, and
            // replace then substitutes that string literally with the replace_chat_error text.
            // Five resources are tried in turn.
            if (messageText.matches(appContext.getResources().getString(R.string.chat_file))) {
                messageText = messageText.replace(appContext.getResources().getString(R.string.chat_file),
                        appContext.getResources().getString(R.string.replace_chat_error));
                span = SmileUtils.getSmiledText(appContext, messageText);
            } else if (messageText.matches(appContext.getResources().getString(R.string.chat_map))) {
                messageText = (((QfTextMessageContent) message.getContentObject()).getMessageText()).replace(appContext.getResources().getString(R.string.chat_map),
                        appContext.getResources().getString(R.string.replace_chat_error));
                span = SmileUtils.getSmiledText(appContext, messageText);
            } else if (messageText.matches(appContext.getResources().getString(R.string.chat_picture))) {
                messageText = (((QfTextMessageContent) message.getContentObject()).getMessageText()).replace(appContext.getResources().getString(R.string.chat_picture),
                        appContext.getResources().getString(R.string.replace_chat_error));
                span = SmileUtils.getSmiledText(appContext, messageText);
            } else if (messageText.matches(appContext.getResources().getString(R.string.chat_voice))) {
                messageText = (((QfTextMessageContent) message.getContentObject()).getMessageText()).replace(appContext.getResources().getString(R.string.chat_voice),
                        appContext.getResources().getString(R.string.replace_chat_error));
                span = SmileUtils.getSmiledText(appContext, messageText);
            } else if (messageText.matches(appContext.getResources().getString(R.string.chat_video))) {
                messageText = (((QfTextMessageContent) message.getContentObject()).getMessageText()).replace(appContext.getResources().getString(R.string.chat_video),
                        appContext.getResources().getString(R.string.replace_chat_error));
                span = SmileUtils.getSmiledText(appContext, messageText);
            } else if (LimitedMessageUtil.isLimited(message)) {
                String limitedStr = message.getStringExt("limitedStr");
                if (TextUtils.isEmpty(limitedStr)) {
                    limitedStr = "暂不支持此类型消息";
                }
                span = SmileUtils.getSmiledText(appContext, limitedStr);
            } else {
                messageText = (((QfTextMessageContent) message.getContentObject()).getMessageText());
                // Plain own text uses a different link color from received text.
                span = SmileUtils.getSmiledText(appContext, messageText, viewHolder.content,
                        R.color.color_b0edff);
            }
            viewHolder.content.setText(span, TextView.BufferType.SPANNABLE);
            bindContent(message, viewHolder.content, position, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A template push (row kind 37). It shows title and date, an optional list of settings,
     * optional content, and a detail row with a tap that routes to the template url.
     */
    public final void bindServicePushTemplate(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        ServicePushTemplateHolder viewHolder = (ServicePushTemplateHolder) holder;

        bindTimeLabel(viewHolder.timestamp, position);
        String showData = message.getStringExt("showData");
        final ServicePushTemplateEntity template = JSON.parseObject(showData, ServicePushTemplateEntity.class);
        viewHolder.title.setText(template.getTitle());
        viewHolder.date.setText(template.getDate());

        // The settings list shows only when it has entries.
        if (template.getSetting() != null && template.getSetting().size() > 0) {
            viewHolder.recycler.setVisibility(View.VISIBLE);
            viewHolder.getTemplateAdapter().setData(template.getSetting());
        } else {
            viewHolder.recycler.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(template.getContent())) {
            viewHolder.content.setVisibility(View.VISIBLE);
            viewHolder.content.setText(template.getContent());
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) viewHolder.content.getLayoutParams();
            // The content's top margin is 0 without the list and the template margin dimension
            // below it.
            if (viewHolder.recycler.getVisibility() == View.GONE) {
                params.topMargin = 0;
            } else {
                params.topMargin = (int) ResUtil.getDimension(R.dimen.template_content_margin_top);
            }
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }


        // With a url, the detail row and its divider show and the whole item routes to the url;
        // without one, both are hidden.
        if (!TextUtils.isEmpty(template.getUrl())) {
            viewHolder.detailLayout.setVisibility(View.VISIBLE);
            viewHolder.divider.setVisibility(View.VISIBLE);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteUtil.route(getAppContext(), template.getUrl(), false);
                }
            });
        } else {
            viewHolder.detailLayout.setVisibility(View.GONE);
            viewHolder.divider.setVisibility(View.GONE);
        }
    }

    // =========================================================== 通用方法
    // ========================================================================
    public final void bindTimeLabel(TextView view, int position) {
        bindTimestamp(view, position);
    }

    /**
     * Avatar for received rows. The image depends on the chat type; tapping opens a person or
     * service page; a long press in group chats passes the sender to ChatHostCallback.
     */
    public final void bindAvatar(final QfMessage message, final ImageView view) {
        String from_avatar = message.getStringExt("from_avatar");
        // Private chats with a non-empty avatarUrl load that; everything else loads the message's
        // from_avatar.
        if (!TextUtils.isEmpty(avatarUrl) && message.getChat_type() == 1) {
            AvatarLoader.INSTANCE.load(view, Uri.parse("" + avatarUrl));
        } else {
            AvatarLoader.INSTANCE.load(view, Uri.parse("" + from_avatar));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative currentIndex opens the sender's home page by from_uid. Any other
                // value opens ServiceDetailActivity with that value as service_id.
                if (getSelectedPosition(ChatActivityAdapter.this) < 0) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", message.getStringExt("from_uid"));
                    getAppContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(getAppContext(), ServiceDetailActivity.class);
                    intent.putExtra("service_id", getSelectedPosition(ChatActivityAdapter.this));
                    getAppContext().startActivity(intent);
                }
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // A long press reports the sender only outside private chats. It always returns
                // true, so a long press never also counts as a tap.
                if (message.getChat_type() != 1) {
                    String from_nickname = message.getStringExt("from_nickname");
                    String from_uid = message.getStringExt("from_uid");
                    if (getPairListener(ChatActivityAdapter.this) != null) {
                        getPairListener(ChatActivityAdapter.this)
                                .onPairResult(from_uid, from_nickname);
                    }
                }
                return true;
            }
        });
    }
    /**
     * Voice play listeners keyed by message id. The voice binders put one in on each bind, and a
     * quoted voice reuses its row's listener to play without downloading again.
     */
    public Map<String, VoicePlayListener> voicePlayListeners = new HashMap<>();

    /**
     * A received video. It loads the remote cover, shows duration and size when above zero, opens
     * the player on tap and marks the message opened, and offers save, quote and delete on long
     * press.
     */
    public final void bindReceivedVideo(RecyclerView.ViewHolder holder, int position, final QfMessage message) {

        final ReceivedVideoViewHolder videoHolder = (ReceivedVideoViewHolder) holder;

        bindTimeLabel(videoHolder.timestamp, position);

        bindAvatar(message, videoHolder.userHead);

        bindNickname(message, videoHolder.receiveName);

        videoHolder.coverImage.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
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


        if (length > 0) {
            // Duration in seconds goes through DurationFormatter; the fraction is dropped by the
            // int cast.
            String t = DurationFormatter.formatSeconds((int) length);
            videoHolder.lengthText.setText("" + t);
        }

        if (size > 0) {
            String formatSize = FileSizeFormatter.formatSize(size);

            videoHolder.sizeText.setText(formatSize);
        }

        videoHolder.contentImage.setVisibility(View.GONE);
        videoHolder.coverImage.setVisibility(View.VISIBLE);
        Uri uri;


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
                // The message is marked opened before the player starts.
                onVideoOpened(ChatActivityAdapter.this, message);

                getActivity(ChatActivityAdapter.this).startActivity(intent);
            }
        });

    }

    /**
     * A sent video. It prefers the local cover and file, shows read labels, the send state and
     * upload percent, and offers quote, delete and recall on long press.
     */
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

                // Playback prefers the local file and local cover when set, so a video still
                // uploading can be watched.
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

        // While sending, the percentage follows the upload and hides on success or error; an error
        // also shows the failure icon.
        if (message.getSend_status() == 1) {

            videoHolder.percentage.setVisibility(View.VISIBLE);
            videoHolder.percentage.setText("0%");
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

    /**
     * A received voice. It binds the header, shows length and unread dot, creates a play listener,
     * picks the playing icon, and reflects the download state.
     */
    public final void bindReceivedVoice(RecyclerView.ViewHolder holder, int position, final QfMessage message) {
        final ItemVoice_ReceivedViewHolder receivedViewHolder = (ItemVoice_ReceivedViewHolder) holder;

        //加入保存界面上显示的数据
        if (!voiceHolders.containsValue(message.getId())) {
            // The holder is stored under the message id.
            voiceHolders.put(message.getId(), receivedViewHolder);
        }

        bindTimeLabel(receivedViewHolder.timestamp, position);

        bindAvatar(message, receivedViewHolder.avatar);

        bindNickname(message, receivedViewHolder.receiveName);

        // The avatar moves down 7dp when the sender name is shown, and back to 0 when it is
        // hidden.
        if (receivedViewHolder.receiveName.getVisibility() == View.VISIBLE) {
            ((RelativeLayout.LayoutParams) receivedViewHolder.avatar.getLayoutParams()).topMargin = DensityUtil.dp2px(appContext, 7f);
        } else {
            ((RelativeLayout.LayoutParams) receivedViewHolder.avatar.getLayoutParams()).topMargin = DensityUtil.dp2px(appContext, 0f);
        }

        QfVoiceMessageContent qfVoiceMessageContent_from = (QfVoiceMessageContent) message.getContentObject();
        int length = qfVoiceMessageContent_from.getLength();

        if (length > 0) {
            // Length is whole seconds followed by a double quote, for example 12 gives 12". A
            // length of 0 or less hides the label but keeps its space.
            receivedViewHolder.lengthText.setText(length + "\"");
            receivedViewHolder.lengthText.setVisibility(View.VISIBLE);
        } else {
            receivedViewHolder.lengthText.setVisibility(View.INVISIBLE);
        }


        boolean listened = qfVoiceMessageContent_from.getListened();
        // The last argument marks the voice as unheard when it has not been listened to.
        VoicePlayListener voicePlayListener_receive = new VoicePlayListener(message, receivedViewHolder.voiceImage, receivedViewHolder.unreadVoice, ChatActivityAdapter.this, !listened);

        // The listener for this id is replaced on every bind, so the map always holds the one
        // attached to the current row.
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
            // The animated drawable starts only when sessionName equals this message id; otherwise
            // the still icon is shown.
            Drawable drawable = ContextCompat.getDrawable(appContext, R.drawable.voice_from_icon);
            receivedViewHolder.voiceImage.setImageDrawable(drawable);
            ((AnimationDrawable) receivedViewHolder.voiceImage.getDrawable()).start();
        } else {
            receivedViewHolder.voiceImage.setImageResource(R.mipmap.icon_voice_chatfrom_playing_03);
        }


        if (qfVoiceMessageContent_from.getListened()) {
            receivedViewHolder.unreadVoice.setVisibility(View.INVISIBLE);
        } else {
            receivedViewHolder.unreadVoice.setVisibility(View.VISIBLE);
        }


        // 0 and 3 hide the loading view and load the voice again
        int download_status = qfVoiceMessageContent_from.getDownload_status();
        // 1 shows the spinner and 2 hides it. The cases labeled above hide it and start the
        // download again, rebinding the row when done.
        switch (download_status) {
            case 0:
            case 3:
                receivedViewHolder.progressBar.setVisibility(View.GONE);
                refreshImageItem(message, position);
                break;
            case 1:
                receivedViewHolder.progressBar.setVisibility(View.VISIBLE);
                break;
            case 2:
                receivedViewHolder.progressBar.setVisibility(View.GONE);
                break;
        }

    }


    /**
     * A sent voice. It binds time, own avatar and read labels, widens the bubble by length, plays
     * on tap, offers quote, delete and recall, and reloads on every send-state change.
     */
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


        // The bubble width grows with the length in seconds, as worked out in adjustLocationWidth.
        adjustLocationWidth(length, sentVoiceViewHolder.voiceLayout);


        VoicePlayListener voicePlayListener = new VoicePlayListener(message, sentVoiceViewHolder.voiceImage, sentVoiceViewHolder.statusImage, ChatActivityAdapter.this, false);

        // Stored so a quoted copy of this voice can play through the same listener.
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

        // Every send callback asks for a reload instead of updating views; requestRefresh keeps at
        // most one reload queued.
        if (message.getSend_status() == 1) {
            message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                @Override
                public void onSuccess() {
                    requestRefresh();
                }

                @Override
                public void onProgress(int progress) {
                    requestRefresh();
                }

                @Override
                public void onError(int code, String description) {
                    requestRefresh();
                }
            });
        }
    }


    public interface OnQuoteListener {
        void onQuote(QfMessage message);
    }

    /**
     * Copy action for the whole message. It stores the content and copies it, which also closes
     * the selection popups.
     */
    public class CopyMenuItem implements ChatLongClickPopupWindow.MenuItem {
        public final QfMessage message;

        public CopyMenuItem(QfMessage message) {
            this.message = message;
        }


        @NonNull
        @Override
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    copiedText = message.getContent();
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

    /**
     * Save action for a video. It downloads the video url into the album under a new time-based
     * name.
     */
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

    /**
     * Add-to-emoji action for the stored image url.
     */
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

    /**
     * Save action for the stored image url.
     */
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

    /**
     * Delete action. It removes the message object from the conversation's list, deletes it
     * through MessageDbHelper, then reloads and scrolls to the last row.
     */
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
                    try {
                        if (message != null) {
                            // Removal is by object here, unlike the index removals in
                            // deleteMessage and showPopupMenu.
                            getConversation(ChatActivityAdapter.this).getMessageList().remove(message);
                            MessageDbHelper.INSTANCE.deleteMessage(message);
                        }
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
     * A clickable span drawn in the link color without an underline. Its click does nothing.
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

    /**
     * Holder for row kind 39, keyword replies with their own nested list and adapter.
     */
    public class KeywordReplyHolder extends BaseView {

        /**
         * Field initializers run right after super(itemView) returns, so getView can find these
         * views before the constructor body uses them.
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

            // The nested list's layout manager and adapter are made once per holder; binding only
            // replaces the adapter's data.
            keywordLayoutManager = new LinearLayoutManager(getAppContext());
            keywordList.setLayoutManager(keywordLayoutManager);
            keywordAdapter = new KeyWordReplyAdapter(getAppContext());
            keywordList.setAdapter(keywordAdapter);
        }
    }

    public static final int ITEM_VIEW_TYPE = 2;
    public boolean active;


    /**
     * Holder for row kind 34, the local classify draft with its send button.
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
     * Holder for row kind 21, a sent greeting.
     */
    public class SayHiHolder extends RecyclerView.ViewHolder {
        public TextView contentText;
        public TextView percentage;
        public ImageView picture;
        public TextView timestamp;
        public ImageView userHead;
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
            picLayout = v.findViewById(R.id.row_sent_pic);
        }
    }

    /**
     * Holder for row kind 18, a received mutual-like card.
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
     * Holder for row kind 19, a sent mutual-like card with read labels and send state.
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
     * Holder for row kind 32, a sent classify card.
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
     * Holder for row kind 37, a template push with a nested settings list.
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
            // FullyLinearLayoutManager with nested scrolling off makes the inner list move with
            // the chat list instead of scrolling on its own.
            recycler.setLayoutManager(new FullyLinearLayoutManager(getAppContext()));
            recycler.setNestedScrollingEnabled(false);
            templateAdapter = new TemplateItemAdapter(getAppContext());
            recycler.setAdapter(templateAdapter);
        }

        public TemplateItemAdapter getTemplateAdapter() {
            return templateAdapter;
        }
    }

    /**
     * Holder for row kind 38, a mixed push with a top picture and a nested list.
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
            recycler.setLayoutManager(new LinearLayoutManager(getAppContext()));
            mixedAdapter = new MixedItemAdapter(getAppContext());
            // The divider is added once in the constructor, so rebinding never stacks extra
            // dividers.
            recycler.addItemDecoration(new MixedItemAdapter.ItemDivider(getAppContext()));
            recycler.setNestedScrollingEnabled(false);
            recycler.setAdapter(mixedAdapter);
        }

        public MixedItemAdapter getMixedAdapter() {
            return mixedAdapter;
        }
    }

    /**
     * Holder for row kind 10, a sent file.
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
     * Holder for row kind 11, a received file.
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
     * Holder for row kind 8, a sent video.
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
     * Holder for row kind 9, a received video.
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
     * Holder for row kind 6, a sent voice.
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
     * Holder for row kind 7, a received voice.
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
     * Holder for row kind 4, a sent location.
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
     * Holder for row kind 20, a received greeting.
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


    /**
     * Holder for row kind 23, a received card, including the join row used for type 1 cards.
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
        public ImageView icon;
        public TextView title;
        public TextView desc;
        public TextView right;
        public TextView bottomText;
        public View bottomLine;
        public View joinLayout;
        public View joinButton;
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
            icon = view.findViewById(R.id.iv_icon);
            title = view.findViewById(R.id.tv_title);
            desc = view.findViewById(R.id.tv_desc);
            right = view.findViewById(R.id.tv_right);
            bottomText = view.findViewById(R.id.tv_bottom);
            bottomLine = view.findViewById(R.id.line_bottom);
            joinLayout = view.findViewById(R.id.ll_join);
            joinButton = view.findViewById(R.id.tv_join);
        }
    }


    /**
     * Holder for row kind 31, a sent user card.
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
     * Holder created for row kind 12 with the sent voice-call layout.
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
     * Holder created for row kind 15 with the received video-call layout.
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

    /**
     * Holder created for row kind 13 with the received voice-call layout.
     */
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
     * Holder for row kind 26, a sent red packet.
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
     * Holder for row kind 25, a received red packet.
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
     * Holder for row kind 1, a sent text with a quote container.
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
     * Holder for row kinds 0 and 35, a received text or text push with a quote container.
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
     * Holder for row kind 24, a sent card.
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
        public ImageView icon;
        public TextView title;
        public TextView desc;
        public TextView right;
        public TextView bottomText;
        public View bottomLine;
        public View content;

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
            icon = view.findViewById(R.id.iv_icon);
            title = view.findViewById(R.id.tv_title);
            desc = view.findViewById(R.id.tv_desc);
            right = view.findViewById(R.id.tv_right);
            bottomText = view.findViewById(R.id.tv_bottom);
            bottomLine = view.findViewById(R.id.line_bottom);
            content = view.findViewById(R.id.ll_card_content);
        }
    }

    /**
     * Holder created for row kind 14 with the sent video-call layout.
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
     * Holder for row kind 2, a sent picture with upload percentage.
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
     * Holder for row kind 29, a sent share card.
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
}
