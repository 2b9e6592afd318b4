/*
 * Shows a full-width, bottom-anchored share dialog for a forum thread as soon as it is
 * constructed. It copies the ForumShareEntity into a generic ShareEntity and uses them to fill two
 * horizontal lists: share targets (ShareAdapter) and forum actions (ForumShareAdapter). Both
 * adapters post to the same Handler, which reads msg.what to choose what happens. Code 200 opens a
 * chat carrying the converted entity, some codes are passed to the optional ShareActionListener,
 * and most close the dialog. The public toggle methods work on the adapters that the constructor,
 * or a later refresh, created.
 */
package com.pelmevex.app89845.wedgit.share;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;

import com.pelmevex.app89845.R;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.entity.forum.ForumShareEntity;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.wedgit.f.share.ForumShareAdapter;
import com.pelmevex.app89845.wedgit.f.share.ShareAdapter;

public class ForumShareDialog extends Dialog {

    /**
     * Built by bindEntity from shareEntity, with its webview URL rebuilt from the tid. Handler
     * code 200 passes this copy, not the forum entity, to the chat screen.
     */
    private ShareEntity webShareEntity;
    /**
     * Holds the forum entity that was passed in. It supplies the bitmap for the share list and is
     * handed whole to ForumShareAdapter.
     */
    private ForumShareEntity shareEntity;

    private Context context;
    private LinearLayout contentView;
    //分享操作列表
    private ShareAdapter shareAdapter;
    //论坛操作列表
    private ForumShareAdapter forumAdapter;

    RecyclerView recyclerView;
    RecyclerView forumRecyclerView;
    Button cancelButton;

    /**
     * Optional. Every handler branch checks it for null, so with no listener those actions only
     * dismiss the dialog, or do nothing for codes 6 and 7.
     */
    private ShareActionListener listener;

    /**
     * 论坛分享
     */
    public ForumShareDialog(Context context, ForumShareEntity shareEntity) {
        // The order of the steps below matters. bindEntity must run before initAdapters because
        // the adapters read both entities. initViews must run before initAdapters because it looks
        // up the RecyclerViews. The handler field is already set, because Java runs field
        // initializers before the constructor body.
        super(context, R.style.DialogTheme);
        // 获取Dialog布局
        contentView = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_forum_share, null);
        // 设置Dialog布局
        this.setContentView(contentView);
        // 设置Dialog显示位置
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置弹出动画
        window.setWindowAnimations(R.style.AnimBottom);
        // 设置对话框大小
        window.setLayout(ScreenUtil.getScreenWidth(context), WindowManager.LayoutParams.WRAP_CONTENT);

        this.context = context;
        this.setCanceledOnTouchOutside(true);

        bindEntity(shareEntity);
        initViews();
        initAdapters();

        // The dialog shows itself at the end of the constructor, so callers do not call show().
        show();
    }

    /**
     * Replaces both adapters with new instances. Flags from setForumFlags and item changes from
     * refreshAll or updateShare were made on the old instances, so they must be applied again
     * after this call.
     */
    public void refresh(ForumShareEntity shareEntity) {
        bindEntity(shareEntity);
        initAdapters();
    }

    /**
     * 将论坛分享数据转换成通用的分享数据
     */
    private void bindEntity(ForumShareEntity shareEntity) {
        this.shareEntity = shareEntity;
        this.webShareEntity = new ShareEntity(shareEntity.getTid(), shareEntity.getTitle(), shareEntity.getLink(), shareEntity.getContent(),
                shareEntity.getImageUrl(), shareEntity.getFrom(),
                shareEntity.getPid(), shareEntity.getRedPacketStatus(), shareEntity.getShareType(), shareEntity.getDirect());
        // Only the webview URL is rewritten; the link field keeps the entity's own link. For
        // example, tid "123" gives ApiUrls.viewThreadTidUrl followed by "123".
        webShareEntity.setWebviewUrl(ApiUrls.viewThreadTidUrl + shareEntity.getTid());//分享链接重新替换
    }

    private void initViews() {
        recyclerView = (RecyclerView) contentView.findViewById(R.id.share_recyclerView);
        forumRecyclerView = (RecyclerView) contentView.findViewById(R.id.forum_recyclerView);
        cancelButton = (Button) contentView.findViewById(R.id.btn_cancel);

        //关闭/取消事件
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ForumShareDialog.this.dismiss();
            }
        });
    }

    private void initAdapters() {
        // A new adapter is created on every call, and each is given this dialog's handler.
        shareAdapter = new ShareAdapter(context, handler);
        recyclerView.setAdapter(shareAdapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        //设置数据
        shareAdapter.setShareData(webShareEntity, shareEntity.getBitmap());

        forumAdapter = new ForumShareAdapter(context, handler, shareEntity);
        forumRecyclerView.setAdapter(forumAdapter);
        LinearLayoutManager forumLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        forumRecyclerView.setLayoutManager(forumLayoutManager);
        forumRecyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * The two arguments map in opposite directions. viewAll 0 gives setViewAll(true), and any
     * other value gives false. sortAsc 0 gives setSortAsc(false), and any other value gives true.
     * So setForumFlags(0, 0) means view all on and ascending off, and refresh() then redraws the
     * forum row.
     */
    public void setForumFlags(int viewAll, int sortAsc) {
        if (viewAll == 0)
            forumAdapter.setViewAll(true);
        else
            forumAdapter.setViewAll(false);
        if (sortAsc == 0)
            forumAdapter.setSortAsc(false);
        else
            forumAdapter.setSortAsc(true);
        //刷新显示操作
        forumAdapter.refresh();
    }

    public void setListener(ShareActionListener listener) {
        this.listener = listener;
    }

    /**
     * Removes the social share targets and the copy-link action together. resetAdapters reverses
     * both changes.
     */
    public void refreshAll() {
        shareAdapter.removeSocialItems();

        forumAdapter.removeCopyLink();
    }

    public void resetAdapters() {
        shareAdapter.resetItems();

        forumAdapter.addCopyLink();
    }

    public void refreshForum() {
        forumAdapter.refresh();
    }

    /**
     * Paired with clearShareState, which puts the browser item back.
     */
    public void updateShare() {
        shareAdapter.removeBrowserItem();
    }

    public void clearShareState(){
        shareAdapter.addBrowserItem();
    }


    /**
     * 实现的分享事件
     */
    public interface ShareActionListener {


        void onCancel();

        void onRefreshClick();

        void onDeleteClick();

        void onShareClick(int code);

        void onForumClick(int code);

        void onFollowClick(int code);
    }

    /**
     * Maps message codes to actions. 200 opens a chat with webShareEntity. 1 only dismisses. 2 and
     * 5 call onCancel and onRefreshClick and then dismiss. 3 and 4 forward msg.arg1 and then
     * dismiss. The Handler is bound to the Looper of the thread that builds the dialog.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
                    IntentLauncher.openChatWithShare(context, webShareEntity);
                    dismiss();
                    break;
                case 1:
                    dismiss();
                    break;
                case 2:
                    if (null != listener) {
                        listener.onCancel();
                    }
                    dismiss();
                    break;
                case 5:
                    if (null != listener) {
                        listener.onRefreshClick();
                    }
                    dismiss();
                    break;
                // A finished delete leaves the dialog open, unlike the other actions; the screen closes.
                case 7:
                    if (null != listener)
                        listener.onDeleteClick();
                    break;
                case 3:
                    if (null != listener) {
                        listener.onShareClick(msg.arg1);
                    }
                    dismiss();
                    break;
                case 4:
                    if (null != listener) {
                        listener.onForumClick(msg.arg1);
                    }
                    dismiss();
                    break;
                // A collect change also leaves the dialog open. msg.arg1 (the new state) is
                // passed through without change.
                case 6:
                    if (null != listener) {
                        listener.onFollowClick(msg.arg1);
                    }
                    break;
            }
            // Returning false lets the Handler's own handleMessage run as well; that method does
            // nothing on a plain Handler.
            return false;
        }
    });

}
