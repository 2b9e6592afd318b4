package com.pelmevex.app89845.activity.Chat.adapter;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.activity.Pai.LocationPicker;
import com.pelmevex.app89845.activity.Pai.VideoPlayActivity;
import com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveChatActivity;
import com.pelmevex.app89845.util.MessageTextFormatter;
import com.pelmevex.app89845.util.SmileUtils;
import com.pelmevex.app89845.util.RouteUtil;
import com.pelmevex.app89845.wedgit.dialog.DisplayTextDialog;
import com.qianfan.qfim.core.MessageActions;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfLocationMessageContent;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfVideoMessageContent;
import com.qianfanyun.base.BaseView;
import com.qianfanyun.base.entity.BaseEntity;
import com.qianfanyun.base.entity.MapAddressResultData;
import com.qianfanyun.base.entity.photo.PhotoPreviewEntity;
import com.qianfanyun.base.util.AvatarLoader;
import com.qianfanyun.base.util.ImageSaver;
import com.qianfanyun.base.wedgit.ChatLongClickPopupWindow;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.base.wedgit.expression.entity.EveryBigSmileExpression;
import com.qianfanyun.base.wedgit.expression.entity.ExpressionCollectionState;
import com.wangjing.utilslibrary.ActivityStack;
import com.wangjing.utilslibrary.LogUtil;

import api.ExpressionService;
import audio.AudioFocusHelper;
import callback.DataCallback;
import download.FileDownloadCallback;
import download.FileDownloader;
import http.HttpCallback;
import network.RetrofitManager;
import user.UserManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;
import retrofit2.Call;

/**
 * Adapter for the chat message list. It binds each message kind to its holder and builds the
 * long-press menus. The menu items are inner classes so they can reach the adapter's state.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static, so it is shared by every adapter instance. Dialogs and resource lookups below read
     * it directly, so it must be set before binding or showing the resend dialog.
     */
    public static Context appContext;

    public final String myUserId;
    public final String chatId;
    public final String chatKey;
    public final String avatarUrl;
    public final String channelId;
    public final String nickname;

    public final AppCompatActivity activity;
    public Custom2btnDialog confirmDialog;

    public static final int MESSAGE_KIND_2 = 2;
    public static final int MESSAGE_KIND_10 = 10;
    public static final int MESSAGE_KIND_20 = 20;
    public static final int MESSAGE_KIND_21 = 21;
    public static final int MESSAGE_KIND_22 = 22;
    public static final int MESSAGE_KIND_23 = 23;
    public static final int MESSAGE_KIND_31 = 31;

    public final Handler uiHandler;
    /**
     * Hashtable, so each put and get is synchronized. Timer callbacks can touch it off the UI
     * thread.
     */
    public final Map<String, Timer> timers = new Hashtable<>();

    public final List<String> imageUrls = new ArrayList<>();
    public final List<String> failedIds = new ArrayList<>();
    /**
     * Keyed by message id. A quoted voice message whose id is already here is replayed through its
     * listener instead of being downloaded again.
     */
    public Map<String, VoicePlayListener> imageHolders = new HashMap<>();

    public final Drawable cornerDrawable = ActivityStack.getContext().getDrawable(R.drawable.corner_3_c3c3c3);
    public final LayoutInflater inflater;
    public boolean isEnabled;
    public final ClipboardManager clipboardManager;
    public final float density;

    /**
     * Asks the server whether the long-pressed content is already a collected expression, then
     * builds the menu. The menu only appears once the request succeeds with data: a failure,
     * another return code or null data shows nothing.
     */
    public final void showLongClickMenu(View view, String content, QfMessage message) {
        ExpressionService service = RetrofitManager.i().f(ExpressionService.class);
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
                if (ret.getData() != null) {
                    // Status 0 adds the "add to expressions" item at the top. Any other status
                    // gives the same menu without it.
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
     * Menu item that sends the content to be collected as an expression.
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
     * Menu item that hands the message to the message listener, if one is set, so it can be
     * quoted.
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
                    // The menu is closed before the listener runs, so it is not left open over
                    // whatever the listener does next.
                    hideMenu();

                    if (getMessageListener(ChatActivityAdapter.this) != null) {
                        getMessageListener(ChatActivityAdapter.this).onMessageSelected(message);
                    }
                }
            };
        }
    }
    /**
     * Menu item that recalls a message. Nothing happens when there is no conversation.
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
                    if (getConversation(ChatActivityAdapter.this) != null) {
                        // Conversation type 1 recalls through recallOwn. Every other type uses
                        // recallOther.
                        if (getConversation(ChatActivityAdapter.this).getType() == 1) {
                            MessageActions.instance.recallOwn(message);
                        } else {
                            MessageActions.instance.recallOther(message);
                        }
                    }
                }
            };
        }
    }
    /**
     * Menu item that saves the content, which is expected to be an image address.
     */
    public class SaveMenuItem implements ChatLongClickPopupWindow.MenuItem {

        public final String content;

        public SaveMenuItem(String content) {
            this.content = content;
        }

        @NonNull
        @Override
        public String getText() {
            return "保存";
        }

        @NonNull
        @Override
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestSaveImage(ChatActivityAdapter.this, content);
                }
            };
        }
    }


    /**
     * Binds a red packet bubble: time label, avatar, send progress, text, and a status that drives
     * both the label and the tint. All of it runs inside one catch, so an exception at any step
     * leaves the rest of the holder as it was from its last use.
     */
    public final void bindRedPacket(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        try {
            final SentRedPacketViewHolder redPacketViewHolder = (SentRedPacketViewHolder) holder;
            bindTimeLabel(redPacketViewHolder.timeView, position);
            bindStatusIcon(redPacketViewHolder.avatarView);
            bindProgress(position, redPacketViewHolder.progressBar, redPacketViewHolder.failView);
            JSONObject jsonObject = null;
            // Stays 0 when the field is absent, so such a packet falls to the default "view red
            // packet" state below.
            int redPacketStatus = 0; // 2 已领取 3 领完 4 过期
            String redPacketMsg = "";
            // A JSONException only skips the remaining reads. The message text and status keep
            // their defaults ("" and 0).
            try {
                if (message.containsKey("red_packet")) {
                    jsonObject = message.getJsonObjectExt("red_packet");
                }
                if (jsonObject.has("red_packet_msg")) {
                    redPacketMsg = jsonObject.getString("red_packet_msg");
                }

                if (jsonObject.has("red_packet_status")) {
                    redPacketStatus = jsonObject.getInt("red_packet_status");
                }
                LogUtil.debug("绑定红包状态 -->" + jsonObject.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            redPacketViewHolder.contentText.setText(redPacketMsg);

            // Statuses 2 (claimed), 3 (all claimed) and 4 (expired) share the 40 variant of the
            // red tint and differ only in label. Any other value gets the full tint. Example:
            // status 5 shows "查看红包" at full colour.
            switch (redPacketStatus) {
                case 2:
                    redPacketViewHolder.statusText.setText("已领取");
                    redPacketViewHolder.bubbleView.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;

                case 3:
                    redPacketViewHolder.statusText.setText("红包已领完");
                    redPacketViewHolder.bubbleView.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;

                case 4:
                    redPacketViewHolder.statusText.setText("红包已失效");
                    redPacketViewHolder.bubbleView.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f_40)));
                    break;

                default:
                    redPacketViewHolder.statusText.setText("查看红包");
                    redPacketViewHolder.bubbleView.setBackgroundTintList(ColorStateList.valueOf(appContext.getResources().getColor(R.color.color_cf3a3f)));
                    break;
            }

            redPacketViewHolder.bubbleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openRedPacket(ChatActivityAdapter.this, message);
                }
            });

            // Returning true consumes the long press, so the click listener does not also open the
            // packet.
            redPacketViewHolder.bubbleView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Type 2 menu offers copy and recall only. It has no quote or save, unlike the
                    // type 1 menu used for content.
                    ChatLongClickPopupWindow.with(getAppContext())
                            .setType(2)
                            .addItem(new CopyMenuItem(message))
                            .addItem(new RecallMenuItem(message))
                            .showAt(redPacketViewHolder.bubbleView);
                    return true;
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * One dialog is created lazily and then reused. Its button listeners are replaced on every
     * call, so the dialog always acts on the message and position from the most recent call.
     */
    public final void showResendDialog(QfMessage message, int position) {
        if (confirmDialog == null) {
            confirmDialog = new Custom2btnDialog(appContext);
        }

        confirmDialog.showInfo("重发该消息？", "重发", "取消");
        confirmDialog.getOkButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismiss comes first, so the dialog is already closed while the resend runs.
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
     * Shows the quoted message under a bubble when the message carries a "reference_message"
     * extra, and routes a tap by the quoted message's type. Both branches set visibility, because
     * recycled holders keep whatever state they had before.
     */
    public final void bindFailureRetry(ViewGroup holder, QfMessage message) {
        if (message.containsKey("reference_message")) {
            String referenceContent = message.getStringExt("reference_message");
            // The extra holds the quoted message as JSON text, parsed back into a full QfMessage.
            QfMessage referenceMessage = JSON.parseObject(referenceContent, QfMessage.class);
            holder.setVisibility(View.VISIBLE);
            TextView textView = holder.findViewById(R.id.tv_reference);
            // from_nickname
            String nickname = referenceMessage.getStringExt("from_nickname");
            String content = MessageTextFormatter.format(referenceMessage);
            // Renders as "nickname：content" with the full-width colon, then converts smiley codes
            // with the given colour.
            String finalText = nickname + "：" + content;
            CharSequence spannableString = SmileUtils.getSmiledText(appContext, finalText, textView, R.color.color_15bfff);
            textView.setText(spannableString);
            holder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 根据消息类型处理点击事件
                    switch (referenceMessage.getType()) {
                        // Type 1 text covers three cases. With classify_info it opens
                        // classify_info_direct. With shareInfo it opens a share link. Otherwise it
                        // shows the raw text in a dialog.
                        case 1:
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
                                            // Only the direct link is used for navigation. When
                                            // the key is missing, an empty string is opened.
                                            RouteUtil.open(getAppContext(), classify_info_direct, false);
                                        } catch (JSONException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }

                                }
                            } else if (referenceMessage.containsKey("shareInfo")) {
                                Integer shareType = referenceMessage.getFastJsonObjectExt("shareInfo").getInteger("shareType");
                                // shareType 5 routes by shareDirect alone.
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
                                                // Other share types prefer shareDirect and fall back
                                                // to shareURL only when shareDirect is empty.
                                                RouteUtil.open(getAppContext(), TextUtils.isEmpty(shareDirect) ? shareURL : shareDirect, false);
                                            } catch (JSONException e) {
                                                throw new RuntimeException(e);
                                            }
                                        }
                                    }
                                }
                            } else {
                                DisplayTextDialog displayTextDialog = new DisplayTextDialog();
                                displayTextDialog.setText(referenceMessage.getContent());
                                displayTextDialog.show(getActivity(ChatActivityAdapter.this).getSupportFragmentManager(), "");
                            }
                            break;
                        case 2:
                            // Only the one quoted image is previewed, starting at index 0.
                            QfImageMessageContent imageContent = (QfImageMessageContent) referenceMessage.getContentObject();
                            String imageUrl = imageContent.getUrl();
                            List<PhotoPreviewEntity> photos = new ArrayList<>();
                            PhotoPreviewEntity pp = new PhotoPreviewEntity();
                            pp.src = imageUrl;
                            photos.add(pp);
                            PhotoSeeAndSaveChatActivity.navToActivity(getAppContext(), photos, 0, true);
                            break;
                        case 3:
                            // A known id reuses the existing listener and marks it playing before
                            // play(), so its playing state matches the audio.
                            if (imageHolders.containsKey(referenceMessage.getId())) {
                                VoicePlayListener item = imageHolders.get(referenceMessage.getId());
                                item.setPlaying(Boolean.TRUE);
                                item.play();
                            } else {
                                // Otherwise the file is downloaded and played once in a player of
                                // its own. Progress and failure are ignored.
                                FileDownloader.instance.download(referenceMessage, new FileDownloadCallback() {

                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onProgress(int percent) {
                                    }

                                    @Override
                                    public void onSuccess(@NonNull String path) {
                                        // Audio focus is requested before playback so other audio
                                        // can yield.
                                        AudioFocusHelper.instance.requestFocus(ActivityStack.getTopActivity());

                                        MediaPlayer mediaPlayer = new MediaPlayer();
                                        try {
                                            mediaPlayer.setDataSource(path);
                                            mediaPlayer.prepare();
                                            mediaPlayer.start();
                                            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                                @Override
                                                public void onCompletion(MediaPlayer mp) {
                                                    // The player is released when playback finishes.
                                                    // Each tap creates a new one.
                                                    mediaPlayer.release();
                                                }
                                            });
                                        } catch (IOException e) {
                                            throw new RuntimeException(e);
                                        }
                                    }

                                    @Override
                                    public void onFailure(@NonNull String message) {
                                    }
                                });
                            }
                            break;
                        case 4:
                            QfVideoMessageContent content = (QfVideoMessageContent) referenceMessage.getContentObject();
                            Intent intent = new Intent(getActivity(ChatActivityAdapter.this), VideoPlayActivity.class);
                            // The video screen gets its URL, cover and size from the quoted
                            // content. The long-press dialog is disabled there.
                            intent.putExtra("video_path", content.getUrl());
                            intent.putExtra("show_long_click_dialog", false);
                            intent.putExtra("cover_url", content.getCover());
                            intent.putExtra("width", content.getWidth());
                            intent.putExtra("height", content.getHeight());
                            intent.putExtra("no_loop", false);
                            getActivity(ChatActivityAdapter.this).startActivity(intent);
                            break;
                        case 5:
                            QfLocationMessageContent entity = (QfLocationMessageContent) referenceMessage.getContentObject();
                            String geom = entity.getAddress();
                            double lon = entity.getLng();
                            double lat = entity.getLat();

                            // Latitude is passed before longitude, each turned into a string by
                            // concatenation. Example: lat 30.5 becomes "30.5". The result callback
                            // is left empty, so nothing comes back from the picker.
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
     * Sorts in place, oldest send_time first. Collections.sort is stable, so messages with equal
     * send_time keep their current relative order.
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
     * Loads the avatar from avatarUrl. Concatenating with "" turns a null URL into the text "null"
     * instead of passing null to Uri.parse.
     */
    public final void bindStatusIcon(ImageView view) {
        AvatarLoader.instance.load(view, Uri.parse(avatarUrl + ""));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                // The profile opened is that of the logged-in user from UserManager, not one taken
                // from the message.
                intent.putExtra("uid", UserManager.getInstance().getUserId() + "");
                getAppContext().startActivity(intent);
            }
        });
    }
    /**
     * Collects the picture as an expression. Only success gives feedback (a toast). Failures and
     * other return codes are silent.
     */
    public final void collectEmoji(String pic) {
        ExpressionService expressionService = RetrofitManager.i().f(ExpressionService.class);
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
     * The sensitive hint extra is JSON whose "title" and "des" fill the hint's title and body.
     */
    public final void bindSensitiveHint(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        HintViewHolder hintViewHolder = (HintViewHolder) holder;
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(message.getStringExt("sensitive_hint"));
        hintViewHolder.hintTitle.setText(jsonObject.getString("title"));
        hintViewHolder.contentView.setText(jsonObject.getString("des"));
    }

    /**
     * Saves the image and shows a long toast either way. On error the toast shows the message the
     * saver returned.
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
     * Holder for system hint rows. It has a title and a content line.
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

}
