package com.pelmevex.app89845.activity.Chat.adapter;

import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import callback.DataCallback;
import com.alibaba.fastjson.JSON;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.PersonHomeActivity;
import com.pelmevex.app89845.activity.Pai.MapNavigator;
import com.pelmevex.app89845.util.LatLng;
import com.pelmevex.app89845.util.RouteUtil;
import com.qianfan.qfim.core.QfImCore;
import com.qianfan.qfim.db.dbhelper.model.im.QfMessage;
import com.qianfan.qfim.db.dbhelper.model.im.content.QfLocationMessageContent;
import com.qianfanyidong.bury_point.BuryPointManager;
import com.qianfanyun.base.entity.MapAddressResultData;
import com.qianfanyun.base.entity.chat.ServicePushMixedEntity;
import com.qianfanyun.base.util.AvatarLoader;
import com.qianfanyun.base.wedgit.ChatLongClickPopupWindow;
import com.qianfanyun.base.wedgit.dialog.Custom2btnDialog;
import com.qianfanyun.base.wedgit.freecopy.SelectableTextHelper;
import com.wangjing.utilslibrary.ClickUtil;
import com.wangjing.utilslibrary.DensityUtil;
import com.wangjing.utilslibrary.LogUtil;
import com.wangjing.utilslibrary.StringUtil;
import config.ConfigProvider;
import id.UserDataManager;
import imageloader.ImageLoader;
import imageloader.ImageOptions;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import org.json.JSONObject;

public class ChatActivityAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The context is static, so every adapter instance shares the last one assigned.
     */
    public static Context appContext;
    public static final String TAG = "ChatActivityAdapter";
    public static final int MESSAGE_KIND_0 = 0;
    public static final int MESSAGE_KIND_1 = 1;
    public static final int MESSAGE_KIND_2 = 2;
    public static final int MESSAGE_KIND_8 = 8;
    public static final int MESSAGE_KIND_9 = 9;
    public static final int MESSAGE_KIND_10 = 10;
    public static final int MESSAGE_KIND_11 = 11;
    public static final int MESSAGE_KIND_12 = 12;
    public static final int MESSAGE_KIND_13 = 13;
    public static final int MESSAGE_KIND_14 = 14;
    public static final int MESSAGE_KIND_15 = 15;
    public static final int MESSAGE_KIND_16 = 16;
    public static final int MESSAGE_KIND_22 = 22;
    public static final int MESSAGE_KIND_31 = 31;
    public static final int MESSAGE_KIND_32 = 32;
    public MessageListener messageListener;
    public ChatHostCallback chatHostCallback;
    public Custom2btnDialog confirmDialog;
    public String pendingText;
    public ProgressDialog progressDialog;
    public String nickname2;
    public AdapterListener adapterListener;
    /**
     * A Hashtable is used for the per-key timers, so single put and get calls are synchronized.
     */
    public final Map<String, Timer> timers = new Hashtable<>();
    public final List<String> firstKeys = new ArrayList<>();
    public final List<String> secondKeys = new ArrayList<>();
    /**
     * -1 means no item is currently selected.
     */
    public int currentIndex = -1;
    /**
     * Voice holders are kept by key so playback state can be updated without rebinding the row.
     */
    public Map<String, VoiceMessageHolder> sentVoiceHolders = new HashMap<>();
    public Map<String, ItemVoice_ReceivedViewHolder> receivedVoiceHolders = new HashMap<>();
    public String copiedText = "";
    public final LayoutInflater inflater;
    public final AppCompatActivity activity;
    public final String myUserId;
    public final String channelId;
    public final String userAvatarUrl;
    public final String avatarUrl;
    public final Handler uiHandler;
    public final String nickname;
    public boolean enabled;
    public final ClipboardManager clipboardManager;
    public int initialMessageCount;

    public interface MessageListener {
        void onMessageSelected(QfMessage message);
    }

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

    public class RecallMenuItem implements ChatLongClickPopupWindow.PopupItem {
        public final QfMessage message;

        public RecallMenuItem(QfMessage message) {
            this.message = message;
        }

        @Override
        @NonNull
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Recall does nothing when no conversation is attached. Conversation type 1
                    // uses the one-to-one recall call; every other type goes through the group
                    // recall call.
                    if (ChatActivityAdapter.getConversation(ChatActivityAdapter.this) != null) {
                        if (ChatActivityAdapter.getConversation(ChatActivityAdapter.this).getType() == 1) {
                            QfImCore.INSTANCE.recallMessage(RecallMenuItem.this.message);
                        } else {
                            QfImCore.INSTANCE.recallGroupMessage(RecallMenuItem.this.message);
                        }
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

    public class QuoteMenuItem implements ChatLongClickPopupWindow.PopupItem {
        public final QfMessage message;

        public QuoteMenuItem(QfMessage message) {
            this.message = message;
        }

        @Override
        @NonNull
        public View.OnClickListener getClickListener() {
            return new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The menu is hidden before the listener runs, so a listener that opens its
                    // own UI does not sit under the popup.
                    ChatActivityAdapter.this.hideMenu();
                    if (ChatActivityAdapter.getMessageListener(ChatActivityAdapter.this) != null) {
                        ChatActivityAdapter.getMessageListener(ChatActivityAdapter.this).onMessageSelected(QuoteMenuItem.this.message);
                    }
                }
            };
        }

        @Override
        @NonNull
        public String getText() {
            return "引用";
        }
    }

    public interface ChatHostCallback {
        void onPairResult(String first, String second);
    }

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

    public class LocationClickListener implements View.OnClickListener {
        public LatLng latLng;
        public String address;

        public LocationClickListener(LatLng latLng, String address) {
            this.latLng = latLng;
            this.address = address;
        }

        @Override
        public void onClick(View view) {
            // Rapid repeated taps are dropped so the map screen is not opened twice.
            if (ClickUtil.isFastClick()) {
                return;
            }
            // Coordinates are passed as strings built by concatenation, so they carry the full
            // double text such as "31.2304".
            MapNavigator.openLocation(ChatActivityAdapter.getAppContext(), "" + latLng.latitude, "" + latLng.longitude, address, true,
                    "聊天发送位置信息", new DataCallback<MapAddressResultData>() {
                @Override
                public void getData(MapAddressResultData data) {}
            });
        }
    }

    public interface AdapterListener {
        void onQuoteText(String text);
    }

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
                // Received locations offer quote and copy only; the recall item is reserved for
                // the sent layout.
                ChatLongClickPopupWindow.with(ChatActivityAdapter.getAppContext()).setType(1).addItem(new QuoteMenuItem(message))
                        .addItem(new CopyMenuItem(message)).showAt(viewHolder.locationLayout);
                return true;
            }
        });
    }

    // Makes the text selectable and shows the long-click menu; the recall item is only offered for sent messages.
    public void bindContent(QfMessage message, TextView textView, int position, boolean isSend) {
        try {
            new SelectableTextHelper.Builder(textView)
                    .setCursorHandleColor(ContextCompat.getColor(appContext, R.color.color_ff5964)).setCursorHandleSizeInDp(12.0F)
                    .setSelectedColor(ContextCompat.getColor(appContext, R.color.label_unselected)).setPopEnabled(true)
                    .setSelectAllEnabled(false).setScrollShow(false).setMagnifierShow(false).setPopSpanCount(2).build()
                    .setSelectListener(new SelectableTextHelper.OnSelectListener() {
                @Override
                public void onShowCustomPop() {
                    // Popup type 2 is used for sent messages and type 1 for received ones. The
                    // recall entry is appended last and only when isSend is true.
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
                    // Concatenating with an empty string turns a null selection into the text
                    // "null", which is what the copy action would then copy.
                    ChatActivityAdapter.setCopiedText(ChatActivityAdapter.this, "" + text);
                }

                @Override
                public void onSelectAllShowCustomPop() {
                    LogUtil.d("====", "onSelectAllShowCustomPop--" + ChatActivityAdapter.getCopyActions().size());
                }

                @Override
                public void onLongClick(@Nullable View view, SelectableTextHelper helper) {
                    LogUtil.d("====", "onLongClick--" + ChatActivityAdapter.getCopyActions().size());
                    // Each long-press helper is added to the shared copy-action list. onReset
                    // clears the whole list, not just this helper.
                    ChatActivityAdapter.getCopyActions().add(helper);
                }

                @Override
                public void onScrolling() {
                    LogUtil.d("====", "onScrolling--" + ChatActivityAdapter.getCopyActions().size());
                }

                @Override
                public void onReset() {
                    LogUtil.d("====", "onReset--" + ChatActivityAdapter.getCopyActions().size());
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

    public final void bindSentLocation(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        LocationViewHolder viewHolder = (LocationViewHolder) holder;
        bindTimestamp(viewHolder.timeView, position);
        // For sent rows the avatar is filled by the status-icon binder, not by bindAvatar.
        bindStatusIcon(viewHolder.avatar);
        bindStatusViews(viewHolder.ackView, viewHolder.deliveredView, message);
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
                // Sent locations add recall after quote and copy, matching the order used for sent
                // text.
                ChatLongClickPopupWindow.with(ChatActivityAdapter.getAppContext()).setType(2).addItem(new QuoteMenuItem(message))
                        .addItem(new CopyMenuItem(message)).addItem(new RecallMenuItem(message)).showAt(viewHolder.locationLayout);
                return true;
            }
        });
        // The send-progress state is applied last, after all click handlers are attached.
        bindProgress(position, viewHolder.sendingProgress, viewHolder.statusImage);
    }

    // Widens the bubble by 2dp per unit above 2, from 60dp up to 180dp beyond 60 units.
    public final void adjustLocationWidth(int length, RelativeLayout layout) {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout.getLayoutParams();
        int width = DensityUtil.dp2px(appContext, 60.0F);
        int step = DensityUtil.dp2px(appContext, 2.0F);
        // Lengths up to 2 keep the 60dp base width. From 3 on, the whole length is multiplied by
        // the step, so the width jumps from 60dp to 66dp at length 3. Length 10 gives 60 + 10*2 =
        // 80dp, and length 60 gives 60 + 120 = 180dp, which matches the cap used above 60, so
        // there is no jump there.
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
     * This only forwards to updateSendStatus; the position selects which message's state is shown.
     */
    public final void bindProgress(int position, ProgressBar progressBar, ImageView imageView) {
        updateSendStatus(position, progressBar, imageView);
    }

    public void setUrlListener(AdapterListener listener) {
        adapterListener = listener;
    }

    public final void bindServicePush(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        MixedListViewHolder viewHolder = (MixedListViewHolder) holder;
        // The raw cast is needed because the parse result is untyped. If "showData" is missing or
        // not a JSON array, the loop below is where a failure surfaces.
        List showData = JSON.parseArray(message.getStringExt("showData"), ServicePushMixedEntity.class);
        bindTimestamp(viewHolder.timeView, position);
        String serviceMessageId = message.getStringExt("service_message_id");
        // Every entry is stamped with the message's service id before binding, so the click
        // tracking below reports the same id whichever entry is tapped.
        for (ServicePushMixedEntity entity : (List<ServicePushMixedEntity>) showData) {
            entity.setService_message_id(serviceMessageId);
        }
        // An empty array leaves the icon, titles and list as the recycled holder last had them;
        // nothing is reset here.
        if (showData.size() > 0) {
            ServicePushMixedEntity first = (ServicePushMixedEntity) showData.get(0);
            ImageLoader.INSTANCE.loadImage(viewHolder.iconView, first.getIcon(),
                    ImageOptions.Companion.builder().placeholder(R.color.color_c3c3c3)
                    .error(R.color.color_c3c3c3).centerCrop(true).build());
            viewHolder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BuryPointManager.getInstance().toutiaoClick(first.getId(), "" + first.getService_message_id());
                    RouteUtil.routeTo(ChatActivityAdapter.getAppContext(), first.getDirect(), false);
                }
            });
            // A single entry uses the single-title view and hides the nested list. Several entries
            // switch to the title view plus the list. Both branches set visibility on every view
            // because recycled holders may still carry the other layout.
            if (showData.size() == 1) {
                viewHolder.titleView.setVisibility(View.GONE);
                viewHolder.singleTitleView.setVisibility(View.VISIBLE);
                viewHolder.singleTitleView.setText(first.getTitle());
                viewHolder.singleTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        BuryPointManager.getInstance().toutiaoClick(first.getId(), "" + first.getService_message_id());
                        RouteUtil.routeTo(ChatActivityAdapter.getAppContext(), first.getDirect(), false);
                    }
                });
                viewHolder.mixedListLayout.setVisibility(View.GONE);
            } else {
                viewHolder.singleTitleView.setVisibility(View.GONE);
                viewHolder.titleView.setVisibility(View.VISIBLE);
                viewHolder.titleView.setText(first.getTitle());
                viewHolder.mixedListLayout.setVisibility(View.VISIBLE);
                // The first entry is shown as the headline with the icon. Only the rest go to the
                // nested list, so a two-entry push shows one title and one list row.
                viewHolder.getMixedAdapter().setData(showData.subList(1, showData.size()));
            }
        }
    }

    public void setSendCallback(ChatHostCallback callback) {
        chatHostCallback = callback;
    }

    public final void bindEncounterReceived(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        try {
            ReceivedMatchViewHolder viewHolder = (ReceivedMatchViewHolder) holder;
            String displayName = nickname;
            bindTimestamp(viewHolder.timeView, position);
            JSONObject encounter = message.getJsonObjectExt("encounter");
            String fromAvatar = message.getStringExt("from_avatar");
            String age;
            String height;
            String redirectUrl;
            // Without an encounter object, age, height and redirect default to empty. The age row
            // is then hidden and the detail tap falls back to the profile page.
            if (encounter != null) {
                age = encounter.getString("age");
                // The distance value is read but never shown. getString still throws if the key is
                // absent, which sends the whole bind to the catch below.
                encounter.getString("distance");
                height = encounter.getString("height");
                // Nickname and avatar inside the encounter take precedence over the adapter
                // nickname and the message's own "from_avatar" extension.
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
            // Each URL is prefixed with an empty string so a null value becomes the text "null"
            // instead of passing null into Uri.parse.
            avatarLoader.loadAvatar(viewHolder.myAvatar, Uri.parse("" + avatarUrl));
            avatarLoader.loadAvatar(viewHolder.fromAvatar, Uri.parse("" + fromAvatar));
            avatarLoader.loadAvatar(viewHolder.userAvatar, Uri.parse("" + userAvatarUrl));
            viewHolder.userAvatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivityAdapter.getAppContext(), PersonHomeActivity.class);
                    intent.putExtra("uid", "" + ChatActivityAdapter.getChatUserId(ChatActivityAdapter.this));
                    ChatActivityAdapter.getAppContext().startActivity(intent);
                }
            });
            // The value is copied into its own local because the listener below captures it.
            String targetUrl = redirectUrl;
            viewHolder.detailLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // An empty redirect opens the chat partner's profile with the
                        // "enter_jiayou" entry type; otherwise the URL is handed to the router.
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
            // An age of "0岁" is treated like a missing age, and both the text and its container
            // are hidden.
            if (!"0岁".equals(age) && !StringUtil.isEmpty(age)) {
                viewHolder.ageView.setVisibility(View.VISIBLE);
                viewHolder.ageLayout.setVisibility(View.VISIBLE);
                viewHolder.ageView.setText(age);
            } else {
                viewHolder.ageView.setVisibility(View.GONE);
                viewHolder.ageLayout.setVisibility(View.GONE);
            }
            // The display name is inserted into HTML unescaped, so markup characters in it are
            // rendered as markup.
            Spanned spanned = Html.fromHtml("你和 <b><font>" + displayName + "</font></b> 互相喜欢了对方");
            viewHolder.titleView.setText(spanned);
            viewHolder.heightView.setText(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setQuoteListener(MessageListener listener) {
        messageListener = listener;
    }

    public final void bindEncounterSent(RecyclerView.ViewHolder holder, int position, QfMessage message) {
        try {
            SentMatchViewHolder viewHolder = (SentMatchViewHolder) holder;
            bindTimestamp(viewHolder.timeView, position);
            bindStatusViews(viewHolder.ackView, viewHolder.deliveredView, message);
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
            avatarLoader.loadAvatar(viewHolder.myAvatarLeft, Uri.parse("" + avatarUrl));
            avatarLoader.loadAvatar(viewHolder.myAvatar, Uri.parse("" + avatarUrl));
            avatarLoader.loadAvatar(viewHolder.toAvatar, Uri.parse("" + toAvatar));
            viewHolder.myAvatarLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ChatActivityAdapter.getAppContext(), PersonHomeActivity.class);
                    // The left avatar on the sent card opens the signed-in user's own profile, not
                    // the chat partner's.
                    intent.putExtra("uid", "" + UserDataManager.getInstance().getUid());
                    ChatActivityAdapter.getAppContext().startActivity(intent);
                }
            });
            String targetUrl = redirectUrl;
            viewHolder.joinLayout.setOnClickListener(new View.OnClickListener() {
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
                viewHolder.ageView.setVisibility(View.VISIBLE);
                viewHolder.ageLayout.setVisibility(View.VISIBLE);
                viewHolder.ageView.setText(age);
            } else {
                viewHolder.ageView.setVisibility(View.GONE);
                viewHolder.ageLayout.setVisibility(View.GONE);
            }
            // The sent variant always uses the adapter nickname; the encounter object here
            // supplies no name override.
            Spanned spanned = Html.fromHtml("你和 <b><font>" + nickname + "</font></b> 互相喜欢了对方");
            viewHolder.titleView.setText(spanned);
            viewHolder.heightView.setText(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setNickname(String nickname) {
        nickname2 = nickname;
    }

    // Read/unread labels only show for sent private messages when the read-receipt setting is on.
    public final void bindReadStatus(TextView unreadView, TextView readView, QfMessage message) {
        // All three conditions must hold: the receipt switch equals 1, the chat type is 1 and the
        // send status is 2. Otherwise both labels are made invisible, so a recycled row never
        // keeps a stale read state.
        if (ConfigProvider.getInstance().getReadReceiptSwitch() == 1 && message.getChat_type() == 1 && message.getSend_status() == 2) {
            // Only status 1 counts as read; any other status value shows the unread label.
            if (message.getStatus() != 1) {
                // Both views may be null because some layouts lack one of the labels; each is
                // checked on its own.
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

    public void setCurrentIndex(int index) {
        currentIndex = index;
    }
}
