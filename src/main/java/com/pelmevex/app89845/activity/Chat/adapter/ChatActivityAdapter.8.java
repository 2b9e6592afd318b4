package com.pelmevex.app89845.activity.Chat.adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.Chat.ServiceDetailActivity;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.entity.chat.ChatAdminDirectEntity;
import com.pelmevex.app89845.util.SmileUtils;
import com.pelmevex.app89845.util.RouteUtil;
import com.qianfan.qfim.core.QfImManager;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfTextMessageContent;
import com.qianfanyun.base.entity.chat.ServicePushTemplateEntity;
import com.qianfanyun.base.entity.chat.ServicePushTextEntity;
import com.qianfanyun.base.util.AvatarLoader;
import com.qianfanyun.base.util.ContentSpanUtil;
import com.qianfanyun.base.wedgit.ChatLongClickPopupWindow;
import com.wangjing.utilslibrary.ResUtil;
import image.ImageLoader;
import image.ImageOptions;
import limit.LimitedMessageUtil;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int MESSAGE_KIND_2 = 2;
    public static final int MESSAGE_KIND_28 = 28;
    public static final int MESSAGE_KIND_10 = 10;
    public static final int MESSAGE_KIND_16 = 16;
    public static final int MESSAGE_KIND_22 = 22;
    public static final int MESSAGE_KIND_27 = 27;
    public static final int MESSAGE_KIND_32 = 32;
    public static final int MESSAGE_KIND_29 = 29;
    public static final int MESSAGE_KIND_30 = 30;
    public static final int MESSAGE_KIND_31 = 31;
    public static final int MESSAGE_KIND_21 = 21;

    public final AppCompatActivity activity;
    public final LayoutInflater inflater;
    public final Handler uiHandler;
    public final String myUserId;
    public final String chatId;
    public final String channelId;
    public static Context appContext;
    public final String avatarUrl;//会话对象的头像
    public final String nickname;

    public boolean enabled;
    public ProgressDialog progressDialog;
    /**
     * Hashtable makes access to the timers map synchronized.
     */
    public final Map<String, Timer> timers = new Hashtable<String, Timer>();

    public final List<String> imageUrls = new ArrayList<String>();
    public final List<String> failedIds = new ArrayList<>();
    public int currentIndex = -1;

    public class QuoteMenuItem implements ChatLongClickPopupWindow.MenuItem {

        public final QfMessage message;

        public QuoteMenuItem(final QfMessage message) {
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

                    // The popup is dismissed before the listener is told about the quoted message.
                    // Nothing is sent when no listener is registered.
                    hideMenu();

                    if (getMessageListener(ChatActivityAdapter.this) != null) {
                        getMessageListener(ChatActivityAdapter.this)
                                .onMessageSelected(message);
                    }
                }
            };
        }
    }

    public class RecallMenuItem implements ChatLongClickPopupWindow.MenuItem {

        public final QfMessage message;

        public RecallMenuItem(final QfMessage message) {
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
                        // Conversation type 1 recalls the message as a private message, and any
                        // other type recalls it as a group message. Nothing happens when there is
                        // no conversation.
                        if (getConversation(ChatActivityAdapter.this).getType() == 1) {
                            QfImManager.INSTANCE.recallPrivateMessage(message);
                        } else {
                            QfImManager.INSTANCE.recallGroupMessage(message);
                        }
                    }
                }
            };
        }
    }

    /**
     * Holder for a received card row. It holds the sender's avatar and time, plus the card's
     * avatar, title, type label and tappable area.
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

    public final void bindTextMessage(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        // Any exception during binding is printed and swallowed. The row may then be left partly
        // bound, but the list keeps working.
        try {
            final ReceiveReferenceViewHolder viewHolder = (ReceiveReferenceViewHolder) holder;

            bindTimeLabel(viewHolder.timestamp, position);
            bindAvatar(message, viewHolder.avatar);
            bindNickname(message, viewHolder.receiveName);

            // 获取消息内容，转成spannable
            String content = "";
            SpannableStringBuilder span = new SpannableStringBuilder();

            int type = getItemViewType(position);
            // View type 0 reads plain text from a QfTextMessageContent. If the content object is
            // another kind, content stays "". Every other view type takes its text from the
            // "showData" extra, parsed as a ServicePushTextEntity.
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


            // A limited message never shows its real content. It shows its own "limitedStr" extra,
            // or the fixed fallback text when that extra is empty. Only the non-limited branch
            // passes the TextView and highlight colour, so only that branch gets colouring from
            // SmileUtils.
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
                // This inner try means a missing or malformed "redirct" extra leaves redirct null,
                // and the text is still shown. The outer catch covers a failed parse of the list,
                // in which case the span keeps whatever links were added before the failure.
                try {
                    redirct = message.getJsonArrayExt("redirct");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (redirct != null) {
                    List<ChatAdminDirectEntity> adminDirectList = JSON.parseArray(redirct.toString(), ChatAdminDirectEntity.class);
                    for (ChatAdminDirectEntity adminDirectEntity : adminDirectList) {
                        // Each entry turns its redirect name into a clickable link inside the
                        // span, pointing at its URL. This has to run before the span is set on the
                        // view below.
                        ContentSpanUtil.addClickableSpan(appContext, viewHolder.content, span, adminDirectEntity.getRedirect_name(), adminDirectEntity.getRedirct_url(), R.color.color_15bfff);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 显示内容
            viewHolder.content.setText(span, TextView.BufferType.SPANNABLE);
            // bindContent runs after the text is set, so it sees the final span. The false
            // argument marks this as a received row; the sent row passes true.
            bindContent(message, viewHolder.content, position, false);
            bindFailureRetry(viewHolder.referenceLayout, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindReceiveCard(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            // The cast requires the view type for this position to have created a
            // ReceiveCardHolder.
            final ReceiveCardHolder viewHolder = (ReceiveCardHolder) holder;

            bindTimeLabel(viewHolder.timestamp, position);
            bindAvatar(message, viewHolder.avatar);
            bindNickname(message, viewHolder.receiveName);
            try {
                // Cards come from the "shareInfo" JSON extra, and each missing string key falls
                // back to "". A card is labelled as an enterprise card only when "is_user" is
                // present and not 1. A missing "is_user", or a value of 1, gives a personal card.
                if (message.containsKey("shareInfo")) {
                    JSONObject lObject = message.getJsonObjectExt("shareInfo");
                    if (lObject != null) {
                        final String shareTitle = lObject.has("shareTitle") ? lObject.getString("shareTitle") : "";
                        final String shareImageURL = lObject.has("shareImageURL") ? lObject.getString("shareImageURL") : "";
                        if (lObject.has("is_user") && lObject.getInt("is_user") != 1) {
                            viewHolder.message.setText("企业名片");
                        } else {
                            viewHolder.message.setText("个人名片");
                        }
                        final String shareDirect = lObject.has("shareDirect") ? lObject.getString("shareDirect") : "";
                        viewHolder.userName.setText(shareTitle);
                        // An empty image URL shows the app launcher icon. Both paths use a grey
                        // placeholder and a grey error colour.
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

            // The receive-side menu is type 1 and offers only quote and copy. Returning true stops
            // the card's click route from firing as well.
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

    public final void bindSendCard(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final SendCardHolder viewHolder = (SendCardHolder) holder;

            bindTimeLabel(viewHolder.timestamp, position);
            bindMyAvatar(viewHolder.avatar);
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
                    // The send-side menu is type 2 and adds recall, because only your own messages
                    // can be recalled.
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

    public final void bindSystemTextMessage(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        try {
            final SentReferenceViewHolder viewHolder = (SentReferenceViewHolder) holder;

            bindTimeLabel(viewHolder.time, position);
            bindMyAvatar(viewHolder.avatar);
            bindStatusViews(viewHolder.ack, viewHolder.delivered, message);
            bindProgress(position, viewHolder.progressBar, viewHolder.sendFailIcon);
            bindFailureRetry(viewHolder.referenceLayout, message);

            //显示消息
            SpannableStringBuilder span = null;
            String messageText = "";

            messageText = (((QfTextMessageContent) message.getContentObject()).getMessageText());
            // matches treats the string resource as a regular expression and must match the whole
            // text, not just part of it. When one of the file, map, picture, voice or video
            // placeholders matches, it is swapped for the replace_chat_error text. These checks
            // come before the limited check, so a limited message whose text matches a placeholder
            // shows the error text instead of limitedStr.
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
                // Only ordinary text reaches here. It is the only branch rendered with the
                // sent-side highlight colour.
                messageText = (((QfTextMessageContent) message.getContentObject()).getMessageText());
                span = SmileUtils.getSmiledText(appContext, messageText, viewHolder.content,
                        R.color.color_b0edff);
            }
            viewHolder.content.setText(span, TextView.BufferType.SPANNABLE);
            bindContent(message, viewHolder.content, position, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void bindServicePushTemplate(final RecyclerView.ViewHolder holder, final int position, final QfMessage message) {
        ServicePushTemplateHolder viewHolder = (ServicePushTemplateHolder) holder;

        bindTimeLabel(viewHolder.timestamp, position);
        String showData = message.getStringExt("showData");
        final ServicePushTemplateEntity template = JSON.parseObject(showData, ServicePushTemplateEntity.class);
        viewHolder.title.setText(template.getTitle());
        viewHolder.date.setText(template.getDate());

        // The settings list is shown only when it is non-null and has at least one item.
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
            // The content margin depends on the recycler's visibility, so the recycler's
            // visibility must be set first. With no settings list the content sits flush at the
            // top, and otherwise it is spaced by template_content_margin_top.
            if (viewHolder.recycler.getVisibility() == View.GONE) {
                params.topMargin = 0;
            } else {
                params.topMargin = (int) ResUtil.getDimension(R.dimen.template_content_margin_top);
            }
        } else {
            viewHolder.content.setVisibility(View.GONE);
        }


        // A non-empty URL shows the detail row and the divider, and makes the whole item route to
        // that URL.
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
        showTimeLabel(view, position);
    }

    public final void bindAvatar(final QfMessage message, final ImageView view) {
        String from_avatar = message.getStringExt("from_avatar");
        // The conversation avatar wins only when it is non-empty and the message has chat type 1.
        // Every other case uses the sender's "from_avatar" carried on the message. Concatenating
        // with "" means Uri.parse always receives a String, even when the value is null.
        if (!TextUtils.isEmpty(avatarUrl) && message.getChat_type() == 1) {
            AvatarLoader.INSTANCE.load(view, Uri.parse("" + avatarUrl));
        } else {
            AvatarLoader.INSTANCE.load(view, Uri.parse("" + from_avatar));
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative selected position opens the sender's personal page, keyed by
                // "from_uid". Otherwise the selected position itself is passed as "service_id" to
                // the service detail screen.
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
                // Long-pressing an avatar does something only when chat type is not 1. It hands
                // the sender's uid and nickname to the pair listener, if one is set. Returning
                // true consumes the gesture, so the click handler does not also fire.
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

}
