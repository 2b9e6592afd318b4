/*
 * Provides the share sheet for web pages. The constructor builds the views and a single
 * ShareAdapter that lasts as long as the dialog. Each showShareDialog call builds a new
 * ShareEntity, passes it and the bitmap to that same adapter, shows or hides the chat item
 * depending on direct, and shows the dialog. Copy link copies the entity's webview URL and closes
 * the dialog. The refresh row has no handler here and is exposed through getRefreshLayout.
 * ShareAdapter posts to the handler: on code 200 it may evict the shared image from Fresco's
 * caches before opening a chat with the entity, and on code 1 it only dismisses.
 */
package com.pelmevex.app89845.wedgit.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.entity.WxParams;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.StringUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.wedgit.f.share.ShareAdapter;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.core.ImagePipeline;

/**
 * webview分享弹出窗口
 */
public class WebviewShareDialog extends Dialog {
    private ShareEntity shareEntity;

    private Context context;
    private LinearLayout rootLayout;
    private RecyclerView shareRecycler;
    private Button cancelButton;
    private LinearLayout refreshLayout;//刷新
    private LinearLayout copyUrlLayout;//复制链接

    private SimpleDraweeView refreshIcon;
    private SimpleDraweeView copyIcon;

    /**
     * Set by showShareDialog from the entity's webview URL rather than from link, so copy link
     * puts the page address on the clipboard.
     */
    private String shareUrl;
    /**
     * Created once in initViews. The public toggle methods and every showShareDialog call act on
     * this one instance.
     */
    private ShareAdapter shareAdapter;
    private LinearLayoutManager layoutManager;

    public WebviewShareDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        // 获取Dialog布局
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_webview_share, null);
        // 设置Dialog布局
        this.setContentView(rootLayout);
        // 设置Dialog显示位置
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置弹出动画
        window.setWindowAnimations(R.style.AnimBottom);
        // 设置对话框大小
        window.setLayout(ScreenUtil.getScreenWidth(this.context), WindowManager.LayoutParams.WRAP_CONTENT);
        this.setCanceledOnTouchOutside(true);

        initViews();
    }

    private void initViews() {
        shareRecycler = (RecyclerView) rootLayout.findViewById(R.id.recyclerView);
        cancelButton = (Button) rootLayout.findViewById(R.id.btn_cancel);
        refreshLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_refresh);//刷新
        copyUrlLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_copy_url);//复制链接
        refreshIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_refresh);//刷新
        copyIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_copy);//复制

        ImageUtils2.loadResourceImage(context, refreshIcon, R.mipmap.icon_refresh);
        ImageUtils2.loadResourceImage(context, copyIcon, R.mipmap.icon_copy_url);
        // The handler field is already set here, because Java runs field initializers before the
        // constructor body.
        shareAdapter = new ShareAdapter(context, handler);
        shareRecycler.setAdapter(shareAdapter);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        shareRecycler.setLayoutManager(layoutManager);
        shareRecycler.setItemAnimator(new DefaultItemAnimator());

        bindListeners();
    }

    public void showShareDialog(String tid, String webviewUrl, String title, String link, String content, String imageUrl, int shareType, Bitmap bitmap, int from, String direct, WxParams wxParams) {

        // An empty tid is replaced by "0" before the entity is built.
        if (StringUtils.isEmpty(tid)) tid = "0";

        shareEntity = new ShareEntity(tid, title, link, content, imageUrl,shareType, from, direct);
        // Appending "" turns a null webviewUrl into the string "null".
        shareEntity.setWebviewUrl(webviewUrl + "");//设置webview地址
        shareEntity.setWxParams(wxParams);
        shareUrl = shareEntity.getWebviewUrl();
        shareAdapter.setShareData(shareEntity, bitmap);
        // TextUtils.isEmpty treats null as empty, so the chat item is removed when direct is null
        // or "".
        if (!TextUtils.isEmpty(direct)) {
            //恢复聊天这一项
            shareAdapter.restoreChatItem();
        } else {
            shareAdapter.removeChatItem();
        }

        show();
    }

    private void bindListeners() {
        //拷贝链接
        copyUrlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("label", shareUrl));
                // The dialog is dismissed first. The toast is built from the context, not the
                // dialog, so it still appears.
                dismiss();
                Toast.makeText(context, "拷贝链接成功", Toast.LENGTH_SHORT).show();
                LogUtils.logError("copy_cilciListener", "link: " + shareUrl);
            }
        });
        //取消事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WebviewShareDialog.this.dismiss();
            }
        });
    }

    /**
     * 获取刷新的布局
     */
    public LinearLayout getRefreshLayout() {
        return refreshLayout;
    }

    /**
     * 获取复制链接布局
     */
    /** The row of apps to share to. */
    public RecyclerView getShareLayout() {
        return shareRecycler;
    }

    public LinearLayout getCopyUrlLayout() {
        return copyUrlLayout;
    }

    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    // && binds tighter than ||. The cache is cleared when (there is no title, no
                    // content and an http image) or (shareType is 2 with an http image). Both
                    // branches check that the image URL is non-empty.
                    if (TextUtils.isEmpty(shareEntity.getTitle()) && TextUtils.isEmpty(shareEntity.getContent()) && !TextUtils.isEmpty(shareEntity.getImageUrl()) && shareEntity.getImageUrl().startsWith("http") || shareEntity.getShareType() == 2 && !TextUtils.isEmpty(shareEntity.getImageUrl()) && shareEntity.getImageUrl().startsWith("http")) {
                        //清除该图片的缓存
                        ImagePipeline imagePipeline = Fresco.getImagePipeline();
                        Uri uri = Uri.parse(shareEntity.getImageUrl());
                        // The three evict calls act on the same URI, covering the memory cache,
                        // the disk cache and both together. Fresco will then fetch the image again
                        // rather than reuse an earlier copy.
                        imagePipeline.evictFromMemoryCache(uri);
                        imagePipeline.evictFromDiskCache(uri);
                        imagePipeline.evictFromCache(uri);
                    }
                    IntentLauncher.openChatWithShare(context, shareEntity);
                    dismiss();
                    break;
                case 1:
                    dismiss();
                    break;
            }
            return false;
        }
    });

    /**
     * Removes the social share targets from the shared adapter. clearAdapter calls resetItems on
     * the same adapter.
     */
    public void refreshAdapter() {
        shareAdapter.removeSocialItems();
    }

    /**
     * 重置适配器
     */
    public void clearAdapter() {
        shareAdapter.resetItems();
    }

    /**
     * Removes the browser item; showSystemShare adds it back.
     */
    public void showWxShare() {
        shareAdapter.removeBrowserItem();
    }

    public void showSystemShare(){
        shareAdapter.addBrowserItem();
    }

}
