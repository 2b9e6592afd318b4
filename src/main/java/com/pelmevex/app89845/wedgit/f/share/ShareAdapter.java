/*
 * Backs a grid of share targets: each row is a title from a string-array resource, and binding
 * matches that title against known platform names to set the icon, label and click action. Clicks
 * hand the work to a ShareHelper, whose fields are filled by the second constructor or by
 * setShareData, and then post a message to the owner's Handler (1 after a share or browser open,
 * 200 for the chat row). The remove, add, reset and restore methods edit the shared title list and
 * call notifyDataSetChanged, so row count and order always follow that list. The moments row also
 * reads the red-packet status of the current ShareEntity, both to draw its badge and to choose
 * whether to ask for login or account binding first.
 */
package com.pelmevex.app89845.wedgit.f.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.activity.My.BindPhoneActivity;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.NetworkUtil;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.ShareHelper;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.UserSession;
import com.pelmevex.app89845.wedgit.ConfirmDialog3;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ShareAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private ShareHelper shareHelper;
    /**
     * Titles in display order. getItemCount and bindShareItem both read it, so every change to it
     * must be followed by a notify call.
     */
    private List<String> shareTitles;
    private Handler handler;


    /**
     * Stays null with the first constructor until setShareData runs. The moments and browser rows
     * read it, so it must be set before those rows bind or are clicked.
     */
    private ShareEntity shareEntity;

    public ShareAdapter(Context context, Handler handler) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // Arrays.asList gives a fixed-size list, so it is copied into an ArrayList; otherwise the
        // remove and add methods below would throw UnsupportedOperationException.
        String[] shares = context.getResources().getStringArray(R.array.share);
        List<String> list = Arrays.asList(shares);
        shareTitles = new ArrayList<>(list);
        shareHelper = new ShareHelper(context);
        this.handler = handler;
    }

    public ShareAdapter(Context context, Handler handler, ShareEntity shareEntity) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        String[] shares = context.getResources().getStringArray(R.array.share);
        List<String> list = Arrays.asList(shares);
        shareTitles = new ArrayList<>(list);
        // The entity's values go to ShareHelper unchanged. The empty-title and empty-content
        // fallbacks of setShareData are not applied here.
        shareHelper = new ShareHelper(context, shareEntity.getTid(), shareEntity.getTitle(),
                shareEntity.getLink(), shareEntity.getContent(), shareEntity.getImageUrl(),
                shareEntity.getFrom(), shareEntity.getShareType(), shareEntity.getWxParams());
        this.handler = handler;
        this.shareEntity = shareEntity;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder always returns a ShareViewHolder, whatever the
        // viewType.
        ShareViewHolder shareViewholder = (ShareViewHolder) holder;
        bindShareItem(shareViewholder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createShareViewHolder(parent, viewType);
    }

    public ShareViewHolder createShareViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item_share_dialog_detail, parent, false);
        return new ShareViewHolder(v);

    }

    // 绑定各个分享平台
    public void bindShareItem(ShareViewHolder shareViewholder, int position) {
        String shareItem = shareTitles.get(position);
        // Holders are recycled, so visibility is reset on every bind. Otherwise a red-packet badge
        // left by an earlier moments row would show on another platform.
        shareViewholder.itemLayout.setVisibility(View.VISIBLE);
        shareViewholder.redPacketView.setVisibility(View.GONE);

        // Rows are matched by their localized text, so the strings in R.array.share must equal
        // these string resources exactly. A title that matches none of them gets no icon, label or
        // listener here.
        if (shareItem.equals(context.getString(R.string.share_qq))) {

            Uri resoureIdUri = Uri.parse("res:///2131493586");
            shareViewholder.iconView.setImageURI(resoureIdUri);
            shareViewholder.titleView.setText(context.getString(R.string.share_qq));
            shareViewholder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareHelper.shareToQQ();
                    // Sent after the share call returns, so the handler's owner is told of every
                    // QQ tap whatever the share's outcome.
                    handler.sendEmptyMessage(1);
                }
            });
        } else if (shareItem.equals(context.getString(R.string.share_qq_zone))) {

            Uri resoureIdUri = Uri.parse("res:///2131493587");
            shareViewholder.iconView.setImageURI(resoureIdUri);
            shareViewholder.titleView.setText(context.getString(R.string.share_qq_zone));
            shareViewholder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareHelper.shareToQzone();
                    handler.sendEmptyMessage(1);
                }
            });
        } else if (shareItem.equals(context.getString(R.string.share_wechat))) {

            Uri resoureIdUri = Uri.parse("res:///2131493589");
            shareViewholder.iconView.setImageURI(resoureIdUri);
            shareViewholder.titleView.setText(context.getString(R.string.share_wechat));
            shareViewholder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareHelper.shareToWechat();
                    handler.sendEmptyMessage(1);
                }
            });
        } else if (shareItem.equals(context.getString(R.string.share_wechat_monent))) {
            Uri resoureIdUri = Uri.parse("res:///2131493590");
            shareViewholder.iconView.setImageURI(resoureIdUri);
            shareViewholder.titleView.setText(context.getString(R.string.share_wechat_monent));
            shareViewholder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only status 1 leads to the login and binding checks. Any other status shares
                    // at once; status 2, for example, only changes the badge image.
                    if (shareEntity.getRedPacketStatus() == 1) {
                        if (!UserSession.getInstance().isLoggedIn()) {
                            final ConfirmDialog3 confirmDialog = new ConfirmDialog3(context);
                            // The negative button ("继续分享") still shares without login, so the user
                            // can skip the red packet. The positive one opens login and shares
                            // nothing.
                            confirmDialog.showInfo("请先登录", "登录后去分享，才能拿到现金红包哦！", "继续分享", "去登陆");

                            confirmDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    IntentLauncher.launchLogin(context);
                                    confirmDialog.dismiss();
                                }
                            });

                            confirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareHelper.shareToWechatMoments();
                                    handler.sendEmptyMessage(1);
                                    confirmDialog.dismiss();
                                }
                            });
                            // Returning here stops the click from reaching the share calls below
                            // while the dialog is shown; sharing then happens only through the
                            // dialog's negative button.
                            return;
                        } else if (!ScreenUtil.isBound(5)) {

                            // Used when the user is logged in but ScreenUtil.isBound(5) is false;
                            // the dialog lets the user bind first or share anyway.
                            showBindPhoneDialog(shareHelper);
                        } else {
                            shareHelper.shareToWechatMoments();
                            handler.sendEmptyMessage(1);
                        }


                    } else {
                        shareHelper.shareToWechatMoments();
                        handler.sendEmptyMessage(1);
                    }


                }
            });
            // Badge rule: status 0 hides it, 2 shows the empty packet, and any other value (for
            // example 1) shows the full packet.
            if (shareEntity.getRedPacketStatus() != 0) {
                shareViewholder.redPacketView.setVisibility(View.VISIBLE);

                if (shareEntity.getRedPacketStatus() == 2) {
                    shareViewholder.redPacketView.setImageResource(R.mipmap.icon_pai_red_packet_empty);
                } else {
                    shareViewholder.redPacketView.setImageResource(R.mipmap.icon_pai_red_packet);
                }


            } else {
                shareViewholder.redPacketView.setVisibility(View.GONE);
            }
        } else if (shareItem.equals(context.getString(R.string.share_sina_weibo))) {

            Uri resoureIdUri = Uri.parse("res:///2131493588");
            shareViewholder.iconView.setImageURI(resoureIdUri);
            shareViewholder.titleView.setText(context.getString(R.string.share_sina_weibo));
            shareViewholder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareHelper.shareToWeibo();
                    handler.sendEmptyMessage(1);
                }
            });
        } else if (shareItem.equals(context.getString(R.string.open_in_browser))) {

            Uri resoureIdUri = Uri.parse("res:///2131493585");
            shareViewholder.iconView.setImageURI(resoureIdUri);
            shareViewholder.titleView.setText("浏览器");
            shareViewholder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String shareUrl = "";
                    // A from value of 3 opens the entity's webview URL; every other from value
                    // opens the share link.
                    if (shareEntity.getFrom() != 3) {
                        shareUrl += shareEntity.getLink();
                    } else {
                        shareUrl += shareEntity.getWebviewUrl();
                    }
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri content_url = Uri.parse(shareUrl);
                    intent.setData(content_url);

                    //如果这里不判断一下是否有能打开url的应用就调用startActivity则程序会抛异常
                    if (intent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(intent);
                    }
                    // Sent even when no app can handle the URL and nothing is opened.
                    handler.sendEmptyMessage(1);
                }
            });
        } else if (shareItem.equals(context.getString(R.string.share_chat))) {

            Uri resoureIdUri = Uri.parse("res:///2131493580");
            shareViewholder.iconView.setImageURI(resoureIdUri);
            shareViewholder.titleView.setText(context.getString(R.string.share_chat));
            shareViewholder.iconView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat row does no sharing itself; it only posts 200 and leaves the action
                    // to the handler's owner.
                    handler.sendEmptyMessage(200);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return shareTitles.size();
    }

    /**
     * Copies the entity into the existing ShareHelper field by field and then rebinds all rows, so
     * listeners made earlier read the new values through the same helper.
     */
    public void setShareData(ShareEntity shareEntity, Bitmap shareImgUrl) {
        this.shareEntity = shareEntity;

        if (StringUtils.isEmpty(shareEntity.getTid())) {
            shareHelper.setTid("");
        } else {
            shareHelper.setTid(shareEntity.getTid() + "");
        }

        // Title falls back to content. For example, title "" and content "Hi" give helper title
        // "Hi", and the content step below keeps "Hi"; if both are empty, both become "".
        if (StringUtils.isEmpty(shareEntity.getTitle())) {
            if (StringUtils.isEmpty(shareEntity.getContent())) {
                shareHelper.setTitle("");
            } else {
                shareHelper.setTitle(shareEntity.getContent() + "");
            }
        } else {
            shareHelper.setTitle(shareEntity.getTitle() + "");
        }

        if (StringUtils.isEmpty(shareEntity.getImageUrl())) {
            shareHelper.setImageUrl("");
        } else {
            shareHelper.setImageUrl(shareEntity.getImageUrl() + "");
        }

        if (StringUtils.isEmpty(shareEntity.getLink())) {
            shareHelper.setLink("");
        } else {
            shareHelper.setLink(shareEntity.getLink() + "");
        }

        // Mirror of the title rule: content falls back to the title, so when only one is set, both
        // helper fields get that value.
        if (StringUtils.isEmpty(shareEntity.getContent())) {
            if (StringUtils.isEmpty(shareEntity.getTitle())) {
                shareHelper.setContent("");
            } else {
                shareHelper.setContent(shareEntity.getTitle() + "");
            }
        } else {
            shareHelper.setContent(shareEntity.getContent() + "");
        }

        shareHelper.setFrom(shareEntity.getFrom());
        // The bitmap is passed as given and not checked, unlike the string fields, so a null here
        // reaches the helper as null.
        shareHelper.setBitmap(shareImgUrl);
        shareHelper.setShareType(shareEntity.getShareType());
        shareHelper.setWxParams(shareEntity.getWxParams());


        notifyDataSetChanged();
    }

    /**
     * Drops WeChat, Moments, Weibo, QQ and Qzone. Chat, browser and any other titles stay, in
     * their order. Each remove is guarded by contains, so calling this twice changes nothing the
     * second time.
     */
    public void removeSocialItems() {
        if (shareTitles != null) {
            if (shareTitles.contains(context.getString(R.string.share_wechat))) {
                shareTitles.remove(context.getString(R.string.share_wechat));
            }
            if (shareTitles.contains(context.getString(R.string.share_wechat_monent))) {
                shareTitles.remove(context.getString(R.string.share_wechat_monent));
            }
            if (shareTitles.contains(context.getString(R.string.share_sina_weibo))) {
                shareTitles.remove(context.getString(R.string.share_sina_weibo));
            }
            if (shareTitles.contains(context.getString(R.string.share_qq))) {
                shareTitles.remove(context.getString(R.string.share_qq));
            }
            if (shareTitles.contains(context.getString(R.string.share_qq_zone))) {
                shareTitles.remove(context.getString(R.string.share_qq_zone));
            }

        }

        // Runs even when nothing was removed, so every call rebinds all rows.
        notifyDataSetChanged();
    }

    /**
     * Reloads the full resource list, which brings back social and chat rows removed earlier, but
     * keeps the browser row's presence as it was before the call.
     */
    public void resetItems() {

        // Read before the list is replaced, because after the reload the browser title would
        // always be present again.
        boolean isContainBrowser = shareTitles.contains(context.getString(R.string.open_in_browser));

        String[] shares = context.getResources().getStringArray(R.array.share);
        List<String> list = Arrays.asList(shares);
        shareTitles = new ArrayList<>(list);

        if (!isContainBrowser) {
            shareTitles.remove(context.getString(R.string.open_in_browser));
        }

        notifyDataSetChanged();
    }

    /**
     * Restores chat by reloading the whole array, so social and browser rows removed earlier also
     * come back. When chat is already present, nothing changes and no notify happens.
     */
    public void restoreChatItem(){
        if(!shareTitles.contains(context.getString(R.string.share_chat))){
            String[] shares = context.getResources().getStringArray(R.array.share);
            List<String> list = Arrays.asList(shares);
            shareTitles = new ArrayList<>(list);

            notifyDataSetChanged();
        }
    }

    public void removeChatItem() {

        // The notify only happens when the chat row was present, so calling this on a list without
        // it costs nothing.
        if (shareTitles.contains(context.getString(R.string.share_chat))) {

            shareTitles.remove(context.getString(R.string.share_chat));
            notifyDataSetChanged();

        }


    }

    public void removeBrowserItem() {

        // On an empty list this neither removes nor notifies; on a non-empty one it notifies even
        // when no browser row was found.
        if (shareTitles.size() > 0) {
            if (shareTitles.contains(context.getString(R.string.open_in_browser))) {
                shareTitles.remove(context.getString(R.string.open_in_browser));
            }

            notifyDataSetChanged();
        }


    }

    /**
     * Shown when a logged-in user is not yet bound; the positive button opens BindPhoneActivity
     * and the negative one shares anyway and posts 1.
     */
    private void showBindPhoneDialog(final ShareHelper shareHelper) {


        final ConfirmDialog3 confirmDialog = new ConfirmDialog3(context);
        // Verify type 0 asks for a phone number; any other value puts the R.string.verify_mail
        // text into both the title and the message through %s.
        if(NetworkUtil.getVerifyType() == 0){
            confirmDialog.showInfo("请先绑定手机号", "绑定手机号后去分享，才能拿到现金红包哦！", "继续分享", "去绑定");
        } else {
            confirmDialog.showInfo(String.format("请先绑定%s",context.getString(R.string.verify_mail)), String.format("绑定%s后去分享，才能拿到现金红包哦！",context.getString(R.string.verify_mail)), "继续分享", "去绑定");
        }

        confirmDialog.getPositiveButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BindPhoneActivity.class);
                context.startActivity(intent);
                confirmDialog.dismiss();
            }
        });

        confirmDialog.getNegativeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareHelper.shareToWechatMoments();
                handler.sendEmptyMessage(1);
                confirmDialog.dismiss();
            }
        });
    }

    /**
     * Appends at the end, so after removeBrowserItem and then this call the browser row may sit in
     * a different place than in the resource order. resetItems or restoreChatItem brings back the
     * resource order.
     */
    public void addBrowserItem() {


        if (!shareTitles.contains(context.getString(R.string.open_in_browser))) {
            shareTitles.add(context.getString(R.string.open_in_browser));
            notifyDataSetChanged();
        }


    }

    /**
     * Holds the views of one item_share_dialog_detail row; bindShareItem sets only the icon,
     * title, item layout and red-packet views.
     */
    public class ShareViewHolder extends RecyclerView.ViewHolder {
        // 分享平台标题
        TextView titleView;
        // 分享平台按钮
        SimpleDraweeView iconView;
        // 包含分享按钮和分享按钮标题的布局
        LinearLayout itemLayout;
        // 分享红包图标
        ImageView redPacketView;

        /**
         * Each view is looked up once per holder and cast; a view of another type under one of
         * these ids makes the cast throw ClassCastException when the holder is made.
         */
        public ShareViewHolder(View itemView) {
            super(itemView);
            iconView = (SimpleDraweeView) itemView.findViewById(R.id.icon_share);
            titleView = (TextView) itemView.findViewById(R.id.text_title);
            itemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item);
            redPacketView = (ImageView) itemView.findViewById(R.id.imv_red_packet);
            newView = (ImageView) itemView.findViewById(R.id.imv_new);
        }

        ImageView newView;
    }

}
