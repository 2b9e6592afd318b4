package com.pelmevex.app89845.activity.Chat.adapter;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.util.RouteUtil;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.bitmap.n_2;
import com.bumptech.glide.request.RequestListener;
import com.qianfan.qfim.core.ImClient;
import com.qianfan.qfim.db.dbhelper.model.im.QfConversation;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfImageMessageContent;
import com.qianfanyun.base.entity.chat.KeyWordReplyEntity;
import com.qianfanyun.base.entity.chat.ServicePushImageEntity;
import com.qianfanyun.base.entity.event.chat.SendClassifyEvent;
import com.qianfanyun.base.util.AvatarLoader;
import com.qianfanyun.base.wedgit.ChatLongClickPopupWindow;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.ClickUtil;
import com.wangjing.utilslibrary.ContextHolder;
import com.wangjing.utilslibrary.DensityUtil;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.StringUtil;

import be.FileUriHelper;

import com.bumptech.glide.request.target.Target;
import h8.ImageLoader;
import h8.ImageOptions;
import id.UserManager;

import com.bumptech.glide.load.MultiTransformation;

import wd.ImageUrlHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.json.JSONObject;

/**
 * RecyclerView adapter for a chat screen: binds time labels, avatars, images and send status per
 * message, and drives list refreshes through refreshHandler messages 0, 1 and 2.
 */
public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_37 = 37;
    public static final int CODE_2 = 2;
    public static Context appContext;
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
    public Custom2btnDialog confirmDialog;
    public String currentText;
    public ProgressDialog progressDialog;
    public List<QfMessage> messageCache;
    /**
     * Hashtable gives synchronized access to the timers map and rejects null keys and values.
     */
    public final Map<String, Timer> timers = new Hashtable<>();
    public final List<String> markedIds = new ArrayList<>();
    public final List<String> checkedIds = new ArrayList<>();
    public List<QfMessage> messages = new ArrayList<>();
    public final Drawable cornerDrawable = ContextHolder.getContext().getDrawable(R.drawable.corner_3_c3c3c3);
    /**
     * Fully transparent placeholder, so a say-hi image slot shows nothing while it loads.
     */
    public final ColorDrawable transparentDrawable = new ColorDrawable(Color.parseColor("#00000000"));
    public final LayoutInflater inflater;
    public final AppCompatActivity activity;
    public final String uid;
    public final String nickname;
    public final String headUrl;
    public final String avatarUrl;
    public final Handler handler;
    public final String userName;
    public final String extra;
    public final QfConversation conversation;
    public boolean showMeetTips;
    public final ImClient.SendCallback sendCallback;
    public final ClipboardManager clipboardManager;
    public final float maxWidth;
    public final float maxHeight;

    /**
     * Holds the views of a received image row; progressBar and percentage are looked up here but
     * not shown or updated by bindReceivedImageHolder.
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
     * Width and height of an image or cell, in the same units computeImageSize works in.
     */
    public class ImageSize {
        public float height;
        public float width;
    }

    public class QuoteMenuItem implements ChatLongClickPopupWindow.MenuItem {
        public final QfMessage message;

        public QuoteMenuItem(QfMessage qfMessage) {
            this.message = qfMessage;
        }

        @Override
        @NonNull
        public View.OnClickListener getClickListener() {
            return (view) -> {
                hideMenu();
                // The quote listener is read twice, so the null check only holds if nothing clears
                // it between the two reads. The menu is hidden before the listener runs.
                if (getQuoteListener(ChatActivityAdapter.this) != null) {
                    getQuoteListener(ChatActivityAdapter.this).onMessageSelected(this.message);
                }
            };
        }

        @Override
        @NonNull
        public String getText() {
            return "引用";
        }
    }

    public class RecallMenuItem implements ChatLongClickPopupWindow.MenuItem {
        public final QfMessage message;

        public RecallMenuItem(QfMessage qfMessage) {
            this.message = qfMessage;
        }


        @Override
        @NonNull
        public View.OnClickListener getClickListener() {
            return (view) -> {
                if (getConversation(ChatActivityAdapter.this) != null) {
                    // Conversation type 1 recalls as a private message; every other type recalls
                    // as a group message. With no conversation the tap does nothing.
                    if (getConversation(ChatActivityAdapter.this).getType() == 1) {
                        ImClient.INSTANCE.recallPrivateMessage(message);
                    } else {
                        ImClient.INSTANCE.recallGroupMessage(message);
                    }
                }
            };
        }

        @Override
        @NonNull
        public String getText() {
            return "撤回";
        }
    }

    public class SaveMenuItem implements ChatLongClickPopupWindow.MenuItem {
        public final String keyword;

        public SaveMenuItem(String str) {
            this.keyword = str;
        }

        @Override
        @NonNull
        public View.OnClickListener getClickListener() {
            // The saved image is the url or path passed in when the item was built.
            return (view) -> saveImage(ChatActivityAdapter.this, keyword);
        }

        @Override
        @NonNull
        public String getText() {
            return "保存";
        }
    }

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
                // These getString calls discard their results but still throw when a key is
                // missing, which sends the whole bind to the catch below and leaves the row partly
                // bound. Only "image" and, if present, "redirect_url" are used.
                sayHiObj.getString("age");
                sayHiObj.getString("distance");
                sayHiObj.getString("height");
                url = sayHiObj.getString("image");
                sayHiObj.getString("msg");
                if (sayHiObj.has("redirect_url")) {
                    redirectUrl = sayHiObj.getString("redirect_url");
                }
                // A null image url falls back to the empty string before it is formatted and
                // loaded.
                if (url == null) {
                    url = "";
                }
            }
            AvatarLoader.INSTANCE.loadAvatar(holder.userHead, Uri.parse(avatarUrl + ""));
            ImageLoader.INSTANCE.loadFromUrl(holder.picture, ImageUrlHelper.format(url), ImageOptions.Companion.builder().placeholder(transparentDrawable).error(R.mipmap.icon_pai_friend_failure).build());
            // A copy is taken into a variable that is not reassigned, so the click listener can
            // capture it.
            String redirect = redirectUrl;
            holder.picLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        // With no redirect url, a tap opens the person home page for the current
                        // user's uid with enter_type "enter_jiayou"; otherwise the url is routed.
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
     * A failed cast or bind is caught and logged, leaving the row as it was.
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
        // At most one what-0 refresh is queued at a time, so bursts of calls collapse into a
        // single refresh.
        if (refreshHandler.hasMessages(0)) {
            return;
        }
        Message message = refreshHandler.obtainMessage(0);
        refreshHandler.sendMessage(message);
    }

    public final void bindReceivedImageHolder(RecyclerView.ViewHolder viewHolder, int i, QfMessage message) {
        ReceivePictureViewHolder holder = (ReceivePictureViewHolder) viewHolder;
        try {
            String cover;
            String content;
            float w;
            float h;
            bindTimeLabel(holder.timestamp, i);
            bindAvatar(message, holder.avatar);
            bindNickname(message, holder.receiveName);
            // The position is stored on the progress bar as its tag, so a later update can tell
            // which row the bar belongs to.
            holder.progressBar.setTag(Integer.valueOf(i));
            // View type 3 reads the image from the message's image content. Any other type routed
            // here is read from the "showData" JSON as a ServicePushImageEntity, where one icon
            // url is used for both display and preview.
            if (getItemViewType(i) == 3) {
                QfImageMessageContent imageContent = (QfImageMessageContent) message.getContentObject();
                w = (float) imageContent.getWidth();
                h = (float) imageContent.getHeight();
                String cover2 = imageContent.getCover();
                String resource = imageContent.getUrl();
                // An empty cover falls back to the full url, so the cell always has something to
                // load while the preview still opens the full url.
                if (StringUtil.isEmpty(cover2)) {
                    cover2 = resource;
                }
                content = cover2;
                cover = resource;
            } else {
                ServicePushImageEntity servicePushImageEntity = JSON.parseObject(message.getStringExt("showData"), ServicePushImageEntity.class);
                float w2 = (float) servicePushImageEntity.getWidth();
                float h2 = (float) servicePushImageEntity.getHeight();
                content = servicePushImageEntity.getIcon();
                cover = servicePushImageEntity.getIcon();
                w = w2;
                h = h2;
            }
            ImageSize imageSize = new ImageSize();
            imageSize.width = w;
            imageSize.height = h;
            ImageSize cellSize = computeImageSize(imageSize);
            // The cell is sized before loading so the row keeps its final height while the image
            // arrives.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) cellSize.width, (int) cellSize.height);
            holder.picture.setLayoutParams(layoutParams);
            Uri uriOfResource = Uri.parse(content + "");
            ImageLoader.INSTANCE.loadFromUri(holder.picture, uriOfResource, ImageOptions.Companion.builder().radius(3).placeholder(cornerDrawable).error(R.color.color_c3c3c3).build());
            holder.picture.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    previewImage(ChatActivityAdapter.this, cover, message);
                }
            });
            holder.picture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    LogUtil.e("setOnLongClickListener", "iv_receive_Picture");
                    // Urls containing "bigface" get their own menu; all other images get save,
                    // quote and copy.
                    if (cover.contains("bigface")) {
                        showBigFaceMenu(ChatActivityAdapter.this, holder.picture, cover, message);
                    } else {
                        ChatLongClickPopupWindow.create(getAppContext()).setDirection(1).addItem(new SaveMenuItem(cover)).addItem(new QuoteMenuItem(message)).addItem(new CopyMenuItem(message)).show(holder.picture);
                    }
                    return true;
                }
            });
        } catch (Exception e2) {
            e2.printStackTrace();
        }
    }

    // Posts a refresh (what 0), then a what 2 message carrying the given position.
    public void refreshToPosition(int arg1) {
        // The refresh is queued before the what-2 message, so the list updates first and then
        // handles the position in arg1. Unlike requestRefresh, this does not check for a refresh
        // already queued.
        Handler handler = refreshHandler;
        handler.sendMessage(handler.obtainMessage(0));
        Message message = refreshHandler.obtainMessage(2);
        message.arg1 = arg1;
        refreshHandler.sendMessage(message);
    }

    public final void bindSentImageHolder(RecyclerView.ViewHolder viewHolder, int i, QfMessage message) {
        try {
            SentImageHolder holder = (SentImageHolder) viewHolder;
            bindTimeLabel(holder.time, i);
            bindSelfAvatar(holder.avatar);
            bindStatusViews(holder.ack, holder.delivered, message);
            QfImageMessageContent imageContent = (QfImageMessageContent) message.getContentObject();
            String local_path = imageContent.getLocal_path();
            // A local file that still exists wins over the remote url, so a just-sent image shows
            // from disk before or without the upload.
            if (local_path == null || !new File(local_path).exists()) {
                String url = imageContent.getUrl();
                String cover = imageContent.getCover();
                // The cover is preferred for display, but the click below previews the full url,
                // not the cover.
                String source = StringUtil.isEmpty(cover) ? url : cover;
                ImageSize imageSize = new ImageSize();
                imageSize.width = (float) imageContent.getWidth();
                imageSize.height = (float) imageContent.getHeight();
                // The returned size is ignored here, so these layout params only reflect the new
                // size if computeImageSize changes the object passed to it in place; the
                // received-image path uses the returned object instead.
                computeImageSize(imageSize);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams((int) imageSize.width, (int) imageSize.height);
                holder.picture.setLayoutParams(layoutParams);
                ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(holder.picture).load(Uri.parse(source)).A0(cornerDrawable)).z(R.color.color_c3c3c3)).t1(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        // Send status views are redrawn only after the image has loaded. Returning
                        // false in both callbacks lets Glide go on to set the drawable or error
                        // image itself.
                        refreshStatusViews(ChatActivityAdapter.this, holder.ack, holder.delivered, message);
                        return false;
                    }
                }).Q0(new MultiTransformation<>(new n_2(), new RoundedCorners(DensityUtil.dp2px(appContext, 3.0F))))).into(holder.picture);
                holder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        previewImage(ChatActivityAdapter.this, url, message);
                    }
                });
            } else {
                LogUtil.e("图片", "文件存在");
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Only the bounds are decoded, so the pixel size is read from the file without
                // loading the bitmap into memory.
                opts.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(local_path, opts);
                ImageSize imageSize = new ImageSize();
                imageSize.width = Float.valueOf(opts.outWidth);
                imageSize.height = Float.valueOf(opts.outHeight);
                LogUtil.e("bitmap", "bitmapWidth==>" + imageSize.width);
                LogUtil.e("bitmap", "bitmapHeight==>" + imageSize.height);
                // BitmapFactory leaves outWidth and outHeight at -1 when the file cannot be
                // decoded, so a fixed 200 by 200 cell is used instead of passing a negative size
                // to computeImageSize.
                if (opts.outWidth <= 0 || opts.outHeight <= 0) {
                    imageSize.width = 200.0f;
                    imageSize.height = 200.0f;
                } else {
                    imageSize = computeImageSize(imageSize);
                }
                holder.pictureLayout.setGravity(5);
                LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams((int) imageSize.width, (int) imageSize.height);
                holder.picture.setLayoutParams(layoutParams2);
                Uri uri = FileUriHelper.getUri(appContext, local_path);
                ImageLoader.INSTANCE.loadFromUri(holder.picture, uri, ImageOptions.Companion.builder().error(R.color.color_c3c3c3).radius(3).placeholder(cornerDrawable).build());
                holder.picture.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        previewImage(ChatActivityAdapter.this, local_path, message);
                    }
                });
                bindStatusViews(holder.ack, holder.delivered, message);
            }
            holder.picture.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    ChatLongClickPopupWindow.create(getAppContext()).addItem(new CopyMenuItem(message)).addItem(new QuoteMenuItem(message)).addItem(new RecallMenuItem(message)).setDirection(2).show(holder.picture);
                    return true;
                }
            });
            bindProgress(i, holder.progressBar, holder.status);
            // Send status 1 is the state resendMessage sets before sending again, so it marks a
            // message still sending. Only then is a listener attached to show upload progress,
            // starting at "0%".
            if (message.getSend_status() == 1) {
                holder.percentage.setVisibility(View.VISIBLE);
                holder.percentage.setText("0%");
                // The listener callbacks may run off the main thread, so each view change is
                // posted through the activity's runOnUiThread. The listener holds this holder, so
                // if the holder is recycled before the send ends, the updates land on whatever row
                // it shows by then.
                message.setMessageSendStatusListener(new QfMessage.MessageSendStatusListener() {
                    @Override
                    public void onError(int p1, String p2) {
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
                    public void onProgress(int p1) {
                        getActivity(ChatActivityAdapter.this).runOnUiThread(new Runnable() {
                            public void run() {
                                // p1 is shown as a whole percent, e.g. 42 gives "42%".
                                holder.percentage.setText(p1 + "%");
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
        // Removing the queued messages before posting again debounces calls: rapid calls push the
        // refresh back and leave only one of each, 50 ms after the last call.
        refreshHandler.removeMessages(0);
        refreshHandler.removeMessages(1);
        refreshHandler.sendEmptyMessageDelayed(0, 50L);
        refreshHandler.sendEmptyMessageDelayed(1, 50L);
    }

    public final void bindKeywordReplyHolder(RecyclerView.ViewHolder viewHolder, int i, QfMessage message) {
        KeywordReplyHolder holder = (KeywordReplyHolder) viewHolder;
        List<KeyWordReplyEntity> keywordReplyEntities = JSON.parseArray(message.getStringExt("showData"), KeyWordReplyEntity.class);
        bindTimeLabel(holder.timeView, i);
        bindAvatar(message, holder.avatarView);
        bindNickname(message, holder.nameView);
        // A null or empty parsed list returns early after the header is bound, leaving the inner
        // adapter with the data and click listener of the holder's previous use.
        if (keywordReplyEntities == null || keywordReplyEntities.size() <= 0) {
            return;
        }
        holder.keywordAdapter.setData(keywordReplyEntities);
        // A tap on a keyword sends it as text through sendKeywordText.
        holder.keywordAdapter.setOnKeywordClickListener((v) -> sendKeywordText(v));
    }

    // Removes the "meet_tips" placeholder message from the list when meet tips are enabled.
    public void removeMeetTips() {
        if (!showMeetTips) {
            return;
        }
        // This relies on QfMessage equality matching the stored tips message by its "meet_tips"
        // ext, since this new instance is never itself in the list. remove deletes only the first
        // match.
        QfMessage qfMessage = new QfMessage();
        qfMessage.putExt("meet_tips", "tips");
        if (this.messages != null && this.messages.contains(qfMessage)) {
            this.messages.remove(qfMessage);
        }
    }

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
                // The direct value is read but not used; the call only throws if the value cannot
                // be read as a string.
                if (classifyObj.has("classify_info_direct")) {
                    classifyObj.getString("classify_info_direct");
                }
                holder.contentText.setText(contentText + "");
                ImageLoader.INSTANCE.loadFromUrl(holder.contentImage, imageUrl, ImageOptions.Companion.placeholder(R.mipmap.bg_classify_noimage).error(R.mipmap.bg_classify_noimage).centerCrop().build());
                holder.sendButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // isFastClick filters repeated taps, so one burst posts a single
                        // SendClassifyEvent.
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
        // Status 1 is set before dispatch so the row rebinds with progress showing. Types other
        // than 1 to 5 are not sent but still get this status and a refresh.
        message.setSend_status(1);
        switch (message.getType()) {
            case 1:
                // conversation must not be null here, or getType() throws before anything is sent.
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
            default:
                break;
        }
        // The refresh runs right after the send call is made, not after the send finishes; the
        // outcome reaches sendCallback.
        refreshToPosition(position);
    }

}
