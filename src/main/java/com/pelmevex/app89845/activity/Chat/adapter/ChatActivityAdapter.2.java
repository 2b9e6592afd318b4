package com.pelmevex.app89845.activity.Chat.adapter;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.activity.photo.PhotoSeeAndSaveChatActivity;
import com.pelmevex.app89845.util.RouteUtil;
import com.qianfan.qfim.core.QfImManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfanyun.base.entity.photo.PhotoPreviewEntity;
import com.qianfanyun.base.wedgit.ChatLongClickPopupWindow;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.wangjing.utilslibrary.StringUtil;
import config.AppConfig;
import image.ImageUrlUtil;
import imageloader.ImageLoader;
import imageloader.ImageOptions;
import user.UserManager;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final String TAG = "ChatActivityAdapter";
    public static Context appContext;
    public final LayoutInflater inflater;
    public final String chatId;
    public String chatKey;
    public final String channelId;
    public final String myUserId;
    public final String nickname;
    public final String avatarUrl;
    public final String nickname2;
    public final ClipboardManager clipboard;
    public String copiedText = "";
    public final List<String> messageIds = new ArrayList<>();
    public final List<String> ids = new ArrayList<>();
    public final Map<String, Timer> timers = new Hashtable<>();
    public AdapterListener adapterListener;
    public ChatHostCallback chatHostCallback;
    public Custom2btnDialog dialog;
    public final Handler uiHandler;
    public boolean enabled;
    public String pendingText;
    public final AppCompatActivity activity;
    public final ColorDrawable colorDrawable = new ColorDrawable(Color.parseColor("#00000000"));

    public static final int MESSAGE_KIND_22 = 22;
    public static final int MESSAGE_KIND_31 = 31;
    public static final int MESSAGE_KIND_32 = 32;
    public static final int MESSAGE_KIND_0 = 0;
    public static final int MESSAGE_KIND_1 = 1;
    public static final int MESSAGE_KIND_2 = 2;
    public static final int MESSAGE_KIND_10 = 10;
    public ProgressDialog progressDialog;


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
            final ClassifyViewHolder b = (ClassifyViewHolder) holder;

            bindTimeLabel(b.timeText, i);

            bindAvatar(message,b.userHead);

            //是否显示分类信息扩展内容
            try {
                JSONObject cardJsonObject = null;
                // The card fields are read only when "classify_info" is present. Each missing
                // inner key keeps its "" default, so the card still binds with blank text or no
                // link.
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
                    b.contentText.setText(content);
                    // An empty image falls back to the bundled no-image background, so the image
                    // view never shows the previous row's picture.
                    if (!TextUtils.isEmpty(image)) {
                        //有img展示content和img的布局
                        ImageLoader.INSTANCE.loadImage(b.classifyImage,image,ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
                    }else {
                        ImageLoader.INSTANCE.loadResource(b.classifyImage,R.mipmap.bg_classify_noimage,ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
                    }
                    // Copied into a local so the anonymous click listener can capture it; the
                    // captured value must not change after this point.
                    String finalUrl = url;
                    b.classifyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                           RouteUtil.route(getAppContext(), finalUrl,false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Returning true consumes the long press, so the click listener that routes to the
            // link does not also fire.
            b.classifyLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Type 1 is used for received messages here, which offer only quote and copy.
                    // The sent variants use type 2 and add recall.
                    ChatLongClickPopupWindow.with(getAppContext())
                            .setType(1)
                            .addItem(new QuoteMenuItem(message))
                            .addItem(new CopyMenuItem(message))
                            .show(b.classifyLayout);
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
            final ClassifyOutViewHolder b = (ClassifyOutViewHolder) holder;

            bindTimeLabel(b.timestamp, i);

            bindStatusIcon(b.avatar);

            bindStatusViews(b.ackText, b.deliveredText, message);

            bindProgress(i,b.progressBar,b.picture);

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
                    b.contentText.setText(content);
                    if (!TextUtils.isEmpty(image)) {
                        //有img展示content和img的布局
                        ImageLoader.INSTANCE.loadImage(b.classifyImage,image,ImageOptions.Companion.builder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
                    }else {
                        ImageLoader.INSTANCE.loadResource(b.classifyImage,R.mipmap.bg_classify_noimage,ImageOptions.Companion.builder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
                    }
                    String finalUrl = url;
                    b.classifyLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RouteUtil.route(getAppContext(), finalUrl,false);
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The avatar on a sent row is the current user, so it opens the profile for the
            // logged-in uid, not the chat partner's.
            b.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", UserManager.getInstance().getUid() + "");
                    getAppContext().startActivity(intent);
                }
            });

            // Sent rows also get recall, which is absent from the received row's menu.
            b.classifyLayout.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatLongClickPopupWindow.with(getAppContext())
                            .setType(2)
                            .addItem(new QuoteMenuItem(message))
                            .addItem(new CopyMenuItem(message))
                            .addItem(new RecallMenuItem(message))
                            .show(b.classifyLayout);
                    return true;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the exact value 1 enables it; any other value, including unset ones, counts as off.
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
        try {
            String icon, url, title, desc, bottom, right;
            icon = url = title = desc = bottom = right = "";
            final LinkCardViewHolder b = (LinkCardViewHolder) holder;

            bindTimeLabel(b.timestamp, i);

            bindStatusIcon(b.avatar);

            bindProgress(i,b.progressBar,b.picture);

            // Each key is optional; a missing key keeps the "" set above.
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
                    jsonObject.getInt("type");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ImageLoader.INSTANCE.loadImage(b.icon,icon,ImageOptions.Companion.builder().error(R.color.color_c3c3c3).placeholder(R.color.color_c3c3c3).build());
            b.title.setText(title);
            b.desc.setText(desc);

            b.right.setText(right);

            // The bottom text and its divider line are shown or hidden together. Both are set in
            // each branch so a recycled holder never keeps the previous row's state.
            if (!TextUtils.isEmpty(bottom)) {
                b.bottomText.setVisibility(View.VISIBLE);
                b.bottomLine.setVisibility(View.VISIBLE);
                b.bottomText.setText(bottom);
            } else {
                b.bottomText.setVisibility(View.GONE);
                b.bottomLine.setVisibility(View.GONE);
            }

            String finalUrl = url;
            b.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteUtil.route(getAppContext(), finalUrl,false);
                }
            });

            // The sent link card menu has copy and recall but no quote.
            b.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatLongClickPopupWindow.with(getAppContext())
                            .setType(2)
                            .addItem(new CopyMenuItem(message))
                            .addItem(new RecallMenuItem(message))
                            .show(b.content);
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
            // Defaults to 0 when "type" is absent or unreadable, which hides the join layout.
            int type = 0;
            final CardViewHolder b = (CardViewHolder) holder;

            bindTimeLabel(b.timestamp, i);

            bindAvatar(message,b.avatar);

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
            ImageLoader.INSTANCE.loadImage(b.icon,icon,ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3).error(R.color.color_c3c3c3).build());
            b.title.setText(title);
            b.desc.setText(desc);
            b.right.setText(right);
            if (!TextUtils.isEmpty(bottom)) {
                b.bottomText.setVisibility(View.VISIBLE);
                b.bottomLine.setVisibility(View.VISIBLE);
                b.bottomText.setText(bottom);
            } else {
                b.bottomText.setVisibility(View.GONE);
                b.bottomLine.setVisibility(View.GONE);
            }
            String finalUrl = url;
            b.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RouteUtil.route(getAppContext(), finalUrl,false);
                }
            });
            // Only type 1 shows the join button. Other values set it GONE explicitly so a recycled
            // holder does not keep a join button from an earlier row.
            if (type == 1) {
                b.joinLayout.setVisibility(View.VISIBLE);
                b.joinButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestJoinGroup(ChatActivityAdapter.this);
                    }
                });
            } else {
                b.joinLayout.setVisibility(View.GONE);
            }
            b.content.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    ChatLongClickPopupWindow.with(getAppContext())
                            .setType(1)
                            .addItem(new CopyMenuItem(message))
                            .show(b.content);
                    return true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Opens the image viewer over every collected id, starting at the message's image position.
     * Nothing happens when no ids are collected or the position is negative.
     */
    public final void previewImages(String chatId, QfMessage message) {
        if (ids.size() > 0 && message.getImagePosition() >= 0) {

            List<PhotoPreviewEntity> imagesList = new ArrayList<>();
            for (int i = 0; i < ids.size(); i++) {
                PhotoPreviewEntity entity = new PhotoPreviewEntity();
                entity.src = ids.get(i);
                imagesList.add(entity);
            }
            if (imagesList.size() > 0) {
                // Uses the static appContext rather than an instance context.
                PhotoSeeAndSaveChatActivity.navToActivity(appContext, imagesList, message.getImagePosition(), true);
            }
        }

    }

    /**
     * Long-press menu entry that hands the message to the message listener for quoting.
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
                    // The menu is hidden first, so it closes even when no listener is set.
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
     * Long-press menu entry that recalls a sent message.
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
                    // With no conversation available the recall does nothing.
                    if(getConversation(ChatActivityAdapter.this) != null)
                    {
                        // Conversation type 1 is recalled as a private message; every other type
                        // goes through the group recall.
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
     * Forwards quoted text to the listener; a null listener drops it silently.
     */
    public final void notifyQuoteText(String text) {
        if (adapterListener != null) {
            adapterListener.onQuoteText(text);
        }

    }

    public interface AdapterListener {
        void onQuoteText(String text);

    }

    /**
     * Any non-null value counts as pending, including an empty string.
     */
    public boolean hasPendingText() {
        return pendingText != null;
    }

    /**
     * Binds a say-hi row from the "sayHi" extension. Its picture shows the image and tapping it
     * opens the redirect link, or the partner's profile when there is none.
     */
    public final void bindSayHiView(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        ReceivedPictureViewHolder viewHolder = (ReceivedPictureViewHolder) holder;
        try {
            bindTimeLabel(viewHolder.timestamp, position);
            bindAvatar(message, viewHolder.avatar);
            JSONObject sayHiJson = message.getJsonObjectExt("sayHi");
            message.getStringExt("from_nickname");
            String image = "";
            String msg;
            String redirectUrl;
            if (sayHiJson != null) {
                // These reads discard their results, but getString throws when a key is missing.
                // The outer catch then stops binding before the image, listeners and text are set.
                // "image" and "msg" must also be present; only "redirect_url" is optional.
                sayHiJson.getString("age");
                sayHiJson.getString("distance");
                sayHiJson.getString("height");
                image = sayHiJson.getString("image");
                msg = sayHiJson.getString("msg");
                redirectUrl = sayHiJson.has("redirect_url") ? sayHiJson.getString("redirect_url") : "";
                // Guards against null values so later text and URL handling always get a string.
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
            // A transparent drawable is the placeholder, so nothing shows while loading; a failed
            // load shows the failure icon.
            ImageLoader.INSTANCE.loadImage(viewHolder.picture, ImageUrlUtil.formatUrl(image),
                    ImageOptions.Companion.builder().placeholderDrawable(colorDrawable).error(R.mipmap.icon_pai_friend_failure).build());
            String finalRedirectUrl = redirectUrl;
            viewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Without a redirect url, open the chat partner's home page
                        if (StringUtil.isEmpty(finalRedirectUrl)) {
                            Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                            // Here the uid is passed as returned, while the avatar listener below
                            // converts it to a string with "" +. The two extras may therefore
                            // differ in type.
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
            viewHolder.avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + getChatUserId(ChatActivityAdapter.this));
                    getAppContext().startActivity(intent);
                }
            });
            // The adapter position is stored as an Integer tag so other code reading the tag can
            // tell which row the picture belongs to.
            viewHolder.picLayout.setTag(Integer.valueOf(position));
            viewHolder.contentText.setText(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resends only when the message exists, its status is not 2, and its chat type is 1.
     * Everything else, including null, is ignored.
     */
    public final void retryMessage(QfMessage message) {
        if (message != null && message.getStatus() != 2 && message.getChat_type() == 1) {
            QfImManager.INSTANCE.resendMessage(message);
        }
    }
}
