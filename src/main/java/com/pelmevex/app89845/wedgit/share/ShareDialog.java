/*
 * Provides a general share sheet that is built once in the constructor and filled on each
 * showDialog call. showDialog creates a ShareEntity, puts a fresh ShareAdapter on the horizontal
 * share list, hides most optional rows, decides whether the manager row is visible, and then shows
 * the dialog. After that, callers use the set*Visibility methods to reveal rows and the get*Layout
 * accessors to attach their own click handlers. Only copy link, refresh, cancel and manager are
 * wired here. ShareAdapter posts to the handler, which opens a chat with the current entity on
 * code 200 or just dismisses on code 1. shareEntity and shareUrl are set only by showDialog, so
 * the copy and manager clicks read whatever the last call stored.
 */
package com.pelmevex.app89845.wedgit.share;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.pelmevex.app89845.MyApplication;
import com.pelmevex.app89845.R;
import com.pelmevex.app89845.callback.ApiUrls;
import com.pelmevex.app89845.entity.webview.ShareEntity;
import com.pelmevex.app89845.util.IntentLauncher;
import com.pelmevex.app89845.util.LogUtils;
import com.pelmevex.app89845.util.ScreenUtil;
import com.pelmevex.app89845.util.ImageUtils2;
import com.pelmevex.app89845.wedgit.f.share.ShareAdapter;
import com.facebook.drawee.view.SimpleDraweeView;

public class ShareDialog extends Dialog {

    /**
     * Replaced on each showDialog call. The manager click and handler code 200 read it when they
     * run.
     */
    private ShareEntity shareEntity;

    private Context context;
    private LinearLayout rootLayout;
    private RecyclerView shareRecycler;
    private Button cancelButton;
    private LinearLayout refreshLayout;//刷新
    private LinearLayout copyUrlLayout;//复制链接
    private LinearLayout collectLayout;//收藏
    private LinearLayout reportLayout;//举报
    private LinearLayout deleteLayout;//删除
    private LinearLayout followLayout;//关注
    private LinearLayout managerLayout;//管理
    private LinearLayout bakNameLayout;//设置备注名
    private LinearLayout addRedPacketLayout;//添加红包
    private LinearLayout redPacketRecordLayout;//红包记录
    private LinearLayout pullIntoBlacklistLayout;//拉入黑名单
    private LinearLayout pullOutBlacklistLayout;//拉出黑名单
    private SimpleDraweeView managerIcon;
    private SimpleDraweeView collectIcon;
    private SimpleDraweeView deleteIcon;
    private TextView collectText;
    private TextView followText;
    private SimpleDraweeView followIcon;
    private ImageView newImage;
    private SimpleDraweeView addRedPacketIcon;
    private SimpleDraweeView redPacketRecordIcon;
    private SimpleDraweeView bakNameIcon;
    private SimpleDraweeView reportIcon;
    private SimpleDraweeView copyIcon;
    private SimpleDraweeView refreshIcon;
    private SimpleDraweeView pullIntoBlacklistIcon;//拉入黑名单icon
    private SimpleDraweeView pullOutBlacklistIcon;//拉出黑名单icon

    /**
     * The link argument from the last showDialog call. It is what the copy-link row puts on the
     * clipboard.
     */
    private String shareUrl;

    /**
     * Only builds and wires the views. It does not show the dialog; showDialog does.
     */
    public ShareDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.context = context;
        // 获取Dialog布局
        rootLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.dialog_share, null);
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
        collectLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_collect);//收藏
        reportLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_report);//举报
        deleteLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_delete);//删除
        followLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_follow);//关注
        managerLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_manager);//管理
        bakNameLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_bak_name);//设置备注名
        addRedPacketLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_add_red_packet);//添加红包
        redPacketRecordLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_red_packet_record);//红包记录
        pullIntoBlacklistLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_pull_into_blacklist);//拉入黑名单
        pullOutBlacklistLayout = (LinearLayout) rootLayout.findViewById(R.id.ll_pull_out_blacklist);//拉出黑名单
        collectIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_collect);
        collectText = (TextView) rootLayout.findViewById(R.id.text_collect);
        followText = (TextView) rootLayout.findViewById(R.id.tv_follow);
        deleteIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_delete);
        followIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_follow);
        newImage = (ImageView) rootLayout.findViewById(R.id.imv_new);

        managerIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_manager);//管理
        addRedPacketIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_add_red_packet);//添加红包
        redPacketRecordIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_red_packet_record);//红包记录
        bakNameIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_bak_name);//设置备注名
        reportIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_report);//举报
        copyIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_copy);//复制
        refreshIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_refresh);//刷新
        pullIntoBlacklistIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_pull_into_blacklist);//拉入黑名单
        pullOutBlacklistIcon = (SimpleDraweeView) rootLayout.findViewById(R.id.sdv_pull_out_blacklist);//拉出黑名单
        //隐藏 dialog.ShareDialog 的文字行, 本弹窗不绑定
        for (int id : new int[]{R.id.tv_blacklist, R.id.tv_remove_blacklist, R.id.tv_report, R.id.tv_share, R.id.tv_copy_link, R.id.tv_cancel}) {
            rootLayout.findViewById(id).setVisibility(View.GONE);
        }
        //加载图片
        ImageUtils2.loadResourceImage(context, managerIcon, R.mipmap.icon_manager);
        ImageUtils2.loadResourceImage(context, addRedPacketIcon, R.mipmap.icon_add_red_packet);
        ImageUtils2.loadResourceImage(context, redPacketRecordIcon, R.mipmap.icon_red_packet_record);
        ImageUtils2.loadResourceImage(context, bakNameIcon, R.mipmap.icon_bakname);
        ImageUtils2.loadResourceImage(context, reportIcon, R.mipmap.icon_report);
        ImageUtils2.loadResourceImage(context, copyIcon, R.mipmap.icon_copy_url);
        ImageUtils2.loadResourceImage(context, refreshIcon, R.mipmap.icon_refresh);
        ImageUtils2.loadResourceImage(context, pullIntoBlacklistIcon, R.mipmap.icon_pull_into_blacklist);
        ImageUtils2.loadResourceImage(context, pullOutBlacklistIcon, R.mipmap.icon_pull_out_blacklist);
        ImageUtils2.loadResourceImage(context, deleteIcon, R.mipmap.icon_btn_delete_normal);

        // Called last, because the listeners use views found above.
        bindListeners();
    }

    /**
     * A new ShareAdapter is made each time, so removing the chat item for shareType 2 does not
     * carry over to later calls with another type. Refresh, collect, report, delete, follow and
     * both blacklist rows are reset to GONE. The remark-name, red packet, copy-link and "new"
     * views are not reset and keep whatever earlier calls set.
     */
    public void showDialog(String tid, String title, String link, String content, String imageUrl, int shareType, int from, String direct) {
        shareEntity = new ShareEntity(tid, title, link, content, imageUrl, shareType, from, direct);
        // Logs the entity built for this call through LogUtils.logError.
        LogUtils.logError("ShareDialog", "showDialog===>>> " + shareEntity);
        shareUrl = link;
        ShareAdapter shareAdapter = new ShareAdapter(context, handler, shareEntity);
        shareRecycler.setAdapter(shareAdapter);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        shareRecycler.setLayoutManager(linearLayoutManager);
        shareRecycler.setItemAnimator(new DefaultItemAnimator());
        //移除聊天这一项
        if (shareType == 2) {
            shareAdapter.removeChatItem();
        }
        //默认隐藏可选项
        setRefreshVisibility(View.GONE);
        setCollectVisibility(View.GONE);
        setReportVisibility(View.GONE);
        setDeleteVisibility(View.GONE);
        setFollowVisibility(View.GONE);
        //默认隐藏拉入拉出黑名单
        setPullIntoBlacklistVisibility(View.GONE);
        setPullOutBlacklistVisibility(View.GONE);
        // The manager row appears only when the user is an admin and the entity's from value is 1.
        // For example, an admin with from 2 does not see it.
        if (MyApplication.getInstance().getIsAdmin() && shareEntity.getFrom() == 1) {
            //设置显示管理入口
            managerLayout.setVisibility(View.VISIBLE);
        } else {
            //隐藏管理入口
            managerLayout.setVisibility(View.GONE);
        }
        // show() runs after the rows are reset. Visibility changes a caller makes after showDialog
        // therefore act on a dialog that is already on screen.
        show();
    }

    /**
     * showDialog has already shown the dialog, so pid and red packet status are set on that
     * shareEntity afterward. Code that reads shareEntity later, such as handler code 200, gets
     * these values.
     */
    public void showDialogWithPid(String tid, String title, String link, String content, String imageUrl, int shareType, int pid, int redPacketStatus, int from, String direct) {
        showDialog(tid, title, link, content, imageUrl, shareType, from, direct);
        shareEntity.setPid(pid);
        shareEntity.setRedPacketStatus(redPacketStatus);
    }

    /**
     * 设置 刷新 visibility
     */
    public void setRefreshVisibility(int visibility) {
        // Takes View.VISIBLE, View.INVISIBLE or View.GONE. The setters below work the same way,
        // each for its own row.
        refreshLayout.setVisibility(visibility);
    }

    /**
     * 设置 举报 visibility
     */
    public void setReportVisibility(int visibility) {
        reportLayout.setVisibility(visibility);
    }

    /**
     * 设置 设置备注名 visibility
     */
    public void setBakNameVisibility(int visibility) {
        bakNameLayout.setVisibility(visibility);
    }

    /**
     * 设置 收藏 visibility
     */
    public void setCollectVisibility(int visibility) {
        collectLayout.setVisibility(visibility);
    }

    /**
     * 设置 删除 visibility
     */
    public void setDeleteVisibility(int visibility) {
        deleteLayout.setVisibility(visibility);
    }

    /**
     * 设置 关注 visibility
     */
    public void setFollowVisibility(int visibility) {
        followLayout.setVisibility(visibility);
    }

    /**
     * 设置 新标识 View visibility
     */
    public void setNewVisibility(int visibility) {
        // Acts on the single ImageView flag rather than on a whole row.
        newImage.setVisibility(visibility);
    }

    /**
     * 设置 添加红包 visibility
     */
    public void setAddRedPacketVisibility(int visibility) {
        addRedPacketLayout.setVisibility(visibility);
    }

    /**
     * 设置 红包记录 visibility
     */
    public void setRedPacketRecordVisibility(int visibility) {
        redPacketRecordLayout.setVisibility(visibility);
    }

    /**
     * 设置 拉入黑名单 visibility
     */
    public void setPullIntoBlacklistVisibility(int visibility) {
        pullIntoBlacklistLayout.setVisibility(visibility);
    }

    /**
     * 设置 拉出黑名单 visibility
     */
    public void setPullOutBlacklistVisibility(int visibility) {
        pullOutBlacklistLayout.setVisibility(visibility);
    }

    private void bindListeners() {
        //拷贝链接
        copyUrlLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the link from the last showDialog call. Unlike the cancel and manager
                // rows, it leaves the dialog open.
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("label", shareUrl));
                Toast.makeText(context, "拷贝链接成功", Toast.LENGTH_SHORT).show();
            }
        });
        //刷新
        refreshLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only shows a toast. showDialog hides this row, and there is no getter for it
                // here.
                Toast.makeText(context, "刷新", Toast.LENGTH_SHORT).show();
            }
        });
        //取消
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareDialog.this.dismiss();
            }
        });

        //管理界面
        managerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tid "42" gives ApiUrls.adminSideUrl followed by "?id=42". The
                // dialog closes once the page opens.
                String url = ApiUrls.adminSideUrl + "?id=" + shareEntity.getTid();
                IntentLauncher.openWebUrl(context, url, null);
                ShareDialog.this.dismiss();
            }
        });

    }

    /**
     * Handles only codes 200 and 1; any other code is ignored. Code 200 uses the entity from the
     * last showDialog call.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 200:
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
     * These accessors let callers attach their own click handlers, because bindListeners leaves
     * these rows without any.
     */
    public LinearLayout getReportLayout() {
        return reportLayout;
    }

    public LinearLayout getBakNameLayout() {
        return bakNameLayout;
    }

    public LinearLayout getCollectLayout() {
        return collectLayout;
    }

    public LinearLayout getDeleteLayout() {
        return deleteLayout;
    }

    public LinearLayout getCopyUrlLayout() {
        return copyUrlLayout;
    }

    public RecyclerView getRecyclerView() {
        return shareRecycler;
    }

    public LinearLayout getPullIntoBlacklistLayout() {
        return pullIntoBlacklistLayout;
    }

    public LinearLayout getPullOutBlacklistLayout() {
        return pullOutBlacklistLayout;
    }

    public LinearLayout getAddRedPacketLayout() {
        return addRedPacketLayout;
    }

    public LinearLayout getRedPacketRecordLayout() {
        return redPacketRecordLayout;
    }

    /**
     * Only 1 selects the collected icon and the "已收藏" text. Any other value, for example 0 or -1,
     * shows the normal collect state.
     */
    public void setCollectState(int state) {
        if (state == 1) {
            ImageUtils2.loadResourceImage(context, collectIcon, R.mipmap.icon_collected);
            collectText.setText("已收藏");
        } else {
            ImageUtils2.loadResourceImage(context, collectIcon, R.mipmap.icon_collect_normal);
            collectText.setText("收藏");
        }
    }

    /**
     * As with setCollectState, only 1 means followed. Every other value shows the follow prompt
     * with its normal icon.
     */
    public void setFollowState(int state) {
        if (state == 1) {
            ImageUtils2.loadResourceImage(context, followIcon, R.mipmap.icon_topic_already_follow);
            followText.setText(context.getString(R.string.dialog_has_follow_topic));
        } else {
            ImageUtils2.loadResourceImage(context, followIcon, R.mipmap.icon_topic_follow_normal);
            followText.setText(context.getString(R.string.dialog_follow_topic));
        }
    }
}
