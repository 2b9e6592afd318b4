/*
 * Collects the share fields through the full constructor or the setters, then sends them as one
 * plain-text send intent. getShareText joins title, content and link. Each platform method passes
 * that platform's package to share. share targets the app directly when the install check finds
 * it, otherwise it wraps the intent in the system chooser. If no activity can take the intent, a
 * toast is shown instead of throwing.
 */
package com.pelmevex.app89845.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.Toast;

import com.pelmevex.app89845.entity.WxParams;

/**
 * Shares a thread, page or post (title, text, link) to WeChat, QQ or Weibo. The platforms' own
 * SDKs are not on this machine, so the share goes through Android's send intent to the
 * platform's app, or to the share chooser when that app is not installed.
 */
public class ShareHelper {

    /**
     * Package names used both for the install check and to address the intent.
     */
    private static final String WECHAT = "com.tencent.mm";
    private static final String QQ = "com.tencent.mobileqq";
    private static final String QZONE = "com.qzone";
    private static final String WEIBO = "com.sina.weibo";

    /**
     * Used for the install check, for starting the activity and for the toast.
     * FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity start it.
     */
    private final Context context;
    /**
     * Text fields start empty so getShareText skips any that were never set. A null passed through
     * the constructor is also skipped, since StringUtils.isEmpty treats null as empty.
     */
    private String tid = "";
    private String title = "";
    private String link = "";
    private String content = "";
    private String imageUrl = "";
    private int from;
    private int shareType;
    private WxParams wxParams;
    private Bitmap bitmap;

    public ShareHelper(Context context) {
        this.context = context;
    }

    public ShareHelper(Context context, String tid, String title, String link, String content, String imageUrl,
                       int from, int shareType, WxParams wxParams) {
        this.context = context;
        this.tid = tid;
        this.title = title;
        this.link = link;
        this.content = content;
        this.imageUrl = imageUrl;
        this.from = from;
        this.shareType = shareType;
        this.wxParams = wxParams;
    }

    public void setTid(String tid) { this.tid = tid; }

    public void setTitle(String title) { this.title = title; }

    public void setLink(String link) { this.link = link; }

    public void setContent(String content) { this.content = content; }

    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

    public void setFrom(int from) { this.from = from; }

    public void setShareType(int shareType) { this.shareType = shareType; }

    public void setWxParams(WxParams wxParams) { this.wxParams = wxParams; }

    public void setBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    public void setShareBitmap(Bitmap bitmap) { this.bitmap = bitmap; }

    /** The text that is sent: the title, the text if it differs, and the link. */
    public String getShareText() {
        StringBuilder sb = new StringBuilder();
        if (!StringUtils.isEmpty(title)) sb.append(title);
        if (!StringUtils.isEmpty(content) && !content.equals(title)) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(content);
        }
        if (!StringUtils.isEmpty(link)) {
            if (sb.length() > 0) sb.append('\n');
            sb.append(link);
        }
        return sb.toString();
    }

    private void share(String packageName) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, getShareText());
        send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (ScreenUtil.isAppInstalled(context, packageName)) {
            send.setPackage(packageName);
        } else {
            // Flags on the inner intent do not carry over to the chooser, so the new-task flag is
            // added again to the chooser intent that is actually started.
            send = Intent.createChooser(send, title);
            send.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(send);
        } catch (ActivityNotFoundException e) {
            // Reached when the targeted app or the chooser cannot be started; the user sees a
            // short message and the app keeps running.
            Toast.makeText(context, "没有可分享的应用", Toast.LENGTH_SHORT).show();
        }
    }

    public void shareToWechat() { share(WECHAT); }

    public void shareWeChat() { shareToWechat(); }

    /**
     * Sends exactly the same intent as shareToWechat.
     */
    public void shareToWechatMoments() { share(WECHAT); }

    public void shareWeChatMoments() { shareToWechatMoments(); }

    public void shareToQq() { share(QQ); }

    public void shareToQQ() { shareToQq(); }

    public void shareQq() { shareToQq(); }

    public void shareToQzone() { share(QZONE); }

    public void shareQzone() { shareToQzone(); }

    public void shareToWeibo() { share(WEIBO); }

    public void shareWeibo() { shareToWeibo(); }
}
